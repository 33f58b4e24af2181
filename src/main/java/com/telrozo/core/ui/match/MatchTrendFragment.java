package com.telrozo.core.ui.match;

import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.VisualStatStyles;

import java.util.ArrayList;

/**
 * Trend tab: the live match's trend table, drawn like the team stats.
 */
public class MatchTrendFragment extends MatchStatsFragment {

    @Override
    protected String getScreenName() {
        return "Live Match/Trend";
    }

    @Override
    protected ArrayList<VisualStatStyles.BaseFeedItem> getItems(LiveMatchOld liveMatch) {
        return liveMatch.getTrendTable();
    }
}
