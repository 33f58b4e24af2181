/*
 * Stand-in for the Google Play services ads publisher request, which no registry serves here.
 * The stand-in PublisherAdView never fills, so the network extras it is built with are not kept.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtras(AdMobExtras extras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
