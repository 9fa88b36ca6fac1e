// Stand-in for the Google Mobile Ads SDK (not served by any registry here). It serves no ads:
// every load answers through onAdFailedToLoad, so each screen goes straight on without an ad.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
