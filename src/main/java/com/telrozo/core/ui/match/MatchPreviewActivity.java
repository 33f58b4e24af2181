/*
 * Runs the pre-match screen. On first creation it records a screen view and starts a sync service
 * for the match. On every creation it starts a cursor loader on the match's database row. When a
 * loaded row has preview data attached, updateMatch rebuilds the pager and posts
 * MatchPreviewLoadedEvent. When the sync reports empty data and no preview is attached, the empty
 * view is shown instead.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewLoadedEvent;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;
import com.telrozo.core.service.MatchPreviewSyncService;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

public class MatchPreviewActivity extends BaseMatchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on first creation, so the screen tracking and the sync
        // are not repeated when the activity is recreated from saved state.
        if( null == savedInstanceState ) {
            SMApplicationCore.getInstance().trackScreen("Pre Match");
            startMatchSyncService(this, getMatch().getId());
        }

        // initLoader reuses an existing loader with id 5 if there is one, so a recreated activity
        // gets the current cursor again instead of starting a new query.
        getSupportLoaderManager().initLoader(5, null, new MatchCursorLoaderCallback2());
    }

    @Override
    public PagerAdapter createViewPagerAdapter() {
        // Stays null until the match has preview data; updateMatch calls setupViewPager again once
        // such data arrives.
        return getMatch() != null && getMatch().isPreviewDataAttached() ?
                new MatchPreviewPagerAdapter(this, getFragmentManager(), getMatch()) : null;
    }

    @Override
    public int getOverviewAdsParam() {
        return R.string.ads_pre_match_preview;
    }

    @Override
    protected void setupMatchData() {
        super.setupMatchData();
        if ( getTeamHome() != null && getTeamAway() != null ) {
            setTitle(getString(R.string.match_title_score, getTeamHome().getAbbreviation(),
                    getTeamAway().getAbbreviation()) );
        }
    }

    /**
     * The match id goes to MatchPreviewSyncService as the extra named match_id.
     */
    public static void startMatchSyncService( Activity activity, String matchId ) {
        Intent intent = new Intent(activity, MatchPreviewSyncService.class);
        intent.putExtra("match_id", matchId);
        activity.startService(intent);
    }


    @Override
    protected void updateMatch(Match match) {
        // The base class takes the new match first, so the pager is rebuilt from it before the
        // loaded event is posted.
        super.updateMatch(match);
        setupViewPager();
        EventBus.getDefault().post(new MatchPreviewLoadedEvent());

    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // Skipped while the activity is finishing, so no empty view is set up on a closing screen.
        if(!isFinishing()){
            getPresenter().setupMatchPreviewEmptyView();
        }
    }
    public void onEventMainThread(MatchPreviewSyncEmptyDataEvent event) {
        // Empty sync data is ignored when a preview is already attached, so content that is
        // already shown is not replaced.
        if ( getMatch() == null || ! getMatch().isPreviewDataAttached() ) {
            setupEmptyView();
        }
    }
    class MatchCursorLoaderCallback2 implements LoaderManager.LoaderCallbacks<Cursor> {


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects only the row whose id equals the current match's id.
            return new CursorLoader(getApplicationContext(), Match.Db.CONTENT_URI, null,
                    "id=" + getMatch().getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // An empty cursor, or a row without preview data, leaves the screen unchanged.
            if (cursor.moveToFirst()) {
                Match match = Match.parseCursorPreview(cursor);
                if ( match.isPreviewDataAttached() ) {
                    updateMatch(match);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

    }
}
