/*
 * Maps a weather condition id to its icon drawable, loaded from the resources of the application
 * singleton. Matching ignores case and checks seven fixed ids in turn. An unrecognised or null id
 * returns null, so callers must handle a missing icon.
 */
package com.telrozo.core.util;

import android.graphics.drawable.Drawable;

import com.telrozo.core.SMApplicationCore;

import english.premier.live.uk.R;

/**
 * Weather Conditions
 */
@Deprecated
public class SMWeatherConditions {

    public static Drawable getImageForId(String conditionsID) {

        Drawable result = null;

        // Each literal sits on the left of equalsIgnoreCase, so a null id compares false rather
        // than throwing.
        if ("sunny".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_sunny_icon);
        } else if ("partlycloudy".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_light_cloud_icon);
        } else if ("cloudy".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_cloudy_icon);
        } else if ("thunder".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_thunder_icon);
        } else if ("lightrain".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_light_rain_icon);
        } else if ("rain".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_rain_icon);
        } else if ("snow".equalsIgnoreCase(conditionsID)) {
            result = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_snow_icon);
        }

        return result;
    }


}
