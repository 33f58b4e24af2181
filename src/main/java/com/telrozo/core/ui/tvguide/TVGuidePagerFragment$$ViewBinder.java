/*
 * Binds the pager fragment's pager field to the R.id.pager view, failing if the layout lacks that
 * view, and nulls the field on unbind.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TVGuidePagerFragment$$ViewBinder<T extends com.telrozo.core.ui.tvguide.TVGuidePagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
  }
}
