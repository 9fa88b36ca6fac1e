/*
 * A single listener class serves several views. The id fixed at construction decides which static
 * VideoCreateActivity handler a click calls, passing along the activity and the clicked view.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker;

import android.view.View;

// Routes a click to one of the activity's handlers, chosen by id
public final class VideoCreateClickListener implements View.OnClickListener {

    public final int id;
    public final VideoCreateActivity activity;

    public VideoCreateClickListener(VideoCreateActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (id) {
            case 0:
                VideoCreateActivity.onCloseClick(activity, it);
                break;
            // Any id other than 0 goes to the back-pressed handler.
            default:
                VideoCreateActivity.onBackPressedClick(activity, it);
                break;
        }
    }
}
