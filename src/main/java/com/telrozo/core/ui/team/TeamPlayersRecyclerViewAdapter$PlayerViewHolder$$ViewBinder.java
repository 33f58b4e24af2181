/*
 * Fills a PlayerViewHolder's view fields from an inflated row. The photo, number text and both
 * name fields are required and throw, naming the field, when missing. The number container, number
 * badge and position text are looked up as optional, so they stay null in a layout without them.
 * This lets the card layout and the plain row layout share one holder. unbind clears all seven
 * fields.
 */
package com.telrozo.core.ui.team;

import android.view.View;

public class TeamPlayersRecyclerViewAdapter$PlayerViewHolder$$ViewBinder<T extends com.telrozo.core.ui.team.TeamPlayersRecyclerViewAdapter.PlayerViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.img_player, "field 'imgPlayer'");
        target.imgPlayer = finder.castView(view, english.premier.live.uk.R.id.img_player, "field 'imgPlayer'");
        // The number container is kept as a plain View, so no cast is needed.
        view = finder.findOptionalView(source, english.premier.live.uk.R.id.player_number_container, null);
        target.playerNumberContainer = view;
        view = finder.findOptionalView(source, english.premier.live.uk.R.id.img_player_number, null);
        target.imgPlayerNumber = finder.castView(view, english.premier.live.uk.R.id.img_player_number, "field 'imgPlayerNumber'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.txt_player_number, "field 'txtPlayerNumber'");
        target.txtPlayerNumber = finder.castView(view, english.premier.live.uk.R.id.txt_player_number, "field 'txtPlayerNumber'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.txt_player_first_name, "field 'txtFirstName'");
        target.txtFirstName = finder.castView(view, english.premier.live.uk.R.id.txt_player_first_name, "field 'txtFirstName'");
        view = finder.findRequiredView(source, english.premier.live.uk.R.id.txt_player_last_name, "field 'txtLastName'");
        target.txtLastName = finder.castView(view, english.premier.live.uk.R.id.txt_player_last_name, "field 'txtLastName'");
        // Optional because the adapter sets position text only in the plain row layout.
        view = finder.findOptionalView(source, english.premier.live.uk.R.id.txt_player_position, null);
        target.txtPosition = finder.castView(view, english.premier.live.uk.R.id.txt_player_position, "field 'txtPosition'");
    }

    @Override public void unbind(T target) {
        target.imgPlayer = null;
        target.playerNumberContainer = null;
        target.imgPlayerNumber = null;
        target.txtPlayerNumber = null;
        target.txtFirstName = null;
        target.txtLastName = null;
        target.txtPosition = null;
    }
}
