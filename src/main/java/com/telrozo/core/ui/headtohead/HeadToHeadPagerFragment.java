package com.telrozo.core.ui.headtohead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

import java.lang.reflect.Field;

/**
 * Drawer section hosting the head to head teams and players pages. It receives the team picked in
 * HeadToHeadTeamSelectDialogActivity (request 315) and stores it for HeadToHeadTeamFragment, which
 * reloads on resume.
 */
public class HeadToHeadPagerFragment extends BaseFragmentV4 implements SideMenuFragment {

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        pager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupActionBarMode();

        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        // The players page is offered only when the player dictionary holds players.
        ArrayMap<String, Player> players = SMApplicationCore.getInstance().getPlayers();
        boolean hasPlayers = players != null && players.size() > 0;

        pager.setAdapter(new HeadToHeadFragmentAdapter(getActivity(), getChildFragmentManager(), isTablet, hasPlayers));
        // On tablets both pages show side by side under their own card titles, so no tabs.
        ((HomeActivity) getActivity()).setupTabLayout(isTablet ? null : pager, false, true);
    }

    @Override
    public void setupActionBarMode() {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.head_to_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The select dialog returns the team id under its tag, "team1" or "team2".
        if (requestCode == 315 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("team1")) {
                SettingsManager.setHeadToHeadTeam1(getActivity(), data.getStringExtra("team1"));
            }
            if (data.hasExtra("team2")) {
                SettingsManager.setHeadToHeadTeam2(getActivity(), data.getStringExtra("team2"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager so the next attach builds a new
            // one.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
