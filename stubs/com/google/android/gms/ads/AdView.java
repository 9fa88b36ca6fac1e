// Stand-in for the Google Mobile Ads SDK (not served by any registry here). It serves no ads:
// every load answers through onAdFailedToLoad, so each screen goes straight on without an ad.
// The banner view takes no space and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
