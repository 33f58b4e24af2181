/*
 * Stand-in for the Google Play services ads listener, which no registry serves here. The
 * stand-in ad views never fill, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
