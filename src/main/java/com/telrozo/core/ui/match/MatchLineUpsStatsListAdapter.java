/*
 * Builds a scrolling stats table for one team's lineup from a match's cached live data, with a
 * home/away switcher row at the top. The constructor caches the groups and the per-player value
 * map and starts on the home team; each switcher click calls setupMode and then
 * notifyDataSetChanged to rebuild every row. Every row is fully built in onCreateViewHolder: the
 * view type carries the row position plus a team offset, so each position gets its own type.
 * getItem and getGroup walk the same flattened layout that calculateCount sizes.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MatchLineUpsStatsListAdapter extends RecyclerView.Adapter {
    private List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups;
    private String homeId;
    private String awayId;
    private String teamId;
    /**
     * Rows below the switcher for the selected team: one per group plus that team's players in
     * each group, so groups of 2 and 3 players give 2 + 5 = 7.
     */
    private int count;
    /**
     * Either 0 for home or 100000 for away; it is added to every view type so rows of the two
     * teams never share a type.
     */
    private int mode;
    private HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer> players;

    public MatchLineUpsStatsListAdapter(Match match) {
        //Prepare cached data
        groups = match.getLiveMatch().getLineupsStatsTableMulti().getGroups();
        players = match.getLiveMatch().getLineupsStatsTableMulti().getPlayers();
        homeId = String.valueOf(match.getH());
        awayId = String.valueOf(match.getA());
        setupMode(0);
    }

    /**
     * Must run before rows are built: it picks teamId first, because calculateCount counts players
     * for that team.
     */
    private void setupMode(int mode) {
        this.mode = mode;
        teamId = (mode == 0) ? homeId : awayId;
        count = calculateCount(groups);
        // A count of 100000 or more would let home view types (0 + position) reach into the away
        // range (100000 + position).
        if (count >= 100000) throw new RuntimeException("Items count count be more than 100000");
    }

    /**
     * Any exception while counting, including a null group list, leaves zero group rows so only
     * the switcher is shown.
     */
    private int calculateCount(List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups) {
        int count = 0;
        try {
            count = groups.size();//Number of headers
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
                List<Integer> players = group.getPlayers(teamId);
                count += (!Utils.isEmpty(players)) ? group.getPlayers(teamId).size() : 0;//Number of players in each group
            }
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * Position excludes the switcher row; e.g. groups A (2 players) and B (3): 0 is A, 1–2 are A's
     * players, 3 is B, 4–6 are B's players.
     */
    public Object getItem(int position) {
        int start = 0;
        for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
            if (position == start) {
                //Is a group
                return group;
            }
            List<Integer> players = group.getPlayers(teamId);
            int groupSize = (players != null) ? players.size() : 0;
            // For position 2 with start 0 and groupSize 2, this holds and players.get(1) returns
            // A's second player.
            if (position <= start + groupSize) {
                return players.get(position - start - 1);
            }
            start += (1 + groupSize);
        }
        // Past the last row, an empty string comes back instead of a group or player id.
        return "";
    }

    /**
     * Finds the group owning a row by the same stepping as getItem; for position 4, A covers up to
     * 0 + 2, so start moves to 3 and B covers up to 3 + 3.
     */
    private LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup getGroup(int position) {
        int start = 0;
        for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
            int groupSize = (group.getPlayers(teamId) != null) ? group.getPlayers(teamId).size() : 0;
            if (position <= start + groupSize) {
                return group;
            }
            start += (1 + groupSize);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position and team gets a distinct type, so the recycler only reuses a holder at the
        // position it was built for, which lets onBindViewHolder stay empty.
        return mode + position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Timber.d("@99@ count = " + (count + 1));
        return count + 1;    //+1 for teamSwitcher header
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The two buttons switch to home (mode 0) or away (mode 100000); notifyDataSetChanged then
     * makes the list recreate rows under the new types.
     */
    private View createHeader(ViewGroup parent) {
        Context ctx = parent.getContext();
        View header = LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_team_switcher, parent, false);
        Button flipperButton1 = (Button) header.findViewById(R.id.radioButton1);
        Button radioButton2 = (Button) header.findViewById(R.id.radioButton2);
        setupButtonState(flipperButton1, radioButton2, mode == 0);
        flipperButton1.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(homeId)).getNickName());
        flipperButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupMode(0);
                notifyDataSetChanged();
            }
        });
        radioButton2.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(awayId)).getNickName());
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupMode(100000);
                notifyDataSetChanged();
            }
        });
        return header;
    }

    /**
     * Marks exactly one button as active and colours the pair to match; state is true when home is
     * selected.
     */
    private void setupButtonState(Button flipperButton1, Button flipperButton2, boolean state) {
        flipperButton1.setActivated(state);
        flipperButton2.setActivated(!state);
        flipperButton1.setTextColor(flipperButton1.getResources().getColor(state ? R.color.team_lineup_text_on : R.color.team_lineup_text_off));
        flipperButton2.setTextColor(flipperButton1.getResources().getColor(!state ? R.color.team_lineup_text_on : R.color.team_lineup_text_off));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type, so removing the mode offset gives back the adapter
        // position; 0 is the switcher.
        position = position - mode;
        if (position == 0) {
            return new ViewHolder(createHeader(parent));
        } else {
            position = position - 1;   //skip header
        }
        Context ctx = parent.getContext();
        ViewGroup lineUp;
        // getItem works on positions that do not count the switcher, hence the decrement just
        // above.
        Object item = getItem(position);
        if (item instanceof LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) {
            //It's group header
            lineUp = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header,
                    parent, false);
            TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header_item,
                    lineUp, false);
            textView.setGravity(Gravity.LEFT);
            textView.setText(((LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) item).getTitle());
            lineUp.addView(textView);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).weight = 40;
            List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn> columns = ((LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) item).getColumns();
            // The title takes weight 40 and the columns share 60 by integer division, e.g. 4
            // columns get 15 each and 7 columns get 8 each; an empty list adds no cells.
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : columns) {
                TextView textView2 = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header_item,
                        lineUp, false);
                textView2.setText(column.getTitle());
                lineUp.addView(textView2);
                ((LinearLayout.LayoutParams) textView2.getLayoutParams()).weight = 60 / columns.size();
            }
        } else {
            //It's player row
            lineUp = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_row,
                    parent, false);
            // Player entries are numeric ids; their string form keys both the application player
            // lookup and the players map.
            String playerId = String.valueOf(item);
            Player player = SMApplicationCore.getInstance().getPlayerById(playerId);
            LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group = getGroup(position);
            TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_item,
                    lineUp, false);
            textView.setGravity(Gravity.LEFT);
            textView.setText(player.getShortName());
            lineUp.addView(textView);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).weight = 40;
            // Without an owning group the row shows only the player name.
            if (group != null) {
                LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer multiPlayer = players.get(playerId);
                for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : group.getColumns()) {
                    //Add cells
                    TextView textCell = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_item,
                            lineUp, false);
                    // Each cell shows the player's value under the column key, so cells line up
                    // with the group header's column titles.
                    String value = multiPlayer.getValues().get(column.getKey());
                    textCell.setText(value);
                    lineUp.addView(textCell);
                    ((LinearLayout.LayoutParams) textCell.getLayoutParams()).weight = 60 / group.getColumns().size();
                }
            }
        }
        return new ViewHolder(lineUp);
    }

    /**
     * Nothing to bind: every row's text was set when its view was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
