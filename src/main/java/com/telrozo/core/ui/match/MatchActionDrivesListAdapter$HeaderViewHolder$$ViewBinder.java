/*
 * Connects a HeaderViewHolder to its layout. bind finds six required views by id in the source and
 * stores each in its holder field, casting all but topPanel, and unbind sets the same six fields
 * back to null. A missing view makes findRequiredView throw with the quoted field name in its
 * message.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchActionDrivesListAdapter$HeaderViewHolder$$ViewBinder<T extends MatchActionDrivesListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_panel, "field 'topPanel'");
    // No cast is needed because topPanel is declared as a plain View.
    target.topPanel = view;
    view = finder.findRequiredView(source, R.id.img_team, "field 'imgTeam'");
    target.imgTeam = finder.castView(view, R.id.img_team, "field 'imgTeam'");
    view = finder.findRequiredView(source, R.id.txt_team_name, "field 'txtTeamName'");
    target.txtTeamName = finder.castView(view, R.id.txt_team_name, "field 'txtTeamName'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'");
    target.txtDetails = finder.castView(view, R.id.txt_details, "field 'txtDetails'");
    view = finder.findRequiredView(source, R.id.txt_sub_details, "field 'txtSubDetails'");
    target.txtSubDetails = finder.castView(view, R.id.txt_sub_details, "field 'txtSubDetails'");
  }

  /**
   * Releases the same six fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.topPanel = null;
    target.imgTeam = null;
    target.txtTeamName = null;
    target.txtTitle = null;
    target.txtDetails = null;
    target.txtSubDetails = null;
  }
}
