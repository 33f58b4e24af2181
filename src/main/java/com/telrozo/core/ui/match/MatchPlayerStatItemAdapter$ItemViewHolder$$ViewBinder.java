/*
 * Binds the four fields of a player-row view holder to views found by resource id in the row
 * layout, and nulls them again on unbind. The stats container, name and flag are cast to their
 * field types. The rating view is assigned as a plain view, because its field is declared as View.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class MatchPlayerStatItemAdapter$ItemViewHolder$$ViewBinder<T extends MatchPlayerStatItemAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.player_stat_item_container, "field 'statsContainer'");
        target.statsContainer = finder.castView(view, R.id.player_stat_item_container, "field 'statsContainer'");
        view = finder.findRequiredView(source, R.id.player_name, "field 'playerName'");
        target.playerName = finder.castView(view, R.id.player_name, "field 'playerName'");
        // No cast is needed here because viewRaiting is declared as View, so whatever view carries
        // this id is accepted.
        view = finder.findRequiredView(source, R.id.view_raiting, "field 'viewRaiting'");
        target.viewRaiting = view;
        view = finder.findRequiredView(source, R.id.player_team_flag, "field 'imgFlag'");
        target.imgFlag = finder.castView(view, R.id.player_team_flag, "field 'imgFlag'");
    }

    /**
     * Only the four bound fields are cleared; statViews is filled by the adapter, not by this
     * binder, so it is left alone.
     */
    @Override public void unbind(T target) {
        target.statsContainer = null;
        target.playerName = null;
        target.viewRaiting = null;
        target.imgFlag = null;
    }
}
