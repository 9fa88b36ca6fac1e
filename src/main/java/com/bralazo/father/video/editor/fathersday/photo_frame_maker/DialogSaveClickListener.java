/*
 * Forwards a confirm click from a text-entry dialog to one of three screens, together with the
 * EditText and Dialog captured at construction. The constructor used fixes kind: 0 for greetings,
 * 1 for photo frame, 2 for video creation. onClick casts target back to that type and hands it the
 * stored editText, the dialog and the clicked view.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;

public final class DialogSaveClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditText editText;
    public final int kind;
    public final Object target;

    public DialogSaveClickListener(FathersdayGreetings target, EditText editText, Dialog dialog) {
        this.kind = 0;
        this.target = target;
        this.editText = editText;
        this.dialog = dialog;
    }

    public DialogSaveClickListener(PhotoFrame target, EditText editText, Dialog dialog) {
        this.kind = 1;
        this.target = target;
        this.editText = editText;
        this.dialog = dialog;
    }

    public DialogSaveClickListener(VideoCreateActivity target, EditText editText, Dialog dialog) {
        this.kind = 2;
        this.target = target;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The three cases differ only in the cast and the method called. All three receive the
        // same editText and dialog, fixed when the listener was built.
        switch (this.kind) {
            case 0:
                FathersdayGreetings.confirmTextDialog((FathersdayGreetings) this.target, this.editText, this.dialog, view);
                return;
            case 1:
                PhotoFrame.onTextDialogAddClick((PhotoFrame) this.target, this.editText, this.dialog, view);
                return;
            // Kind 2, set only by the VideoCreateActivity constructor, is the one that reaches
            // this branch.
            default:
                VideoCreateActivity.onTextConfirmClick((VideoCreateActivity) this.target, this.editText, this.dialog, view);
                return;
        }
    }
}
