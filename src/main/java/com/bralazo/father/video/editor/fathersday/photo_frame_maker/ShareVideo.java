/*
 * Plays a saved video and offers to send it to Instagram, Facebook, WhatsApp or any app that takes
 * an mp4. onCreate adds an adaptive banner only when the device is online, reads the path from the
 * intent into sharePath, sizes and starts the player, and wires the buttons. Every share builds a
 * SEND intent around getUri, which turns that same sharePath into a URI, so the path must be set
 * in onCreate before any share runs. The three app-specific shares first check that the package is
 * installed and show a toast otherwise.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Playback screen for the file passed as "share_path", with back and share buttons. Each button
 * gets a ShareVideoClickListener with its own index; back uses 0.
 */
public class ShareVideo extends AppCompatActivity {

    /**
     * Set once in onCreate from the "share_path" extra. If that extra is absent it stays null, and
     * new File(null) in getUri throws.
     */
    private String sharePath;

    /**
     * Returns true when the package lookup succeeds and false when it throws
     * NameNotFoundException. The returned PackageInfo is discarded; only whether the lookup throws
     * matters.
     */
    private boolean appInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {}
        return false;
    }

    /**
     * These public static bridges forward to the private handlers below, giving code outside this
     * class a way to reach them with the clicked view.
     */
    public static void onInstagramClick(ShareVideo video, View view) {
        video.shareInstagram(view);
    }

    public static void onFacebookClick(ShareVideo video, View view) {
        video.shareFacebook(view);
    }

    public static void onBackClick(ShareVideo video, View view) {
        video.closeScreen(view);
    }

    public static void onWhatsAppClick(ShareVideo video, View view) {
        video.shareWhatsApp(view);
    }

    public static void onShareClick(ShareVideo video, View view) {
        video.shareGeneric(view);
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * The three app-specific shares differ only in package name and toast text. Each pins the
     * target app with setPackage and still goes through a chooser.
     */
    private void shareInstagram(View view) {
        if (appInstalled("com.instagram.android")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, getUri());
            // This lets the receiving app open the content URI that FileProvider hands out.
            // Without it, the app would be refused access to the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
        else{
            Toast.makeText(getApplicationContext(), "Instagram Not Installed", Toast.LENGTH_LONG).show();
        }
    }


    private void shareFacebook(View view) {
        if (appInstalled("com.facebook.katana")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, getUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
        else{
            Toast.makeText(getApplicationContext(), "FaceBook Not Installed", Toast.LENGTH_LONG).show();
        }
    }


    private void shareWhatsApp(View view) {
        if (appInstalled("com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, getUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
        else{
            Toast.makeText(getApplicationContext(), "WhatsApp Not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No package is set and no chooser is made, so the system resolves the SEND intent directly.
     * If no app handles video/mp4, startActivity throws ActivityNotFoundException.
     */
    private void shareGeneric(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, getUri());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity( intent );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.share2);

        FrameLayout adContainerView = findViewById(R.id.frameLayout);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        if(!Utils.isOnline(getApplicationContext())){
            adContainerView.setVisibility(View.GONE);
        }else {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad size is set before loadAd because a banner needs both its unit id and its
            // size in place before it can load.
            adView.setAdSize(getAdSize());
            adView.loadAd(adRequest);
        }
        // Index 0 is the back button. Indexes 1 to 4 are wired to the share buttons at the end of
        // onCreate.
        findViewById( R.id.back).setOnClickListener(new ShareVideoClickListener(ShareVideo.this, 0));

        Intent intent = getIntent();

        sharePath = intent.getStringExtra("share_path");

        // Make the VideoView a square as wide as the screen
        VideoView mVideoView = findViewById(R.id.mVideoView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The height equals the screen width. On a 1080-pixel-wide screen the view is 1080 px tall
        // and spans its parent's width, centered.
        int videoHeight = screenWidth;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mVideoView.setLayoutParams(layoutParams);

        //set the media controller in the VideoView
        MediaController mediaController = new MediaController(this);

        // Anchoring to the video view places the playback controls over it.
        mediaController.setAnchorView(mVideoView);

        mVideoView.setMediaController(mediaController);

        //set the path of the video to be played
        mVideoView.setVideoPath(sharePath);

        mVideoView.requestFocus();

        // Playback is asked for right after the path is set. VideoView prepares the file on its
        // own and begins playing once it is ready.
        mVideoView.start();

        findViewById( R.id.whats).setOnClickListener(new ShareVideoClickListener(ShareVideo.this, 1));
        findViewById( R.id.facebook).setOnClickListener(new ShareVideoClickListener(ShareVideo.this, 2));
        findViewById( R.id.insta).setOnClickListener(new ShareVideoClickListener(ShareVideo.this, 3));
        findViewById( R.id.share).setOnClickListener(new ShareVideoClickListener(ShareVideo.this, 4));
    }

    /**
     * Below API 21 this returns a plain file URI. From 21 on it returns a FileProvider content URI
     * with authority "<package>.provider". That authority must match the declared provider, and
     * the file must sit under its configured paths, or getUriForFile throws. Each share intent
     * carries FLAG_GRANT_READ_URI_PERMISSION, so the app that receives it may read the file.
     */
    private Uri getUri() {
        // Each call builds a fresh File from sharePath, so every share button yields a URI for the
        // same file.
        File file = new File(sharePath);
        Uri imageUri;
        if ( Build.VERSION.SDK_INT < 21) {
            imageUri = Uri.fromFile(file);
        }
        else {
            imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
        }
        return imageUri;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        int adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner API takes its width in dp, so pixels are divided by density. For
        // example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
