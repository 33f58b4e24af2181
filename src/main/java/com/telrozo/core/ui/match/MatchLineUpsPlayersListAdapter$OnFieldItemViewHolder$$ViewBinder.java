/*
 * Links the twelve views of an on-field line-up row to the matching fields of an
 * `OnFieldItemViewHolder`, and unlinks them. For each field, `bind` first asks the `Finder` for
 * the view with that id under `source`, then casts it to the field's declared type. The
 * description string names the field in the error that `findRequiredView` raises when the view is
 * absent. `unbind` nulls exactly the fields that `bind` set, so the holder no longer keeps the
 * row's views. The ids cover the home and away number, badge, photo and name, each side's stat
 * value, the shared stat title and the position label.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchLineUpsPlayersListAdapter$OnFieldItemViewHolder$$ViewBinder<T extends MatchLineUpsPlayersListAdapter.OnFieldItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The `view` local is reused for every lookup. It only carries the found `View` into
    // `castView` for the next assignment. Home fields come first, then away, then the centre
    // labels. Any new field needs a lookup and cast pair here plus a matching null in `unbind`.
    view = finder.findRequiredView(source, R.id.txt_player_home_number, "field 'txtPlayerHomeNumber'");
    target.txtPlayerHomeNumber = finder.castView(view, R.id.txt_player_home_number, "field 'txtPlayerHomeNumber'");
    view = finder.findRequiredView(source, R.id.img_player_home_number, "field 'imgPlayerHomeNumber'");
    target.imgPlayerHomeNumber = finder.castView(view, R.id.img_player_home_number, "field 'imgPlayerHomeNumber'");
    view = finder.findRequiredView(source, R.id.img_player_home, "field 'imgPlayerHome'");
    target.imgPlayerHome = finder.castView(view, R.id.img_player_home, "field 'imgPlayerHome'");
    view = finder.findRequiredView(source, R.id.txt_player_name_home, "field 'txtPlayerNameHome'");
    target.txtPlayerNameHome = finder.castView(view, R.id.txt_player_name_home, "field 'txtPlayerNameHome'");
    view = finder.findRequiredView(source, R.id.txt_player_away_number, "field 'txtPlayerAwayNumber'");
    target.txtPlayerAwayNumber = finder.castView(view, R.id.txt_player_away_number, "field 'txtPlayerAwayNumber'");
    view = finder.findRequiredView(source, R.id.img_player_away_number, "field 'imgPlayerAwayNumber'");
    target.imgPlayerAwayNumber = finder.castView(view, R.id.img_player_away_number, "field 'imgPlayerAwayNumber'");
    view = finder.findRequiredView(source, R.id.img_player_away, "field 'imgPlayerAway'");
    target.imgPlayerAway = finder.castView(view, R.id.img_player_away, "field 'imgPlayerAway'");
    view = finder.findRequiredView(source, R.id.txt_player_name_away, "field 'txtPlayerNameAway'");
    target.txtPlayerNameAway = finder.castView(view, R.id.txt_player_name_away, "field 'txtPlayerNameAway'");
    view = finder.findRequiredView(source, R.id.txt_player_home_stat, "field 'txtPlayerHomeStat'");
    target.txtPlayerHomeStat = finder.castView(view, R.id.txt_player_home_stat, "field 'txtPlayerHomeStat'");
    view = finder.findRequiredView(source, R.id.txt_player_away_stat, "field 'txtPlayerAwayStat'");
    target.txtPlayerAwayStat = finder.castView(view, R.id.txt_player_away_stat, "field 'txtPlayerAwayStat'");
    view = finder.findRequiredView(source, R.id.txt_stat_title, "field 'txtStatTitle'");
    target.txtStatTitle = finder.castView(view, R.id.txt_stat_title, "field 'txtStatTitle'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txtPosition'");
    target.txtPosition = finder.castView(view, R.id.txt_position, "field 'txtPosition'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the row's views be released while the holder object lives on. A
    // field added to `bind` but left out here would keep its view reachable.
    target.txtPlayerHomeNumber = null;
    target.imgPlayerHomeNumber = null;
    target.imgPlayerHome = null;
    target.txtPlayerNameHome = null;
    target.txtPlayerAwayNumber = null;
    target.imgPlayerAwayNumber = null;
    target.imgPlayerAway = null;
    target.txtPlayerNameAway = null;
    target.txtPlayerHomeStat = null;
    target.txtPlayerAwayStat = null;
    target.txtStatTitle = null;
    target.txtPosition = null;
  }
}
