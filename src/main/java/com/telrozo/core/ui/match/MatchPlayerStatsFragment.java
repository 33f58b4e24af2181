package com.telrozo.core.ui.match;

import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;

/**
 * Player stats tab: the live line-ups stats table, one row per player, sortable by column and
 * filterable by team.
 */
public class MatchPlayerStatsFragment extends MatchLiveTabFragment {

    private MatchPlayerStatItemAdapter adapter;

    @Override
    protected String getScreenName() {
        return "Live Match/Player Stats";
    }

    @Override
    protected void updateView(LiveMatchOld liveMatch) {
        Team teamHome = ((TeamContainer) getActivity()).getTeamHome();
        Team teamAway = ((TeamContainer) getActivity()).getTeamAway();
        MatchPlayerStatItemAdapter previous = adapter;
        adapter = new MatchPlayerStatItemAdapter(match, teamHome != null ? teamHome.getNickName() : null,
                teamAway != null ? teamAway.getNickName() : null);
        // A refresh keeps the team filter and sort column the user chose.
        if (previous != null) {
            adapter.setTeamMode(previous.getTeamMode());
            adapter.setCurrentSortColumn(previous.getCurrentSortColumn());
        }
        adapter.notifyDataChanged();
        getRecyclerView().setAdapter(adapter);
    }
}
