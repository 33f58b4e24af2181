/*
 * Copies the settings layout's views into the fragment's package-visible fields and clears them
 * again. bind looks up each resource id inside source through the Finder. Required lookups carry a
 * field description that ButterKnife puts in the error it throws when the view is absent. The
 * legal header, policy and terms rows use optional lookups, so their fields stay null when the
 * layout lacks them. unbind nulls every field that bind assigns.
 */
package com.telrozo.core.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.services_header, "field 'headerServices'");
    target.headerServices = view;
    view = finder.findRequiredView(source, R.id.preferences_header, "field 'headerPreferences'");
    target.headerPreferences = view;
    // A null description marks an optional view: a layout without a legal section leaves
    // headerLegal null, and the fragment's setupTextView and click wiring allow for that.
    view = finder.findOptionalView(source, R.id.legal_header, null);
    target.headerLegal = view;
    view = finder.findRequiredView(source, R.id.settings_push_notifications, "field 'settingsPushNotifications'");
    target.settingsPushNotifications = view;
    view = finder.findRequiredView(source, R.id.settings_my_team, "field 'settingsMyTeam'");
    target.settingsMyTeam = view;
    view = finder.findRequiredView(source, R.id.settings_home_screen, "field 'settingsHomeScreen'");
    target.settingsHomeScreen = view;
    view = finder.findRequiredView(source, R.id.settings_tv_region, "field 'settingsTVRegion'");
    target.settingsTVRegion = view;
    view = finder.findRequiredView(source, R.id.settings_review, "field 'settingsReview'");
    target.settingsReview = view;
    view = finder.findOptionalView(source, R.id.settings_legal_policy, null);
    target.settingsPolicy = view;
    view = finder.findOptionalView(source, R.id.settings_legal_terms, null);
    target.settingsTerms = view;
    view = finder.findRequiredView(source, R.id.settings_share, "field 'settingsShare'");
    target.settingsShare = view;
    view = finder.findRequiredView(source, R.id.settings_feedback, "field 'settingsFeedback'");
    target.settingsFeedback = view;
    view = finder.findRequiredView(source, R.id.settings_about, "field 'settingsAbout'");
    target.settingsAbout = view;
    view = finder.findRequiredView(source, R.id.txt_settings_version, "field 'txtVersion'");
    // Fields typed narrower than View go through castView, which converts to the declared type
    // (TextView, RecyclerView, ViewGroup) and reports the same description if the cast fails.
    target.txtVersion = finder.castView(view, R.id.txt_settings_version, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.settings_loading, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.apps_recycler_view, "field 'recyclerViewApps'");
    target.recyclerViewApps = finder.castView(view, R.id.apps_recycler_view, "field 'recyclerViewApps'");
    view = finder.findRequiredView(source, R.id.test_push, "field 'testPush'");
    target.testPush = finder.castView(view, R.id.test_push, "field 'testPush'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView. Clearing the fields lets the
   * destroyed view tree be released while the fragment instance lives on, so any code that runs
   * later must expect null views.
   */
  @Override public void unbind(T target) {
    target.headerServices = null;
    target.headerPreferences = null;
    target.headerLegal = null;
    target.settingsPushNotifications = null;
    target.settingsMyTeam = null;
    target.settingsHomeScreen = null;
    target.settingsTVRegion = null;
    target.settingsReview = null;
    target.settingsPolicy = null;
    target.settingsTerms = null;
    target.settingsShare = null;
    target.settingsFeedback = null;
    target.settingsAbout = null;
    target.txtVersion = null;
    target.progressView = null;
    target.recyclerViewApps = null;
    target.testPush = null;
  }
}
