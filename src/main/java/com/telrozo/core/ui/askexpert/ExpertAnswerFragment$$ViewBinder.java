/*
 * Sets and clears the view fields of ExpertAnswerFragment for ButterKnife. bind looks up each id
 * in the source view: required lookups make the Finder fail when the view is absent, while
 * optional lookups for the expert image, title, page number, ad and background may yield null,
 * leaving that field null in layouts without it. unbind clears every field so the fragment holds
 * no views once they are gone.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import english.premier.live.uk.R;

public class ExpertAnswerFragment$$ViewBinder<T extends ExpertAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.img_expert, null);
    target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
    view = finder.findRequiredView(source, R.id.txt_expert_question, "field 'txtQuestion'");
    target.txtQuestion = finder.castView(view, R.id.txt_expert_question, "field 'txtQuestion'");
    view = finder.findRequiredView(source, R.id.txt_expert_answer, "field 'txtAnswer'");
    target.txtAnswer = finder.castView(view, R.id.txt_expert_answer, "field 'txtAnswer'");
    view = finder.findOptionalView(source, R.id.txt_expert_title, null);
    target.txtExpertTitle = finder.castView(view, R.id.txt_expert_title, "field 'txtExpertTitle'");
    view = finder.findRequiredView(source, R.id.txt_expert_question_author, "field 'txtAuthor'");
    target.txtAuthor = finder.castView(view, R.id.txt_expert_question_author, "field 'txtAuthor'");
    view = finder.findOptionalView(source, R.id.txt_page_number, null);
    target.txtPageNumber = finder.castView(view, R.id.txt_page_number, "field 'txtPageNumber'");
    view = finder.findOptionalView(source, R.id.ad, null);
    target.adView = finder.castView(view, R.id.ad, "field 'adView'");
    view = finder.findOptionalView(source, R.id.background, null);
    target.background = finder.castView(view, R.id.background, "field 'background'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider is kept as a plain View, so no cast is needed.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.imgExpert = null;
    target.txtQuestion = null;
    target.txtAnswer = null;
    target.txtExpertTitle = null;
    target.txtAuthor = null;
    target.txtPageNumber = null;
    target.adView = null;
    target.background = null;
    target.divider = null;
  }
}
