/*
 * Fills the required container layout and empty_message view from the inflated layout. emptyView
 * is assigned with no cast because it is declared as a plain View. unbind sets both fields to
 * null.
 */
package com.telrozo.core.ui.stats;

import android.view.View;

import butterknife.ButterKnife;

public class StatsCentralFragment$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsCentralFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.container, "field 'container'");
    target.container = finder.castView(view, english.premier.live.uk.R.id.container, "field 'container'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.empty_message, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.emptyView = null;
  }
}
