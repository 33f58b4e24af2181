package com.telrozo.core.ui.match;

import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.util.Utils;

/**
 * Line-ups list tab: the starting pairings and the two benches of the live match.
 */
public class MatchLineUpsPlayersListFragment extends MatchLiveTabFragment {

    @Override
    protected String getScreenName() {
        return "Live Match/LineUps List";
    }

    @Override
    protected void updateView(LiveMatchOld liveMatch) {
        // The adapter needs all three lists filled.
        if (Utils.isEmpty(liveMatch.getLineUpsListOnFieldItems()) || Utils.isEmpty(liveMatch.getLineUpsListSubstituteAway())
                || Utils.isEmpty(liveMatch.getLineUpsListSubstituteHome())) {
            return;
        }
        getRecyclerView().setAdapter(new MatchLineUpsPlayersListAdapter(
                liveMatch.getLineUpsListOnFieldItems(), liveMatch.getLineUpsListSubstituteAway(),
                liveMatch.getLineUpsListSubstituteHome(), liveMatch.getPlayers()));
    }
}
