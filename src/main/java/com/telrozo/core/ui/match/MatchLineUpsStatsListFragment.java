package com.telrozo.core.ui.match;

import com.telrozo.core.data.types.LiveMatchOld;

/**
 * Line-ups stats tab: the live multi-group stats table of one team at a time.
 */
public class MatchLineUpsStatsListFragment extends MatchLiveTabFragment {

    @Override
    protected String getScreenName() {
        return "Live Match/LineUps Stats";
    }

    @Override
    protected void updateView(LiveMatchOld liveMatch) {
        if (liveMatch.getLineupsStatsTableMulti() == null) {
            return;
        }
        getRecyclerView().setAdapter(new MatchLineUpsStatsListAdapter(match));
    }
}
