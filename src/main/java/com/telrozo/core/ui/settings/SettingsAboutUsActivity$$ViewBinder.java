/*
 * Binds the seven view fields of SettingsAboutUsActivity: bind looks each one up by id in source
 * and assigns it to target, and unbind sets them all back to null. findRequiredView fails with the
 * quoted field description when an id is absent, so each id must exist in the inflated layout.
 */
package com.telrozo.core.ui.settings;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class SettingsAboutUsActivity$$ViewBinder<T extends SettingsAboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind after setContentView, because the lookups run against views
   * already present.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_header, "field 'headerAbout'");
    target.headerAbout = view;
    view = finder.findRequiredView(source, R.id.legal_header, "field 'headerLegal'");
    target.headerLegal = view;
    view = finder.findRequiredView(source, R.id.settings_policy, "field 'settingsPolicy'");
    target.settingsPolicy = view;
    view = finder.findRequiredView(source, R.id.settings_terms, "field 'settingsTerms'");
    target.settingsTerms = view;
    view = finder.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook'");
    target.btnFacebook = view;
    view = finder.findRequiredView(source, R.id.btn_twitter, "field 'btnTwitter'");
    target.btnTwitter = view;
    view = finder.findRequiredView(source, R.id.legal_panel, "field 'legalPanel'");
    target.legalPanel = view;
  }

  @Override public void unbind(final T target) {
    target.headerAbout = null;
    target.headerLegal = null;
    target.settingsPolicy = null;
    target.settingsTerms = null;
    target.btnFacebook = null;
    target.btnTwitter = null;
    target.legalPanel = null;
  }
}
