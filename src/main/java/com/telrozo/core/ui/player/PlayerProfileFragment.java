/*
 * Shows one tab of a player profile as a vertical stack of feed item views. newInstance stores the
 * profile type and tab index, onActivityCreated reads them and renders, and each PlayerLoaded
 * event renders again. Rendering takes the tab from the regular or live profile held by the host
 * activity, which must implement PlayerProfileContainer, and rebuilds the container each time. Bus
 * registration follows the pause and resume cycle.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

public class PlayerProfileFragment extends BaseFragment {



    @Bind(R.id.feed_item_container)
    LinearLayout feedContainer;
    /**
     * Starts true because onActivityCreated registers the fragment before the first onResume,
     * which would otherwise register it a second time.
     */
    private boolean busRegistered = true;
    private int type;
    /**
     * This is an index into the chosen profile's own tab list, not the pager position, because the
     * adapter subtracts the live tab count for regular tabs.
     */
    private int tabIndex;

    public static Fragment newInstance(int profileType, int position, int tabIndex) {
        Fragment fragment = new PlayerProfileFragment();
        Bundle args = new Bundle();
        args.putInt("profile_type", profileType);
        args.putInt("pager_position", position);
        args.putInt("tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        type = getArguments().getInt("profile_type");
        tabIndex = getArguments().getInt("tab_index");
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only after onPause has cleared the flag.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each PlayerLoaded event, so a page that found no profile data
     * when it was created is rendered once the event arrives.
     */
    public void onEventMainThread(PlayerLoaded event) {
        updateViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Player Profile/Segment");
        }
    }

    /**
     * Returns null when the chosen profile is absent. tabIndex must lie within that profile's tab
     * list, or get throws.
     */
    private PlayerProfileTabData getTabData() {
        PlayerProfileTabData profileTabData = null;
        // Type 1 is the regular profile, anything else is the live profile
        if (type == 1) {
            PlayerProfile playerProfile = ((PlayerProfileContainer) getActivity()).getPlayerProfile();
            if (playerProfile != null) {
                profileTabData = playerProfile.getPlayerProfileData().getTabs().get(tabIndex);
            }
        } else {
            PlayerProfileLive profileLive = ((PlayerProfileContainer) getActivity()).getPlayerProfileLive();
            if (profileLive != null) {
                profileTabData = profileLive.getPlayerProfileData().getTabs().get(tabIndex);
            }
        }
        return profileTabData;
    }

    private void updateViews() {
        PlayerProfileTabData profileTabData = getTabData();
        if (profileTabData != null) {
            // Clearing the old views and the shared ad views first keeps repeated renders from
            // stacking duplicates.
            feedContainer.removeAllViews();
            FeedItemDisplayFragment.getInstance().clearAdViews();
            Player player = ((PlayerProfileContainer) getActivity()).getPlayer();
            // baseColor stays null when the team id is unknown, and it is passed as both color
            // arguments.
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
            String baseColor = null;
            if (team != null) {
                baseColor = team.getTeamBaseColor();
            }
            for (int c = 0; c < profileTabData.getTabContent().size(); c++) {
                VisualStatStyles.BaseFeedItem feedItem = profileTabData.getTabContent().get(c);
                if (feedItem != null) {
                    // The width is the screen width minus 80 scaled by density, so 1080 − 80×3 =
                    // 840 at density 3. c == 0 flags the first item, and null items or views are
                    // skipped.
                    View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), feedContainer, feedItem,
                            null, false, SMApplicationCore.getScreenWidth() - (int)(80*SMApplicationCore.getScreenDensity()), false, c == 0, baseColor, baseColor);
                    if (view != null) {
                        feedContainer.addView(view);
                    }
                }
            }
        }
    }

}
