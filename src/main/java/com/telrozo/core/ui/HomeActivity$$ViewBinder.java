/*
 * Connects HomeActivity's three view fields to views in its inflated layout by resource id through
 * the ButterKnife finder, and clears them again on unbind. Each lookup uses findRequiredView, so a
 * layout missing one of these ids makes bind throw instead of leaving a field null.
 */
package com.telrozo.core.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class HomeActivity$$ViewBinder<T extends com.telrozo.core.ui.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'sideListView'");
    target.sideListView = finder.castView(view, R.id.left_drawer, "field 'sideListView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity stops holding references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.drawer = null;
    target.sideListView = null;
    target.tabLayout = null;
  }
}
