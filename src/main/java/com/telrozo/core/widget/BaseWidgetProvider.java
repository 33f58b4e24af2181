/*
 * Shared base for home-screen widget providers. onUpdate hands each widget id in the broadcast to
 * the subclass's updateWidget. The helper methods build intents aimed at three classes the
 * subclass supplies: a sync service, a widget service and the provider itself. Both services are
 * started with the widget id in the standard id extra, and the widget service also gets an action
 * string under "widget_action". getIntent builds broadcasts back to the provider for use as click
 * handlers.
 */
package com.telrozo.core.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

abstract public class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            updateWidget(ctx, appWidgetManager, widgetId);
        }
    }

    abstract protected void updateWidget(Context ctx, AppWidgetManager appWidgetManager, int widgetId);

    /**
     * These three hooks decide where startWidgetSyncService, startWidgetUpdateService, getIntent
     * and hasInstances send intents or look up widgets, so each subclass returns its own provider
     * and service classes.
     */
    abstract protected Class getSyncServiceClass();
    abstract protected Class getWidgetProviderClass();
    abstract protected Class getWidgetServiceClass();

    protected void startWidgetSyncService(Context ctx, int widgetId) {
        Intent intent = new Intent(ctx, getSyncServiceClass());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ctx.startService(intent);
    }

    protected void startWidgetUpdateService(Context ctx, int widgetId, String action) {
        Intent intent = new Intent(ctx, getWidgetServiceClass());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The widget service reads this key to choose its branch, so it must match the name used
        // there.
        intent.putExtra("widget_action", action);
        ctx.startService(intent);
    }

    protected Intent getIntent(Context ctx, int widgetId, String action) {
        Intent intent = new Intent(ctx, getWidgetProviderClass());
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return intent;
    }

    /**
     * Reports whether any widget of this provider is placed. Any exception from the manager lookup
     * counts as no instances, which makes callers skip their work.
     */
    protected boolean hasInstances(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, getWidgetProviderClass());
            int widgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
            return widgetIds.length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
