/*
 * Fills the six view fields of a top performer card holder from the card's view: player image,
 * player name, team flag, team name, stats title and stats container. Each is a required lookup,
 * cast to the field's declared type. unbind sets all six back to null.
 */
package com.telrozo.core.ui.stats;

import android.view.View;

import butterknife.ButterKnife;

public class TopPerformersRecyclerViewAdapter$PerformerViewHolder$$ViewBinder<T extends com.telrozo.core.ui.stats.TopPerformersRecyclerViewAdapter.PerformerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached from ButterKnife.bind in the holder's constructor, with source being the inflated card
   * view; a view missing from the card layout fails the required lookup there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.img_player, "field 'imgPlayer'");
    target.imgPlayer = finder.castView(view, english.premier.live.uk.R.id.img_player, "field 'imgPlayer'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.player_name, "field 'playerName'");
    target.playerName = finder.castView(view, english.premier.live.uk.R.id.player_name, "field 'playerName'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.team_flag, "field 'teamFlag'");
    target.teamFlag = finder.castView(view, english.premier.live.uk.R.id.team_flag, "field 'teamFlag'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.team_name, "field 'teamName'");
    target.teamName = finder.castView(view, english.premier.live.uk.R.id.team_name, "field 'teamName'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.stats_title, "field 'statsTitle'");
    target.statsTitle = finder.castView(view, english.premier.live.uk.R.id.stats_title, "field 'statsTitle'");
    view = finder.findRequiredView(source, english.premier.live.uk.R.id.container_stats, "field 'containerStats'");
    target.containerStats = finder.castView(view, english.premier.live.uk.R.id.container_stats, "field 'containerStats'");
  }

  @Override public void unbind(T target) {
    target.imgPlayer = null;
    target.playerName = null;
    target.teamFlag = null;
    target.teamName = null;
    target.statsTitle = null;
    target.containerStats = null;
  }
}
