/*
 * Two static checks. One tells whether a list is null or empty. The other tells whether a service
 * is running, by comparing its fully qualified class name with each running service that
 * ActivityManager reports.
 */
package com.telrozo.core.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

public class Utils {

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isServiceRunning(Context ctx, Class<? extends Service> testServiceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (testServiceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
}
