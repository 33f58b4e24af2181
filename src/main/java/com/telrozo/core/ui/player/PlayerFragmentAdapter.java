/*
 * Builds the page list for the player-profile view pager by joining the live profile's tabs and
 * then the regular profile's tabs, and it records how many live tabs come first. getItem uses that
 * split to create each page fragment with a profile type and a tab index counted within its own
 * list. getPageTitle reads titles from the joined list.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.types.PlayerProfileTabData;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragmentAdapter extends FragmentStatePagerAdapter {


    private List<PlayerProfileTabData> tabs = new ArrayList<>();
    /**
     * This is zero when no live profile is given. With 3 live tabs, pager position 5 maps to
     * regular tab 2.
     */
    private int liveSize;

    public PlayerFragmentAdapter(FragmentManager fm, PlayerProfile playerProfile, PlayerProfileLive playerProfileLive) {
        super(fm);

        if (playerProfileLive != null) {
            tabs.addAll(playerProfileLive.getPlayerProfileData().getTabs());
        }
        liveSize = tabs.size();
        if (playerProfile != null) {
            tabs.addAll(playerProfile.getPlayerProfileData().getTabs());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Live tabs come first (type 2), followed by the regular profile tabs (type 1)
        return position < liveSize ?
                PlayerProfileFragment.newInstance(2, position, position) :
                PlayerProfileFragment.newInstance(1, position, position - liveSize);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = tabs.get(position).getTitle();
        // A null or empty title is shown as an empty string.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }
}
