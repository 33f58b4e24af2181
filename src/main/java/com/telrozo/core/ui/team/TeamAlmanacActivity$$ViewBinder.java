/*
 * Connects TeamAlmanacActivity's four view fields to views found by id in the given source, and
 * clears them again on unbind.
 */
package com.telrozo.core.ui.team;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamAlmanacActivity$$ViewBinder<T extends com.telrozo.core.ui.team.TeamAlmanacActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted field name is what the
    // error message reports; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.loading, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
    target.emptyMessage = finder.castView(view, R.id.empty_message, "field 'emptyMessage'");
  }

  /**
   * Nulling the fields drops the target's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.progressView = null;
    target.emptyMessage = null;
  }
}
