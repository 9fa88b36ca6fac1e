/*
 * Routes a click on an exit dialog button to Exitdialog's static yes or no handler, passing the
 * stored dialog and context along with the view.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Context;
import android.view.View;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Exitdialog dialog;
    public final Context context;

    public ExitDialogClickListener(Exitdialog dialog, Context context, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Exitdialog.onYesClick(this.dialog, this.context, view);
                return;
            // Only kind 0 means yes. Any other value the caller passes, not just 1, runs the no
            // handler.
            default:
                Exitdialog.onNoClick(this.dialog, this.context, view);
                return;
        }
    }
}
