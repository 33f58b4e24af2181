/*
 * Binds the fragment's sponsor image and pitch layout from the source view by resource id, then
 * casts them to ImageView and AbsoluteLayout. unbind nulls both fields. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so these fields hold
 * views only in between.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchLineUpsFieldFragment$$ViewBinder<T extends com.telrozo.core.ui.match.MatchLineUpsFieldFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lineups_sponsor, "field 'imgSponsor'");
    target.imgSponsor = (ImageView) finder.castView(view, R.id.lineups_sponsor, "field 'imgSponsor'");
    view = (View) finder.findRequiredView(source, R.id.field_layout, "field 'fieldLayout'");
    target.fieldLayout = (AbsoluteLayout) finder.castView(view, R.id.field_layout, "field 'fieldLayout'");
  }

  @Override public void unbind(T target) {
    target.imgSponsor = null;
    target.fieldLayout = null;
  }
}
