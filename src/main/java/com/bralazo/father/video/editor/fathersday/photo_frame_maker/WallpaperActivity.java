/*
 * Shows one of six bundled wallpapers and lets the user apply it as the device wallpaper or share
 * it as a JPEG. onCreate decodes the image chosen by the intent's position into wallpaperBitmap
 * and loads one fade animation for both buttons. setWallpaperFromClick and shareWallpaperFromClick
 * record the chosen action in click and start that animation on their button. The real work runs
 * in the animation's end callback, which reads click: 1 scales the bitmap to the screen and hands
 * it to WallpaperManager, and 2 writes it to MediaStore and opens a share chooser. So each action
 * happens only after its button's animation finishes.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.OutputStream;

public class WallpaperActivity extends AppCompatActivity {
    public Bitmap wallpaperBitmap;
    /**
     * Indexed by the intent's position, so valid positions are 0 to 5. Any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public static int[] imageResIds = {R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall4, R.drawable.wall5, R.drawable.wall6};
    /**
     * Starts at 0, then becomes 1 for set wallpaper or 2 for share. The animation end callback
     * acts on it and does nothing while it is 0.
     */
    private int click;

    public static void onShareClick(WallpaperActivity activity, Animation animation, View view) {
        activity.shareWallpaperFromClick(animation, view);
    }

    public static void closeActivityFrom(WallpaperActivity activity, View view) {
        activity.closeActivity(view);
    }

    public static void onSetWallClick(WallpaperActivity activity, Animation animation, View view) {
        activity.setWallpaperFromClick(animation, view);
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * The other button's animation is cleared first because both buttons share one Animation
     * object and one end listener. click is set before the animation starts, so the end callback
     * sees the new action.
     */
    private void setWallpaperFromClick(Animation fadeAnimation, View view) {
        findViewById(R.id.share).clearAnimation();
        click = 1;
        findViewById(R.id.setWall).startAnimation(fadeAnimation);
    }

    private void shareWallpaperFromClick(Animation fadeAnimation,View view) {
        findViewById(R.id.setWall).clearAnimation();
        click = 2;
        findViewById(R.id.share).startAnimation(fadeAnimation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        // The back button goes through ClickDispatcher's kind 7, which calls closeActivityFrom.
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(WallpaperActivity.this));

        Intent intent = getIntent();
        // Defaults to 0, the first wallpaper, when the extra is missing.
        int position = intent.getIntExtra("position", 0);

        // Load the image
        wallpaperBitmap = BitmapFactory.decodeResource(getResources(), imageResIds[position]);

        // Set the image in the ImageView
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setImageBitmap(wallpaperBitmap);

        // A single Animation instance serves both buttons, so its one listener below handles the
        // end of either.
        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clickanim);
        findViewById(R.id.setWall).setOnClickListener(new AnimatedClickListener(WallpaperActivity.this, fadeAnimation, 0));
        findViewById(R.id.share).setOnClickListener(new AnimatedClickListener(WallpaperActivity.this, fadeAnimation, 1));

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(click==1){
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenHeight = metrics.heightPixels;
                    int screenWidth = metrics.widthPixels;

                    // Stretches the bitmap to the exact screen size without keeping its aspect
                    // ratio, with filtering off. A 1080x1920 screen gets a 1080x1920 bitmap
                    // whatever the source size.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, screenWidth, screenHeight, false);

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // setBitmap can throw IOException. The failure is logged and reported with
                        // a toast instead of crashing the screen.
                        wallpaperManager.setBitmap(scaledBitmap);
                        Toast.makeText(getApplicationContext(), "Wallpaper Applied", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Wallpaper Set Failed", Toast.LENGTH_SHORT).show();
                    }
                }else if(click==2){

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "title");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                    // Each share inserts a new MediaStore image row, so repeated shares leave
                    // repeated copies in shared storage.
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try {
                        OutputStream outputStream = getContentResolver().openOutputStream(uri);
                        // Quality 100 is the highest JPEG setting. If compress throws, control
                        // jumps to the catch and the close below does not run.
                        wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                    } catch (Exception e) {
                        System.err.println(e.toString());
                        Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_SHORT).show();
                        // Returning here means the chooser is never opened after a failed write.
                        return;
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The chooser lists apps that accept image/jpeg, and the chosen app receives
                    // the new content URI.
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));

                }
            }
        });
    }
}
