/*
 * Builds the team profile's swipeable tabs, creating a new fragment for each page when the pager
 * asks for it. Three tabs (info, news and tweets) are optional and switched by constructor flags.
 * Fixtures and players are always present, so the page count runs from 2 to 5. Each page takes 45%
 * of the pager width, so about two pages show side by side.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Team;

public class TeamPagerAdapter extends FragmentStatePagerAdapter {

    private Team team;
    private boolean hasArticles = true;
    private boolean hasTweets = true;
    private boolean hasTeamInfo = true;

    public TeamPagerAdapter(FragmentManager fm, Team team, boolean hasTeamInfo, boolean hasArticles, boolean hasTweets) {
        super(fm);
        this.team = team;
        this.hasArticles = hasArticles;
        this.hasTweets = hasTweets;
        this.hasTeamInfo = hasTeamInfo;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.45f;
    }

    @Override
    public Fragment getItem(int position) {
        // Each absent optional tab shifts the following tabs one position down
        if (position == 0 && hasTeamInfo) {
            return new TeamInfoTabFragment();
        } else if (position == 1 - (hasTeamInfo ? 0 : 1) && hasArticles) {
            return new TeamNewsTabFragment();
        } else if (position == 2 - (hasArticles ? 0 : 1) - (hasTeamInfo ? 0 : 1) && hasTweets) {
            return new TeamTwitterTabFragment();
        } else if (position == 3 - (hasArticles ? 0 : 1) - (hasTweets ? 0 : 1) - (hasTeamInfo ? 0 : 1)) {
            return new TeamFixtureTabFragment();
        } else if (position == 4 - (hasArticles ? 0 : 1) - (hasTweets ? 0 : 1) - (hasTeamInfo ? 0 : 1)) {
            return TeamPlayersListTabFragment.newInstance(team);
        }
        // Reached for positions at or past getCount().
        return null;
    }

    @Override
    public int getCount() {
        // With all three flags false this is 5-3 = 2 pages: fixtures and players.
        return (5 - (hasTeamInfo ? 0 : 1) - (hasArticles ? 0 : 1) - (hasTweets ? 0 : 1));
    }
}
