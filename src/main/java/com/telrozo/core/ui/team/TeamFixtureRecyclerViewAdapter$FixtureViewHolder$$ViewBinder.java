/*
 * Wires the six views of one fixture row into a FixtureViewHolder. bind looks up each view by its
 * resource ID in the source and stores it in the matching holder field, and unbind clears those
 * fields again. bind must run before the adapter reads the fields, and after unbind every field is
 * null.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamFixtureRecyclerViewAdapter$FixtureViewHolder$$ViewBinder<T extends TeamFixtureRecyclerViewAdapter.FixtureViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an ID is absent from the source, and the description string
     * names the field in that failure. castView then converts the view to the field's type, which
     * is inferred here from the assignment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_team_fixture_home, "field 'imgHome'");
        target.imgHome = finder.castView(view, R.id.img_team_fixture_home, "field 'imgHome'");
        view = finder.findRequiredView(source, R.id.img_team_fixture_away, "field 'imgAway'");
        target.imgAway = finder.castView(view, R.id.img_team_fixture_away, "field 'imgAway'");
        view = finder.findRequiredView(source, R.id.txt_team_fixture_home, "field 'txtHome'");
        target.txtHome = finder.castView(view, R.id.txt_team_fixture_home, "field 'txtHome'");
        view = finder.findRequiredView(source, R.id.txt_team_fixture_away, "field 'txtAway'");
        target.txtAway = finder.castView(view, R.id.txt_team_fixture_away, "field 'txtAway'");
        view = finder.findRequiredView(source, R.id.txt_team_fixture_scores, "field 'txtScores'");
        target.txtScores = finder.castView(view, R.id.txt_team_fixture_scores, "field 'txtScores'");
        view = finder.findRequiredView(source, R.id.txt_team_fixture_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_team_fixture_date, "field 'txtDate'");
    }

    /**
     * Drops the holder's references to the row views so they are no longer held through the
     * target.
     */
    @Override public void unbind(T target) {
        target.imgHome = null;
        target.imgAway = null;
        target.txtHome = null;
        target.txtAway = null;
        target.txtScores = null;
        target.txtDate = null;
    }
}
