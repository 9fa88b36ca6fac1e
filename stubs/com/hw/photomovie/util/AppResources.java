// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: the app hands
// it its Resources, which this stand-in does not need. Written from its caller in
// VideoCreateActivity.
package com.hw.photomovie.util;

import android.content.res.Resources;

public class AppResources {
    private static final AppResources INSTANCE = new AppResources();

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public void init(Resources resources) {
    }
}
