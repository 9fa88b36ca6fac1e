/*
 * Maps an integer progress from 0 to MAX to a colour by blending adjacent stops, draws the same
 * stops as a horizontal gradient, and turns touches into progress. onSizeChanged lays out the bar
 * inset by the thumb radius, onDraw places the thumb from progress, and onTouchEvent updates
 * progress, redraws and reports to the listener. The listener must be set before the first touch.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ImageUtils;

/**
 * A colour slider: a bar running from black through the rainbow to white, and a thumb filled
 * with the colour at its position. Progress runs from 0 (black) to 1791 (white).
 */
public class SeekBarColorPicker extends View {

    public interface OnColorChangedListener {
        void onStartColorChanged(int color, int progress);

        void onProgressColorChanged(int color, int progress);

        void onStopColorChanged(int color, int progress);
    }

    private static final int[] STOPS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    // 256 steps for each of the seven stretches between stops.
    private static final int MAX = 256 * (STOPS.length - 1) - 1;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final int thumbRadius;
    private final int barHeight;
    private int progress;
    private OnColorChangedListener listener;

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = ImageUtils.dpToPx(context, 10);
        barHeight = ImageUtils.dpToPx(context, 8);
        thumbPaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnSeekBarColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at a progress: the seven stretches between the stops share the range evenly,
     * and each blends its two stops linearly.
     */
    private static int colorAt(int progress) {
        // Scales progress to 0..7; for example 1791 gives 7.0, which is clamped to stretch 6 with
        // f 1.0, so the result is the last stop, white, while 0 gives black.
        float position = progress * (STOPS.length - 1) / (float) MAX;
        // The clamp keeps i + 1 inside STOPS when position is exactly 7.
        int i = Math.min((int) position, STOPS.length - 2);
        float f = position - i;
        int from = STOPS[i];
        int to = STOPS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    private int progressAt(float x) {
        // x at bar.left gives 0 and x at bar.right gives 1791; touches past either end clamp to
        // those limits.
        int p = Math.round((x - bar.left) / bar.width() * MAX);
        return Math.max(0, Math.min(MAX, p));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is three thumb radii, 30 dp, so the 20 dp thumb fits with room around
        // it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(3 * thumbRadius, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insetting the bar by thumbRadius on each side keeps a thumb centred on either end fully
        // inside the view.
        bar.set(thumbRadius, (h - barHeight) / 2f, w - thumbRadius, (h + barHeight) / 2f);
        // Evenly spaced stops in the shader match colorAt's even stretches.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, STOPS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, barHeight / 2f, barHeight / 2f, barPaint);
        // Inverse of progressAt: progress 0 puts the thumb centre at bar.left and 1791 puts it at
        // bar.right.
        float x = bar.left + bar.width() * progress / MAX;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(progress));
        canvas.drawCircle(x, getHeight() / 2f, thumbRadius, thumbPaint);
        // A gray ring of the same radius is drawn over the fill so that a thumb near white or
        // black stays visible.
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, getHeight() / 2f, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Progress is recomputed from every event, including the final up, so the value reported
        // on stop is where the finger lifted.
        progress = progressAt(event.getX());
        int color = colorAt(progress);
        invalidate();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reports both a start and a first progress, so listeners need not treat
                // the first position specially.
                listener.onStartColorChanged(color, progress);
                listener.onProgressColorChanged(color, progress);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onProgressColorChanged(color, progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopColorChanged(color, progress);
                break;
        }
        // Returning true claims the gesture, so the later move and up events keep coming to this
        // view.
        return true;
    }
}
