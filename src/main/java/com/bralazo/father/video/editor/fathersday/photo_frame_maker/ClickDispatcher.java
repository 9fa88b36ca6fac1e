/*
 * Routes a view click to one of eight static handlers, picked by which constructor built the
 * listener. Each constructor fixes kind to a number from 0 to 7 and keeps its argument as target.
 * onClick switches on kind, casts target back to the type that constructor took, and passes it
 * with the clicked view to the matching static method. Because kind and target are final and set
 * together, each case's cast matches the stored object.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.app.Dialog;
import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set only by the constructors, from 0 for AppCreations up to 7 for WallpaperActivity. It
     * decides both the cast and the handler in onClick.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(AppCreations target) {
        this.kind = 0;
        this.target = target;
    }

    public ClickDispatcher(FathersdayFramesSelect target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickDispatcher(Dialog target) {
        this.kind = 2;
        this.target = target;
    }

    public ClickDispatcher(MusicActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ClickDispatcher(SelectGif target) {
        this.kind = 4;
        this.target = target;
    }

    public ClickDispatcher(SelectWallpaperActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public ClickDispatcher(StickerActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public ClickDispatcher(WallpaperActivity target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppCreations.onBackClick((AppCreations) this.target, view);
                return;
            case 1:
                FathersdayFramesSelect.onBackClick((FathersdayFramesSelect) this.target, view);
                return;
            case 2:
                // The Dialog case calls a static method on MainActivity, not on a type of its own.
                MainActivity.invokeDialogDismissClick((Dialog) this.target, view);
                return;
            case 3:
                MusicActivity.onBackClicked((MusicActivity) this.target, view);
                return;
            case 4:
                SelectGif.onBackClick((SelectGif) this.target, view);
                return;
            case 5:
                SelectWallpaperActivity.onBackClick((SelectWallpaperActivity) this.target, view);
                return;
            case 6:
                StickerActivity.onViewClicked((StickerActivity) this.target, view);
                return;
            // Kind 7 lands here. Every constructor sets a value from 0 to 7, so no other value
            // reaches this branch.
            default:
                WallpaperActivity.closeActivityFrom((WallpaperActivity) this.target, view);
                return;
        }
    }
}
