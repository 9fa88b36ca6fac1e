/*
 * Drives the photo-frame editor end to end under Robolectric. openPhotoFrame writes a 40x30 blue
 * PNG, taps the fourth frame in the frame picker, answers the gallery pick with that file and
 * builds the editor from the intent it starts. The tests then check which frame and photo were
 * loaded, that save writes a JPEG the size of the canvas into Pictures/HappyFathers and opens
 * Share, and what Share does. They also check that a failing ad or a failing write is handled, and
 * how one- and two-finger drags move, scale and turn the photo. saveOpensShare is not private, so
 * other tests in the package can call it.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameJobTest {

    @After
    public void tearDown() {
        // Glide keeps one process-wide instance tied to the application, and each test gets a new
        // application, so the instance is released after every test.
        Glide.tearDown();
        // FileProvider caches its resolved path roots in this static map, while Robolectric gives
        // each test fresh storage folders. Clearing it makes the next test's provider read its
        // roots again against that test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Opens the editor the way a user reaches it and fails early if the frame picker does not ask
     * for an image or does not open PhotoFrame.
     */
    private static PhotoFrame openPhotoFrame() throws Exception {
        // The photo lives in the app's cache folder, so its file Uri points at a file the editor
        // can read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start and resume, so the recycler has laid out its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        FathersdayFramesSelect select = Robolectric.buildActivity(FathersdayFramesSelect.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.framesRecycler);
        // Position 3 is the frame that the first test later matches against SAMPLE_FRAME_ID[3].
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult feeds the picker's onActivityResult as if the gallery had returned the
        // photo's Uri.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(PhotoFrame.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoFrame.class, open).setup().get();
    }

    /**
     * Taps save on an editor: Share opens with a JPEG under Pictures/HappyFathers the size of the
     * canvas. Returns the intent that opened Share.
     */
    static Intent saveOpensShare(Activity editor, View canvas) throws Exception {
        // The click must start Share directly; no looper idling happens before the next started
        // activity is read.
        editor.findViewById(R.id.save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        // The "path" extra carries the saved file's absolute path, which is used both for the
        // folder check and for decoding.
        File saved = new File(share.getStringExtra("path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HappyFathers");
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The first two bytes are joined big-endian: a JPEG begins FF D8, giving (0xFF << 8) |
        // 0xD8 = 0xFFD8. A PNG would begin 0x89 0x50 and fail here.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // Matching dimensions show that the canvas view was drawn at its own pixel size, not
        // scaled.
        assertEquals(canvas.getWidth(), bitmap.getWidth());
        assertEquals(canvas.getHeight(), bitmap.getHeight());
        return share;
    }

    @Test
    public void frameAndPhotoOpenEditorSaveOpensShare() throws Exception {
        PhotoFrame frame = openPhotoFrame();
        // The shadow records which resource id the frame drawable was decoded from, so this ties
        // the shown frame to the tapped position.
        assertEquals(PhotoFrame.SAMPLE_FRAME_ID[3], shadowOf(frame.frameView.getDrawable()).getCreatedFromResId());
        // The width of 40 equals the written PNG's width, so the photo was decoded at full size.
        assertEquals(40, ((BitmapDrawable) frame.photoView.getDrawable()).getBitmap().getWidth());

        Intent share = saveOpensShare(frame, frame.parentRelative);
        // This is Pictures/HappyFathers; two parents further up is the storage root used on the
        // next line.
        File folder = new File(share.getStringExtra("path")).getParentFile();

        // On a device the public Pictures folder lies in external storage, which the provider's
        // external-path names; Robolectric keeps the two apart unless told.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        Share screen = Robolectric.buildActivity(Share.class, share).setup().get();
        screen.findViewById(R.id.whats).performClick();
        // No WhatsApp package is installed in Robolectric's package manager, so that button falls
        // back to a toast.
        assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content Uri under the package name plus ".provider", so it comes
        // from the app's FileProvider rather than being a raw file Uri.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void saveOpensShareWhenTheAdFailsToShow() throws Exception {
        PhotoFrame frame = openPhotoFrame();
        // Installs an ad whose failure reaches the editor only once the main looper runs.
        StartTest.adFailsToShow();
        frame.findViewById(R.id.save).performClick();
        // Idling delivers the posted failure callback; Share must be started only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Share.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        // The failure path is expected to empty the shared static ad slot.
        assertNull(SplashActivity.interstitial);
    }

    @Test
    public void aSaveThatFailsOpensNoShare() throws Exception {
        // A file where the editors' folder goes: nothing can be written into it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named HappyFathers now sits where the folder goes, so the folder cannot be
        // created and nothing can be written inside it.
        new File(pictures, "HappyFathers").createNewFile();
        // Both editors save into the same folder, so one blocked path covers PhotoFrame and
        // FathersdayGreetings.
        for (Activity editor : new Activity[] {openPhotoFrame(), Robolectric.buildActivity(FathersdayGreetings.class).setup().get()}) {
            // Drops anything started while the editor was opened, so only an activity started by
            // the save tap could be found.
            shadowOf(editor).clearNextStartedActivities();
            editor.findViewById(R.id.save).performClick();
            // A failed save must start nothing and show only the toast.
            assertNull(shadowOf(editor).getNextStartedActivity());
            assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void photoFollowsOneAndTwoFingers() throws Exception {
        ImageView photo = openPhotoFrame().photoView;
        // One finger moves (10,20) and then (10,20) again in parent coordinates, so the
        // translation totals (20,40).
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 20, 30);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 50);
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);
        touch(photo, MotionEvent.ACTION_UP, 30, 50);

        // Two fingers 10 px apart, level, end up 20 px apart, upright: twice the size, a quarter turn.
        touch(photo, MotionEvent.ACTION_DOWN, 20, 40);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the index bits marks the second
        // finger as the one that went down.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 40, 30, 40);
        // The finger vector goes from (10,0), length 10 and angle 0, to (0,20), length 20 and
        // angle 90°, so the scale is 20/10 = 2 and the rotation is 90.
        touch(photo, MotionEvent.ACTION_MOVE, 20, 40, 20, 60);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
        // Their midpoint moved by (-5, 10).
        assertEquals(15f, photo.getTranslationX(), 0.01f);
        assertEquals(50f, photo.getTranslationY(), 0.01f);

        // The first finger lifts; the one that stays drags the photo on by its own move.
        touch(photo, MotionEvent.ACTION_POINTER_UP, 20, 40, 20, 60);
        // The remaining finger goes from (20,60) to (25,70), a move of (5,10), so the translation
        // goes from (15,50) to (20,60).
        touch(photo, MotionEvent.ACTION_MOVE, 25, 70);
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(60f, photo.getTranslationY(), 0.01f);
    }

    /** Sends a touch with its fingers at the given points of the photo's parent. */
    private static void touch(View view, int action, float... xy) {
        // A view gets its touches in its own coordinates, which move with it.
        Matrix toView = new Matrix();
        // Inverting the view's matrix maps parent points into view-local ones. For example, with
        // the translation at (10,20) after the first move, parent (30,50) becomes (20,30), so the
        // photo's own motion does not feed back into the deltas.
        view.getMatrix().invert(toView);
        // mapPoints overwrites the varargs array in place, and the loop below reads the converted
        // values from it.
        toView.mapPoints(xy);
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to count-1, so each pointer's index equals its id.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state are 0, x and y precision are 1, and device id, edge flags, source
        // and flags are 0. Down time and event time are the same instant.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool, so the view must not keep a reference
        // to it after dispatch.
        event.recycle();
    }
}
