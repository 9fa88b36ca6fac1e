package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the image passed as "path" (a saved JPEG or a GIF) with back and share buttons. The share
 * buttons work as ShareVideo's do.
 */
public class Share extends AppCompatActivity {
    private String sharePath;

    /**
     * If getPackageInfo throws NameNotFoundException, the package counts as not installed.
     */
    private boolean appInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {}
        return false;
    }

    /**
     * Sends the image to one app through a chooser, or shows "<appName> Not Installed" when that
     * app is absent. A null packageName sends it straight to any app that takes images.
     */
    private void shareTo(String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getUri());
        // Lets the receiving app read the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            startActivity(intent);
        } else if (appInstalled(packageName)) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            Toast.makeText(getApplicationContext(), appName + " Not Installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        sharePath = getIntent().getStringExtra("path");
        Glide.with(this).load(new File(sharePath)).into((ImageView) findViewById(R.id.image));

        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.whats).setOnClickListener(view -> shareTo("com.whatsapp", "WhatsApp"));
        findViewById(R.id.facebook).setOnClickListener(view -> shareTo("com.facebook.katana", "FaceBook"));
        findViewById(R.id.insta).setOnClickListener(view -> shareTo("com.instagram.android", "Instagram"));
        findViewById(R.id.share).setOnClickListener(view -> shareTo(null, null));
    }

    /**
     * A FileProvider content URI with authority "<package>.provider". The file must sit under the
     * provider's configured paths, or getUriForFile throws.
     */
    private Uri getUri() {
        return FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(sharePath));
    }
}
