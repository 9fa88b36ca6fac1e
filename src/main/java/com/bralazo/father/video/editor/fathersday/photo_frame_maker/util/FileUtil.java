package com.bralazo.father.video.editor.fathersday.photo_frame_maker.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the files directly inside the folder. A missing folder has nothing to delete.
     */
    public static void deleteFileInDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
