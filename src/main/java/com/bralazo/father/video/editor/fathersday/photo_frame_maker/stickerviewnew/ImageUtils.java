package com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew;

import android.content.Context;

public class ImageUtils {

    /**
     * Converts density-independent pixels to whole screen pixels, rounded to the nearest.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
