/*
 * Binds the six header and pager views of TeamFragmentTablet from its inflated layout by resource
 * ID, and unbind clears them all. The two plain View fields take the found view as it is. The
 * image, the two text fields and the ViewPager go through castView, which fails if the view has
 * another type.
 */
package com.telrozo.core.ui.team;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class TeamFragmentTablet$$ViewBinder<T extends TeamFragmentTablet> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This ID comes from the Google Play services R class, matching the @Bind on the field,
        // while the other IDs come from the app's R class.
        view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        target.mainContainer = view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.loading, "field 'progressView'");
        target.progressView = view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.img_header_team, "field 'imgHeaderTeam'");
        target.imgHeaderTeam = (ImageView) finder.castView(view, english.premier.live.uk.R.id.img_header_team, "field 'imgHeaderTeam'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.txt_header_team, "field 'txtHeaderTeam'");
        target.txtHeaderTeam = (TextView) finder.castView(view, english.premier.live.uk.R.id.txt_header_team, "field 'txtHeaderTeam'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.txt_header_competition, "field 'txtHeaderCompetition'");
        target.txtHeaderCompetition = (TextView) finder.castView(view, english.premier.live.uk.R.id.txt_header_competition, "field 'txtHeaderCompetition'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.pager, "field 'pager'");
        target.pager = (ViewPager) finder.castView(view, english.premier.live.uk.R.id.pager, "field 'pager'");
    }

    @Override public void unbind(T target) {
        target.mainContainer = null;
        target.progressView = null;
        target.imgHeaderTeam = null;
        target.txtHeaderTeam = null;
        target.txtHeaderCompetition = null;
        target.pager = null;
    }
}
