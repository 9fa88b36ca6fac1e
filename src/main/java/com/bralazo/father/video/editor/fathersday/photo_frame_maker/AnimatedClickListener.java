/*
 * Routes a click to one of two static WallpaperActivity handlers, passing the stored activity, the
 * animation and the clicked view; the kind set at construction picks which. All three fields are
 * final, so a given instance always dispatches the same way.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;
import android.view.animation.Animation;

/**
 * The caller chooses kind: 0 set wallpaper, any other value share. Both pass the shared click
 * animation on.
 */
public final class AnimatedClickListener implements View.OnClickListener {
    public final int kind;
    public final WallpaperActivity target;
    public final Animation animation;

    public AnimatedClickListener(WallpaperActivity target, Animation animation, int kind) {
        this.kind = kind;
        this.target = target;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WallpaperActivity.onSetWallClick(this.target, this.animation, view);
                return;
            default:
                WallpaperActivity.onShareClick(this.target, this.animation, view);
                return;
        }
    }
}
