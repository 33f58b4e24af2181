/*
 * Links the six views of a substitute row (photo, first name and last name for each side) to a
 * `SubstituteItemViewHolder`, and clears them in `unbind`. Every lookup is required and is
 * followed by a cast to the field's declared type. `unbind` nulls the same six fields, home first,
 * then away.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchLineUpsPlayersListAdapter$SubstituteItemViewHolder$$ViewBinder<T extends MatchLineUpsPlayersListAdapter.SubstituteItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.img_home, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.txt_player_name_home, "field 'txtPlayerNameHome'");
    target.txtPlayerNameHome = finder.castView(view, R.id.txt_player_name_home, "field 'txtPlayerNameHome'");
    // The layout id is spelled `last_name` while the field is `txtPlayerLastnameHome`. The
    // description string repeats the field's spelling.
    view = finder.findRequiredView(source, R.id.txt_player_last_name_home, "field 'txtPlayerLastnameHome'");
    target.txtPlayerLastnameHome = finder.castView(view, R.id.txt_player_last_name_home, "field 'txtPlayerLastnameHome'");
    view = finder.findRequiredView(source, R.id.img_away, "field 'imgAway'");
    target.imgAway = finder.castView(view, R.id.img_away, "field 'imgAway'");
    view = finder.findRequiredView(source, R.id.txt_player_name_away, "field 'txtPlayerNameAway'");
    target.txtPlayerNameAway = finder.castView(view, R.id.txt_player_name_away, "field 'txtPlayerNameAway'");
    view = finder.findRequiredView(source, R.id.txt_player_last_name_away, "field 'txtPlayerLastnameAway'");
    target.txtPlayerLastnameAway = finder.castView(view, R.id.txt_player_last_name_away, "field 'txtPlayerLastnameAway'");
  }

  @Override
  public void unbind(T target) {
    target.imgHome = null;
    target.txtPlayerNameHome = null;
    target.txtPlayerLastnameHome = null;
    target.imgAway = null;
    target.txtPlayerNameAway = null;
    target.txtPlayerLastnameAway = null;
  }
}
