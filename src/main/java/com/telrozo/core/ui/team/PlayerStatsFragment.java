/*
 * Shows one stat's ranking as a list. newInstance packs the stat definition and every player stat
 * into arguments. onCreateView reads the definition and builds the list; onActivityCreated then
 * matches the definition's player ids against the stats to make the rows in the definition's
 * order. While binding, the adapter looks up each player and his team in SMApplicationCore and
 * shows the values stored under the stat's key. A tap resolves the same player and opens his
 * profile.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerStatData;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.TeamStats;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * One stat page: the stat's players in the feed's order, each with his value for that stat.
 * Tapping a player opens his profile.
 */
public class PlayerStatsFragment extends BaseFragmentV4 implements RecyclerItemClickListener.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Read in onCreateView and used again in onActivityCreated, which runs after it.
     */
    private PlayerStatData statData;

    /**
     * Both values go into arguments so they survive fragment recreation.
     */
    public static PlayerStatsFragment newInstance(PlayerStatData statData, ArrayList<TeamStats.PlayerStat> playerStats) {
        PlayerStatsFragment fragment = new PlayerStatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("stat_data", statData);
        args.putSerializable("player_stats", playerStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statData = getArguments().getParcelable("stat_data");

        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Taps arrive at onItemClick with positions into the adapter that onActivityCreated sets
        // later.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        // On tablets the pages sit side by side without tabs, so each card carries the stat title.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, statData.getTitle(), 2, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<TeamStats.PlayerStat> playerStats = (ArrayList<TeamStats.PlayerStat>) getArguments().getSerializable("player_stats");

        // Rows follow the stat's player order; each takes that player's stat entry.
        ArrayList<TeamStats.PlayerStat> rows = new ArrayList<>();
        // For each id the scan takes the first matching stat and stops there, so a second entry
        // for the same player is ignored. An id with no entry adds no row. For example, players
        // [7, 3, 9] with stats for 3 and 7 give the rows 7, 3.
        for (Integer playerId : statData.getPlayers()) {
            for (TeamStats.PlayerStat playerStat : playerStats) {
                if (playerId.equals(playerStat.getPlayerId())) {
                    rows.add(playerStat);
                    break;
                }
            }
        }
        // The key picks this stat's entries out of each player's text and sub-text maps.
        recyclerView.setAdapter(new PlayerStatAdapter(rows, statData.getKey()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Integer playerId = ((PlayerStatAdapter) parent.getAdapter()).getItem(position).getPlayerId();
        // The dictionary lookup takes the id as a string.
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
        // A player missing from the dictionary has no profile to open.
        if (player != null) {
            // The player travels as an intent extra, so Player has to be Parcelable or
            // Serializable for this putExtra call to compile.
            Intent intent = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
            intent.putExtra("player", player);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Rows of player name, team and the text and sub text stored under the stat key.
     */
    static class PlayerStatAdapter extends RecyclerView.Adapter<PlayerStatAdapter.ViewHolder> {

        /**
         * The display order, taken as is from onActivityCreated.
         */
        private ArrayList<TeamStats.PlayerStat> rows;
        private String key;

        PlayerStatAdapter(ArrayList<TeamStats.PlayerStat> rows, String key) {
            this.rows = rows;
            this.key = key;
        }

        TeamStats.PlayerStat getItem(int position) {
            return rows.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stats_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TeamStats.PlayerStat playerStat = rows.get(position);
            // Both lookups run on every bind. A missing player or team shows an empty string
            // instead of failing.
            Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerStat.getPlayerId()));
            Team team = player != null ? SMApplicationCore.getInstance().getTeamById(player.getTeamId()) : null;

            holder.txtName.setText(player != null ? player.getFullName() : "");
            holder.txtTeam.setText(team != null ? team.getName() : "");
            // A player with no entry under the key gets null from get, and the TextView shows it
            // as empty.
            holder.txtValue.setText(playerStat.getText().get(key));
            holder.txtSubValue.setText(playerStat.getSubText().get(key));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /**
         * Finds the four text views once per inflated row, so binding does no view lookups.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            TextView txtTeam;
            TextView txtValue;
            TextView txtSubValue;

            ViewHolder(View v) {
                super(v);
                txtName = (TextView) v.findViewById(R.id.txt_player_name);
                txtTeam = (TextView) v.findViewById(R.id.txt_player_team);
                txtValue = (TextView) v.findViewById(R.id.txt_stat_value);
                txtSubValue = (TextView) v.findViewById(R.id.txt_stat_sub_value);
            }
        }
    }
}
