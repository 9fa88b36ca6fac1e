package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

/**
 * Raised while a full-screen ad is up. The screens set it around their interstitials.
 */
public class Openads {
    public static boolean isShowingAd;
}
