/*
 * Drives the greeting card editor through one long scenario: the text dialog rejects blank input
 * and accepts multi-line text, then a font row and the colour slider restyle that text. A sticker
 * is then picked through StickerActivity's result and dragged. Small helpers advance the main
 * looper, send single-finger touches and find typed children, and each step reads state left by
 * the one before it.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.AutofitTextRel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ResizableStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditingPartsTest {

    /**
     * Advances the paused main looper by 100 ms of fake time, so work the screen posts after a
     * click runs before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sends one single-pointer event at view-local coordinates straight into the view, then
     * returns the event to the pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type, int nth) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Because && short-circuits, nth drops only on children of the wanted type; for nth 1
            // and children ImageView, TextView, TextView, the second TextView is returned.
            if (type.isInstance(group.getChildAt(i)) && nth-- == 0) {
                return type.cast(group.getChildAt(i));
            }
        }
        // Fewer matching children than nth + 1 fails the test here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void textStyledAndStickerAddedThenDragged() {
        FathersdayGreetings card = Robolectric.buildActivity(FathersdayGreetings.class).setup().get();

        card.findViewById(R.id.text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edittext);
        // Whitespace and a newline alone count as empty: a toast appears, the dialog stays open
        // and nothing is added.
        edit.setText("  \n ");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, card.textContainer.getChildCount());

        edit.setText("Happy\nDay");
        dialog.findViewById(R.id.add).performClick();
        assertFalse(dialog.isShowing());
        idle();
        AutofitTextRel textItem = (AutofitTextRel) card.textContainer.getChildAt(0);
        TextView text = child(textItem, TextView.class, 0);
        // The newline typed in the dialog shows up as a space in the added text.
        assertEquals("Happy Day", text.getText().toString());
        assertEquals(Color.parseColor("#A60000"), text.getCurrentTextColor());

        // Font: the second row of the font strip.
        Typeface before = text.getTypeface();
        RecyclerView fonts = card.findViewById(R.id.fontsRecyclerView);
        // Row 1 of the font strip sets the static fontName to the matching entry of
        // Resources.fonts and gives the text a new typeface.
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Resources.fonts[1], FathersdayGreetings.fontName);
        assertNotSame(before, text.getTypeface());

        // Colour: the middle of the slider lies halfway between green and cyan.
        SeekBarColorPicker picker = card.colorPicker;
        // A DOWN and an UP at one point are enough to pick a colour, which reaches both the text
        // and the card's textColor field.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() / 2f);
        assertEquals(Color.rgb(0, 255, 128), text.getCurrentTextColor());
        assertEquals(Color.rgb(0, 255, 128), card.textColor);

        // Sticker: the sticker button opens StickerActivity for request 300.
        card.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        assertEquals(StickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the very intent the card started, as the system would launch
        // it.
        StickerActivity picker2 = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        RecyclerView grid = picker2.findViewById(R.id.stickerRecycler);
        // Tapping grid item 2 finishes the picker with RESULT_OK and leaves the chosen image in
        // the static stickerBitmap.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(picker2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker2).getResultCode());
        Bitmap chosen = StickerActivity.stickerBitmap;
        // Hands the picker's result intent back to the card, as if the picker had returned for
        // request 300.
        shadowOf(card).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker2).getResultIntent());
        idle();
        // Index 1, because the text item added earlier sits at index 0.
        ResizableStickerView sticker = (ResizableStickerView) card.textContainer.getChildAt(1);
        // assertSame: the sticker must show that very bitmap object, not a copy.
        assertSame(chosen, ((BitmapDrawable) child(sticker, ImageView.class, 0).getDrawable()).getBitmap());
        // Only the newest item keeps its border: the sticker gets one and the text item loses its
        // own.
        assertTrue(sticker.getBorderVisibility());
        assertFalse(textItem.getBorderVisibility());

        // Drag from the sticker's middle: it follows the finger, and its centre stays on the canvas.
        float x = sticker.getX();
        float y = sticker.getY();
        float mid = sticker.getWidth() / 2f;
        // Width serves for both axes, which places the touch at the middle only for a square
        // sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, mid, mid);
        touch(sticker, MotionEvent.ACTION_MOVE, mid + 30, mid + 40);
        // A move of 30 and 40 pixels in local coordinates shifts the sticker by the same 30 and
        // 40.
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 40, sticker.getY(), 0.01f);
        touch(sticker, MotionEvent.ACTION_MOVE, mid - 5000, mid + 40);
        // Far to the left, x is held where the centre, x + mid, lies on the container's left edge
        // at 0.
        assertEquals(0f, sticker.getX() + mid, 0.01f);
        touch(sticker, MotionEvent.ACTION_UP, mid - 5000, mid + 40);
        assertTrue(sticker.getBorderVisibility());
    }
}
