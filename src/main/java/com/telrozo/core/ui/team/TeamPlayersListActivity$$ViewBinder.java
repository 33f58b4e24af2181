/*
 * Fills the activity's recycler view and gradient image fields by view ID. Both views are
 * required. unbind clears both fields again.
 */
package com.telrozo.core.ui.team;

import android.view.View;

public class TeamPlayersListActivity$$ViewBinder<T extends com.telrozo.core.ui.team.TeamPlayersListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the field name, when the layout has no view with this
        // ID.
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.players_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, english.premier.live.uk.R.id.players_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.img_gradient, "field 'imgGradient'");
        target.imgGradient = finder.castView(view, english.premier.live.uk.R.id.img_gradient, "field 'imgGradient'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.imgGradient = null;
    }
}
