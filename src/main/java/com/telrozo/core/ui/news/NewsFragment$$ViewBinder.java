/*
 * Looks up six views by id inside the given source and stores them in the matching fields of a
 * NewsFragment, and unbind sets the same six fields back to null. findRequiredView fails when an
 * id is absent from the layout, so every one of these ids must exist in the fragment's layout.
 */
package com.telrozo.core.ui.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // castView turns the found view into the field's own type (RecyclerView here,
    // SwipeRefreshLayout below). The last four fields are plain View, so they are assigned without
    // a cast.
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'waitingView'");
    target.waitingView = view;
    view = finder.findRequiredView(source, R.id.empty_team, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyNoDataMessage'");
    target.emptyNoDataMessage = view;
    view = finder.findRequiredView(source, R.id.btnSelectTeam, "field 'btnSelectTeam'");
    target.btnSelectTeam = view;
  }

  /**
   * NewsFragment reaches this through ButterKnife.unbind in onDestroyView. Its sync-finished
   * handlers null-check swipeLayout because it is cleared here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.waitingView = null;
    target.emptyView = null;
    target.emptyNoDataMessage = null;
    target.btnSelectTeam = null;
  }
}
