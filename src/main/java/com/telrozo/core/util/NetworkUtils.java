/*
 * Reports whether the device has an active network that is connected or still connecting, and logs
 * a debug line when it does not.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

/**
 * Helper class for checking network connectivity
 */

public class NetworkUtils {
    public static boolean isConnectedToNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields a null NetworkInfo, which counts as not connected.
        boolean isConnected = ((networkInfo != null) && (networkInfo.isConnectedOrConnecting()));
        if (!isConnected) {
            Timber.d("@@ Not connected to network");
        }
        return isConnected;
    }
}
