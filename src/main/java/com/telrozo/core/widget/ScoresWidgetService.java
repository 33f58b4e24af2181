/*
 * Draws one match into scores widgets, handling each request on the IntentService worker thread.
 * onHandleIntent reads the widget id and action, and steps the saved match index for NEXT and
 * PREV. loadData queries matches where both team ids are set, ordered by timeString, then clamps
 * the index and moves the cursor to that row. setupViews fills in team names, scores with winner
 * colouring, team images, kick-off time with venue, and a status label, then pushes the layout.
 * The index shown is saved per widget through SettingsManager.
 */
package com.telrozo.core.widget;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.text.DateFormat;
import java.util.Date;

import timber.log.Timber;

public class ScoresWidgetService extends IntentService {

    public ScoresWidgetService() {
        super(ScoresWidgetService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing id becomes -1, which the update and loaded branches treat as "all widgets".
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String action = intent.getStringExtra("widget_action");
        Timber.d("@@@ Start ScoresWidgetService action = " + action + " widgetId = " + widgetId);
        // This is the saved index for this widget. NEXT and PREV move it by one, and loadData
        // clamps any overshoot.
        int matchIndex = SettingsManager.getWidgetItemIndex(this, widgetId);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "english.premier.live.uk.WIDGET_SCORES_LOADED".equals(action)) {
            // For a non-positive id, each placed scores widget is redrawn from its own saved
            // index.
            if (widgetId <= 0) {
                loadDataForAll();
            } else {
                loadData(matchIndex, widgetId);
            }
        } else if ("english.premier.live.uk.WIDGET_SCORES_UPDATE".equals(action)) {
            loadData(matchIndex, widgetId);
        } else if ("english.premier.live.uk.WIDGET_SCORES_NEXT".equals(action)) {
            matchIndex++;
            loadData(matchIndex, widgetId);
        } else if ("english.premier.live.uk.WIDGET_SCORES_PREV".equals(action)) {
            matchIndex--;
            loadData(matchIndex, widgetId);
        }
    }

    private void loadDataForAll() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, ScoresWidgetProvider.class);
        int widgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
        for (int widgetId : widgetIds) {
            int index = SettingsManager.getWidgetItemIndex(this, widgetId);
            loadData(index, widgetId);
        }
    }

    private void loadData(int matchIndex, int widgetId) {
        // Rows whose away or home team id is -1 are left out, and the rest are ordered by the
        // stored timeString value.
        FluentCursor cursor = ProviderAction.query(WidgetMatch.Db.CONTENT_URI)
                .orderBy("timeString")
                .where("awayTeamID!=-1 AND homeTeamId!=-1")
                .perform(getContentResolver());
        try {
            // Clamps the index into 0..count-1: with 3 matches, 5 becomes 2 and -1 becomes 0. An
            // empty cursor gives -1 and then 0.
            if (matchIndex > cursor.getCount() - 1) {
                matchIndex = cursor.getCount() - 1;
            }
            if (matchIndex < 0) {
                matchIndex = 0;
            }
            int index = 0;
            // Moves the cursor to row matchIndex. With rows present, index ends equal to the
            // clamped matchIndex, and that value is saved below.
            while (cursor.moveToNext()) {
                if (matchIndex == index) {
                    break;
                }
                index++;
            }
            // With no matches, nothing is drawn and the saved index is left as it was.
            if (cursor.getCount() > 0) {
                final WidgetMatch match = WidgetMatch.parseCursor(cursor);
                setupViews(widgetId, match);
                SettingsManager.setWidgetItemIndex(this, widgetId, index);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load scores widget data");
        } finally {
            cursor.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupViews(final int widgetId, final WidgetMatch match) {
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_scores);
        views.setTextViewText(R.id.homeName, match.getHomeTeamName());
        views.setTextViewText(R.id.awayName, match.getAwayTeamName());

        // score colors
        if (!TextUtils.isEmpty(match.getHomeScore()) && !TextUtils.isEmpty(match.getAwayScore())) {
            // Both scores must be numeric here. parseInt throws on other text, loadData catches
            // it, and then nothing is pushed and no index is saved.
            int homeScore = Integer.parseInt(match.getHomeScore());
            int awayScore = Integer.parseInt(match.getAwayScore());

            // The higher score gets the win colour. On a draw, for example 1-1, both sides use the
            // normal score colour.
            views.setTextColor(R.id.homeScore, getResources().getColor(homeScore > awayScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
            views.setTextColor(R.id.awayScore, getResources().getColor(awayScore > homeScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
        }

        views.setTextViewText(R.id.homeScore, match.getHomeScore());
        views.setTextViewText(R.id.awayScore, match.getAwayScore());

        try {
            Bitmap bitmap;
            // Each bitmap is returned directly on the worker thread. A failure skips the remaining
            // image and padding steps, but the rest of the view is still built.
            bitmap = TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getHomeTeamId());
            views.setImageViewBitmap(R.id.homeFlag, bitmap);
            bitmap = TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getAwayTeamId());
            views.setImageViewBitmap(R.id.awayFlag, bitmap);

            // Official logos get extra padding, 8dp on the outer side and 6dp on the inner side,
            // mirrored for home and away. This applies only from API 16, where
            // RemoteViews.setViewPadding exists.
            if (SMApplicationCore.isUseOfficialLogos() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int outerPadding = UIUtils.getPixelsForDip(getApplicationContext(), 8);
                int innerPadding = UIUtils.getPixelsForDip(getApplicationContext(), 6);
                views.setViewPadding(R.id.homeFlag, outerPadding, 0, innerPadding, 0);
                views.setViewPadding(R.id.awayFlag, innerPadding, 0, outerPadding, 0);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't get image from ImageManager");
        }

        // date/time
        if (!TextUtils.isEmpty(match.getStartTime())) {
            // Shows a short time in the device locale, such as 15:00 or 3:00 PM, then a comma and
            // the venue. Without a start time the line is cleared.
            Date date = DateUtils.parseStringToDate(match.getStartTime());
            DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
            String timeString = timeFormatter.format(date);
            views.setTextViewText(R.id.timeVenue, timeString + ", " + match.getVenueName());
        } else views.setTextViewText(R.id.timeVenue, "");

        // match status
        if (!TextUtils.isEmpty(match.getQuarterString()) && match.getQuarterString().length() > 3) {
            views.setTextViewText(R.id.matchStatus, match.getQuarterString());
            views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_on);
            views.setTextColor(R.id.matchStatus, getResources().getColor(android.R.color.white));
        } else {
            views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_off);
            views.setTextColor(R.id.matchStatus, getResources().getColor(R.color.fixture_time_indicator_text));
        }

        // States "s" and "c" replace the status text with the preview or full-time label, keeping
        // the style chosen above. A null state throws here, which loadData catches, and then
        // nothing is pushed.
        if (match.getState().equals("s")) {
            views.setTextViewText(R.id.matchStatus, getString(R.string.match_preview));
        } else if (match.getState().equals("c")) {
            views.setTextViewText(R.id.matchStatus, getString(R.string.match_fulltime));
        }

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        widgetManager.updateAppWidget(widgetId, views);
    }
}
