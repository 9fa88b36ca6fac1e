/*
 * Keeps the constructor's context so the yes handler can finish it; the two buttons get listeners
 * built from this dialog and that context in onCreate, once the layout is set.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Asks before leaving the app. Yes closes the activity that context is; no only dismisses.
 */
public class Exitdialog extends Dialog {
    private final Context context;

    public Exitdialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException after the dialog has
     * already been dismissed.
     */
    public static void onYesClick(Exitdialog dialog, Context context, View view) {
        dialog.dismiss();
        ((Activity) context).finish();
    }

    public static void onNoClick(Exitdialog dialog, Context context, View view) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        findViewById(R.id.yes).setOnClickListener(new ExitDialogClickListener(this, context, 0));
        findViewById(R.id.no).setOnClickListener(new ExitDialogClickListener(this, context, 1));
    }
}
