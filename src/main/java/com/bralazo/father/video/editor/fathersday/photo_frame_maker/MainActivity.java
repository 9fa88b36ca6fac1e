/*
 * Home screen wiring: onCreate gives ten controls a MainClickListener with kinds 0 to 9, and each
 * static invoke method takes the activity and starts one screen or action. Store pages go through
 * openStore, which tries the store app first and falls back to the web. Back is intercepted to
 * show an exit confirmation instead of closing.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.PickImageActivity;

/**
 * Home screen. Each control gets a MainClickListener whose kind picks one of the static entry
 * points below.
 */
public class MainActivity extends AppCompatActivity {

    public static void invokeVideoMakerClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, PickImageActivity.class));
    }

    public static void invokeFramesClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, FathersdayFramesSelect.class));
    }

    public static void invokeGreetingsClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, FathersdayGreetings.class));
    }

    public static void invokeCreationsClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, AppCreations.class));
    }

    /**
     * new Handler() binds to the calling thread's looper, the main thread for clicks, and
     * AppCreations opens 500 ms later; the posted task holds the activity until then.
     */
    public static void invokeDelayedCreationsClick(MainActivity activity, View view) {
        new Handler().postDelayed(() -> invokeCreationsClick(activity, view), 500L);
    }

    public static void invokeWallpaperClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, SelectWallpaperActivity.class));
    }

    public static void invokeGifsClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, SelectGif.class));
    }

    public static void invokeRateClick(MainActivity activity, View view) {
        activity.showRateDialog();
    }

    public static void invokeShareClick(MainActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the store page for this app's own package name.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share App"));
    }

    public static void invokeMoreClick(MainActivity activity, View view) {
        activity.openStore("search?q=pub:Bralazo");
    }

    /**
     * Static dismiss entry point that takes the dialog itself rather than the activity.
     */
    public static void invokeDialogDismissClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Opens the store app at the given page, or the store's web address when no app handles the
     * market scheme.
     */
    private void openStore(String page) {
        try {
            // Throws ActivityNotFoundException when nothing handles the market scheme, which sends
            // control to the catch branch with the same page path; for example details?id=pkg
            // becomes the https store address for that app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.findViewById(R.id.rateNow).setOnClickListener(view -> {
            // Dismissed before leaving, so the dialog is gone when the user comes back to this
            // screen.
            dialog.dismiss();
            openStore("details?id=" + getPackageName());
        });
        dialog.findViewById(R.id.close).setOnClickListener(new ClickDispatcher(dialog));
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Each of the ten controls gets a distinct kind; the listener, not this activity, maps
        // that kind to an entry point.
        findViewById(R.id.videoMaker).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.frames).setOnClickListener(new MainClickListener(this, 1));
        findViewById(R.id.greetings).setOnClickListener(new MainClickListener(this, 2));
        findViewById(R.id.creations).setOnClickListener(new MainClickListener(this, 3));
        findViewById(R.id.wallpaper).setOnClickListener(new MainClickListener(this, 4));
        findViewById(R.id.gifs).setOnClickListener(new MainClickListener(this, 5));
        findViewById(R.id.myWork).setOnClickListener(new MainClickListener(this, 6));
        findViewById(R.id.rate).setOnClickListener(new MainClickListener(this, 7));
        findViewById(R.id.share).setOnClickListener(new MainClickListener(this, 8));
        findViewById(R.id.more).setOnClickListener(new MainClickListener(this, 9));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this screen directly; only the
        // dialog's yes does.
        new Exitdialog(this).show();
    }
}
