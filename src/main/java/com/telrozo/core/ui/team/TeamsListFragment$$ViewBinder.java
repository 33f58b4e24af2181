/*
 * Attaches a TeamsListFragment's teams RecyclerView and loading view by id, casting only the list
 * because waitingView is a plain View. unbind nulls both so the fragment keeps no views after its
 * view is destroyed.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamsListFragment$$ViewBinder<T extends com.telrozo.core.ui.team.TeamsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teams_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.teams_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'waitingView'");
    target.waitingView = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.waitingView = null;
  }
}
