/*
 * Fakes MediaStore with a provider that lists files the test writes, then drives the picker's
 * album and photo grids, the swap screen's drag, cancel and done, and checks what the video screen
 * receives. AsyncTask work goes through ShadowPausedAsyncTask's executor: usually it runs inline
 * on the calling thread, but the second test captures the tasks so it can decide when a scan runs
 * relative to a back press. idle advances the main looper's virtual clock by 500 ms so posted and
 * delayed UI work finishes. The photos are 40x30 PNGs whose modification times set their
 * newest-first order.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.PickImageActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.SwapAndEditActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter.RecyclerListAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model.ImageModel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Video maker, first half: album photos picked, reordered on the swap screen, handed to the video screen. */
@RunWith(RobolectricTestRunner.class)
public class PickImageJobTest {

  /** MediaStore's image table, listing the photos the test wrote. */
  public static class MediaProvider extends ContentProvider {
    /**
     * Each test sets this before registering the provider and creating the picker; every query
     * returns all of these paths whatever its uri, projection, selection or order.
     */
    static String[] paths = new String[0];

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // The cursor has only the file path and album name columns.
      MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
      for (String path : paths) {
        // Every row shares the album name "Camera", so the picker shows exactly one album.
        cursor.addRow(new Object[]{path, "Camera"});
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      // The provider only answers reads; writes and type lookups return nothing.
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @After
  public void tearDown() {
    // Releases Glide's process-wide instance so the next test's application gets its own.
    Glide.tearDown();
  }

  private static void idle() {
    // idleFor runs tasks due within the next 500 ms of Robolectric's virtual clock, without
    // waiting in real time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /**
   * Writes a solid-colour 40x30 PNG and stamps its modification time in milliseconds, so 2_000_000
   * is newer than 1_000_000.
   */
  private static File photo(File dir, String name, int color, long modified) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The timestamp is set after the stream closes, because writing would otherwise replace it.
    file.setLastModified(modified);
    return file;
  }

  @Test
  public void pickedPhotosReachTheVideoScreenInTheDraggedOrder() throws IOException {
    File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
    File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
    album.mkdirs();
    File red = photo(album, "red.png", Color.RED, 2_000_000L);
    File blue = photo(album, "blue.png", Color.BLUE, 1_000_000L);
    // The paths are set first because the album query runs while the picker is being set up.
    MediaProvider.paths = new String[]{red.getPath(), blue.getPath()};
    // Registering under MediaStore.AUTHORITY routes the picker's MediaStore.Images queries to
    // MediaProvider.
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    // Runs each AsyncTask's background body immediately on the thread that calls execute.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

    PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class).setup().get();
    idle();
    GridView albums = pick.findViewById(R.id.gridViewAlbum);
    // Both photos carry the same album name, so they collapse into one album.
    assertEquals(1, albums.getAdapter().getCount());
    albums.getChildAt(0).performClick();
    idle();
    // The album's photos open newest first: red, then blue.
    GridView photos = pick.findViewById(R.id.gridViewListAlbum);
    // Red is newer (2_000_000 against 1_000_000), so it occupies the first cell.
    photos.getChildAt(0).performClick();
    photos.getChildAt(1).performClick();
    pick.findViewById(R.id.btnDone).performClick();
    idle();
    Intent toSwap = shadowOf(pick).getNextStartedActivity();
    assertEquals(SwapAndEditActivity.class.getName(), toSwap.getComponent().getClassName());
    // The "IMAGE" extra carries the paths in the order they were tapped.
    assertEquals(Arrays.asList(red.getPath(), blue.getPath()), toSwap.getStringArrayListExtra("IMAGE"));

    SwapAndEditActivity swap = Robolectric.buildActivity(SwapAndEditActivity.class, toSwap).setup().get();
    idle();
    RecyclerView strip = swap.findViewById(R.id.recyclerView);
    // ItemTouchHelper attaches itself as the strip's first item decoration, and its mCallback is
    // the drag callback. Calling onMove from row 0 to row 1 stands in for a drag, and true means
    // the adapter took the move.
    ItemTouchHelper.Callback drag = ReflectionHelpers.getField(strip.getItemDecorationAt(0), "mCallback");
    assertTrue(drag.onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1)));
    idle();
    swap.findViewById(R.id.done).performClick();
    idle();
    Intent toVideo = shadowOf(swap).getNextStartedActivity();
    assertEquals(VideoCreateActivity.class.getName(), toVideo.getComponent().getClassName());
    // done fills the static captureBitmaps list with one 720x720 bitmap per photo. The centre
    // pixels show that the drag put blue first.
    Bitmap first = SwapAndEditActivity.captureBitmaps.get(0);
    assertEquals(2, SwapAndEditActivity.captureBitmaps.size());
    assertEquals(720, first.getWidth());
    assertEquals(720, first.getHeight());
    assertEquals(Color.BLUE, first.getPixel(360, 360));
    assertEquals(Color.RED, SwapAndEditActivity.captureBitmaps.get(1).getPixel(360, 360));
    // Tapping the row that the drag moved first (blue) loads blue large.
    strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
    idle();
    ImageView large = swap.findViewById(R.id.editImage);
    // Glide stores its request as a tag on the target view, and the request's model field is the
    // path it was asked to load.
    Object request = large.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    assertEquals(blue.getPath(), ReflectionHelpers.getField(request, "model"));
    // done also writes each photo as image_N.jpg; the names are sorted because File.list gives no
    // order.
    String[] saved = new File(filesDir, "HappyFathers/images").list();
    Arrays.sort(saved);
    assertArrayEquals(new String[]{"image_0.jpg", "image_1.jpg"}, saved);

