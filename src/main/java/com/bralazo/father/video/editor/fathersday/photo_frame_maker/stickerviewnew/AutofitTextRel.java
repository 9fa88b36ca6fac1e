package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text item on an editor canvas: one line of text fitted to its box, with a selection border,
 * a delete handle (top left) and a handle that scales and rotates (bottom right). Dragging the
 * body moves it; a double tap reports onDoubleTap.
 */
public class AutofitTextRel extends RelativeLayout {

    public interface TouchEventListener {
        void onDelete();

        void onDoubleTap();

        void onEdit(View view, Uri uri);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    private final TextView textView;
    private final View border;
    private final TextView deleteHandle;
    private final TextView scaleHandle;
    private final GestureDetector gestureDetector;
    private final int handleSize;
    private TouchEventListener listener;
    private boolean borderVisible;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    // Where the current drag or handle gesture started.
    private float startRawX, startRawY, startX, startY;
    private float centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public AutofitTextRel(Context context) {
        super(context);
        handleSize = ImageUtils.dpToPx(context, 24);
        int inset = handleSize / 2;

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(ImageUtils.dpToPx(context, 2), Color.parseColor("#FF4081"));
        border.setBackground(frame);
        addView(border, insetParams(inset));

        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        addView(textView, insetParams(inset));

        deleteHandle = handle(context, "\u00d7", "#E53935", ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(AutofitTextRel.this);
                listener.onDelete();
            }
        });
        scaleHandle = handle(context, "\u21bb", "#1E88E5", ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onHandleTouch(event);
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap();
                return true;
            }
        });
        setBorderVisibility(false);
    }

    private LayoutParams insetParams(int inset) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        return params;
    }

    private TextView handle(Context context, String label, String color, int horizontalRule, int verticalRule) {
        TextView handle = new TextView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor(color));
        handle.setBackground(dot);
        handle.setText(label);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        handle.setIncludeFontPadding(false);
        LayoutParams params = new LayoutParams(handleSize, handleSize);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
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

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    private void setBox(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(startX + event.getRawX() - startRawX);
                setTranslationY(startY + event.getRawY() - startRawY);
                listener.onTouchMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this);
                break;
        }
        return true;
    }

    /**
     * The corner handle: the item scales by the finger's distance from its centre and turns by
     * the finger's angle around it, keeping the centre in place.
     */
    private boolean onHandleTouch(MotionEvent event) {
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        float x = event.getRawX() - parentOnScreen[0];
        float y = event.getRawY() - parentOnScreen[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startWidth = getLayoutParams().width;
                startHeight = getLayoutParams().height;
                centerX = getX() + startWidth / 2f;
                centerY = getY() + startHeight / 2f;
                startDistance = (float) Math.hypot(x - centerX, y - centerY);
                startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                startRotation = getRotation();
                listener.onScaleDown(this);
                listener.onRotateDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = Math.max((float) Math.hypot(x - centerX, y - centerY) / startDistance,
                        3f * handleSize / Math.min(startWidth, startHeight));
                int width = Math.round(startWidth * scale);
                int height = Math.round(startHeight * scale);
                setX(centerX - width / 2f);
                setY(centerY - height / 2f);
                setBox(width, height);
                setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle);
                listener.onScaleMove(this);
                listener.onRotateMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScaleUp(this);
                listener.onRotateUp(this);
                break;
        }
        return true;
    }
}
