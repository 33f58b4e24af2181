/*
 * Base screen for one match that holds the match and both teams and hands nearly all layout work
 * to a presenter, MatchTabletPresenterImpl or MatchPhonePresenterImpl, chosen by the R.bool.tablet
 * resource. onCreate reads the teams from the intent and the match from the intent or the saved
 * bundle. It then runs presenter.onCreate before the toolbar, header and title setup, each of
 * which calls the presenter. The activity is registered with the default EventBus while resumed,
 * tracked by busRegistered. Subclasses supply the pager adapter and the ads parameter.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.MenuItem;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseMatchActivity extends BaseActivity implements MatchContainer, TeamContainer {
    private PagerAdapter adapter;

    private Match match;
    private MatchPresenter presenter;

    private Team teamHome;
    private Team teamAway;

    /**
     * Set by setupEmptyView and saved as "no_data", so an empty screen is rebuilt after recreation
     * and on each resume.
     */
    protected boolean isEmpty = false;

    protected boolean busRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        busRegistered = true;

        // Teams are read from the intent every time and are not saved, unlike match.
        teamHome = getIntent().getParcelableExtra("team_home");
        teamAway = getIntent().getParcelableExtra("team_away");

        if (savedInstanceState == null) {
            match = (Match) getIntent().getSerializableExtra("match");
        } else {
            match = (Match) savedInstanceState.getSerializable("match");
            isEmpty = savedInstanceState.getBoolean("no_data");
        }
        // The presenter must exist before the setup calls below, since each of them forwards to
        // it.
        presenter = (getResources().getBoolean(R.bool.tablet) ? new MatchTabletPresenterImpl(this) : new MatchPhonePresenterImpl(this));

        //Delegate to presenter
        presenter.onCreate(savedInstanceState);
        setupActionBarToolbar();
        setupHeader();
        setupTitle();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public MatchPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the registration dropped in onPause; the flag skips this on the first resume
        // after onCreate.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        if (isEmpty) {
            // The base version only sets the flag; a subclass that overrides it rebuilds its empty
            // view on every resume.
            setupEmptyView();
        }
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the activity's own pause and the bus unregistration.
        presenter.onPause();
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button goes through onBackPressed, so both exits use the same animation.
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void setupActionBarToolbar() {
        super.setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        // The base toolbar setup runs first so the presenter adjusts a toolbar already in place.
        presenter.setupActionBarToolbar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("match", match);
        outState.putBoolean("no_data", isEmpty);
    }

    @Override
    public Match getMatch() {
        return match;
    }

    @Override
    public Team getTeamHome() {
        return teamHome;
    }

    @Override
    public Team getTeamAway() {
        return teamAway;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    protected void setupEmptyView() {
        isEmpty = true;
    }

    protected void setupViewPager() {
        // A null adapter from the subclass leaves the pager unset.
        adapter = createViewPagerAdapter();
        if (adapter != null) {
            presenter.setupViewPager(adapter);
        }
    }

    protected void updateMatch(Match match) {
        // The match is stored before the refresh so setupMatchData and the presenter see the new
        // value.
        setMatch(match);
        setupMatchData();
        presenter.updateMatch(match);
    }

    protected void setupHeader() {
        setupMatchData();
        presenter.setupHeader();
    }

    protected void setupTitle() {
        presenter.setupTitle();
    }

    protected void setTitle(String title) {
        presenter.setTitle(title);
    }

    protected void setupMatchData() {
        presenter.setupMatchData();
    }

    public void animateShotHeader(LiveMatchOld.Event shotEvent) {
        // Only the phone presenter animates shots; with the tablet presenter the call does
        // nothing.
        if (presenter instanceof MatchPhonePresenterImpl) {
            ((MatchPhonePresenterImpl) presenter).animateShotHeader(shotEvent);
        }
    }

    //Abstract methods
    public abstract int getOverviewAdsParam();
    /**
     * Supplies the pager adapter for setupViewPager; returning null means no pager is set up.
     */
    public abstract PagerAdapter createViewPagerAdapter();
}
