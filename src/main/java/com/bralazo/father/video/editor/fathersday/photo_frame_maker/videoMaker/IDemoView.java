/*
 * Contract a screen implements so other code can reach its Activity and GL texture view, and can
 * hand it lists of filter and transfer items.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker;

import android.app.Activity;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.FilterItem;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.TransferItem;
import com.hw.photomovie.render.GLTextureView;

import java.util.List;

public interface IDemoView {
    Activity getActivity();

    GLTextureView getGLView();

    void setFilters(List<FilterItem> items);

    void setTransfers(List<TransferItem> items);

}
