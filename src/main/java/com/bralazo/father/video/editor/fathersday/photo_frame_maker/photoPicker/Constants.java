package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Suffixes of the files the photo picker lists. The match is case-sensitive, so each accepted
 * spelling is listed.
 */
public class Constants {
    public static final List<String> FORMAT_IMAGE = Arrays.asList(
            ".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG", ".webp", ".WEBP");
}
