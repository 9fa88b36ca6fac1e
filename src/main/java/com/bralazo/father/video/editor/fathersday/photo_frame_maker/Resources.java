package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

/**
 * App-wide lists: the kinds of item FontsAdapter shows and the font files under assets/fonts/.
 */
public class Resources {

    public enum ItemType {
        TEXT
    }

    public static String[] fonts = {"f3.ttf", "cake51.TTF", "f1.ttf", "f2.ttf", "f4.ttf"};
}
