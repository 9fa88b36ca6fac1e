package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image sticker on an editor canvas, with the border and handles of CanvasItemView. A drag
 * keeps its centre on the canvas.
 */
public class ResizableStickerView extends CanvasItemView {

    public interface TouchEventListener extends Callbacks {
    }

    private final ImageView imageView;
    private float offsetX, offsetY;
    private int mainWidth, mainHeight;

    public ResizableStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addContent(imageView);
    }

    /**
     * Shifts where setComponentInfo places the sticker, for a canvas that does not start at the
     * parent's corner.
     */
    public void optimizeScreen(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * The canvas size. A drag keeps the sticker's centre on it; 0 x 0 (a canvas not laid out yet)
     * leaves drags free.
     */
    public void setMainLayoutWH(int width, int height) {
        mainWidth = width;
        mainHeight = height;
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        imageView.setImageBitmap(componentInfo.getBITMAP());
        imageView.setImageAlpha(componentInfo.getSTC_OPACITY());
        setRotation(componentInfo.getROTATION());
        setTranslationX(componentInfo.getPOS_X() + offsetX);
        setTranslationY(componentInfo.getPOS_Y() + offsetY);
        setBox(componentInfo.getWIDTH(), componentInfo.getHEIGHT());
    }

    /**
     * Tints the sticker: its opaque pixels take the colour, its clear ones stay clear.
     */
    public void setColor(int color) {
        imageView.setColorFilter(color);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void moveTo(float x, float y) {
        if (mainWidth > 0 && mainHeight > 0) {
            // Limits of the translation that keep the centre inside the canvas.
            float halfWidth = getLayoutParams().width / 2f;
            float halfHeight = getLayoutParams().height / 2f;
            x = Math.max(-getLeft() - halfWidth, Math.min(mainWidth - getLeft() - halfWidth, x));
            y = Math.max(-getTop() - halfHeight, Math.min(mainHeight - getTop() - halfHeight, y));
        }
        super.moveTo(x, y);
    }
}
