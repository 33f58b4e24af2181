/*
 * Supplies the view pager with three fixed tabs: all channels, free-to-air and pay TV. Each page
 * is a new TVGuideFragment for that tab's channel type key, titled with the localized heading.
 * Because no state is saved and every item reports POSITION_NONE, pages are rebuilt from the tab
 * list instead of being restored.
 */
package com.telrozo.core.ui.tvguide;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class TVGuideFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Pairs the visible heading with the channel type key that TVGuideFragment hands to its
     * adapter to filter matches.
     */
    public static class TVFixtureTab {
        public String heading;
        public String channelType;
        public TVFixtureTab(String heading, String channelType) {
            this.heading = heading;
            this.channelType = channelType;
        }
    }

    private ArrayList<TVFixtureTab> tabs = new ArrayList<TVFixtureTab>();

    public TVGuideFragmentAdapter(Context ctx, FragmentManager fragmentManager) {
        super(fragmentManager);
        tabs.add(new TVFixtureTab(ctx.getString(R.string.all_channels), "all"));
        tabs.add(new TVFixtureTab(ctx.getString(R.string.free_to_air), "freetoair"));
        tabs.add(new TVFixtureTab(ctx.getString(R.string.pay_tv), "paytv"));
    }

    @Override
    public Fragment getItem(int index) {
        return TVGuideFragment.newInstance(tabs.get(index).channelType);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Parcelable saveState() { return null; }

    @Override
    public int getItemPosition(Object object) {
        // forces the pager to recreate its pages whenever the data set changes
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions outside the tab list get an empty title instead of throwing.
        return position >= 0 && position < tabs.size() ? tabs.get(position).heading : "";
    }
}
