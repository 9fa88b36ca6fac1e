package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Two shared instances. ALL_FILES delegates to AppCreations.acceptMp4 and GALLERY_FILES to
 * acceptJpg. Any kind other than 0 acts as the jpg filter.
 */
public final class FileNameFilter implements FilenameFilter {
    public static final FileNameFilter ALL_FILES;
    public static final FileNameFilter GALLERY_FILES;
    public final int kind;

    static {
        FileNameFilter fileNameFilter = new FileNameFilter(0);
        ALL_FILES = fileNameFilter;
        FileNameFilter fileNameFilter2 = new FileNameFilter(1);
        GALLERY_FILES = fileNameFilter2;
    }

    public FileNameFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.kind) {
            case 0:
                return AppCreations.acceptMp4(file, str);
            default:
                return AppCreations.acceptJpg(file, str);
        }
    }
}
