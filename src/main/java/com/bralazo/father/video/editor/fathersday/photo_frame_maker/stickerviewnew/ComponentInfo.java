/*
 * A mutable holder, filled through setters, that ResizableStickerView.setComponentInfo reads. Only
 * the bitmap, the opacity and the inherited box and rotation have getters here.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.graphics.Bitmap;

/**
 * Everything a ResizableStickerView is built from: its bitmap, its box on the canvas and its
 * opacity.
 */
public class ComponentInfo extends ItemInfo {
    private String RES_ID;
    private Bitmap BITMAP;
    private String COLORTYPE;
    private String TYPE;
    private int STC_OPACITY;
    private int feather;
    private String STKR_PATH;

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Opacity from 0 (clear) to 255 (opaque).
     */
    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        // Passed unchanged to ImageView.setImageAlpha; values outside 0 to 255 are not clamped
        // here.
        this.STC_OPACITY = STC_OPACITY;
    }

    public void setfeather(int feather) {
        this.feather = feather;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }
}
