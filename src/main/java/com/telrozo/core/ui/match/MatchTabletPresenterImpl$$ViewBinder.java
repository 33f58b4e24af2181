/*
 * Binds twelve view fields of the tablet match presenter by id from the source, and unbind clears
 * all of them. Every lookup except txt_match_time uses findRequiredView, which fails when the id
 * is missing from the layout. txt_match_time uses findOptionalView, which returns null when the id
 * is absent, so that view may be missing from the layout.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchTabletPresenterImpl$$ViewBinder<T extends com.telrozo.core.ui.match.MatchTabletPresenterImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // progressView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.txt_title_score, "field 'txtTitleScore'");
    // Each required pair first finds the view, then casts it to the declared type of the field,
    // using the description to name the field in errors.
    target.txtTitleScore = finder.castView(view, R.id.txt_title_score, "field 'txtTitleScore'");
    view = finder.findRequiredView(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    target.txtHomeTeamName = finder.castView(view, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    view = finder.findRequiredView(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    target.txtAwayTeamName = finder.castView(view, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    view = finder.findRequiredView(source, R.id.img_home_team, "field 'imgHomeTeam'");
    target.imgHomeTeam = finder.castView(view, R.id.img_home_team, "field 'imgHomeTeam'");
    view = finder.findRequiredView(source, R.id.img_away_team, "field 'imgAwayTeam'");
    target.imgAwayTeam = finder.castView(view, R.id.img_away_team, "field 'imgAwayTeam'");
    view = finder.findRequiredView(source, R.id.txt_home_team_score, "field 'txtHomeScore'");
    target.txtHomeScore = finder.castView(view, R.id.txt_home_team_score, "field 'txtHomeScore'");
    view = finder.findRequiredView(source, R.id.txt_away_team_score, "field 'txtAwayScore'");
    target.txtAwayScore = finder.castView(view, R.id.txt_away_team_score, "field 'txtAwayScore'");
    // Optional lookup with a null description: a layout without this id raises no error here.
    view = finder.findOptionalView(source, R.id.txt_match_time, null);
    target.txtMatchTime = finder.castView(view, R.id.txt_match_time, "field 'txtMatchTime'");
    view = finder.findRequiredView(source, R.id.txt_match_state, "field 'txtMatchState'");
    target.txtMatchState = finder.castView(view, R.id.txt_match_state, "field 'txtMatchState'");
    view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
    target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    // The pager view is cast to LockableViewPager, the field's declared type.
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    // Clears every bound field so that the presenter no longer holds references to the views.
    target.progressView = null;
    target.txtTitleScore = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeScore = null;
    target.txtAwayScore = null;
    target.txtMatchTime = null;
    target.txtMatchState = null;
    target.headerGradient = null;
    target.pager = null;
  }
}
