/*
 * Shows a live match and keeps it fresh by starting a sync service on a repeating timer that runs
 * only while the screen is in the foreground. Results come back through a cursor loader on the
 * match row, which pushes matches with live data into updateMatch; that rebuilds the pager and
 * posts a loaded event. Sync start and finish events toggle a spinner on the refresh menu item,
 * and an empty-data event shows the empty view when no live data is attached. A manual refresh
 * menu action starts the same service.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class MatchLiveActivity extends BaseMatchActivity {
    private int refreshPeriod;
    private boolean isProgress = false;
    private Timer timer;
    private MenuItem refreshMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The setting is in seconds; Timer works in milliseconds, so 30 becomes 30000.
        refreshPeriod = SettingsManager.getLiveRefreshPeriod(getApplicationContext()) * 1000;

        //Create cursor loader
        getSupportLoaderManager().initLoader(5, null, new MatchCursorLoaderCallback2());
        // Only on a fresh start is a sync fired at once; after recreation onResume schedules the
        // first one a full period later.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Live Match");
            setupUpdateTask(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A timer already set in onCreate is kept, so the first resume doesn't schedule a second
        // one.
        if (timer == null) {
            setupUpdateTask(refreshPeriod);
        }
        // The spinner state is taken from whether the service is running now, since start/finish
        // events may have been missed while paused.
        showProgress(Utils.isServiceRunning(this, MatchLiveSyncService.class));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and clearing the timer stops background syncs and lets onResume build a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * timeout is the delay before the first sync; later syncs follow every refreshPeriod
     * milliseconds.
     */
    private void setupUpdateTask(int timeout) {
        TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                Timber.d("@22@ run [livematch] timer initTabs");
                // Runs on the Timer's own thread, not the main thread.
                MatchLiveActivity.startMatchSyncService(MatchLiveActivity.this, getMatch().getId());
            }
        };
        timer = new Timer();
        timer.schedule(updateTask, timeout, refreshPeriod);
    }


    /**
     * Creates appropriate view pager adapter
     *
     * @return adapter to set into view pager
     */
    @Override
    public PagerAdapter createViewPagerAdapter() {
        return new MatchLivePagerAdapter(getFragmentManager(), getResources().getBoolean(R.bool.tablet));
    }

    @Override
    public int getOverviewAdsParam() {
        return R.string.ads_live_match_scores;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.match_live_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh_button);
        // Reapplies a progress state that may have been set before the menu existed.
        showProgress(isProgress);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.refresh_button:
                onClickRefresh(null);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }


        return result;
    }

    public void onClickRefresh(View v) {
        startMatchSyncService(this, getMatch().getId());
    }

    private void showProgress(boolean value) {
        // Stored so a menu created later can show the same state; before then only the flag
        // changes.
        isProgress = value;
        if (refreshMenuItem != null) {
            if (value) {
                MenuItemCompat.setActionView(refreshMenuItem, R.layout.refresh_spinner);
            } else {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
        }
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        getPresenter().setupLiveMacthHeader();
    }

    @Override
    protected void setupMatchData() {
        super.setupMatchData();
        getPresenter().setupLiveMatchData();
    }

    public static void startMatchSyncService(Activity activity, String matchID) {
        Intent intent = new Intent(activity, MatchLiveSyncService.class);
        intent.putExtra("match_id", matchID);
        activity.startService(intent);
    }

    @Override
    protected void updateMatch(Match match) {
        LiveMatchOld liveMatchOld = match.getLiveMatch();
        Timber.d("@22@ Update full match " + liveMatchOld);
        // A match without live data cannot fill the pages, so the screen closes after telling the
        // user.
        if (liveMatchOld == null) {
            Toast.makeText(this, "Match data is missing", Toast.LENGTH_LONG).show();
            finish();
        } else {
            setupViewPager();
            super.updateMatch(match);
            EventBus.getDefault().post(new MatchLiveLoadedEvent());
        }
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        if (!isFinishing()) {
            getPresenter().setupMatchLiveEmptyView();
        }
    }

    /**
     * Live match sync  empty data
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MatchLiveSyncEmptyDataEvent event) {
        // Only falls back to the empty view when nothing live is already shown, so an empty sync
        // doesn't wipe existing data.
        if (getMatch() == null || !getMatch().isLiveDataAttached()) {
            setupEmptyView();
        }
    }

    /**
     * Live match sync finished
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MatchLiveSyncFinishedEvent event) {
        showProgress(false);
    }

    /**
     * Live match sync started
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MatchLiveSyncStartedEvent event) {
        showProgress(true);
    }

    class MatchCursorLoaderCallback2 implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Watches the single matches row whose id equals the current match id.
            return new CursorLoader(getApplicationContext(),
                    Match.Db.CONTENT_URI, null, "id=" + getMatch().getId(),
                    null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
            if (cursor.moveToFirst()) {
                Match loadedMatch = Match.parseCursorLive(cursor);
                // Rows without live data are ignored so an earlier display is not replaced by an
                // incomplete one.
                if (loadedMatch.isLiveDataAttached()) {
                    updateMatch(loadedMatch);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> cursorLoader) {
            // Drops the cached live JSON once the loader's cursor is no longer available.
            if (getMatch() != null) {
                getMatch().setLiveMatchJson(null);
            }
        }
    }


}
