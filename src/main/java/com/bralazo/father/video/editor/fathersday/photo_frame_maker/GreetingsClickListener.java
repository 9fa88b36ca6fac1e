/*
 * Sends clicks from the greetings screen's buttons to one of six static handlers on
 * FathersdayGreetings, chosen by the kind number the caller passes along with the screen.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.View;

public final class GreetingsClickListener implements View.OnClickListener {
    public final int kind;
    public final FathersdayGreetings target;

    public GreetingsClickListener(FathersdayGreetings target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map in order to close, sticker, text, save and back. Any other value, not
        // only 5, toggles the frame list.
        switch (this.kind) {
            case 0:
                FathersdayGreetings.onCloseClicked(this.target, view);
                return;
            case 1:
                FathersdayGreetings.onStickerClicked(this.target, view);
                return;
            case 2:
                FathersdayGreetings.onTextClicked(this.target, view);
                return;
            case 3:
                FathersdayGreetings.onSaveClicked(this.target, view);
                return;
            case 4:
                FathersdayGreetings.onBackClicked(this.target, view);
                return;
            default:
                FathersdayGreetings.toggleFrameList(this.target, view);
                return;
        }
    }
}
