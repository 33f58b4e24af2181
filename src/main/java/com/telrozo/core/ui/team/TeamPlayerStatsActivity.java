package com.telrozo.core.ui.team;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.TeamStats;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A team's player stats, one tab per stat. Reads the extras "my_team_json" and "team_color".
 */
public class TeamPlayerStatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_player_stats);

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Player Stats");
        }

        String teamColor = getIntent().getStringExtra("team_color");
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.players);
        // "team_color" must be a colour string Color.parseColor accepts.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(teamColor)));
        tabs.setBackgroundColor(Color.parseColor(teamColor));
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The player stats sit in the same my-team JSON the stats screen was given.
        TeamStats teamStats = Parser.parseMyTeamStats(getIntent().getStringExtra("my_team_json"));
        if (teamStats != null) {
            boolean isTablet = getResources().getBoolean(R.bool.tablet);
            pager.setAdapter(new PlayerStatsPagerAdapter(getSupportFragmentManager(), teamStats.getStatData(), teamStats.getPlayerStats(), isTablet));
            tabs.setupWithViewPager(pager);
            // On tablets the pages show side by side, each titled in its card.
            if (isTablet) {
                tabs.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
