/*
 * Fills a scrolling container with one view per item of a live match table, drawn with the home
 * team's base colour on the left and the away team's on the right. updateView asks getItems for
 * the table, so a subclass draws a different table by overriding only that method. It then clears
 * the container, looks both teams up in SMApplicationCore by the match's ids, and appends each
 * view that FeedItemDisplayFragment builds.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * Team stats tab: the live match's stats table, drawn item by item in the two teams' colours.
 */
public class MatchStatsFragment extends MatchLiveTabFragment {

    /**
     * Replaces the list layout with the feed items layout, which holds the container that
     * updateView fills.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_items_scroll;
    }

    @Override
    protected String getScreenName() {
        return "Live Match/Team Stats";
    }

    protected ArrayList<VisualStatStyles.BaseFeedItem> getItems(LiveMatchOld liveMatch) {
        return liveMatch.getStatsTable();
    }

    @Override
    protected void updateView(LiveMatchOld liveMatch) {
        ArrayList<VisualStatStyles.BaseFeedItem> items = getItems(liveMatch);
        // A match without this table leaves the container showing whatever it held before.
        if (items == null) {
            return;
        }
        LinearLayout container = (LinearLayout) getView().findViewById(R.id.container);
        // Each refresh rebuilds from scratch, so repeated MatchLiveLoadedEvents don't stack
        // duplicate rows.
        container.removeAllViews();

        // An unknown team passes a null colour.
        Team teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
        String leftColor = teamHome != null ? teamHome.getTeamBaseColor() : null;
        String rightColor = teamAway != null ? teamAway.getTeamBaseColor() : null;

        for (int i = 0; i < items.size(); i++) {
            // i == 0 is true for the first item only.
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), container, items.get(i), null, false, SMApplicationCore.getScreenWidth(), false, i == 0, leftColor, rightColor);
            if (view != null) {
                // A view that already has a parent is detached first, because addView throws for a
                // child that still has one.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
        }
    }
}
