/*
 * Plain fields with getters and setters and no checks. The item views copy POS_X and POS_Y into
 * translations, WIDTH and HEIGHT into the layout box, and ROTATION into the view's rotation in
 * degrees.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

/**
 * What TextInfo and ComponentInfo share: the item's box on the canvas and its rotation.
 */
public class ItemInfo {
    /**
     * Position values are translations in pixels from the item's laid-out position, not absolute
     * coordinates.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    private String FIELD_TWO;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
