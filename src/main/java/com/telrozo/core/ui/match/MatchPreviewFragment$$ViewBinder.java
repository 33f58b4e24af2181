/*
 * Binds and unbinds the fragment's container field: bind looks up the required view
 * R.id.match_preview_container in the source and casts it into layout, and unbind sets layout back
 * to null.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchPreviewFragment$$ViewBinder<T extends com.telrozo.core.ui.match.MatchPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_preview_container, "field 'layout'");
    target.layout = finder.castView(view, R.id.match_preview_container, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
  }
}
