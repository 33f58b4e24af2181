package com.telrozo.core.ui.match;

import com.telrozo.core.data.types.LiveMatchOld;

/**
 * Drives tab: each drive of the live match with its events.
 */
public class MatchActionDrivesFragment extends MatchLiveTabFragment {

    @Override
    protected String getScreenName() {
        return "Live Match/Drives";
    }

    @Override
    protected void updateView(LiveMatchOld liveMatch) {
        getRecyclerView().setAdapter(new MatchActionDrivesListAdapter(liveMatch.getActionTimelineDrives()));
    }
}
