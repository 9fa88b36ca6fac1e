/*
 * Drives the video screen with two solid 720x720 photos put straight into
 * SwapAndEditActivity.captureBitmaps. It picks a frame, the Gray filter, the Slide transition and
 * a bundled song, then saves. The written .mp4 is read back as a stream: ten leading bytes are
 * skipped, then come the frame side, an unused int, the frame rate, the frame count,
 * length-prefixed JPEG frames, and the length-prefixed song. Other tests check that a song picked
 * from the device returns as intent data and that a failing ad still opens the music screen.
 * pickSong and main are shared by all three tests.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.SwapAndEditActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;
import com.bumptech.glide.Glide;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Video maker, second half: the video screen's choices, the music screen and the saved video. */
@RunWith(RobolectricTestRunner.class)
public class VideoMakerJobTest {
  /**
   * The one main-looper shadow that every step uses to idle posted work.
   */
  private final ShadowLooper main = shadowOf(Looper.getMainLooper());

  @Before
  public void setUp() {
    // Robolectric's MediaPlayer plays only sources it is told about: let it take any.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // A fresh list is made for each test because this static list is shared across tests and is
    // the video screen's photo source.
    SwapAndEditActivity.captureBitmaps = new ArrayList<>(Arrays.asList(photo(Color.RED), photo(Color.BLUE)));
  }

  @After
  public void tearDown() {
    Glide.tearDown();
    ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
  }

  private static Bitmap photo(int color) {
    Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    return bitmap;
  }

  /**
   * Clicks the child of the panel's row whose text equals name exactly, and fails with the name if
   * no child matches. The cast means every child of the row is expected to be a TextView.
   */
  private static void tap(View panel, String name) {
    ViewGroup row = panel.findViewById(R.id.panel_row);
    for (int i = 0; i < row.getChildCount(); i++) {
      if (((TextView) row.getChildAt(i)).getText().toString().equals(name)) {
        row.getChildAt(i).performClick();
        return;
      }
    }
    throw new AssertionError(name);
  }

  /**
   * Reads one length-prefixed block: a 4-byte big-endian length followed by exactly that many
   * bytes.
   */
  private static byte[] read(DataInputStream in) throws IOException {
    byte[] bytes = new byte[in.readInt()];
    in.readFully(bytes);
    return bytes;
  }

  /** Gray level (red channel) of the recorded frame at (x, y). */
  private static int gray(byte[] jpeg, int x, int y) throws IOException {
    // The JVM's ImageIO decodes the JPEG frame, and bits 16-23 of the packed ARGB value are its
    // red channel.
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
    return (image.getRGB(x, y) >> 16) & 255;
  }

