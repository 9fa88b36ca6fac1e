package com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget;

import com.hw.photomovie.PhotoMovie;

/**
 * One entry of the filter panel: the name shown and the filter it applies.
 */
public class FilterItem {
    public final String name;
    public final PhotoMovie.Filter type;

    public FilterItem(String name, PhotoMovie.Filter type) {
        this.name = name;
        this.type = type;
    }
}
