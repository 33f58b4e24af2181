package com.telrozo.stubs;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Stand-in for the phone's widget service, on top of Robolectric's: as on a phone, an update for
 * an id that no placed widget has is dropped (Robolectric's own throws). Registered in
 * robolectric.properties.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        Map<Integer, ?> widgets = ReflectionHelpers.getField(this, "widgetInfos");
        if (widgets.containsKey(appWidgetId)) {
            super.updateAppWidget(appWidgetId, views);
        }
    }
}
