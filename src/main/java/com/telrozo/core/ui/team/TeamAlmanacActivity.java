/*
 * Shows a team's almanac as one scrollable tab per year. onCreate reads team_id, team_color and
 * team_nick_name from the intent and starts a CursorLoader for that team's Almanac row. On first
 * creation it also starts AlmanacSyncService with the progress view shown. When the loader
 * delivers a row, its json column is parsed, and setupViewPager hides the progress view and builds
 * the pager and tabs. teamId and teamColor are shared with the inner loader callback and pager
 * adapter.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.service.AlmanacSyncService;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import java.util.List;

public class TeamAlmanacActivity extends BaseActivity {

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.loading)
    LinearLayout progressView;

    @Bind(R.id.empty_message)
    TextView emptyMessage;


    /**
     * Read by AlmanacCursorLoaderCallback's selection, so it must be set before initLoader runs.
     */
    String teamId;
    /**
     * Must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; any other
     * string makes setupActionBar throw IllegalArgumentException.
     */
    String teamColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_almanac);

        // Binding comes before setupActionBar and startSyncService, because both use the bound
        // views.
        ButterKnife.bind(this);

        teamId = getIntent().getStringExtra("team_id");
        teamColor = getIntent().getStringExtra("team_color");
        String teamName = getIntent().getStringExtra("team_nick_name");
        getLoaderManager().initLoader(20, null, new AlmanacCursorLoaderCallback());

        // After recreation the sync is not restarted; the loader, kept by its id, supplies the
        // data again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Alamanc");
            startSyncService(teamId);
        }
        setupActionBar(teamName);
    }

    private void setupActionBar(String teamName) {
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.team_almanac,teamName));
        tabs.setVisibility(View.VISIBLE);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setBackgroundColor(Color.parseColor(teamColor));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(teamColor)));
    }

    class AlmanacCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new CursorLoader(TeamAlmanacActivity.this,
                                    Almanac.Db.CONTENT_URI,
                                    null,
                                    "teamId="+teamId,
                                    null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // Only the first row is used; an empty cursor leaves the pager unset and the screen as
            // it was.
            if (cursor.moveToFirst()) {
                String almanacJson = cursor.getString(cursor.getColumnIndex("json"));
                setupViewPager(Parser.parseAlmanac(almanacJson));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    private void setupViewPager(Almanac almanac) {
        progressView.setVisibility(View.GONE);
        // Each delivery sets a new adapter, so a refreshed almanac rebuilds all pages and tabs.
        pager.setAdapter(new AlmanacPagerAdapter(getFragmentManager(),almanac.getYearsList()));
        tabs.setupWithViewPager(pager);
    }

    class AlmanacPagerAdapter extends FragmentStatePagerAdapter {

        private List<Almanac.Year> yearsList;

        public AlmanacPagerAdapter(FragmentManager fm, List<Almanac.Year> yearsList) {
            super(fm);
            this.yearsList = yearsList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives that year's table items along with teamColor.
            return TeamAlmanacFragment.newInstance(yearsList.get(position).getTableItems(),teamColor);
        }

        @Override
        public int getCount() {
            return yearsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return yearsList.get(position).getTitle();
        }
    }

    /**
     * The progress view stays visible until setupViewPager hides it after data arrives.
     */
    public void startSyncService(String teamId) {
        progressView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, AlmanacSyncService.class);
        intent.putExtra("team_id", teamId);
        startService(intent);
    }

}
