package com.bralazo.father.video.editor.fathersday.photo_frame_maker.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the touched view. One finger drags it; two fingers move it by their
 * midpoint, scale it by their change in distance and rotate it by their change in angle. Finger
 * positions are taken in the parent's coordinates, which do not change as the view is
 * transformed.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Parent-space positions of the first two fingers at the previous event.
     */
    private final float[] previous = new float[4];

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float[] current = toParent(view, event, -1);
                if (event.getPointerCount() > 1) {
                    view.setTranslationX(view.getTranslationX() + (current[0] + current[2] - previous[0] - previous[2]) / 2);
                    view.setTranslationY(view.getTranslationY() + (current[1] + current[3] - previous[1] - previous[3]) / 2);
                    float previousSpan = (float) Math.hypot(previous[2] - previous[0], previous[3] - previous[1]);
                    float span = (float) Math.hypot(current[2] - current[0], current[3] - current[1]);
                    if (previousSpan > 0) {
                        view.setScaleX(view.getScaleX() * span / previousSpan);
                        view.setScaleY(view.getScaleY() * span / previousSpan);
                    }
                    double turn = Math.atan2(current[3] - current[1], current[2] - current[0])
                            - Math.atan2(previous[3] - previous[1], previous[2] - previous[0]);
                    view.setRotation(view.getRotation() + (float) Math.toDegrees(turn));
                } else {
                    view.setTranslationX(view.getTranslationX() + current[0] - previous[0]);
                    view.setTranslationY(view.getTranslationY() + current[1] - previous[1]);
                }
                System.arraycopy(current, 0, previous, 0, 4);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is left out, so the next move counts from the fingers that stay.
                System.arraycopy(toParent(view, event, event.getActionIndex()), 0, previous, 0, 4);
                break;
            default:
                // A finger went down: the next move counts from where the fingers are now.
                System.arraycopy(toParent(view, event, -1), 0, previous, 0, 4);
                break;
        }
        return true;
    }

    /**
     * Maps the first two pointers other than the one at index skip from the view's own
     * coordinates through its transform.
     */
    private static float[] toParent(View view, MotionEvent event, int skip) {
        float[] points = new float[4];
        for (int i = 0, n = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                points[2 * n] = event.getX(i);
                points[2 * n + 1] = event.getY(i);
                n++;
            }
        }
        view.getMatrix().mapPoints(points);
        return points;
    }
}
