/*
 * Draws one news headline into news widgets, handling requests one at a time on the IntentService
 * worker thread. onHandleIntent reads the widget id and action, and for NEXT or PREV it steps the
 * stored item index. loadData queries news rows, clamps that index into range and moves the cursor
 * to the matching row. setupViews fills in the headline and relative time, pushes the layout, and
 * posts an image load to the main thread through Picasso. The index actually shown is saved back
 * per widget.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.Date;

import timber.log.Timber;

public class NewsWidgetService extends IntentService {
    public NewsWidgetService() {
        super(NewsWidgetService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String action = intent.getStringExtra("widget_action");
        Timber.d("@@@ Start ScoresWidgetService action = " + action + " widgetId = " + widgetId);
        // The index is read before branching so NEXT and PREV step from the last saved position.
        // Bounds are enforced later in loadData, not here.
        int newsIndex = SettingsManager.getWidgetItemIndex(this, widgetId);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "english.premier.live.uk.WIDGET_NEWS_LOADED".equals(action)) {
            // A non-positive id names no single widget, so every placed news widget is redrawn
            // from its own saved index.
            if (widgetId <= 0) {
                loadDataForAll();
            } else {
                loadData(newsIndex, widgetId);
            }
        } else if ("english.premier.live.uk.WIDGET_NEWS_UPDATE".equals(action)) {
            loadData(newsIndex, widgetId);
        } else if ("english.premier.live.uk.WIDGET_NEWS_NEXT".equals(action)) {
            // The index may run past the end or down to -1. loadData clamps it, so NEXT on the
            // last item stays on the last item.
            newsIndex++;
            loadData(newsIndex, widgetId);
        } else if ("english.premier.live.uk.WIDGET_NEWS_PREV".equals(action)) {
            newsIndex--;
            loadData(newsIndex, widgetId);
        }
    }

    private void loadDataForAll() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, NewsWidgetProvider.class);
        int widgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
        for (int widgetId : widgetIds) {
            int index = SettingsManager.getWidgetItemIndex(this, widgetId);
            loadData(index, widgetId);
        }
    }

    // works on IntentService thread
    private void loadData(int newsIndex, int widgetId) {
        // Only rows with type 0, viewType "news", providerId "1" and a non-empty image URL are
        // taken, newest first.
        FluentCursor cursor = ProviderAction.query(NewsItem.Db.CONTENT_URI)
                .where("type=? AND viewType=? AND providerId=? AND imageUrl!=''", 0, "news", "1")
                .orderBy("dateTime DESC")
                .perform(getContentResolver());
        try {
            // Clamps the index into 0..count-1: with 5 rows, index 7 becomes 4. With no rows the
            // first step gives -1 and the second resets it to 0.
            if (newsIndex > cursor.getCount() - 1) {
                newsIndex = cursor.getCount() - 1;
            }
            if (newsIndex < 0) {
                newsIndex = 0;
            }
            int index = 0;
            // Moves the cursor to row newsIndex. With rows present, index ends equal to newsIndex;
            // for example, 2 stops on the third row, and that value is the one saved.
            while (cursor.moveToNext()) {
                if (newsIndex == index) {
                    break;
                }
                index++;
            }
            // When no rows match, nothing is drawn and the saved index stays unchanged.
            if (cursor.getCount() > 0) {
                final NewsItem newsItem = NewsItem.parseCursor(cursor);
                setupViews(widgetId, newsItem);
                SettingsManager.setWidgetItemIndex(this, widgetId, index);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load news data");
        } finally {
            cursor.close();
        }
    }

    private void setupViews(final int appWidgetId, final NewsItem newsItem) {
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_news);
        views.setTextViewText(R.id.headline_text, newsItem.getHeadline());
        String timeSince = DateUtils.getTimeSince(new Date(newsItem.getDateTime()));
        views.setTextViewText(R.id.date_text, timeSince);

        // Picasso's load into remote views is posted to the main looper because its into calls
        // must run there. Picasso pushes the image to this widget id itself once the image has
        // loaded.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Picasso.with(getBaseContext())
                        .load(UIUtils.createWidgetImageUrl(getApplicationContext(), newsItem.getImageUrl()))
                        .into(views, R.id.img_widget_news, new int[]{appWidgetId});
            }
        });

        // Text is pushed here on the worker thread, independently of the image load posted above.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        widgetManager.updateAppWidget(appWidgetId, views);
    }
}
