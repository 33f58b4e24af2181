/*
 * Binds the match screen's views from a layout into the matching fields of a
 * MatchPhonePresenterImpl, and clears those fields again. bind looks up each view by resource id
 * in the given source, casts it to the field's type and assigns it. unbind sets every field that
 * bind assigns back to null. The id and field pairs mirror the @Bind annotations on the presenter,
 * so adding, removing or retyping a binding there needs the same change here.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

/**
 * Works for any subclass of MatchPhonePresenterImpl. It writes the presenter's package-private
 * fields directly, which is only possible because both classes share a package.
 */
public class MatchPhonePresenterImpl$$ViewBinder<T extends MatchPhonePresenterImpl> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups top to bottom, one id at a time. The quoted text passed with each id names
   * the target field, so an error about a missing required view or a wrong type says which field
   * could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is only held between its find call and the
    // cast or assignment on the following line.
    View view;
    // findRequiredView does not accept an absent view, so the layout must contain this id and
    // every other required id below it.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.img_title_home, "field 'imgTitleHome'");
    target.imgTitleHome = finder.castView(view, R.id.img_title_home, "field 'imgTitleHome'");
    view = finder.findRequiredView(source, R.id.img_title_away, "field 'imgTitleAway'");
    target.imgTitleAway = finder.castView(view, R.id.img_title_away, "field 'imgTitleAway'");
    view = finder.findRequiredView(source, R.id.txt_title_score, "field 'txtTitleScore'");
    target.txtTitleScore = finder.castView(view, R.id.txt_title_score, "field 'txtTitleScore'");
    view = finder.findRequiredView(source, R.id.img_home_team, "field 'imgHomeTeam'");
    target.imgHomeTeam = finder.castView(view, R.id.img_home_team, "field 'imgHomeTeam'");
    view = finder.findRequiredView(source, R.id.img_away_team, "field 'imgAwayTeam'");
    target.imgAwayTeam = finder.castView(view, R.id.img_away_team, "field 'imgAwayTeam'");
    view = finder.findRequiredView(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    target.txtHomeTeamName = finder.castView(view, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    view = finder.findRequiredView(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    target.txtAwayTeamName = finder.castView(view, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    view = finder.findRequiredView(source, R.id.txt_home_team_nick, "field 'txtHomeTeamNick'");
    target.txtHomeTeamNick = finder.castView(view, R.id.txt_home_team_nick, "field 'txtHomeTeamNick'");
    view = finder.findRequiredView(source, R.id.txt_away_team_nick, "field 'txtAwayTeamNick'");
    target.txtAwayTeamNick = finder.castView(view, R.id.txt_away_team_nick, "field 'txtAwayTeamNick'");
    view = finder.findRequiredView(source, R.id.txt_home_team_score, "field 'txtHomeScore'");
    target.txtHomeScore = finder.castView(view, R.id.txt_home_team_score, "field 'txtHomeScore'");
    view = finder.findRequiredView(source, R.id.txt_away_team_score, "field 'txtAwayScore'");
    target.txtAwayScore = finder.castView(view, R.id.txt_away_team_score, "field 'txtAwayScore'");
    view = finder.findRequiredView(source, R.id.txt_match_state, "field 'txtMatchState'");
    target.txtMatchState = finder.castView(view, R.id.txt_match_state, "field 'txtMatchState'");
    // The loading indicator and, further down, the banner panel are declared as plain View. They
    // are assigned without a cast because no narrower type has to be checked.
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
    // This is the only optional lookup, and it passes no field description. If the layout has no
    // txt_match_time, txtMatchTime stays null, which is why the presenter declares it @Nullable
    // and setupTitleAlpha checks it before use.
    view = finder.findOptionalView(source, R.id.txt_match_time, null);
    target.txtMatchTime = finder.castView(view, R.id.txt_match_time, "field 'txtMatchTime'");
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerPanel'");
    target.bannerPanel = view;
    view = finder.findRequiredView(source, R.id.ad, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad, "field 'adView'");
    view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
    target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
    view = finder.findRequiredView(source, R.id.match_shots_header, "field 'headerShots'");
    target.headerShots = finder.castView(view, R.id.match_shots_header, "field 'headerShots'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtShotTitle'");
    target.txtShotTitle = finder.castView(view, R.id.txt_title, "field 'txtShotTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    target.txtShotSubTitle = finder.castView(view, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    view = finder.findRequiredView(source, R.id.btn_match_shots_done, "field 'btnShotsDone'");
    target.btnShotsDone = finder.castView(view, R.id.btn_match_shots_done, "field 'btnShotsDone'");
    view = finder.findRequiredView(source, R.id.img_shots_header, "field 'imgShotsHeader'");
    target.imgShotsHeader = finder.castView(view, R.id.img_shots_header, "field 'imgShotsHeader'");
  }

  /**
   * Clears every field in the same order bind assigned them, so the presenter no longer holds
   * references to the views of that layout.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.coordinatorLayout = null;
    target.pager = null;
    target.tabs = null;
    target.imgTitleHome = null;
    target.imgTitleAway = null;
    target.txtTitleScore = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.txtHomeTeamNick = null;
    target.txtAwayTeamNick = null;
    target.txtHomeScore = null;
    target.txtAwayScore = null;
    target.txtMatchState = null;
    target.progressView = null;
    target.txtMatchTime = null;
    target.bannerPanel = null;
    target.adView = null;
    target.headerGradient = null;
    target.headerShots = null;
    target.txtShotTitle = null;
    target.txtShotSubTitle = null;
    target.btnShotsDone = null;
    target.imgShotsHeader = null;
  }
}
