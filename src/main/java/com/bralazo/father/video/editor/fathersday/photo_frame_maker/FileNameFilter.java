package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Two shared instances. VIDEO_FILES delegates to AppCreations.acceptMp4 and IMAGE_FILES to
 * acceptJpg. Any kind other than 0 acts as the jpg filter.
 */
public final class FileNameFilter implements FilenameFilter {
    public static final FileNameFilter VIDEO_FILES = new FileNameFilter(0);
    public static final FileNameFilter IMAGE_FILES = new FileNameFilter(1);
    public final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return AppCreations.acceptMp4(file, name);
            default:
                return AppCreations.acceptJpg(file, name);
        }
    }
}
