/*
 * Binds one list row's click to its adapter, so the adapter's static dispatch method receives the
 * row position along with the view. Kind 0 means the gallery adapter and kind 1 the name adapter,
 * each fixed by the constructor used.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Captured at construction and never updated. The handler gets the position given when the
     * listener was made.
     */
    public final int position;

    public ItemClickListener(AppCreations.GalleryAdapter target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public ItemClickListener(NameAdapter target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppCreations.GalleryAdapter.dispatchItemClick((AppCreations.GalleryAdapter) this.target, this.position, view);
                return;
            default:
                NameAdapter.dispatchItemClick((NameAdapter) this.target, this.position, view);
                return;
        }
    }
}
