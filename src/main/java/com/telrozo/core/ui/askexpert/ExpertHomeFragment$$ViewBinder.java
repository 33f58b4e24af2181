/*
 * Copies views from an inflated layout into the fields of an ExpertHomeFragment, then clears those
 * fields again. bind looks up each id through the ButterKnife Finder, casts the view to the
 * field's declared type where one is needed, and stores it on the target. unbind sets the same
 * fields back to null. The fragment calls bind from onCreateView and unbind from onDestroyView, so
 * the fields hold views only between those two calls.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

/**
 * The type bound T lets one binder serve ExpertHomeFragment and any subclass. Every field it
 * touches is declared on that fragment without an access modifier, so this class can reach them
 * only from the same package.
 */
public class ExpertHomeFragment$$ViewBinder<T extends ExpertHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the view passed to ButterKnife.bind. Plain View fields such as expertLatestView
     * are stored as found. Typed fields go through castView, which uses the given description in
     * its error if the view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from the description string when the layout
        // has no view with this id. Every required id must therefore exist in whatever layout the
        // fragment inflates.
        view = finder.findRequiredView(source, R.id.expert_latest, "field 'expertLatestView'");
        target.expertLatestView = view;
        view = finder.findRequiredView(source, R.id.img_expert_latest, "field 'imgExpertLatest'");
        target.imgExpertLatest = finder.castView(view, R.id.img_expert_latest, "field 'imgExpertLatest'");
        view = finder.findRequiredView(source, R.id.txt_expert_latest_title, "field 'txtExpertLatestTitle'");
        target.txtExpertLatestTitle = finder.castView(view, R.id.txt_expert_latest_title, "field 'txtExpertLatestTitle'");
        view = finder.findRequiredView(source, R.id.txt_expert_latest_name, "field 'txtExpertLatestName'");
        target.txtExpertLatestName = finder.castView(view, R.id.txt_expert_latest_name, "field 'txtExpertLatestName'");
        view = finder.findRequiredView(source, R.id.txt_expert_latest_question, "field 'txtExpertLatestQuestion'");
        target.txtExpertLatestQuestion = finder.castView(view, R.id.txt_expert_latest_question, "field 'txtExpertLatestQuestion'");
        // Optional lookups pass a null description and tolerate a missing id. They match the
        // fields marked @Nullable in the fragment, which checks some of them for null before use.
        view = finder.findOptionalView(source, R.id.expert_latest_link, null);
        target.expertLatestLink = view;
        view = finder.findOptionalView(source, R.id.txt_expert_latest_link, null);
        target.txtExpertLatestLink = finder.castView(view, R.id.txt_expert_latest_link, "field 'txtExpertLatestLink'");
        view = finder.findRequiredView(source, R.id.expert_next, "field 'expertNextView'");
        target.expertNextView = view;
        view = finder.findRequiredView(source, R.id.img_expert_next, "field 'imgExpertNext'");
        target.imgExpertNext = finder.castView(view, R.id.img_expert_next, "field 'imgExpertNext'");
        view = finder.findRequiredView(source, R.id.txt_expert_next_name, "field 'txtExpertNextName'");
        target.txtExpertNextName = finder.castView(view, R.id.txt_expert_next_name, "field 'txtExpertNextName'");
        view = finder.findRequiredView(source, R.id.txt_expert_next_title, "field 'txtExpertNexTextTitle'");
        target.txtExpertNexTextTitle = finder.castView(view, R.id.txt_expert_next_title, "field 'txtExpertNexTextTitle'");
        view = finder.findRequiredView(source, R.id.txt_expert_next_text, "field 'txtExpertNexText'");
        target.txtExpertNexText = finder.castView(view, R.id.txt_expert_next_text, "field 'txtExpertNexText'");
        view = finder.findRequiredView(source, R.id.expert_team, "field 'expertTeamView'");
        target.expertTeamView = view;
        view = finder.findRequiredView(source, R.id.img_expert_team, "field 'imgExpertTeam'");
        target.imgExpertTeam = finder.castView(view, R.id.img_expert_team, "field 'imgExpertTeam'");
        view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
        target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
        view = finder.findRequiredView(source, R.id.txt_expert_team_text, "field 'txtExpertTeamText'");
        target.txtExpertTeamText = finder.castView(view, R.id.txt_expert_team_text, "field 'txtExpertTeamText'");
        // The three question rows and the background and title images are optional too. The
        // fragment fills the question rows only on tablets.
        view = finder.findOptionalView(source, R.id.txt_question1, null);
        target.txtQuestion1 = finder.castView(view, R.id.txt_question1, "field 'txtQuestion1'");
        view = finder.findOptionalView(source, R.id.txt_question2, null);
        target.txtQuestion2 = finder.castView(view, R.id.txt_question2, "field 'txtQuestion2'");
        view = finder.findOptionalView(source, R.id.txt_question3, null);
        target.txtQuestion3 = finder.castView(view, R.id.txt_question3, "field 'txtQuestion3'");
        view = finder.findOptionalView(source, R.id.background, null);
        target.background = finder.castView(view, R.id.background, "field 'background'");
        view = finder.findOptionalView(source, R.id.img_title, null);
        target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    }

    /**
     * Clears the fields in the same order as bind, so each bound field drops its view reference.
     * The fragment's view fields stay null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.expertLatestView = null;
        target.imgExpertLatest = null;
        target.txtExpertLatestTitle = null;
        target.txtExpertLatestName = null;
        target.txtExpertLatestQuestion = null;
        target.expertLatestLink = null;
        target.txtExpertLatestLink = null;
        target.expertNextView = null;
        target.imgExpertNext = null;
        target.txtExpertNextName = null;
        target.txtExpertNexTextTitle = null;
        target.txtExpertNexText = null;
        target.expertTeamView = null;
        target.imgExpertTeam = null;
        target.imgBanner = null;
        target.txtExpertTeamText = null;
        target.txtQuestion1 = null;
        target.txtQuestion2 = null;
        target.txtQuestion3 = null;
        target.background = null;
        target.imgTitle = null;
    }
}
