/*
 * Connects NewsPagerFragment to its layout for ButterKnife: bind finds the required view with id
 * pager in the source, casts it and stores it in target.pager, and unbind sets that field back to
 * null.
 */
package com.telrozo.core.ui.news;

import android.view.View;

public class NewsPagerFragment$$ViewBinder<T extends com.telrozo.core.ui.news.NewsPagerFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, english.premier.live.uk.R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
  }
}
