/*
 * Connects a match-history row holder to its layout: bind finds six required views by id and casts
 * each one to the type of its field, and unbind nulls those same six fields. Each lookup uses
 * findRequiredView, so the row layout must contain every one of these ids. The quoted field name
 * is used in the failure message when a view is missing.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrozo.core.ui.RadialView;

import english.premier.live.uk.R;

public class PlayerHistoryRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends PlayerHistoryRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_team, "field 'imgTeam'");
    target.imgTeam = finder.castView(view, R.id.img_team, "field 'imgTeam'");
    view = finder.findRequiredView(source, R.id.txt_team_name, "field 'txtTeamName'");
    target.txtTeamName = finder.castView(view, R.id.txt_team_name, "field 'txtTeamName'");
    view = finder.findRequiredView(source, R.id.txt_round, "field 'txtRound'");
    target.txtRound = finder.castView(view, R.id.txt_round, "field 'txtRound'");
    view = finder.findRequiredView(source, R.id.txt_result_letter, "field 'txtResultLetter'");
    target.txtResultLetter = finder.castView(view, R.id.txt_result_letter, "field 'txtResultLetter'");
    view = finder.findRequiredView(source, R.id.txt_result_text, "field 'txtResultText'");
    target.txtResultText = finder.castView(view, R.id.txt_result_text, "field 'txtResultText'");
    view = finder.findRequiredView(source, R.id.radial_view, "field 'radialView'");
    target.radialView = finder.castView(view, R.id.radial_view, "field 'radialView'");
  }

  /**
   * This must clear each field that bind set, so the holder keeps no reference to the released row
   * views.
   */
  @Override public void unbind(T target) {
    target.imgTeam = null;
    target.txtTeamName = null;
    target.txtRound = null;
    target.txtResultLetter = null;
    target.txtResultText = null;
    target.radialView = null;
  }
}
