package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text item on an editor canvas: one line of text fitted to its box, with the border and
 * handles of CanvasItemView. A double tap reports onDoubleTap.
 */
public class AutofitTextRel extends CanvasItemView {

    public interface TouchEventListener extends Callbacks {
    }

    private final TextView textView;
    private final GestureDetector gestureDetector;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;

    public AutofitTextRel(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        addContent(textView);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap();
                return true;
            }
        });
    }

    /**
     * Places the item at POS_X, POS_Y in a WIDTH x HEIGHT box and styles its text. The flag is
     * part of the editors' call; all of them pass false and it changes nothing here.
     */
    public void setTextInfo(TextInfo textInfo, boolean duplicate) {
        textView.setText(textInfo.getTEXT());
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + textInfo.getFONT_NAME()));
        textView.setTextColor(textInfo.getTEXT_COLOR());
        // TEXT_ALPHA is a percentage.
        textView.setAlpha(textInfo.getTEXT_ALPHA() / 100f);
        shadowColor = textInfo.getSHADOW_COLOR();
        applyShadow();
        setRotation(textInfo.getROTATION());
        setTranslationX(textInfo.getPOS_X());
        setTranslationY(textInfo.getPOS_Y());
        setBox(textInfo.getWIDTH(), textInfo.getHEIGHT());
    }

    public void setTextFont(String fontName) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        fitText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTopBottomShadow(float dy) {
        shadowDy = dy;
        applyShadow();
    }

    public void setLeftRightShadow(float dx) {
        shadowDx = dx;
        applyShadow();
    }

    // The blur grows with the offset; with both offsets at 0 there is no shadow.
    private void applyShadow() {
        textView.setShadowLayer(Math.max(Math.abs(shadowDx), Math.abs(shadowDy)), shadowDx, shadowDy, shadowColor);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setBox(int width, int height) {
        super.setBox(width, height);
        fitText();
    }

    /**
     * Shrinks the text size one pixel at a time, from the box's inner height down, until the line
     * fits the box inside the handles' margin.
     */
    private void fitText() {
        int width = getLayoutParams().width - handleSize;
        int height = getLayoutParams().height - handleSize;
        String text = textView.getText().toString();
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = Math.max(height, 1);
        paint.setTextSize(size);
        while (size > 1 && (paint.measureText(text) > width || paint.descent() - paint.ascent() > height)) {
            size--;
            paint.setTextSize(size);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
