/*
 * Binds the four fields of a header view holder to views looked up by resource id in the inflated
 * header layout, and clears them again on unbind. Each view is looked up as required and then cast
 * to the field's type. The string passed with each step names the field, for the error raised if
 * the view is missing or has the wrong type.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchPlayerStatItemAdapter$HeaderViewHolder$$ViewBinder<T extends MatchPlayerStatItemAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookup and cast for a field are done one after the other, so the single local view holds
     * only the view currently being bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rdb_stats_all, "field 'rdbTeamAll'");
        target.rdbTeamAll = finder.castView(view, R.id.rdb_stats_all, "field 'rdbTeamAll'");
        view = finder.findRequiredView(source, R.id.rdb_stats_home, "field 'rdbTeamHome'");
        target.rdbTeamHome = finder.castView(view, R.id.rdb_stats_home, "field 'rdbTeamHome'");
        view = finder.findRequiredView(source, R.id.rdb_stats_away, "field 'rdbTeamAway'");
        target.rdbTeamAway = finder.castView(view, R.id.rdb_stats_away, "field 'rdbTeamAway'");
        view = finder.findRequiredView(source, R.id.players_buttons, "field 'buttons'");
        target.buttons = finder.castView(view, R.id.players_buttons, "field 'buttons'");
    }

    /**
     * Every field that bind sets is nulled here, so the holder no longer refers to the views it
     * was bound to.
     */
    @Override public void unbind(T target) {
        target.rdbTeamAll = null;
        target.rdbTeamHome = null;
        target.rdbTeamAway = null;
        target.buttons = null;
    }
}
