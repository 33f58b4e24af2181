/*
 * Stand-in for the Google Play services ads AdMob network extras, which no registry serves here:
 * it only holds the Bundle of extra parameters it was made with.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras;
    }
}
