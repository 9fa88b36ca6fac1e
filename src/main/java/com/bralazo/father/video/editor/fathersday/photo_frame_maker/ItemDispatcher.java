/*
 * Serves as the item-click or font-selection callback for several screens. The constructor used
 * stores the screen as target and sets kind from 0 to 4. onItemClick switches on kind and casts
 * target to call that screen's static item handler. onFontSelected always treats target as a
 * VideoCreateActivity.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;

public final class ItemDispatcher implements AppCreations.GalleryAdapter.OnItemClickListener, NameAdapter.OnClickItemListener, FontsAdapter.OnFontSelectedListener {
    public final int kind;
    public final Object target;

    public ItemDispatcher(AppCreations target) {
        this.kind = 0;
        this.target = target;
    }

    public ItemDispatcher(SelectGif target) {
        this.kind = 1;
        this.target = target;
    }

    public ItemDispatcher(SelectWallpaperActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ItemDispatcher(StickerActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ItemDispatcher(VideoCreateActivity target) {
        this.kind = 4;
        this.target = target;
    }

    @Override // com.bralazo.father.video.editor.fathersday.photo_frame_maker.FontsAdapter.OnFontSelectedListener
    public void onFontSelected(int position) {
        // There is no kind check here. The cast holds only for a listener built with a
        // VideoCreateActivity (kind 4); any other target throws ClassCastException.
        VideoCreateActivity.selectTextFont((VideoCreateActivity) this.target, position);
    }

    @Override
    public void onItemClick(int position) {
        switch (this.kind) {
            case 0:
                AppCreations.onItemSelected((AppCreations) this.target, position);
                return;
            case 1:
                SelectGif.onItemClick((SelectGif) this.target, position);
                return;
            case 2:
                SelectWallpaperActivity.onItemClick((SelectWallpaperActivity) this.target, position);
                return;
            // Kind 3 lands here, and so does kind 4. A VideoCreateActivity target fails the
            // StickerActivity cast, so a kind-4 instance works only as a font listener.
            default:
                StickerActivity.onItemClick((StickerActivity) this.target, position);
                return;
        }
    }
}
