/*
 * Fills a list row holder's two team name texts, two team logo images and channel table from the
 * views with the matching ids inside the row, and unbind nulls all five fields again.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TVGuideFragment$TVGuideItemViewHolder$$ViewBinder<T extends com.telrozo.core.ui.tvguide.TVGuideFragment.TVGuideItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the row
    // layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_home_team, "field 'txtHome'");
    target.txtHome = finder.castView(view, R.id.txt_home_team, "field 'txtHome'");
    view = finder.findRequiredView(source, R.id.txt_away_team, "field 'txtAway'");
    target.txtAway = finder.castView(view, R.id.txt_away_team, "field 'txtAway'");
    view = finder.findRequiredView(source, R.id.img_home_team, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.img_home_team, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.img_away_team, "field 'imgAway'");
    target.imgAway = finder.castView(view, R.id.img_away_team, "field 'imgAway'");
    view = finder.findRequiredView(source, R.id.tbl_channels, "field 'tblChannels'");
    target.tblChannels = finder.castView(view, R.id.tbl_channels, "field 'tblChannels'");
  }

  @Override public void unbind(T target) {
    target.txtHome = null;
    target.txtAway = null;
    target.imgHome = null;
    target.imgAway = null;
    target.tblChannels = null;
  }
}
