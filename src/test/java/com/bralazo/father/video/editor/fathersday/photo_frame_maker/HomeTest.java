/*
 * Checks the home screen: each button's destination screen or intent, the rate dialog's close and
 * store actions, and the exit dialog shown on back. A fresh MainActivity is built before each
 * test, and click idles the looper before reading the next started intent.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.PickImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    @Before
    public void setUp() {
        // A fresh home screen for each test, so started intents and dialogs from one test do not
        // leak into another.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // One second of fake time lets any delayed or posted navigation run before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each call takes one intent from the started queue, so the calls below read in click
        // order.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachControlOpensItsScreenOrIntent() {
        assertEquals(PickImageActivity.class.getName(), click(R.id.videoMaker).getComponent().getClassName());
        assertEquals(FathersdayFramesSelect.class.getName(), click(R.id.frames).getComponent().getClassName());
        assertEquals(FathersdayGreetings.class.getName(), click(R.id.greetings).getComponent().getClassName());
        assertEquals(AppCreations.class.getName(), click(R.id.creations).getComponent().getClassName());
        assertEquals(SelectWallpaperActivity.class.getName(), click(R.id.wallpaper).getComponent().getClassName());
        assertEquals(SelectGif.class.getName(), click(R.id.gifs).getComponent().getClassName());
        // Both myWork and creations lead to AppCreations.
        assertEquals(AppCreations.class.getName(), click(R.id.myWork).getComponent().getClassName());

        // Share starts a chooser; the plain-text intent inside it carries text ending in the app's
        // own package id.
        Intent share = click(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
        assertEquals("market", click(R.id.more).getData().getScheme());
    }

    @Test
    public void rateDialogOpensStorePageAndCloses() {
        // Rate opens a dialog rather than a screen, so the intent click returns is not used.
        click(R.id.rate);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.close).performClick();
        assertFalse(rate.isShowing());

        click(R.id.rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateNow).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void exitAsksFirst() {
        // Back shows an exit dialog instead of finishing straight away.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        // Choosing no closes the dialog and keeps the activity running, while yes below finishes
        // it.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }
}
