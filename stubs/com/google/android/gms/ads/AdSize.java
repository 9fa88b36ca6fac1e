// Stand-in for the Google Mobile Ads SDK (not served by any registry here). It serves no ads:
// every load answers through onAdFailedToLoad, so each screen goes straight on without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
