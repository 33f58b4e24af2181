/*
 * Asks the Google Play services fused location API for a single location fix each time an intent
 * arrives. onHandleIntent builds a GoogleApiClient with this service as its connection callback
 * and connects it. onConnected then requests one balanced-power update, and onLocationChanged
 * passes the fix to saveLocation, removes the request, disconnects and stops the service. The
 * client field is shared by all three callbacks, so it must be built in onHandleIntent before any
 * of them can run.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

public class LocationService extends IntentService implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * A new client is built for every handled intent, and the connection and location callbacks
     * all read it from this field.
     */
    private GoogleApiClient googleApiClient;

    public LocationService() {
        super(LocationService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tm.getSimCountryIso();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        // connect() returns at once, and onConnected is called later, once the connection is up.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            Location currentLocation = null;
            if (currentLocation == null) {
                // The request polls every 5000 ms, accepts updates as often as every 1000 ms, and
                // setNumUpdates(1) caps delivery at one update.
                LocationRequest locRequest = LocationRequest.create();
                locRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                locRequest.setInterval(5 * 1000);
                locRequest.setFastestInterval(1 * 1000);
                locRequest.setNumUpdates(1);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locRequest, this);
            } else {
                saveLocation(currentLocation);
                if (googleApiClient.isConnected()) {
                    googleApiClient.disconnect();
                }
            }
        } catch (Exception e) {
            // On any exception during the request, the client is disconnected, guarded by
            // isConnected so only a live connection is closed.
            Timber.e(e, "Can't get location");
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is saved first, and this listener is unregistered before disconnecting, because
        // removeLocationUpdates needs the connected client.
        saveLocation(location);
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        // stopSelf ends the service after the one fix is handled.
        stopSelf();
    }

    private void saveLocation(Location location) {
    }
}
