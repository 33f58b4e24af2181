/*
 * Binds the fragment's list and its two mini worm view stubs from the inflated layout, and nulls
 * those references on unbind. Each lookup is required: if an id is missing, ButterKnife raises an
 * error that names the field given in the description string.
 */
package com.telrozo.core.ui.match;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchActionWormFragment$$ViewBinder<T extends MatchActionWormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.worm_mini_view, "field 'wormMiniViewStub'");
    target.wormMiniViewStub = finder.castView(view, R.id.worm_mini_view, "field 'wormMiniViewStub'");
    view = finder.findRequiredView(source, R.id.worm_mini_view2, "field 'wormMiniViewStub2'");
    target.wormMiniViewStub2 = finder.castView(view, R.id.worm_mini_view2, "field 'wormMiniViewStub2'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
   * reference to views that belong to a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.wormMiniViewStub = null;
    target.wormMiniViewStub2 = null;
  }
}
