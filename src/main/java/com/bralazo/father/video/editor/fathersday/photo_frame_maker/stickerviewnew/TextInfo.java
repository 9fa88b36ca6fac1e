/*
 * A mutable holder of text settings with no validation. AutofitTextRel.setTextInfo reads the text,
 * the font, the text and shadow colours, the alpha and the inherited box, while the background and
 * shadow-progress fields have only setters.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

/**
 * Everything an AutofitTextRel is built from: its box on the canvas, its text and its look.
 */
public class TextInfo extends ItemInfo {
    private String TEXT;
    /**
     * File name under the assets fonts folder; AutofitTextRel adds the "fonts/" prefix and loads
     * it with Typeface.createFromAsset.
     */
    private String FONT_NAME;
    private int TEXT_COLOR;
    private int TEXT_ALPHA;
    private int BG_COLOR;
    /**
     * Colour only. The shadow offsets come from AutofitTextRel's own setters, and the blur follows
     * the larger offset.
     */
    private int SHADOW_COLOR;
    private int SHADOW_PROG;
    private String BG_DRAWABLE;
    private int BG_ALPHA;

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    /**
     * Opacity in percent, 0 to 100.
     */
    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }
}
