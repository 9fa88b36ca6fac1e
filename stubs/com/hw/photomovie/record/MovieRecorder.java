// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: a recorder
// that encodes no real video. The file it writes is a simple container:
//   "PMSTANDIN1", int width, int height, int fps, int frameCount,
//   frameCount x (int length, JPEG bytes of one frame composed from the photos, the filter,
//   the transition and the overlay), int audioLength, the audio file's bytes.
// (ints big-endian, as DataOutputStream writes them)
package com.hw.photomovie.record;

import android.graphics.Bitmap;

import com.hw.photomovie.PhotoMovie;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MovieRecorder {
    public static final int FPS = 10;
    private final PhotoMovie movie;

    public MovieRecorder(PhotoMovie movie) {
        this.movie = movie;
    }

    /** Writes the whole movie into out, overlay (or null) on every frame, audio (or null) after. */
    public void record(Bitmap overlay, InputStream audio, File out) throws IOException {
        int size = PhotoMovie.SIZE;
        int[] over = overlay == null ? null : PhotoMovie.pixels(overlay);
        int count = (int) (movie.getDuration() * FPS / 1000);
        int[] pixels = new int[size * size];
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream o = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(out)))) {
            o.writeBytes("PMSTANDIN1");
            o.writeInt(size);
            o.writeInt(size);
            o.writeInt(FPS);
            o.writeInt(count);
            for (int i = 0; i < count; i++) {
                movie.getFrame(i * 1000L / FPS, over, pixels);
                frame.setPixels(pixels, 0, size, 0, 0, size, size);
                bytes.reset();
                frame.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
                o.writeInt(bytes.size());
                bytes.writeTo(o);
            }
            bytes.reset();
            if (audio != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = audio.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                audio.close();
            }
            o.writeInt(bytes.size());
            bytes.writeTo(o);
        } finally {
            frame.recycle();
        }
    }
}
