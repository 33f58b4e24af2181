/*
 * Supplies the pages of a live-match ViewPager, one page per entry in a resource array of type
 * keys, with titles taken from a parallel array. Each key maps to an integer code, and that code
 * picks both the fragment to build and, on tablets, how much of the pager's width the page takes.
 * Every fragment it builds gets its pager index and a first, last or middle marker as arguments.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.SMApplicationCore;

import english.premier.live.uk.R;

import java.util.HashMap;
import java.util.Map;

public class MatchLivePagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Both arrays are read once, when the class loads, through the application instance. getCount
     * uses the length of TAB_TYPES while getPageTitle indexes TAB_TITLES, so the two arrays must
     * match in length and order.
     */
    private static final String[] TAB_TITLES = SMApplicationCore.getInstance().getResources().getStringArray(R.array.live_match_titles);
    private static final String[] TAB_TYPES = SMApplicationCore.getInstance().getResources().getStringArray(
            R.array.live_match_types);
    /**
     * The codes are not contiguous: 2 and 4 are unused. The get() result is unboxed to int, so a
     * type key that is absent here throws NullPointerException in getPageWidth and getItem.
     */
    private static final Map<String, Integer> fragmentTypesMap = new HashMap<String, Integer>();

    private boolean isTablet = false;

    static {
        fragmentTypesMap.put("scores_fragment", 0);
        fragmentTypesMap.put("scrubber_fragment", 1);
        fragmentTypesMap.put("line_ups_field_fragment", 3);
        fragmentTypesMap.put("team_stats_fragment", 5);
        fragmentTypesMap.put("trend_fragment", 6);
        fragmentTypesMap.put("worm_fragment_new", 7);
        fragmentTypesMap.put("player_stats_table_fragment", 8);
        fragmentTypesMap.put("shots_fragment", 9);
        fragmentTypesMap.put("lineups_players_list_fragment", 10);
        fragmentTypesMap.put("line_ups_stats_multi_fragment", 11);
        fragmentTypesMap.put("worm_drives_fragment", 12);
    }

    public MatchLivePagerAdapter(FragmentManager fragmentManager, boolean isTablet) {
        super(fragmentManager);
        this.isTablet = isTablet;
    }

// ================================================================================
    // Views
    // --------------------------------------------------------------------------------

    @Override
    public float getPageWidth(int position) {
        if (!isTablet)
            return 1f;
        // On tablets most pages take 0.45 of the pager width, so a worm page at 0.55 beside a
        // scores page fills exactly 1.0.
        String fragmentType = TAB_TYPES[position];
        float pageWidth = .45f;
        int type = fragmentTypesMap.get(fragmentType);
        switch (type) {
            case 7: // worm
            case 8: // player stats
                pageWidth = getWormWidthRatio();
                break;
            case 10: //lineups_players_list_fragment
                pageWidth = 0.50f;
                break;
        }
        return pageWidth;
    }

    /**
     * This ratio is shared by the worm and player stats pages and is public static, so other code
     * can read it without an adapter instance.
     */
    public static float getWormWidthRatio() {
        return 0.55f;
    }

    @Override
    public Fragment getItem(int position) {

        String fragmentType = TAB_TYPES[position];
        Fragment fragment = null;
        int type = fragmentTypesMap.get(fragmentType);
        switch (type) {
            case 0: // scores
                fragment = new MatchLiveOverviewFragment();
                break;
            case 3: // line ups field
                fragment = MatchLineUpsFieldFragment.newInstance(1, 1);
                break;
            case 5: // stats
                fragment = new MatchStatsFragment();
                break;
            case 6: // trend
                fragment = new MatchTrendFragment();
                break;
            case 7: // worm
                fragment = new MatchActionWormFragment();
                break;
            case 8: // player stats
                fragment = new MatchPlayerStatsFragment();
                break;
            case 9: // shots
                fragment = new MatchActionFieldFragment2();
                break;
            case 10: // line ups players list
                fragment = new MatchLineUpsPlayersListFragment();
                break;
            case 11: // line ups stats list
                fragment = new MatchLineUpsStatsListFragment();
                break;
            case 12: // drives
                fragment = new MatchActionDrivesFragment();
                break;
            default:
                break;
        }

        // Any Bundle already set, such as the one from newInstance, is reused so its values are
        // kept alongside the two pager keys.
        Bundle b;
        if (fragment.getArguments() != null) {
            b = fragment.getArguments();
        } else {
            b = new Bundle();
        }
        b.putInt("pager_position", position);
        b.putInt("pager_position_type", getPositionType(position, getCount()));
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Position 0 is checked first, so in a one-page pager that single page is reported as first
     * (0), not last. With a pager size of 5, positions 0, 4 and 2 give 0, 1 and 2.
     */
    public static int getPositionType(int position, int pagerSize) {
        if (position == 0) {
            return 0;
        } else if (position == pagerSize - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the type array alone.
        return TAB_TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

}
