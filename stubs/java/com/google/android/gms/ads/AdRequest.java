/*
 * Stand-in for the Google Play services ads request, which no registry serves here. No ad
 * service receives it, so the network extras it is built with are not kept.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtras(AdMobExtras extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
