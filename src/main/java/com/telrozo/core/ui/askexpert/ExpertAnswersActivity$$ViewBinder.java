/*
 * Copies views from the inflated layout into the answers screen's fields when ButterKnife.bind
 * runs, and clears them again in unbind. The pager and tabs are looked up as required views. The
 * banner, expert photo and expert name are optional, so a layout without them leaves those fields
 * null rather than failing the bind.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class ExpertAnswersActivity$$ViewBinder<T extends ExpertAnswersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findOptionalView(source, R.id.img_banner, null);
    target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
    view = finder.findOptionalView(source, R.id.img_expert, null);
    target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
    view = finder.findOptionalView(source, R.id.txt_expert_name, null);
    target.txtExpertName = finder.castView(view, R.id.txt_expert_name, "field 'txtExpertName'");
  }

  /**
   * Drops all five view references so the screen no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.tabLayout = null;
    target.imgBanner = null;
    target.imgExpert = null;
    target.txtExpertName = null;
  }
}
