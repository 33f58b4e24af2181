/*
 * Connects PlayerProfileFragment to its layout: bind finds the required feed_item_container view
 * and casts it into feedContainer, and unbind nulls that field when the fragment's view is
 * destroyed.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class PlayerProfileFragment$$ViewBinder<T extends PlayerProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_item_container, "field 'feedContainer'");
    target.feedContainer = finder.castView(view, R.id.feed_item_container, "field 'feedContainer'");
  }

  @Override public void unbind(T target) {
    target.feedContainer = null;
  }
}
