/*
 * Binds the fragment's LinearLayout container and three plain views: the players link and two
 * section headers. All four are required, so a layout lacking any of them fails at bind with the
 * field's name.
 */
package com.telrozo.core.ui.team;

import android.view.View;

public class TeamStatsFragment$$ViewBinder<T extends com.telrozo.core.ui.team.TeamStatsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.container, "field 'container'");
        target.container = finder.castView(view, english.premier.live.uk.R.id.container, "field 'container'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.players_stats_link, "field 'playersStatsLink'");
        target.playersStatsLink = view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.players_header, "field 'playersHeader'");
        target.playersHeader = view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.stats_header, "field 'statsHeader'");
        target.statsHeader = view;
    }

    /**
     * Called through ButterKnife.unbind in the fragment's onDestroyView, so these fields are null
     * once the view is gone.
     */
    @Override public void unbind(T target) {
        target.container = null;
        target.playersStatsLink = null;
        target.playersHeader = null;
        target.statsHeader = null;
    }
}
