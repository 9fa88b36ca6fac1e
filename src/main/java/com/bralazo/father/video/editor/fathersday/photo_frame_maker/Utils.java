/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager's
 * active network info.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static boolean isOnline(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Returns false when the service is missing, when there is no active network, or when that
        // network is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
