/*
 * Stand-in for Google Play services' LocationServices, which no registry serves here: the entry
 * point to the stand-in fused location provider, which has no location.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
