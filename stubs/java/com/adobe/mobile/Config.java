/*
 * Stand-in for the Adobe Mobile SDK's Config, which no registry serves here: lifecycle
 * collection is accepted and nothing is collected or sent.
 */
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class Config {

    private Config() {
    }

    public static void setContext(Context context) {
    }

    public static void collectLifecycleData(Activity activity) {
    }

    public static void pauseCollectingLifecycleData() {
    }
}
