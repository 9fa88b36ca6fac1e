// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: a plain View
// (no OpenGL) that draws the slideshow frame it was last given, written from the app's callers.
package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.hw.photomovie.PhotoMovie;

public class GLTextureView extends View {
    private final int[] pixels = new int[PhotoMovie.SIZE * PhotoMovie.SIZE];
    private final Rect bounds = new Rect();
    private Bitmap frame;
    private PhotoMovie movie;
    private long time;
    private boolean paused;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    /** A paused view keeps showing its last frame. */
    public void onPause() {
        paused = true;
    }

    /** Shows the movie's frame at time ms. */
    public void render(PhotoMovie movie, long ms) {
        if (paused) {
            return;
        }
        this.movie = movie;
        time = ms;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(PhotoMovie.SIZE, PhotoMovie.SIZE, Bitmap.Config.ARGB_8888);
        }
        movie.getFrame(time, null, pixels);
        frame.setPixels(pixels, 0, PhotoMovie.SIZE, 0, 0, PhotoMovie.SIZE, PhotoMovie.SIZE);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frame, null, bounds, null);
    }
}