  private static void assertNear(int expected, int actual) {
    // A tolerance of 8 levels absorbs JPEG compression noise.
    assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 8);
  }

  /**
   * Opens the music screen from the video screen and hands it back through the one-slot array. It
   * returns the launching intent so the caller can later deliver the music screen's result against
   * it.
   */
  private Intent pickSong(VideoCreateActivity video, MusicActivity[] screen) {
    video.findViewById(R.id.music).performClick();
    Intent toMusic = shadowOf(video).getNextStartedActivity();
    assertEquals(MusicActivity.class.getName(), toMusic.getComponent().getClassName());
    screen[0] = Robolectric.buildActivity(MusicActivity.class, toMusic).setup().get();
    main.idle();
    return toMusic;
  }

  @Test
  public void choicesAndSongGoIntoTheSavedVideo() throws Exception {
    VideoCreateActivity video = Robolectric.buildActivity(VideoCreateActivity.class).setup().get();
    main.idle();
    File songs = new File(video.getFilesDir(), "HappyFathers/music");
    // The default song is copied on a first run, though nothing made its folder before.
    assertTrue(new File(songs, "Song7.mp3").exists());

    RecyclerView frames = video.findViewById(R.id.frames_recycle);
    // Tapping the frame_view inside row 3, not the row itself, is what sets the frame image.
    frames.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.frame_view).performClick();
    assertNotNull(((ImageView) video.findViewById(R.id.frame)).getDrawable());
    video.findViewById(R.id.filter).performClick();
    // Each panel is opened by its button before one of its labels is tapped.
    tap(video.findViewById(R.id.filterPanel), "Gray");
    video.findViewById(R.id.effects).performClick();
    tap(video.findViewById(R.id.transferPanel), "Slide");

    MusicActivity[] music = new MusicActivity[1];
    Intent toMusic = pickSong(video, music);
    ListView list = music[0].findViewById(R.id.songList);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      names.add((String) list.getItemAtPosition(i));
    }
    // Seven bundled songs are listed in order, so position 2 below is Song3.
    assertEquals(Arrays.asList("Song1", "Song2", "Song3", "Song4", "Song5", "Song6", "Song7"), names);
    list.performItemClick(null, 2, 2);
    assertEquals(Activity.RESULT_OK, shadowOf(music[0]).getResultCode());
    Intent chosen = shadowOf(music[0]).getResultIntent();
    // isDefault marks a bundled song that was copied into the app's music folder, rather than one
    // picked from the device.
    assertTrue(chosen.getBooleanExtra("isDefault", false));
    File song3 = new File(chosen.getStringExtra("path"));
    assertEquals(new File(songs, "Song3.mp3"), song3);
    byte[] song3Bytes = Files.readAllBytes(song3.toPath());
    try (java.io.InputStream asset = video.getAssets().open("music/Song3.mp3")) {
      // The copy must match the bundled asset byte for byte.
      assertArrayEquals(asset.readAllBytes(), song3Bytes);
    }
    // Delivers the music screen's result to the video screen as if MusicActivity had returned.
    shadowOf(video).receiveResult(toMusic, Activity.RESULT_OK, chosen);

    video.findViewById(R.id.save).performClick();
    main.idleFor(Duration.ofSeconds(1)); // the save button's bounce
    Intent share = null;
    // The loop polls up to 600 times at 50 ms each, about 30 s of real time, and idles the main
    // looper each round so the recording's main-thread posts run.
    for (int i = 0; i < 600 && share == null; i++) { // the recording runs off the main thread
      Thread.sleep(50);
      main.idle();
      share = shadowOf(video).getNextStartedActivity();
    }
    assertEquals(ShareVideo.class.getName(), share.getComponent().getClassName());
    File file = new File(share.getStringExtra("share_path"));
    assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HappyFathers"),
        file.getParentFile());
    assertTrue(file.getName().endsWith(".mp4"));

    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
      byte[] magic = new byte[10];
      in.readFully(magic);
      // The frame side in pixels; the sample points below are fractions of it.
      int size = in.readInt();
      in.readInt();
      // 10 frames a second.
      assertEquals(10, in.readInt());
      int count = in.readInt();
      assertEquals(50, count); // two photos of 2.5 s at 10 frames a second
      List<byte[]> jpegs = new ArrayList<>();
      for (int i = 0; i < count; i++) {
        jpegs.add(read(in));
      }
      // Gray filter: red photo first (gray 76), blue second (gray 29); at 2.1 s the slide has
      // the blue photo halfway in from the right.
      assertNear(76, gray(jpegs.get(0), size / 2, size / 2));
      // Frame 40 is at 4.0 s at 10 frames a second, inside the second photo's 2.5–5 s span.
      assertNear(29, gray(jpegs.get(40), size / 2, size / 2));
      // In frame 21 the left quarter still shows red and the right quarter blue, so the slide's
      // edge lies between them.
      assertNear(76, gray(jpegs.get(21), size / 4, size / 2));
      assertNear(29, gray(jpegs.get(21), size * 3 / 4, size / 2));
      // The song's bytes follow the frames unchanged.
      assertArrayEquals(song3Bytes, read(in));
    }

    // The share screen: an absent app gets its toast, any app gets the video, typed as a video,
    // through the provider.
    ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().getParentFile().toPath());
    ShareVideo shareVideo = Robolectric.buildActivity(ShareVideo.class, share).setup().get();
    shareVideo.findViewById(R.id.insta).performClick();
    // No Instagram package is installed in Robolectric, so that button falls back to a toast.
    assertEquals("Instagram Not Installed", ShadowToast.getTextOfLatestToast());
    shareVideo.findViewById(R.id.share).performClick();
    Intent send = shadowOf(shareVideo).getNextStartedActivity();
    assertEquals("video/mp4", send.getType());
    Uri sent = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(shareVideo.getPackageName() + ".provider", sent.getAuthority());
    // The stream is a content Uri from the app's provider whose path ends with the saved file's
    // name.
    assertTrue(sent.getPath().endsWith(file.getName()));
  }

  @Test
  public void songFromTheDeviceComesBackAsData() {
    VideoCreateActivity video = Robolectric.buildActivity(VideoCreateActivity.class).setup().get();
    MusicActivity[] music = new MusicActivity[1];
    pickSong(video, music);
    music[0].findViewById(R.id.device).performClick();
    Intent picker = shadowOf(music[0]).getNextStartedActivity();
    // The device button asks the system for any audio content.
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    assertEquals("audio/*", picker.getType());
    // Any content Uri will do; it is only checked to come back unchanged.
    Uri song = Uri.parse("content://media/external/audio/media/5");
    shadowOf(music[0]).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(song));
    assertEquals(Activity.RESULT_OK, shadowOf(music[0]).getResultCode());
    // The screen returns the picked Uri as the result's data and finishes.
    assertEquals(song, shadowOf(music[0]).getResultIntent().getData());
    assertTrue(music[0].isFinishing());
  }

  @Test
  public void adThatFailsToShowStillOpensTheMusicScreen() {
    VideoCreateActivity video = Robolectric.buildActivity(VideoCreateActivity.class).setup().get();
    // The failing ad is installed after the video screen is set up, so it is the one the music
    // button meets.
    StartTest.adFailsToShow();
    video.findViewById(R.id.music).performClick();
    // Idling delivers the posted failure, after which the music screen must still be started.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(MusicActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    // As with saving, the failure path is expected to empty the shared ad slot.
    assertNull(SplashActivity.interstitial);
  }
}
