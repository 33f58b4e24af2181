/*
 * Sets the fragment's stickyList field to the view with id list when binding, failing if that view
 * is missing, and clears the field again on unbind.
 */
package com.telrozo.core.ui.ladder;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class LadderFragment$$ViewBinder<T extends LadderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'stickyList'");
    target.stickyList = finder.castView(view, R.id.list, "field 'stickyList'");
  }

  @Override public void unbind(T target) {
    target.stickyList = null;
  }
}
