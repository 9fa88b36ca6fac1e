// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: plays a
// PhotoMovie in a GLTextureView, looping, timed by a Handler on the main looper.
package com.hw.photomovie;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.render.GLTextureView;

public class PhotoMoviePlayer {
    private static final long FRAME_MS = 50;
    private final GLTextureView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PhotoMovie movie;
    private long position;
    private long lastTick;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            position = (position + now - lastTick) % movie.getDuration();
            lastTick = now;
            view.render(movie, position);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public PhotoMoviePlayer(GLTextureView view) {
        this.view = view;
    }

    /** Plays the movie from its start. */
    public void setMovie(PhotoMovie movie) {
        this.movie = movie;
        position = 0;
        view.render(movie, 0);
    }

    public void start() {
        if (playing || movie == null) {
            return;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        pause();
        movie = null;
    }
}
