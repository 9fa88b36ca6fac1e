package com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget;

import com.hw.photomovie.PhotoMovie;

/**
 * One entry of the transition panel: the name shown and the transition it applies.
 */
public class TransferItem {
    public final String name;
    public final PhotoMovie.Transition type;

    public TransferItem(String name, PhotoMovie.Transition type) {
        this.name = name;
        this.type = type;
    }
}
