/*
 * Routes a click to one of ShareVideo's static handlers, chosen by the kind fixed at construction,
 * so one listener class can serve several buttons of the same ShareVideo screen.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;

/**
 * The caller chooses kind: 0 back, 1 WhatsApp, 2 Facebook, 3 Instagram. Any other value shares
 * with any app.
 */
public final class ShareVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareVideo target;

    public ShareVideoClickListener(ShareVideo target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind is final, so a listener always takes the same branch; for example kind 2 calls
        // onFacebookClick, while kind 7 or -1 falls through to onShareClick.
        switch (this.kind) {
            case 0:
                ShareVideo.onBackClick(this.target, view);
                return;
            case 1:
                ShareVideo.onWhatsAppClick(this.target, view);
                return;
            case 2:
                ShareVideo.onFacebookClick(this.target, view);
                return;
            case 3:
                ShareVideo.onInstagramClick(this.target, view);
                return;
            default:
                ShareVideo.onShareClick(this.target, view);
                return;
        }
    }
}
