/*
 * Handles broadcasts for the news widget. Each action leads to some mix of rebuilding click
 * handlers, starting the news sync, and starting NewsWidgetService to draw a headline. Deleting a
 * widget clears its stored item index. Other actions are handled only while at least one instance
 * exists and the action is non-empty. Click handlers send custom UPDATE, NEXT and PREV broadcasts
 * back to this provider, which turns them into service requests. The service keeps the current
 * item index per widget in SettingsManager.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

import timber.log.Timber;

public class NewsWidgetProvider extends BaseWidgetProvider {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // An intent without extras leaves -1. An intent with extras but no id gets the platform's
        // invalid id instead. Both are non-positive, which NewsWidgetService treats as "all
        // widgets" for update and loaded actions.
        int widgetId = -1;
        if (intent.getExtras() != null) {
            widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // Deletion is checked before hasInstances, so the saved index is removed even when the
            // last widget goes away.
            SettingsManager.removeWidgetItemIndex(ctx, widgetId);
        } else if (hasInstances(ctx) && !TextUtils.isEmpty(action)) {
            Timber.d("@@@ onReceive, widgetId = " + widgetId + " action = " + action);
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                // The base onReceive dispatches to onUpdate, which rebuilds the click handlers for
                // each id. The news is synced, and the service loads content into them.
                super.onReceive(ctx, intent);
                // The system update broadcast carries an array of ids under EXTRA_APPWIDGET_IDS,
                // not a single id. In that case widgetId is non-positive, and the service then
                // loads every widget.
                super.startWidgetSyncService(ctx, widgetId);
                super.startWidgetUpdateService(ctx, widgetId, action);
            } else if ("english.premier.live.uk.WIDGET_NEWS_NEXT".equals(action) || "english.premier.live.uk.WIDGET_NEWS_PREV".equals(action)) {
                // Paging only redraws from rows already in the database; no sync is started.
                super.startWidgetUpdateService(ctx, widgetId, action);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
                // This broadcast is not tied to one widget, so click handlers are rebuilt for
                // every placed news widget before syncing and reloading.
                for (int id : manager.getAppWidgetIds(new ComponentName(ctx, NewsWidgetProvider.class))) {
                    updateWidget(ctx, manager, id);
                }
                super.startWidgetSyncService(ctx, widgetId);
                super.startWidgetUpdateService(ctx, widgetId, action);
            } else if ("english.premier.live.uk.WIDGET_NEWS_UPDATE".equals(action)) {
                // The refresh button syncs news and then redraws the current item.
                super.startWidgetSyncService(ctx, widgetId);
                super.startWidgetUpdateService(ctx, widgetId, action);
            } else if ("english.premier.live.uk.WIDGET_NEWS_LOADED".equals(action)) {
                // LOADED only asks the service to redraw, without starting another sync.
                super.startWidgetUpdateService(ctx, widgetId, action);
            }
        }
    }

    @Override
    protected void updateWidget(Context ctx, AppWidgetManager appWidgetManager, int widgetId) {
        RemoteViews updateViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_news);
        // All three broadcasts use widgetId as the request code. They stay separate PendingIntents
        // because their actions differ, and FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing one.
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_NEWS_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_NEWS_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "english.premier.live.uk.WIDGET_NEWS_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent mainIntent = new Intent(ctx, SplashActivity.class);
        // Request code 0 with the same intent means every widget shares this one PendingIntent for
        // opening SplashActivity.
        final PendingIntent mainPendingIntent = PendingIntent.getActivity(ctx, 0, mainIntent, 0);

        updateViews.setImageViewResource(R.id.btn_widget_update, R.drawable.widget_icon_refresh_light);
        updateViews.setImageViewResource(R.id.btn_widget_next, R.drawable.widget_icon_arrow_right_light);
        updateViews.setImageViewResource(R.id.btn_widget_prev, R.drawable.widget_icon_arrow_left_light);
        updateViews.setTextColor(R.id.txt_widget_title, ctx.getResources().getColor(android.R.color.white));

        updateViews.setOnClickPendingIntent(R.id.btn_widget_update, updatePendingIntent);
        updateViews.setOnClickPendingIntent(R.id.btn_widget_next, nextPendingIntent);
        updateViews.setOnClickPendingIntent(R.id.btn_widget_prev, prevPendingIntent);
        updateViews.setOnClickPendingIntent(R.id.widget_news_main, mainPendingIntent);
        // Pushes a widget_news layout holding only icons, title colour and click handlers. The
        // headline, date and image come from NewsWidgetService.
        appWidgetManager.updateAppWidget(widgetId, updateViews);
    }

    /**
     * The three overrides point the base helpers at this provider, NewsSyncService and
     * NewsWidgetService.
     */
    @Override
    protected Class getWidgetProviderClass() {
        return NewsWidgetProvider.class;
    }

    @Override
    protected Class getSyncServiceClass() {
        return NewsSyncService.class;
    }

    @Override
    protected Class getWidgetServiceClass() {
        return NewsWidgetService.class;
    }
}
