/*
 * Supplies one LadderFragment page per ladder tab, every page built with the same sort index and
 * titled with its tab's title. When the tab list is null there are zero pages.
 */
package com.telrozo.core.ui.ladder;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Ladder;

public class LadderFragmentPagerAdapter2 extends FragmentStatePagerAdapter {

    private Ladder ladder;
    private int sortIndex;

    public LadderFragmentPagerAdapter2(FragmentManager fm, Ladder ladder, int sortIndex) {
        super(fm);
        // Every other method dereferences ladder, so null is rejected up front.
        if (ladder == null) {
            throw new IllegalArgumentException("Ladder is null");
        }
        this.ladder = ladder;
        this.sortIndex = sortIndex;
    }

    @Override
    public Fragment getItem(int position) {
        return LadderFragment.newInstance(ladder, position, sortIndex);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (ladder.getTabList() != null) ? ladder.getTabList().get(position).getTitle() : "";
    }

    @Override
    public int getCount() {
        return (ladder.getTabList() != null) ? ladder.getTabList().size() : 0;
    }

    @Override
    public Parcelable saveState() { /* Do Nothing */ return null; }

    @Override
    public int getItemPosition(Object object) { return POSITION_NONE; /* Means data is dymanic. */ }
}
