/*
 * Handles broadcasts for the scores widget the same way the news provider does. Deleting a widget
 * drops its saved index. Other non-empty actions are handled while an instance exists, leading to
 * rebuilt click handlers, a ScoresWidgetSyncService start and a ScoresWidgetService request to
 * draw a match. Click handlers send UPDATE, NEXT and PREV broadcasts back here. Unlike the news
 * provider, it has a two-argument updateWidget that redraws one widget, or every placed scores
 * widget when the id is -1.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.ScoresWidgetSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

import timber.log.Timber;

public class ScoresWidgetProvider extends BaseWidgetProvider {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // An intent without extras leaves -1, which updateWidget(ctx, id) reads as "all widgets".
        // The service treats any non-positive id as "all widgets" for update and loaded actions.
        int widgetId = -1;
        if (intent.getExtras() != null) {
            widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            SettingsManager.removeWidgetItemIndex(ctx, widgetId);
        } else if (hasInstances(ctx) && !TextUtils.isEmpty(action)) {
            Timber.d("@@@ onReceive, widgetId = " + widgetId + " action = " + action);
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                // super.onReceive runs onUpdate for the ids in the broadcast. updateWidget then
                // covers widgetId, or every widget when it is -1.
                super.onReceive(ctx, intent);
                updateWidget(ctx, widgetId);
                startWidgetSyncService(ctx, widgetId);
                startWidgetUpdateService(ctx, widgetId, action);
            }
            else if ("english.premier.live.uk.WIDGET_SCORES_NEXT".equals(action) || "english.premier.live.uk.WIDGET_SCORES_PREV".equals(action)) {
                // Paging only redraws from stored matches; no sync is started.
                startWidgetUpdateService(ctx, widgetId, action);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Rebuilds click handlers (for all widgets when widgetId is -1), then syncs and
                // redraws.
                updateWidget(ctx, widgetId);
                super.startWidgetSyncService(ctx, widgetId);
                super.startWidgetUpdateService(ctx, widgetId, action);
            } else if ("english.premier.live.uk.WIDGET_SCORES_UPDATE".equals(action)) {
                // The refresh button syncs matches and then redraws the current one.
                startWidgetSyncService(ctx, widgetId);
                startWidgetUpdateService(ctx, widgetId, action);
            } else if ("english.premier.live.uk.WIDGET_SCORES_LOADED".equals(action)) {
                startWidgetUpdateService(ctx, widgetId, action);
            }
        }
    }

    /**
     * Dispatches on -1: that value means updateAllWidgets for every placed scores widget, and any
     * other value updates that single id.
     */
    private void updateWidget(Context ctx, int widgetId) {
        if (widgetId == -1) {
            updateAllWidgets(ctx, AppWidgetManager.getInstance(ctx));
        } else {
            updateWidget(ctx, AppWidgetManager.getInstance(ctx), widgetId);
        }
    }

    private void updateAllWidgets(Context ctx, AppWidgetManager appWidgetManager) {
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, getWidgetProviderClass()));
        for (int widgetId : widgetIds) {
            updateWidget(ctx, appWidgetManager, widgetId);
        }
    }

    @Override
    protected void updateWidget(Context ctx, AppWidgetManager appWidgetManager, int widgetId) {
        RemoteViews updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_scores);
        // The three broadcasts share widgetId as the request code but differ in action, so each
        // button gets its own PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of an
        // existing one.
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_SCORES_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_SCORES_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_SCORES_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent mainIntent = new Intent(ctx, SplashActivity.class);
        // Request code 0 with an identical intent makes this one shared PendingIntent for every
        // widget.
        final PendingIntent mainPendingIntent = PendingIntent.getActivity(ctx, 0, mainIntent, 0);

        updateViews.setOnClickPendingIntent(R.id.btn_widget_update, updatePendingIntent);
        updateViews.setOnClickPendingIntent(R.id.btn_widget_next, nextPendingIntent);
        updateViews.setOnClickPendingIntent(R.id.btn_widget_prev, prevPendingIntent);
        updateViews.setOnClickPendingIntent(R.id.fixture_item_top, mainPendingIntent);
        // Only click handlers are set here. Team names, scores, images and status are filled in by
        // ScoresWidgetService.
        appWidgetManager.updateAppWidget(widgetId, updateViews);
    }

    @Override
    protected Class getWidgetProviderClass() {
        return ScoresWidgetProvider.class;
    }

    @Override
    protected Class getSyncServiceClass() {
        return ScoresWidgetSyncService.class;
    }

    @Override
    protected Class getWidgetServiceClass() {
        return ScoresWidgetService.class;
    }
}
