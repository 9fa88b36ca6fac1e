/*
 * Exercises the gallery screens: a chosen wallpaper is applied at display size and shared as a
 * JPEG, saved creations are listed newest first with each kind opening its own share screen, the
 * empty state shows when nothing is saved, and a chosen GIF is written to a file and handed to
 * Share. Glide is reset after each test, and tapItem waits for the grid to bind before tapping.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @After
    public void tearDown() {
        // Clears Glide's shared instance so loads from one test do not carry into the next.
        com.bumptech.glide.Glide.tearDown();
    }

    private static void idle() {
        // One second of fake time lets posted loads and layout finish on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps grid item i of the activity's recyclerView and returns the screen it opened. */
    private static Intent tapItem(Activity activity, int i) {
        // Idling first lets the RecyclerView lay out and bind, or findViewHolderForAdapterPosition
        // would find no holder.
        idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Returns the next queued started intent, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wallpaperIsSetAtScreenSizeAndShared() throws Exception {
        SelectWallpaperActivity select = Robolectric.buildActivity(SelectWallpaperActivity.class).setup().get();
        Intent intent = tapItem(select, 2);
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());

        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        activity.findViewById(R.id.setWall).performClick();
        idle();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The shadow keeps the bitmap the screen passed for the system wallpaper, so its size and
        // pixels can be checked.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper must match the display exactly in both width and height, not just keep the
        // source's shape.
        assertEquals(metrics.widthPixels, wallpaper.getWidth());
        assertEquals(metrics.heightPixels, wallpaper.getHeight());
        // wall3 is a #c62828 triangle; its middle is filled.
        assertEquals(Color.parseColor("#c62828"), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));

        activity.findViewById(R.id.share).performClick();
        idle();
        // Sharing wraps an ACTION_SEND of image/jpeg in a chooser; the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // The shared stream must open through the content resolver and decode to the same
            // width as the screen's wallpaperBitmap.
            assertEquals(activity.wallpaperBitmap.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /**
     * Writes an 8 by 8 JPEG into the given public folder's HappyFathers directory and sets its
     * modified time; the name alone decides the extension, while the bytes are always JPEG.
     */
    private static File save(String type, String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), "HappyFathers");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void creationsListNewestFirstAndOpenTheirShareScreen() throws Exception {
        File jpg = save(Environment.DIRECTORY_PICTURES, "card.jpg", 1_000_000L);
        File mp4 = save(Environment.DIRECTORY_MOVIES, "movie.mp4", 2_000_000L);
        // The .png has the newest time of all, yet the count below is 2, so it is left out of the
        // list.
        save(Environment.DIRECTORY_PICTURES, "other.png", 3_000_000L);
        AppCreations activity = Robolectric.buildActivity(AppCreations.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noCreations).getVisibility());

        // Newest first: the .mp4 at 2,000,000 ms comes before the .jpg at 1,000,000 ms.
        Intent video = tapItem(activity, 0);
        assertEquals(ShareVideo.class.getName(), video.getComponent().getClassName());
        // Videos pass their path under share_path, while images use path.
        assertEquals(mp4.getAbsolutePath(), video.getStringExtra("share_path"));
        Intent image = tapItem(activity, 1);
        assertEquals(Share.class.getName(), image.getComponent().getClassName());
        assertEquals(jpg.getAbsolutePath(), image.getStringExtra("path"));
    }

    @Test
    public void creationsSayWhenNothingIsSaved() {
        AppCreations activity = Robolectric.buildActivity(AppCreations.class).setup().get();
        // With nothing saved in this test's storage, the empty-state view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noCreations).getVisibility());
    }

    @Test
    public void gifOpensShareWithAFileHoldingIt() throws Exception {
        SelectGif select = Robolectric.buildActivity(SelectGif.class).setup().get();
        // Tapping GIF 1 opens Share with a path extra naming a file on disk.
        Intent intent = tapItem(select, 1);
        assertEquals(Share.class.getName(), intent.getComponent().getClassName());
        File file = new File(intent.getStringExtra("path"));
        byte[] bytes = Files.readAllBytes(file.toPath());
        byte[] gif;
        try (InputStream in = select.getResources().openRawResource(R.drawable.gif2)) {
            gif = in.readAllBytes();
        }
        // The file must equal raw resource gif2 byte for byte, so the GIF is copied and not
        // re-encoded.
        assertArrayEquals(gif, bytes);
    }
}
