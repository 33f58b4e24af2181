/*
 * Pager adapter for the head-to-head tabs: page 0 is the team comparison and page 1 the player
 * comparison. The player tab is dropped when hasPlayers is false.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * Tabs adapter for head to head fragment
 */
public class HeadToHeadFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<FragmentTab> tabs = new ArrayList<>();
    private boolean isTablet = false;
    private boolean hasPlayers = true;

    public HeadToHeadFragmentAdapter(Context context, FragmentManager fragmentManager, boolean isTablet, boolean hasPlayers) {
        super(fragmentManager);

        //Add teams and players tabs
        tabs.add(new FragmentTab(context.getString(R.string.teams).toUpperCase()));
        tabs.add(new FragmentTab(context.getString(R.string.players).toUpperCase()));

        this.isTablet = isTablet;
        this.hasPlayers = hasPlayers;
    }

    @Override
    public float getPageWidth(int position) {

        // On tablets with both tabs, each page takes half the width, so both pages show side by
        // side.
        return (isTablet && hasPlayers) ? 0.5f : 1.0f;
    }

    @Override
    public Fragment getItem(int position) {

        // Every position other than 1 yields the team fragment, and each call creates a new
        // fragment.
        return (position == 1) ? new HeadToHeadPlayerFragment() : new HeadToHeadTeamFragment();
    }

    @Override
    public int getCount() {

        // Without players, only the Teams tab is counted, although both titles stay in tabs.
        return hasPlayers ? tabs.size() : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabs.get(position).heading;
    }

    public static class FragmentTab {
        public String heading; //Tab heading

        public FragmentTab(String heading) {
            this.heading = heading;
        }
    }
}
