/*
 * Fills the required pager and loading views from the fragment's inflated layout, each cast to its
 * field's type. unbind sets both to null so the fragment keeps no views once its view is
 * destroyed.
 */
package com.telrozo.core.ui.stats;

import android.view.View;

import butterknife.ButterKnife;

public class StatsPagerFragment$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, english.premier.live.uk.R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, english.premier.live.uk.R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.loading = null;
  }
}
