/*
 * Stand-in for the Flurry SDK's native ad, which no registry serves here: a fetch that never
 * brings an ad. The listener is kept but never called, the ad is never ready, it has no assets
 * and is not a video ad.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

public class FlurryAdNative {

    private FlurryAdNativeListener listener;
    private View trackingView;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void setTrackingView(View view) {
        trackingView = view;
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }

    public boolean isVideoAd() {
        return false;
    }

    public void destroy() {
        listener = null;
        trackingView = null;
    }
}
