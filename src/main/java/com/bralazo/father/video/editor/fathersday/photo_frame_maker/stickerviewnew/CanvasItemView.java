/*
 * Builds each item as a RelativeLayout holding a border, the subclass content and two fixed-size
 * corner handles, all inside the box set by setBox. Touches on the body move the item through
 * moveTo, which a subclass may override to limit moves. The bottom-right handle resizes around the
 * centre and rotates, through setBox and setRotation. Every gesture phase is reported to listener,
 * which is called without a null check, so the subclass must set it before the item is touched.
 * Delete removes the item from its parent and then calls onDelete.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * What the text and sticker items share: a selection border, a delete handle (top left) and a
 * handle that scales and rotates (bottom right). Dragging the body moves the item. The subclass
 * adds its content with addContent.
 */
public abstract class CanvasItemView extends RelativeLayout {

    /**
     * The editors' callbacks, declared again by each item as its own TouchEventListener.
     */
    public interface Callbacks {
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

    /**
     * Edge of each handle, 24dp in pixels. The border and content sit handleSize/2 inside every
     * edge, so the centres of the handles land on the border's corners.
     */
    protected final int handleSize;
    protected Callbacks listener;
    private final View border;
    private final TextView deleteHandle;
    private final TextView scaleHandle;
    /**
     * Mirrors the visibility last given to the border and handles, for getBorderVisibility.
     */
    private boolean borderVisible;
    // Where the current drag or handle gesture started.
    private float startRawX, startRawY, startX, startY;
    /**
     * Captured at the handle's ACTION_DOWN in the parent's coordinates. Every MOVE is computed
     * from these and not from the previous MOVE, so errors do not build up.
     */
    private float centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    protected CanvasItemView(Context context) {
        super(context);
        handleSize = ImageUtils.dpToPx(context, 24);

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(ImageUtils.dpToPx(context, 2), Color.parseColor("#FF4081"));
        border.setBackground(frame);
        addView(border, insetParams());

        deleteHandle = handle(context, "\u00d7", "#E53935", ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(CanvasItemView.this);
                // Runs after the removal, so the callback already sees a parent without this item.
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
        // Items start unselected, with the border and handles hidden.
        setBorderVisibility(false);
    }

    /**
     * Puts the content over the border and under the handles, inside the handles' margin.
     */
    protected void addContent(View content) {
        // Index 1 relies on the border being child 0, added first in the constructor, and on the
        // handles being added after it.
        addView(content, 1, insetParams());
    }

    private LayoutParams insetParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves half a handle on each side. At density 2 the handle is 48px, so a 200px box has a
        // 152px inner area.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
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
        // The two rules pin the handle to one corner, for example left plus top for delete.
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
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

    protected void setBox(int width, int height) {
        // A new params object each time; the handle code and subclasses read width and height back
        // from getLayoutParams.
        setLayoutParams(new LayoutParams(width, height));
    }

    /**
     * Where a drag puts the item.
     */
    protected void moveTo(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, which do not shift as the view itself moves, added
                // to the translation taken at DOWN: a start of 50 and a finger moved 30 right
                // gives 80.
                moveTo(startX + event.getRawX() - startRawX, startY + event.getRawY() - startRawY);
                listener.onTouchMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this);
                break;
        }
        // Consumes every event, so the MOVE and UP events after a DOWN are delivered here.
        return true;
    }

    /**
     * The corner handle: the item scales by the finger's distance from its centre and turns by
     * the finger's angle around it, keeping the centre in place.
     */
    private boolean onHandleTouch(MotionEvent event) {
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        // Converts the finger's screen position into the parent's coordinates, the same space as
        // getX and getY used for the centre.
        float x = event.getRawX() - parentOnScreen[0];
        float y = event.getRawY() - parentOnScreen[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startWidth = getLayoutParams().width;
                startHeight = getLayoutParams().height;
                // The centre is getX, which includes translation, plus half the unrotated box.
                // Rotation turns about the view's default centre pivot, so it leaves this point in
                // place.
                centerX = getX() + startWidth / 2f;
                centerY = getY() + startHeight / 2f;
                startDistance = (float) Math.hypot(x - centerX, y - centerY);
                startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                startRotation = getRotation();
                listener.onScaleDown(this);
                listener.onRotateDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scale is the ratio of the current finger distance to the starting one, floored
                // so the short side stays at least three handles long. With a 400x300 box and 48px
                // handles the floor is 144/300 = 0.48, giving 192x144.
                float scale = Math.max((float) Math.hypot(x - centerX, y - centerY) / startDistance,
                        3f * handleSize / Math.min(startWidth, startHeight));
                int width = Math.round(startWidth * scale);
                int height = Math.round(startHeight * scale);
                // Moves the top-left corner so the new box stays centred on the centre taken at
                // DOWN.
                setX(centerX - width / 2f);
                setY(centerY - height / 2f);
                setBox(width, height);
                // Adds the change in finger angle since DOWN to the rotation at DOWN; moving the
                // finger from 45° to 135° around the centre adds 90°.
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
