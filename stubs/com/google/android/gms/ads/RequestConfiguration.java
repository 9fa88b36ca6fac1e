// Stand-in for the Google Mobile Ads SDK (not served by any registry here). It serves no ads:
// every load answers through onAdFailedToLoad, so each screen goes straight on without an ad.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
