/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry serves here: only the
 * client type the location stand-in takes and its connection callbacks. No client is ever
 * built or connected here.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public abstract class GoogleApiClient {

    public abstract boolean isConnected();

    public abstract void disconnect();

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
