package com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.ShareVideo;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.FilterItem;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.MovieFilterView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.MovieTransferView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.TransferItem;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.record.MovieRecorder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the slideshow of VideoCreateActivity: the photo movie on the GL view, its music, the
 * filter and transition chosen in the two panels, and the recording of the video file.
 */
public class DemoPresenter implements MovieFilterView.FilterCallback, MovieTransferView.TransferCallback {
    private IDemoView mDemoView;
    private PhotoMoviePlayer mPlayer;
    private PhotoMovie mPhotoMovie;
    private MediaPlayer mMediaPlayer;
    private Uri mMusicUri;

    /**
     * Hands the filter and transition lists to the view and binds the player to its GL view.
     */
    public void attachView(IDemoView demoView) {
        mDemoView = demoView;
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("None", PhotoMovie.Filter.NONE));
        filters.add(new FilterItem("Gray", PhotoMovie.Filter.GRAY));
        filters.add(new FilterItem("Sepia", PhotoMovie.Filter.SEPIA));
        filters.add(new FilterItem("Warm", PhotoMovie.Filter.WARM));
        filters.add(new FilterItem("Cool", PhotoMovie.Filter.COOL));
        demoView.setFilters(filters);
        List<TransferItem> transfers = new ArrayList<>();
        transfers.add(new TransferItem("Fade", PhotoMovie.Transition.FADE));
        transfers.add(new TransferItem("Slide", PhotoMovie.Transition.SLIDE));
        transfers.add(new TransferItem("Zoom", PhotoMovie.Transition.ZOOM));
        transfers.add(new TransferItem("None", PhotoMovie.Transition.NONE));
        demoView.setTransfers(transfers);
        mPlayer = new PhotoMoviePlayer(demoView.getGLView());
    }

    /**
     * Makes the slideshow from the photos, in their order, and plays it.
     */
    public void setPhotos(ArrayList<Bitmap> photos) {
        mPhotoMovie = new PhotoMovie(photos);
        mPlayer.setMovie(mPhotoMovie);
        mPlayer.start();
    }

    /**
     * Replaces the music; it loops, and plays whenever the slideshow does.
     */
    public void setMusic(Uri uri) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mDemoView.getActivity(), uri);
            player.setLooping(true);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        mMediaPlayer = player;
        mMusicUri = uri;
        if (mPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Resumes the slideshow and its music.
     */
    public void resume() {
        mPlayer.start();
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Pauses the slideshow and its music.
     */
    public void pause() {
        mPlayer.pause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Releases the slideshow and its music.
     */
    public void release() {
        mPlayer.release();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Records the slideshow with the overlay on every frame and the music into a new .mp4 file in
     * Movies/HappyFathers, off the main thread, then opens ShareVideo with its path.
     */
    public void saveVideo(Bitmap overlay) {
        final Activity activity = mDemoView.getActivity();
        // The drawing cache is reused by the view, so the recorder gets its own copy.
        final Bitmap frame = overlay == null ? null : overlay.copy(Bitmap.Config.ARGB_8888, false);
        final Uri music = mMusicUri;
        final MovieRecorder recorder = new MovieRecorder(mPhotoMovie);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HappyFathers");
        dir.mkdirs();
        final File file = new File(dir, "video-" + System.currentTimeMillis() + ".mp4");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream audio = music == null ? null : activity.getContentResolver().openInputStream(music);
                    recorder.record(frame, audio, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Video could not be saved", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, ShareVideo.class);
                        intent.putExtra("share_path", file.getAbsolutePath());
                        activity.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFilterSelect(FilterItem item) {
        mPhotoMovie.setFilter(item.type);
        mDemoView.getGLView().invalidate();
    }

    @Override
    public void onTransferSelect(TransferItem item) {
        mPhotoMovie.setTransition(item.type);
        mDemoView.getGLView().invalidate();
    }
}
