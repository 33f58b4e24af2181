/*
 * Binds AppViewHolder's container, icon and name views from its row layout, casting each found
 * view to its field type. A missing id or a wrong type fails with the quoted field description,
 * and unbind clears all three fields.
 */
package com.telrozo.core.ui.settings;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class SettingsAppsRecyclerAdapter$AppViewHolder$$ViewBinder<T extends SettingsAppsRecyclerAdapter.AppViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.img_app, "field 'imgApp'");
    target.imgApp = finder.castView(view, R.id.img_app, "field 'imgApp'");
    view = finder.findRequiredView(source, R.id.txt_app_name, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txt_app_name, "field 'txtAppName'");
  }

  @Override public void unbind(final T target) {
    target.container = null;
    target.imgApp = null;
    target.txtAppName = null;
  }
}
