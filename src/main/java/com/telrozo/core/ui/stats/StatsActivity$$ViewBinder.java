/*
 * Fills the activity's tabs field from the required view with id tabs, cast to the field's type,
 * and sets the field back to null on unbind.
 */
package com.telrozo.core.ui.stats;

import android.view.View;

import butterknife.ButterKnife;

public class StatsActivity$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, english.premier.live.uk.R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
  }
}
