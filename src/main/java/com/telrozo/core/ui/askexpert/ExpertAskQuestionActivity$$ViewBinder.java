/*
 * Copies the ask-a-question screen's views into its fields when ButterKnife.bind runs and nulls
 * them on unbind. The expert photo, expert name and banner are required, so a layout lacking any
 * of them fails at bind time. The background image is optional and may stay null, which the
 * activity checks before loading into it.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class ExpertAskQuestionActivity$$ViewBinder<T extends ExpertAskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_expert, "field 'imgExpert'");
    target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
    view = finder.findRequiredView(source, R.id.txt_expert_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_expert_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
    target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
    view = finder.findOptionalView(source, R.id.background, null);
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  @Override public void unbind(T target) {
    target.imgExpert = null;
    target.txtName = null;
    target.imgBanner = null;
    target.background = null;
  }
}
