package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;
import android.widget.ImageView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;

/**
 * Play/pause button of the video screen. It hands its icon back to the activity, which swaps it.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final VideoCreateActivity activity;
    public final ImageView imageView;

    public PlayPauseClickListener(VideoCreateActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        VideoCreateActivity.onPlayPauseClick(this.activity, this.imageView, view);
    }
}
