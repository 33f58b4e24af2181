/*
 * Shows a match's line-ups in a `RecyclerView` as one flat list: a header, one row per home/away
 * on-field pairing, a second header, then substitute rows pairing the two benches by index.
 * `getItemCount` and `getItemViewType` derive each row's kind from the list sizes.
 * `onCreateViewHolder` inflates the matching layout. `onBindViewHolder` dispatches to a bind
 * method that maps the position back to a list index. `getPlayer` resolves ids from the
 * application-wide store first, then from the constructor's `players` map. Tapping a player image
 * opens `PlayerProfileActivity`.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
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
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

public class MatchLineUpsPlayersListAdapter extends RecyclerView.Adapter {

    /**
     * These view types are returned by `getItemViewType` and switched on in both
     * `onCreateViewHolder` and `onBindViewHolder`. The three places must agree.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ON_FIELD = 1;
    private static final int TYPE_SUBSTITUTE = 2;

    /**
     * Each entry yields one on-field row. It carries a home and an away player id plus that row's
     * stat values, stat title and position label and colour.
     */
    ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> onFieldItems;
    /**
     * Bench player ids. Entry i of each list is shown on substitute row i, so the two lists may
     * differ in length.
     */
    ArrayList<Integer> substituteAway;
    ArrayList<Integer> substituteHome;
    /**
     * Fallback player data keyed by player id, used by `getPlayer` only when the application store
     * has no match.
     */
    SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players;

    public MatchLineUpsPlayersListAdapter (ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> onFieldItems, ArrayList<Integer> substituteAway, ArrayList<Integer> substituteHome, SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players) {
        // Throws when `Utils.isEmpty` reports any of the three lists. `players` is stored without
        // any check.
        if (Utils.isEmpty(onFieldItems) || Utils.isEmpty(substituteAway) || Utils.isEmpty(substituteHome))
            throw new RuntimeException("Parameter can't be null");
        this.onFieldItems = onFieldItems;
        this.substituteAway = substituteAway;
        this.substituteHome = substituteHome;
        this.players = players;
    }

    @Override
    public long getItemId (int position) {
        // Ids equal positions, so an id names a slot in the current layout rather than a
        // particular player.
        return position;
    }

    @Override
    public int getItemCount () {
        // Both benches share rows, so the longer bench sets the substitute row count. Example: 11
        // on-field items, 7 away and 5 home substitutes give 11 + 7 + 2 = 20 rows.
        return onFieldItems.size() + Math.max(substituteAway.size(), substituteHome.size()) + 2; // Two section headers
    }

    @Override
    public int getItemViewType (int position) {
        // With n on-field items: position 0 is a header, 1..n are on-field rows, n+1 is the second
        // header, and everything after is a substitute row. For n = 11, position 12 is the bench
        // header and 13 onward are substitutes.
        if (position == 0 || position == onFieldItems.size() + 1)
            return TYPE_HEADER;
        else if (position < onFieldItems.size()+1)
            return TYPE_ON_FIELD;
        else
            return TYPE_SUBSTITUTE;
    }

    /**
     * Looks the id up as a String in the application-wide store. If that yields null, it builds a
     * `Player` from the matching `players` entry, passing its team id as a String. Returns null
     * when neither source knows the id.
     */
    private Player getPlayer (int id) {
        Player p = SMApplicationCore.getInstance().getPlayerById(String.valueOf(id));
        if (p == null) {
            LiveMatchOld.LiveMatchTeamPlayer ltp = players.get(id);
            if (ltp != null)
                p = Player.newInstance(ltp, String.valueOf(ltp.getTeamId()), null);
        }
        return p;
    }

    // ------------------------------------ TYPE HEADER
    private View createHeaderView (ViewGroup parent) {
        // Passing `attachToRoot` false leaves attaching to the `RecyclerView`, while still letting
        // the parent's layout params apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_centered, parent, false);
    }


    /**
     * `ButterKnife.bind` fills the annotated fields through the matching `ViewBinder`. The layout
     * must therefore contain both ids.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(android.support.design.R.id.text) TextView text;
        @Bind(R.id.top_divider) View topDivider;
        public HeaderViewHolder (View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    // ------------------------------------- TYPE ON FIELD ITEM
    private View createOnFieldView (ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.match_lineups_list_on_field_item, parent, false);
    }


    /**
     * One holder covers both sides of an on-field pairing plus the shared stat and position labels
     * between them.
     */
    public static class OnFieldItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_player_home_number) TextView txtPlayerHomeNumber;
        @Bind(R.id.img_player_home_number) ImageView imgPlayerHomeNumber;
        @Bind(R.id.img_player_home) ImageView imgPlayerHome;
        @Bind(R.id.txt_player_name_home) TextView txtPlayerNameHome;
        @Bind(R.id.txt_player_away_number) TextView txtPlayerAwayNumber;
        @Bind(R.id.img_player_away_number) ImageView imgPlayerAwayNumber;
        @Bind(R.id.img_player_away) ImageView imgPlayerAway;
        @Bind(R.id.txt_player_name_away) TextView txtPlayerNameAway;
        @Bind(R.id.txt_player_home_stat) TextView txtPlayerHomeStat;
        @Bind(R.id.txt_player_away_stat) TextView txtPlayerAwayStat;
        @Bind(R.id.txt_stat_title) TextView txtStatTitle;
        @Bind(R.id.txt_position) TextView txtPosition;

        public OnFieldItemViewHolder (View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    // ------------------------------------- TYPE SUBSTITUTE ITEM
    private View createSubstituteView (ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.match_lineups_list_substitute_item, parent, false);
    }

    /**
     * Holds a home and an away bench player side by side, each with a photo and a name split into
     * first and last.
     */
    public static class SubstituteItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_home) ImageView imgHome;
        @Bind(R.id.txt_player_name_home) TextView txtPlayerNameHome;
        @Bind(R.id.txt_player_last_name_home) TextView txtPlayerLastnameHome;
        @Bind(R.id.img_away) ImageView imgAway;
        @Bind(R.id.txt_player_name_away) TextView txtPlayerNameAway;
        @Bind(R.id.txt_player_last_name_away) TextView txtPlayerLastnameAway;

        public SubstituteItemViewHolder (View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The default case falls through to a substitute holder, so any unrecognised type is
        // treated as a substitute row.
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(createHeaderView(parent));
                break;
            case TYPE_ON_FIELD:
                holder = new OnFieldItemViewHolder(createOnFieldView(parent));
                break;
            case TYPE_SUBSTITUTE:
            default:
                holder = new SubstituteItemViewHolder(createSubstituteView(parent));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, and the holder is cast on the assumption that
        // it was created for that same type. Any change to `getItemViewType` therefore affects
        // both switches.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_HEADER:
                bindHeaderView((HeaderViewHolder) holder, position);
                break;
            case TYPE_ON_FIELD:
                bindOnFieldItemView((OnFieldItemViewHolder) holder, position);
                break;
            case TYPE_SUBSTITUTE:
            default:
                bindSubsituteItemView((SubstituteItemViewHolder) holder, position);
                break;
        }
    }

    /**
     * Row position p maps to `onFieldItems` index p-1 because the first header takes position 0.
     * For example, position 1 shows item 0.
     */
    private void bindOnFieldItemView (OnFieldItemViewHolder holder, int position) {

        final Context ctx = holder.imgPlayerHome.getContext();

        // Positions routed here by `getItemViewType` are 1..n, so the index is within range for
        // them. If the test failed, the holder would keep its old content.
        if (position-1 < onFieldItems.size()) {

            final Player playerHome, playerAway;
            LiveMatchOld.SMLineUpsListOnFieldItem item = onFieldItems.get(position-1);

            playerHome = getPlayer(item.getHomePlayerId());
            // When no player is found for an id, that side's views are cleared.
            if (playerHome != null) {
                holder.txtPlayerHomeNumber.setText(String.valueOf(playerHome.getNum()));
                Team t = SMApplicationCore.getInstance().getTeamById(playerHome.getTeamId());
                // Colours are set only when the team is found. Otherwise the badge and number keep
                // whatever colours they last had. `Color.parseColor` throws
                // `IllegalArgumentException` on a string it cannot parse.
                if (t != null) {
                    holder.imgPlayerHomeNumber.setColorFilter(Color.parseColor(t.getTeamIconColor()));
                    holder.txtPlayerHomeNumber.setTextColor(Color.parseColor(t.getJumperTextColor()));
                }

                PlayerImageManager.getInstance().loadThumbnailLarge(holder.imgPlayerHome, playerHome);
                holder.txtPlayerNameHome.setText(playerHome.getFullName());
                // The listener captures the final `playerHome` and `ctx`. It hands the player to
                // the profile screen under the extra key "player".
                holder.imgPlayerHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        Intent i = new Intent(ctx, PlayerProfileActivity.class);
                        i.putExtra("player", playerHome);
                        ctx.startActivity(i);
                    }
                });
            } else {
                // Holders are recycled, so each field is reset here so that the previous row's
                // player does not show. The number colours are not reset.
                holder.txtPlayerHomeNumber.setText("");
                holder.imgPlayerHome.setImageDrawable(null);
                holder.txtPlayerNameHome.setText("");
                holder.imgPlayerHome.setOnClickListener(null);
            }

            // The away side repeats the home side's steps with the away views and the away player
            // id.
            playerAway = getPlayer(item.getAwayPlayerId());
            if (playerAway != null) {
                holder.txtPlayerAwayNumber.setText(String.valueOf(playerAway.getNum()));
                Team t = SMApplicationCore.getInstance().getTeamById(playerAway.getTeamId());
                if (t != null) {
                    holder.imgPlayerAwayNumber.setColorFilter(Color.parseColor(t.getTeamIconColor()));
                    holder.txtPlayerAwayNumber.setTextColor(Color.parseColor(t.getJumperTextColor()));
                }

                PlayerImageManager.getInstance().loadThumbnailLarge(holder.imgPlayerAway, playerAway);
                holder.txtPlayerNameAway.setText(playerAway.getFullName());
                holder.imgPlayerAway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        Intent i = new Intent(ctx, PlayerProfileActivity.class);
                        i.putExtra("player", playerAway);
                        ctx.startActivity(i);
                    }
                });
            } else {
                holder.txtPlayerAwayNumber.setText("");
                holder.imgPlayerAway.setImageDrawable(null);
                holder.txtPlayerNameAway.setText("");
                holder.imgPlayerAway.setOnClickListener(null);
            }

            // The stat and position texts come from the line-up item, not from either player. They
            // are set even when both players are unknown.
            holder.txtPlayerHomeStat.setText(item.getHomeStatValue());
            holder.txtPlayerAwayStat.setText(item.getAwayStatValue());
            holder.txtStatTitle.setText(item.getStatTitle());
            holder.txtPosition.setText(item.getPositionLabel());
            // The position colour is parsed on every bind. An unparseable colour string throws
            // from `Color.parseColor`.
            holder.txtPosition.setTextColor(Color.parseColor(item.getPositionColor()));
        }
    }

    private void bindSubsituteItemView (SubstituteItemViewHolder holder, int position) {

        final Context ctx = holder.txtPlayerNameHome.getContext();
        // Subtracting n + 2 skips both headers and all on-field rows. For example, with n = 11,
        // position 13 maps to bench index 0.
        int subPosition = position - onFieldItems.size() - 2;
        // The home and away sides are checked separately. The shorter bench has its side cleared
        // on the trailing rows.
        if (subPosition < substituteHome.size()) {
            // The stored `Integer` id is unboxed for `getPlayer`.
            final Player playerById = getPlayer(substituteHome.get(subPosition));
            if (playerById != null) {
                PlayerImageManager.getInstance().loadThumbnail(holder.imgHome, playerById);

                // Bench rows show first and last names in separate views, while on-field rows use
                // `getFullName`.
                holder.txtPlayerNameHome.setText(playerById.getFirstName());
                holder.txtPlayerLastnameHome.setText(playerById.getLastName());
                holder.imgHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        Intent i = new Intent(ctx, PlayerProfileActivity.class);
                        i.putExtra("player", playerById);
                        ctx.startActivity(i);
                    }
                });
            }
            else {
                // Logs the unresolved id at debug level before the home side is blanked.
                Timber.d("@24@ Null player = " + String.valueOf(substituteHome.get(subPosition)));
                holder.imgHome.setImageDrawable(null);
                holder.txtPlayerNameHome.setText("");
                holder.txtPlayerLastnameHome.setText("");
                holder.imgHome.setOnClickListener(null);
            }
        } else {
            // This branch covers rows past the end of the home bench. For example, with 5 home and
            // 7 away substitutes, bench indexes 5 and 6 clear the home side.
            holder.imgHome.setImageDrawable(null);
            holder.txtPlayerNameHome.setText("");
            holder.txtPlayerLastnameHome.setText("");
            holder.imgHome.setOnClickListener(null);
        }
        // The away bench is checked independently of the home bench, because either list may be
        // the shorter one.
        if (subPosition < substituteAway.size()) {
            final Player playerById = getPlayer(substituteAway.get(subPosition));
            if (playerById != null) {
                PlayerImageManager.getInstance().loadThumbnail(holder.imgAway, playerById);

                holder.txtPlayerNameAway.setText(playerById.getFirstName());
                holder.txtPlayerLastnameAway.setText(playerById.getLastName());
                holder.imgAway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        Intent i = new Intent(ctx, PlayerProfileActivity.class);
                        i.putExtra("player", playerById);
                        ctx.startActivity(i);
                    }
                });
            }
            else {
                Timber.d("@24@ Null player = " + String.valueOf(substituteAway.get(subPosition)));
                holder.imgAway.setImageDrawable(null);
                holder.txtPlayerNameAway.setText("");
                holder.txtPlayerLastnameAway.setText("");
                holder.imgAway.setOnClickListener(null);
            }
        } else {
            // This clears the away side on rows past the end of the away bench, for the same reuse
            // reason as the home side.
            holder.imgAway.setImageDrawable(null);
            holder.txtPlayerNameAway.setText("");
            holder.txtPlayerLastnameAway.setText("");
            holder.imgAway.setOnClickListener(null);
        }
    }

    /**
     * Only positions 0 and n+1 reach this method. Position 0 gets the starting line-ups title with
     * the divider hidden. The bench header gets the off-the-bench title with the divider shown,
     * separating it from the on-field rows above.
     */
    private void bindHeaderView (HeaderViewHolder holder, int position) {
        holder.text.setText(position == 0 ? R.string.starting_lineups : R.string.off_the_bench);
        holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
