/*
 * Shows a splash layout, starts loading an interstitial ad, and 1.5 seconds later either shows
 * that ad or moves straight on to MainActivity. The loaded ad is held in the static interstitial
 * field, which both load callbacks write and showInterstitial reads. Whether the ad appears
 * therefore depends on the load finishing within the delay. When an ad is shown, its dismiss or
 * failed-to-show callback starts MainActivity and then clears Openads.isShowingAd.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * This field is static, so it outlives this activity. It is null until a load succeeds, after
     * a failed load, and once the ad has been shown.
     */
    public static InterstitialAd interstitial;

    /**
     * Sends the same request as onCreate. It runs only after an ad is dismissed, so a fresh ad can
     * land in the static field.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.splash);
        // Raised while the splash is up. Only the ad callbacks below lower it again.
        Openads.isShowingAd = true;

        // Marks the device id from resources as a test device. It is set before the first load so
        // that every request from here on uses it.
        List<String> testDeviceIds = Collections.singletonList(getString(R.string.device_id));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });

        // Handler() binds to the current thread's looper, here the main thread. showInterstitial
        // runs there after 1500 ms whether or not the load has finished.
        new Handler().postDelayed(this::showInterstitial, 1500L);
    }

    private void passActivity() {
        Intent intent = new Intent( getApplicationContext(), MainActivity.class );
        startActivity( intent );
        finish();
    }

    private void showInterstitial() {

        // When an ad is shown, the screen is not finished here. Navigation waits for the dismiss
        // callback, or for the one that says the ad failed to show.
        if (interstitial != null) {
            interstitial.show(SplashActivity.this);
            Openads.isShowingAd = true;
        }else {
            // No ad is ready, so MainActivity starts at once and the splash finishes.
            passActivity();
        }

        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Starts the next load before leaving. If it succeeds, the new ad is stored in
                    // the static field for later use.
                    loadInterstitial();
                    passActivity();
                    Openads.isShowingAd = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    System.out.println(adError);
                    interstitial = null;
                    passActivity();
                    Openads.isShowingAd = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // An interstitial can be shown only once, so the reference is dropped as soon
                    // as the ad is on screen.
                    interstitial = null;
                }
            });
        }
    }
}
