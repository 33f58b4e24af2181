/*
 * Connects TeamFragment's view fields to the views of an inflated layout, and clears them again.
 * bind looks up each id in the source through the ButterKnife Finder. Where a field's declared
 * type is narrower than View, it casts the view to that type, then stores it on the target. unbind
 * sets every one of those fields back to null. TeamFragment calls bind from onCreateView and
 * unbind from onDestroyView, so the fields hold views only between those two calls.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

/**
 * Typed on T, so the same binder serves TeamFragment and any subclass of it. The fields it writes
 * have no access modifier in TeamFragment, so this class must stay in the same package to reach
 * them.
 */
public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes binding
   * fail at that lookup rather than leave a null field. The quoted field name is the text used in
   * that failure message. Fields are written in the order listed, so fields bound before a failing
   * lookup are already set when it fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the Google Play services R class rather than the app's own R,
    // matching the id in TeamFragment's @Bind annotation.
    view = finder.findRequiredView(source, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
    target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
    view = finder.findRequiredView(source, R.id.header_team, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header_team, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.img_header_team, "field 'imgHeaderTeam'");
    target.imgHeaderTeam = finder.castView(view, R.id.img_header_team, "field 'imgHeaderTeam'");
    view = finder.findRequiredView(source, R.id.txt_header_team, "field 'txtHeaderTeam'");
    target.txtHeaderTeam = finder.castView(view, R.id.txt_header_team, "field 'txtHeaderTeam'");
    view = finder.findRequiredView(source, R.id.txt_header_competition, "field 'txtHeaderCompetition'");
    target.txtHeaderCompetition = finder.castView(view, R.id.txt_header_competition, "field 'txtHeaderCompetition'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.txt_title_team_name, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title_team_name, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.articles_container, "field 'articlesContainer'");
    // Fields declared as plain View take the found view as is, with no castView step.
    target.articlesContainer = view;
    view = finder.findRequiredView(source, R.id.divider_articles, "field 'articlesDivider'");
    target.articlesDivider = view;
    view = finder.findRequiredView(source, R.id.articles_recycler_view, "field 'recyclerArticles'");
    target.recyclerArticles = finder.castView(view, R.id.articles_recycler_view, "field 'recyclerArticles'");
    view = finder.findRequiredView(source, R.id.divider_twitter, "field 'twitterDivider'");
    target.twitterDivider = view;
    view = finder.findRequiredView(source, R.id.twitter_recycler_view, "field 'recyclerTwitter'");
    target.recyclerTwitter = finder.castView(view, R.id.twitter_recycler_view, "field 'recyclerTwitter'");
    view = finder.findRequiredView(source, R.id.fixture_recycler_view, "field 'recyclerFixture'");
    target.recyclerFixture = finder.castView(view, R.id.fixture_recycler_view, "field 'recyclerFixture'");
    view = finder.findRequiredView(source, R.id.articles_header, "field 'headerArticles'");
    target.headerArticles = view;
    view = finder.findRequiredView(source, R.id.twitter_header, "field 'headerTwitter'");
    target.headerTwitter = view;
    view = finder.findRequiredView(source, R.id.fixture_header, "field 'headerFixture'");
    target.headerFixture = view;
    view = finder.findRequiredView(source, R.id.team_more_articles, "field 'moreArticles'");
    target.moreArticles = view;
    view = finder.findRequiredView(source, R.id.team_more_fixture, "field 'moreFixture'");
    target.moreFixture = view;
    view = finder.findRequiredView(source, R.id.team_more_twitter, "field 'moreTwitter'");
    target.moreTwitter = view;
    view = finder.findRequiredView(source, R.id.team_navigation_players, "field 'linkPlayers'");
    target.linkPlayers = view;
    view = finder.findRequiredView(source, R.id.team_navigation_stats, "field 'linkStats'");
    target.linkStats = view;
    view = finder.findRequiredView(source, R.id.team_navigation_almanac, "field 'linkAlmanac'");
    target.linkAlmanac = view;
    view = finder.findRequiredView(source, R.id.divider_almanac, "field 'dividerAlmanac'");
    target.dividerAlmanac = view;
    view = finder.findRequiredView(source, R.id.team_navigation_merchandise, "field 'linkMerchandise'");
    target.linkMerchandise = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
    // The three detail rows are collected in the fixed order item1, item2, item3, each cast
    // straight to LinearLayout. setupDetailsLabels in TeamFragment relies on this order to pair
    // each row with the label at the same index.
    target.txtDetailsLabel = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.team_header_details_item1, "field 'txtDetailsLabel'"),
        (LinearLayout) finder.findRequiredView(source, R.id.team_header_details_item2, "field 'txtDetailsLabel'"),
        (LinearLayout) finder.findRequiredView(source, R.id.team_header_details_item3, "field 'txtDetailsLabel'"));
  }

  /**
   * Nulls every field that bind set, including the detail-row list, so the fragment keeps no
   * references to views after its view hierarchy is destroyed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appBarLayout = null;
    target.headerGradient = null;
    target.headerView = null;
    target.imgHeaderTeam = null;
    target.txtHeaderTeam = null;
    target.txtHeaderCompetition = null;
    target.imgTitle = null;
    target.txtTitle = null;
    target.collapsingToolbar = null;
    target.articlesContainer = null;
    target.articlesDivider = null;
    target.recyclerArticles = null;
    target.twitterDivider = null;
    target.recyclerTwitter = null;
    target.recyclerFixture = null;
    target.headerArticles = null;
    target.headerTwitter = null;
    target.headerFixture = null;
    target.moreArticles = null;
    target.moreFixture = null;
    target.moreTwitter = null;
    target.linkPlayers = null;
    target.linkStats = null;
    target.linkAlmanac = null;
    target.dividerAlmanac = null;
    target.linkMerchandise = null;
    target.progressView = null;
    target.txtDetailsLabel = null;
  }
}
