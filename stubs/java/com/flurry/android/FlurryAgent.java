/*
 * Stand-in for the Flurry SDK's FlurryAgent, which no registry serves here: sessions and
 * logging settings are accepted and nothing is recorded or sent.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void onEndSession(Context context) {
    }
}
