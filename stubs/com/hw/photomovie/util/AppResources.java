// Stand-in for the PhotoMovie renderer (com.hw.photomovie), not the real library: a plain
// holder of the app's Resources, written from its caller in VideoCreateActivity.
package com.hw.photomovie.util;

import android.content.res.Resources;

public class AppResources {
    private static final AppResources INSTANCE = new AppResources();
    private Resources resources;

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public void init(Resources resources) {
        this.resources = resources;
    }
}
