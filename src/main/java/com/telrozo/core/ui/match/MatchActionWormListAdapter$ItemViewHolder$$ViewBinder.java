/*
 * Binds the eight views of a timeline event row into the adapter's ItemViewHolder, and nulls them
 * again on unbind. Seven are required, so a row layout missing any of those ids fails at bind
 * time. The short-play image is optional and stays null in layouts without it; the adapter's
 * soccer path is the only code that reads it.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchActionWormListAdapter$ItemViewHolder$$ViewBinder<T extends MatchActionWormListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in the ItemViewHolder constructor, once per created row view rather
   * than on each rebind of a recycled row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comm_item_body, "field 'commentaryTextView'");
    target.commentaryTextView = finder.castView(view, R.id.comm_item_body, "field 'commentaryTextView'");
    view = finder.findRequiredView(source, R.id.comm_item_clock, "field 'commentarySubText'");
    target.commentarySubText = finder.castView(view, R.id.comm_item_clock, "field 'commentarySubText'");
    view = finder.findRequiredView(source, R.id.comm_item_team_image, "field 'teamIcon'");
    target.teamIcon = finder.castView(view, R.id.comm_item_team_image, "field 'teamIcon'");
    view = finder.findRequiredView(source, R.id.comm_item_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.comm_item_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.shot_field_area, "field 'shotFieldArea'");
    target.shotFieldArea = finder.castView(view, R.id.shot_field_area, "field 'shotFieldArea'");
    view = finder.findRequiredView(source, R.id.shot_container, "field 'shotContainer'");
    target.shotContainer = finder.castView(view, R.id.shot_container, "field 'shotContainer'");
    view = finder.findRequiredView(source, R.id.img_shot_field, "field 'imgShotField'");
    target.imgShotField = finder.castView(view, R.id.img_shot_field, "field 'imgShotField'");
    // findOptionalView returns null for a missing id and passes no description, so no error is
    // raised. castView then stores null rather than failing.
    view = finder.findOptionalView(source, R.id.img_short_play, null);
    target.imgShortPlay = finder.castView(view, R.id.img_short_play, "field 'imgShortPlay'");
  }

  /**
   * Clears every bound field, including the optional one.
   */
  @Override public void unbind(T target) {
    target.commentaryTextView = null;
    target.commentarySubText = null;
    target.teamIcon = null;
    target.commentIcon = null;
    target.shotFieldArea = null;
    target.shotContainer = null;
    target.imgShotField = null;
    target.imgShortPlay = null;
  }
}
