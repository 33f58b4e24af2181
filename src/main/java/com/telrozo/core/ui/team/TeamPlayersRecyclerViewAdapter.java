/*
 * Binds a list of players to grid rows in one of two layouts. The card layout, the default, has a
 * team-coloured photo background and an optional shirt-number badge. The plain row layout shows
 * position and a thumbnail. Each bind looks up the player's team through the application to get
 * its colours. getItem and getItemCount read the list passed in, so adapter positions index that
 * list directly.
 */
package com.telrozo.core.ui.team;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;

import english.premier.live.uk.R;

import java.util.List;

import timber.log.Timber;

public class TeamPlayersRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<Player> players;
    /**
     * The one-argument constructor, which the players activity uses, always gets the card layout.
     */
    private boolean isCard = true;

    public TeamPlayersRecyclerViewAdapter(List<Player> players) {
        this.players = players;
    }

    public TeamPlayersRecyclerViewAdapter(List<Player> players, boolean isCard) {
        this(players);
        this.isCard = isCard;
    }

    public Player getItem(int position) {
        return players.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // isCard picks one layout for every row, and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(isCard ? R.layout.team_player_card_item : R.layout.team_player_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Player player = players.get(position);
        PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;

        playerViewHolder.txtFirstName.setText(player.getFirstName());
        playerViewHolder.txtLastName.setText(player.getLastName());

        // The previous player's image is cleared first. A failure in team lookup, colour parsing or
        // image loading is logged and clears the number of this row. The names set above stay.
        playerViewHolder.imgPlayer.setImageDrawable(null);
        try {
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());

            if (isCard) {
                playerViewHolder.imgPlayer.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
                PlayerImageManager.getInstance().loadImage(playerViewHolder.imgPlayer, player);
                // The number badge is styled only when the player_number_enabled resource is true.
                // It is shown, tinted with the team icon colour, and its text takes the jumper
                // text colour.
                if (playerViewHolder.txtFirstName.getResources().getBoolean(R.bool.player_number_enabled)) {

                    playerViewHolder.playerNumberContainer.setVisibility(View.VISIBLE);
                    playerViewHolder.imgPlayerNumber.setColorFilter(Color.parseColor(team.getTeamIconColor()));
                    playerViewHolder.txtPlayerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
                }
            } else {
                // txtPosition is bound as optional, so this branch needs a layout that contains
                // it.
                playerViewHolder.txtPosition.setText(player.getP());
                PlayerImageManager.getInstance().loadThumbnail(playerViewHolder.imgPlayer, player);
            }
            // Applies to both layouts. For example, a player number of 7 shows as "7".
            if (playerViewHolder.txtFirstName.getResources().getBoolean(R.bool.player_number_enabled)) {
                playerViewHolder.txtPlayerNumber.setText(String.valueOf(player.getNum()));
            }
        } catch (Exception e) {
            Timber.e(e, "fff");
            // txtPlayerNumber is a required binding, so it exists in both layouts and can always
            // be cleared here.
            playerViewHolder.txtPlayerNumber.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_player)
        ImageView imgPlayer;
        @Bind(R.id.txt_player_first_name)
        TextView txtFirstName;
        @Bind(R.id.txt_player_last_name)
        TextView txtLastName;
        @Nullable
        @Bind(R.id.txt_player_position)
        TextView txtPosition;

        @Nullable
        @Bind(R.id.player_number_container)
        View playerNumberContainer;
        @Nullable
        @Bind(R.id.img_player_number)
        ImageView imgPlayerNumber;
        @Bind(R.id.txt_player_number)
        TextView txtPlayerNumber;

        public PlayerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
