/*
 * Binds the fragment's stickyList field to the R.id.list view on bind, failing if the layout lacks
 * that view, and nulls the field again on unbind.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TVGuideFragment$$ViewBinder<T extends com.telrozo.core.ui.tvguide.TVGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'stickyList'");
    target.stickyList = finder.castView(view, R.id.list, "field 'stickyList'");
  }

  @Override public void unbind(T target) {
    target.stickyList = null;
  }
}
