/*
 * Stand-in for Google Play services' LocationServices, which no registry serves here: the entry
 * point to the stand-in fused location provider, which has no location.
 */
package com.google.android.gms.location;

public final class LocationServices {

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
