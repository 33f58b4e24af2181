package com.telrozo.core.ui.team;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.PlayerStatData;
import com.telrozo.core.data.TeamStats;

import java.util.ArrayList;

// FragmentStatePagerAdapter destroys fragments that go out of view and keeps only
// their saved state, restoring them when they come back. This keeps the number of
// fragments in memory low.
public class PlayerStatsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<PlayerStatData> statData;
    private ArrayList<TeamStats.PlayerStat> playerStats;
    private boolean isTablet = false;

    public PlayerStatsPagerAdapter(FragmentManager fm, ArrayList<PlayerStatData> statData, ArrayList<TeamStats.PlayerStat> playerStats, boolean isTablet) {
        super(fm);
        this.statData = statData;
        this.playerStats = playerStats;
        this.isTablet = isTablet;
    }

    @Override
    public float getPageWidth(int position) {
        // On tablets each page takes 45% of the pager width: two pages fill 90% and the next one
        // shows in the last 10%. Phones show one full-width page.
        return (isTablet? 0.45f : 1.0f);
    }

    @Override
    public Fragment getItem(int position) {
        // instantiating and initializing the fragments with their data by sending as an argument
        return PlayerStatsFragment.newInstance(statData.get(position), playerStats);
    }

    @Override
    public int getCount() {
        // Positions index straight into statData, so the page count must match its size.
        return statData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return statData.get(position).getTitle();
    }

}
