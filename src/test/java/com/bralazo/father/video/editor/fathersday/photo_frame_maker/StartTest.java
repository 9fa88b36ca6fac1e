/*
 * Starts the app through the manifest's launcher intent into SplashActivity, advances the main
 * looper by 1.5 s of virtual time, and checks that MainActivity is started and the splash
 * finishes. The home screen is then built from that intent, its buttons are printed by walking the
 * view tree, and the window is drawn into a PNG. Native graphics mode makes drawing produce real
 * pixels, and the qualifiers fix a 360x640dp xhdpi screen. adFailsToShow is shared with the other
 * job tests: it puts a failing ad into SplashActivity's static slot.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as a phone does it: the launcher activity, its 1.5 s wait, then the home screen,
 * printed with its buttons and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void splashOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent a launcher would send, taken from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // 1500 ms of virtual time is enough for the splash's wait to run and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself so that back from home does not return to it.
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        printButtons(screen);
        // At xhdpi (2x) the 360x640dp window is 720x1280 px once laid out, and the bitmap takes
        // the window's own size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The PNG goes into target under the working directory; mkdirs makes the folder when it is
        // absent.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashOpensHomeWhenTheAdFailsToShow() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad is installed after the splash is set up but before its wait ends.
        adFailsToShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Hands the screens an ad that, once the main looper runs, reports that it failed to show. */
    static void adFailsToShow() {
        // Replaces the static ad slot that the screens read, so the next screen that shows an ad
        // gets this one.
        SplashActivity.interstitial = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                // Posting delays the failure until the main looper runs, so a caller sees it only
                // after an idle, not during registration.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("not shown")));
            }
        };
    }

    /**
     * Walks the tree depth-first and prints each Button's label; other leaf views print nothing.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
