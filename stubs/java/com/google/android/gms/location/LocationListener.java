/*
 * Stand-in for Google Play services location's listener, which no registry serves here. The
 * stand-in FusedLocationProviderApi delivers no location, so nothing calls it.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
