/*
 * Copies the header row's two views into a `HeaderViewHolder` on bind and nulls them on unbind.
 * Both lookups are required, so the row's layout must contain both ids.
 */
package com.telrozo.core.ui.match;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;

public class MatchLineUpsPlayersListAdapter$HeaderViewHolder$$ViewBinder<T extends MatchLineUpsPlayersListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id comes from the design support library's R class. The divider below uses the app's
    // own R.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.top_divider, "field 'topDivider'");
    target.topDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.text = null;
    target.topDivider = null;
  }
}