    // Cancel on the dragged row (now second, red) removes red, and done with one photo is refused.
    strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cancel).performClick();
    idle();
    // After the cancel only blue remains, which leaves one photo, below the two the done button
    // requires.
    assertEquals(Collections.singletonList(blue.getPath()), ((RecyclerListAdapter) strip.getAdapter()).getItems());
    swap.findViewById(R.id.done).performClick();
    idle();
    assertEquals("Please select at least 2 images", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(swap).getNextStartedActivity());
  }

  @Test
  public void photoGridKeepsOneScanAndSortsBySize() throws IOException {
    File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
    album.mkdirs();
    // The 4000 appended zero bytes make big the larger file, while small, being newer, would come
    // first under newest-first ordering.
    File big = photo(album, "big.png", Color.RED, 1_000_000L);
    try (FileOutputStream out = new FileOutputStream(big, true)) {
      out.write(new byte[4000]);
    }
    // Appending changed the modification time, so it is set back to keep big the older photo.
    big.setLastModified(1_000_000L);
    File small = photo(album, "small.png", Color.BLUE, 2_000_000L);
    // Only small is listed, yet the grid later holds two photos, so the photo scan reads the
    // album's folder rather than the MediaStore rows.
    MediaProvider.paths = new String[]{small.getPath()};
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class).setup().get();
    idle();
    GridView albums = pick.findViewById(R.id.gridViewAlbum);
    GridView photos = pick.findViewById(R.id.gridViewListAlbum);
    ArrayList<Runnable> scans = new ArrayList<>();
    // Scans are now queued instead of run, so the test chooses when each background body runs.
    ShadowPausedAsyncTask.overrideExecutor(scans::add);

    // The scan's photos reach the shown grid only on the main thread, and back drops a scan that
    // has not yet handed them over.
    albums.getChildAt(0).performClick();
    // The background body runs on the test thread, but its hand-over waits for the main looper, so
    // the grid is still empty.
    scans.get(0).run();
    assertEquals(0, photos.getAdapter().getCount());
    // Back is pressed before that hand-over runs; after idling, the first scan's photos must not
    // reach the grid.
    pick.onBackPressed();
    idle();
    albums.getChildAt(0).performClick();
    // The second album tap queues a second scan. A count of 2 rather than 4 after idling shows
    // that only this scan's photos were added.
    scans.get(1).run();
    idle();
    assertEquals(2, photos.getAdapter().getCount());

    // Size, the third choice, puts the larger file first.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    shadowOf(pick).clickMenuItem(R.id.btnSort);
    // Item index 2 is the third sort choice, by size.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    idle();
    assertEquals(big.getPath(), ((ImageModel) photos.getAdapter().getItem(0)).getPathFile());
  }
}
