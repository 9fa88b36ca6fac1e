/*
 * Maps each button on the main screen to one of ten static handlers on MainActivity. The handler
 * is picked by the kind number the caller supplies with the activity.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity target;

    public MainClickListener(MainActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {

        // Kinds 0 to 8 go in order to video maker, frames, greetings, creations, wallpaper, gifs,
        // delayed creations, rate and share.
        switch (this.kind) {

            case 0:
                MainActivity.invokeVideoMakerClick(this.target, view);
                return;

            case 1:
                MainActivity.invokeFramesClick(this.target, view);
                return;

            case 2:
                MainActivity.invokeGreetingsClick(this.target, view);
                return;

            case 3:
                MainActivity.invokeCreationsClick(this.target, view);
                return;

            case 4:
                MainActivity.invokeWallpaperClick(this.target, view);
                return;

            case 5:
                MainActivity.invokeGifsClick(this.target, view);
                return;

            case 6:
                MainActivity.invokeDelayedCreationsClick(this.target, view);
                return;

            case 7:
                MainActivity.invokeRateClick(this.target, view);
                return;

            case 8:
                MainActivity.invokeShareClick(this.target, view);
                return;

            // Kind 9, and any value outside 0 to 8, ends up in the more handler. A wrong kind
            // therefore opens that handler rather than failing.
            default:
                MainActivity.invokeMoreClick(this.target, view);
                return;
        }
    }
}
