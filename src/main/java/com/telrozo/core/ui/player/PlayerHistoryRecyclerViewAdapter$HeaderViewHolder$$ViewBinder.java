/*
 * Connects a header view holder to its layout: bind finds the required text view by id and stores
 * it in the holder's text field, and unbind clears that field.
 */
package com.telrozo.core.ui.player;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PlayerHistoryRecyclerViewAdapter$HeaderViewHolder$$ViewBinder<T extends PlayerHistoryRecyclerViewAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
