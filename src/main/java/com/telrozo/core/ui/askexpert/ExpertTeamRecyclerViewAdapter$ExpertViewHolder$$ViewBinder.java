/*
 * Connects the five views of an expert row to the matching fields of an ExpertViewHolder through
 * ButterKnife. bind looks up each view by its resource id in the source and casts it into its
 * field. unbind sets the same fields to null so the holder no longer references the views.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class ExpertTeamRecyclerViewAdapter$ExpertViewHolder$$ViewBinder<T extends ExpertTeamRecyclerViewAdapter.ExpertViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if an id is absent, so all five ids
        // must exist in the expert_team_item layout that the adapter inflates for these holders.
        view = finder.findRequiredView(source, R.id.img_expert, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.img_expert, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.txt_expert_name, "field 'txtExpertName'");
        target.txtExpertName = finder.castView(view, R.id.txt_expert_name, "field 'txtExpertName'");
        view = finder.findRequiredView(source, R.id.txt_expert_stats, "field 'txtExpertStats'");
        target.txtExpertStats = finder.castView(view, R.id.txt_expert_stats, "field 'txtExpertStats'");
        view = finder.findRequiredView(source, R.id.txt_expert_twitter, "field 'txtExpertTwitter'");
        target.txtExpertTwitter = finder.castView(view, R.id.txt_expert_twitter, "field 'txtExpertTwitter'");
        view = finder.findRequiredView(source, R.id.txt_expert_text, "field 'txtExpertText'");
        target.txtExpertText = finder.castView(view, R.id.txt_expert_text, "field 'txtExpertText'");
    }

    @Override public void unbind(T target) {
        target.imageView = null;
        target.txtExpertName = null;
        target.txtExpertStats = null;
        target.txtExpertTwitter = null;
        target.txtExpertText = null;
    }
}
