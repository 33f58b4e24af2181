/*
 * Binds each view field of a PlayerProfileActivity to the view with the matching layout id, and
 * clears those fields again on unbind. bind looks up the ids through the ButterKnife Finder one
 * after another, each with findRequiredView, which fails with an exception naming the field when
 * the id is absent from the layout. Fields typed more narrowly than View go through castView;
 * plain View fields take the found view as is. unbind sets the same fields back to null so the
 * activity stops holding its views.
 */
package com.telrozo.core.ui.player;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

/**
 * T is bounded by PlayerProfileActivity, so the binder also fits subclasses that inherit these
 * annotated fields.
 */
public class PlayerProfileActivity$$ViewBinder<T extends PlayerProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the ids are searched in; each lookup's description string names the
   * target field so a failure message points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // headerPanel is declared as a plain View, so no cast step is needed; the same holds for the
    // other direct assignments below.
    view = finder.findRequiredView(source, R.id.header_player_profile_panel, "field 'headerPanel'");
    target.headerPanel = view;
    view = finder.findRequiredView(source, R.id.player_number_container, "field 'playerNumberContainer'");
    target.playerNumberContainer = view;
    view = finder.findRequiredView(source, R.id.img_player_number, "field 'imgPlayerNumber'");
    target.imgPlayerNumber = finder.castView(view, R.id.img_player_number, "field 'imgPlayerNumber'");
    view = finder.findRequiredView(source, R.id.txt_player_number, "field 'txtPlayerNumber'");
    target.txtPlayerNumber = finder.castView(view, R.id.txt_player_number, "field 'txtPlayerNumber'");
    view = finder.findRequiredView(source, R.id.img_player_container, "field 'imgPlayerContainer'");
    target.imgPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.img_player, "field 'imgPlayer'");
    target.imgPlayer = finder.castView(view, R.id.img_player, "field 'imgPlayer'");
    view = finder.findRequiredView(source, R.id.img_team, "field 'imgTeam'");
    target.imgTeam = finder.castView(view, R.id.img_team, "field 'imgTeam'");
    view = finder.findRequiredView(source, R.id.img_player_title, "field 'imgPlayerTitle'");
    target.imgPlayerTitle = finder.castView(view, R.id.img_player_title, "field 'imgPlayerTitle'");
    view = finder.findRequiredView(source, R.id.txt_player_name, "field 'txtPlayerName'");
    target.txtPlayerName = finder.castView(view, R.id.txt_player_name, "field 'txtPlayerName'");
    view = finder.findRequiredView(source, R.id.txt_player_name_title, "field 'txtPlayerNameTitle'");
    target.txtPlayerNameTitle = finder.castView(view, R.id.txt_player_name_title, "field 'txtPlayerNameTitle'");
    view = finder.findRequiredView(source, R.id.txt_team_name, "field 'txtTeamName'");
    target.txtTeamName = finder.castView(view, R.id.txt_team_name, "field 'txtTeamName'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
    target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
    // The layout id here is loading while the field is progressView; the description string
    // follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_history, "field 'recyclerViewHistory'");
    target.recyclerViewHistory = finder.castView(view, R.id.recycler_view_history, "field 'recyclerViewHistory'");
    view = finder.findRequiredView(source, R.id.time_machine, "field 'timeMachineView'");
    target.timeMachineView = view;
    view = finder.findRequiredView(source, R.id.revert_panel, "field 'revertPanel'");
    target.revertPanel = view;
    view = finder.findRequiredView(source, R.id.txt_vs_match, "field 'txtVsMatch'");
    target.txtVsMatch = finder.castView(view, R.id.txt_vs_match, "field 'txtVsMatch'");
    view = finder.findRequiredView(source, R.id.header_background, "field 'headerBackground'");
    target.headerBackground = view;
  }

  /**
   * Only field references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.appbar = null;
    target.headerPanel = null;
    target.playerNumberContainer = null;
    target.imgPlayerNumber = null;
    target.txtPlayerNumber = null;
    target.imgPlayerContainer = null;
    target.imgPlayer = null;
    target.imgTeam = null;
    target.imgPlayerTitle = null;
    target.txtPlayerName = null;
    target.txtPlayerNameTitle = null;
    target.txtTeamName = null;
    target.tabs = null;
    target.headerGradient = null;
    target.progressView = null;
    target.toolbar = null;
    target.recyclerViewHistory = null;
    target.timeMachineView = null;
    target.revertPanel = null;
    target.txtVsMatch = null;
    target.headerBackground = null;
  }
}
