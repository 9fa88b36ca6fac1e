// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: plain code
// written from the app's callers. It composes the slideshow's frames pixel by pixel from the
// photos, the chosen transition and filter, and an optional overlay.
package com.hw.photomovie;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PhotoMovie {
    public enum Filter { NONE, GRAY, SEPIA, WARM, COOL }

    public enum Transition { NONE, FADE, SLIDE, ZOOM }

    /** Frames are SIZE x SIZE pixels. */
    public static final int SIZE = 480;
    /** Time each photo is on screen; its last TRANSITION_MS blend into the next photo. */
    public static final long PHOTO_MS = 2500;
    public static final long TRANSITION_MS = 800;

    private final List<int[]> photos = new ArrayList<>();
    private volatile Filter filter = Filter.NONE;
    private volatile Transition transition = Transition.FADE;

    public PhotoMovie(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            photos.add(pixels(bitmap));
        }
    }

    /** The bitmap's centre square, scaled to SIZE x SIZE ARGB pixels. */
    public static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int side = Math.min(w, h), x0 = (w - side) / 2, y0 = (h - side) / 2;
        int[] out = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            int row = (y0 + y * side / SIZE) * w + x0;
            for (int x = 0; x < SIZE; x++) {
                out[y * SIZE + x] = src[row + x * side / SIZE];
            }
        }
        return out;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public long getDuration() {
        return photos.size() * PHOTO_MS;
    }

    /** Writes the frame at time ms into out (SIZE * SIZE pixels); overlay (or null) goes on top. */
    public void getFrame(long ms, int[] overlay, int[] out) {
        int n = photos.size();
        int index = (int) (ms / PHOTO_MS) % n;
        long inPhoto = ms % PHOTO_MS;
        int[] cur = photos.get(index);
        int[] next = null;
        float p = 0;
        Transition t = transition;
        Filter f = filter;
        if (index < n - 1 && t != Transition.NONE && inPhoto > PHOTO_MS - TRANSITION_MS) {
            next = photos.get(index + 1);
            p = (inPhoto - (PHOTO_MS - TRANSITION_MS)) / (float) TRANSITION_MS;
        }
        int shift = (int) (p * SIZE), half = (int) (p * SIZE / 2), c0 = SIZE / 2 - half;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int i = y * SIZE + x;
                int c = cur[i];
                if (next != null) {
                    switch (t) {
                        case FADE:
                            c = mix(cur[i], next[i], p);
                            break;
                        case SLIDE:
                            c = x < SIZE - shift ? cur[i + shift] : next[i - (SIZE - shift)];
                            break;
                        default:
                            if (half > 0 && x >= c0 && x < c0 + 2 * half && y >= c0 && y < c0 + 2 * half) {
                                c = next[((y - c0) * SIZE / (2 * half)) * SIZE + (x - c0) * SIZE / (2 * half)];
                            }
                            break;
                    }
                }
                c = filter(f, c);
                if (overlay != null) {
                    c = mix(c, overlay[i], (overlay[i] >>> 24) / 255f);
                }
                out[i] = 0xff000000 | c;
            }
        }
    }

    private static int mix(int a, int b, float p) {
        int r = (int) (((a >> 16) & 255) * (1 - p) + ((b >> 16) & 255) * p);
        int g = (int) (((a >> 8) & 255) * (1 - p) + ((b >> 8) & 255) * p);
        int bl = (int) ((a & 255) * (1 - p) + (b & 255) * p);
        return (r << 16) | (g << 8) | bl;
    }

    private static int filter(Filter f, int c) {
        int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
        switch (f) {
            case GRAY:
                r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
                break;
            case SEPIA:
                int sr = (r * 393 + g * 769 + b * 189) / 1000;
                int sg = (r * 349 + g * 686 + b * 168) / 1000;
                b = (r * 272 + g * 534 + b * 131) / 1000;
                r = sr;
                g = sg;
                break;
            case WARM:
                r += 40;
                b -= 40;
                break;
            case COOL:
                r -= 40;
                b += 40;
                break;
            default:
                break;
        }
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
