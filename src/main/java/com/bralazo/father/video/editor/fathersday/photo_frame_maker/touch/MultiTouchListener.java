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
     * Parent-space positions of the first two fingers at the previous event; valid only when
     * tracking is true.
     */
    private final float[] previous = new float[4];
    private boolean tracking;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float[] current = toParent(view, event);
                if (tracking && event.getPointerCount() > 1) {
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
                } else if (tracking) {
                    view.setTranslationX(view.getTranslationX() + current[0] - previous[0]);
                    view.setTranslationY(view.getTranslationY() + current[1] - previous[1]);
                }
                System.arraycopy(current, 0, previous, 0, 4);
                tracking = true;
                break;
            default:
                // A finger went down or up: the fingers are counted again from the next move, so
                // the view does not jump.
                tracking = false;
                break;
        }
        return true;
    }

    /**
     * Maps the first two pointers from the view's own coordinates through its transform.
     */
    private static float[] toParent(View view, MotionEvent event) {
        float[] points = new float[4];
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        return points;
    }
}
