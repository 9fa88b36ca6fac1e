/*
 * Checks the greeting card screen: picking a frame, adding text and saving through to Share, and
 * that the sticker picker still opens when the ad cannot be shown.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.AutofitTextRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GreetingJobTest {

    @Test
    public void frameTextSaveOpensShare() throws Exception {
        FathersdayGreetings card = Robolectric.buildActivity(FathersdayGreetings.class).setup().get();
        RecyclerView strip = card.findViewById(R.id.frameRecycler);
        // Frame row 2 must load the drawable from frameResIds[2] into frameView.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(card.frameResIds[2], shadowOf(card.frameView.getDrawable()).getCreatedFromResId());

        card.findViewById(R.id.text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Happy\nFather's Day");
        dialog.findViewById(R.id.add).performClick();
        assertEquals(1, card.textContainer.getChildCount());
        assertTrue(card.textContainer.getChildAt(0) instanceof AutofitTextRel);
        // Adding text also brings up the font and colour controls.
        assertEquals(View.VISIBLE, card.fontAndColorLayout.getVisibility());

        // The save-and-share check is shared with PhotoFrameJobTest, with parentLayout passed as
        // the view to be saved.
        PhotoFrameJobTest.saveOpensShare(card, card.parentLayout);
    }

    @Test
    public void stickerPickerOpensWhenTheAdFailsToShow() {
        FathersdayGreetings card = Robolectric.buildActivity(FathersdayGreetings.class).setup().get();
        // Set up before the click, so the sticker button meets an ad that fails to show.
        StartTest.adFailsToShow();
        card.findViewById(R.id.sticker).performClick();
        // Runs the posted work that follows the failed ad before checking what started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StickerActivity.class.getName(), shadowOf(card).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The static interstitial is left null once the failed ad has been handled.
        assertNull(SplashActivity.interstitial);
    }
}
