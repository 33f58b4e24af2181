/*
 * Shows one match's player statistics table in a RecyclerView. Position 0 is a header holding
 * all/home/away team filters and one radio button per stat column for picking the sort column;
 * each later position is one player row. generatePlayerList filters the stats-table players by
 * team, copies lineup details onto them and sorts by the current column; notifyDataChanged
 * rebuilds the list and then refreshes the view. Header clicks change displayTeams or
 * currentSortColumn and then call notifyDataChanged. Player holders size their stat cells from the
 * first player's value count, so the list must be built before rows are created.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.tonicartos.superslim.GridSLM;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

public class MatchPlayerStatItemAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the stats table, the lineup players, the home and away team ids and the maximum
     * rating; if it or its live data is null, the list stays empty.
     */
    private Match match;
    private String awayTeamName,homeTeamName;

    private ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> playerList;
    /**
     * 0 shows all players, 1 only the home team, 2 only the away team.
     */
    private int displayTeams = 0;
    /**
     * Index into each player's values list; it drives the sort order, which sort button is checked
     * and which stat cell is highlighted.
     */
    private int currentSortColumn = 0;


    /**
     * Only stores the index; the list is re-sorted on the next generatePlayerList, which
     * notifyDataChanged runs.
     */
    public void setCurrentSortColumn(int column){
        currentSortColumn = column;
    }
    public int getCurrentSortColumn(){
        return currentSortColumn;
    }


    /**
     * The list starts empty, so getItemCount returns 0 until notifyDataChanged or
     * generatePlayerList has filled it.
     */
    public MatchPlayerStatItemAdapter(Match match, String homeTeamName, String awayTeamName) {
        this.match = match;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;

        this.playerList = new ArrayList<>();
    }

    /**
     * The list is rebuilt before the notify because getItemCount and binding read playerList
     * directly.
     */
    public void notifyDataChanged(){
        generatePlayerList();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Position 0 is the header, so players are offset by one. With no players the header is
        // left out unless a team filter is active and the table exists, so the filter can still be
        // changed. Player rows exist only when playerList is non-empty, which keeps
        // onCreateViewHolder from reaching playerList.get(0) on an empty list.
        boolean keepHeader = displayTeams != 0 && match != null && match.getLiveMatch() != null
                && match.getLiveMatch().getLineUpsStatsTable() != null;
        // For example, 11 filtered players give 12 positions, 0 to 11, and position 5 shows
        // playerList.get(4).
        return playerList.size() > 0 || keepHeader ? playerList.size() + 1 : 0;
    }

    /**
     * Takes effect only after generatePlayerList runs again.
     */
    public void setTeamMode(int teamMode) {
        displayTeams = teamMode;
    }

    public int getTeamMode() {
        return displayTeams;
    }

    public void generatePlayerList() {
        // Without a stats table the list is cleared, so getItemCount returns 0 and no header is
        // built.
        if(match == null || match.getLiveMatch()==null || match.getLiveMatch().getLineUpsStatsTable()==null)
        {
            this.playerList.clear();
            return;
        }
        ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> players = match.getLiveMatch().getLineUpsStatsTable().getPlayers();
        this.playerList.clear();

        // teamId 0 means no filter; for example displayTeams 1 compares each player's team id with
        // match.getH().
        int teamId = 0;
        if( displayTeams == 1 ) {
            teamId = match.getH();
        }
        if( displayTeams == 2 ) {
            teamId = match.getA();
        }

        for (LiveMatchOld.LiveMatchLineUpsStatsTablePlayer item : players) {
            // Stats rows whose player id has no lineup player are skipped in every mode.
            LiveMatchOld.LiveMatchTeamPlayer player= match.getLiveMatch().getPlayerById(item.getPlayerId());
            if(player != null && ((player.getTeamId().intValue() == teamId) || (teamId == 0))) {
                // The lineup details are written into the stats-table objects themselves, so the
                // same objects carry them into later rebuilds.
                item.setTeamId(String.valueOf(player.getTeamId()));
                // The number is set only when present; otherwise the item keeps whatever number it
                // already had.
                if(player.getNumber()!=null)
                  item.setNum(player.getNumber());
                item.setFirstName(player.getFirstName());
                item.setLastName(player.getLastName());
                item.setPosition(player.getPosition());
                item.setRating(player.getRating());
                this.playerList.add(item);
            }
        }
        PlayerStatItemComparator comparator = new PlayerStatItemComparator();
        comparator.setComparableColumnIndex(currentSortColumn);
        // Collections.sort is stable, so players with equal values in the sort column keep their
        // stats-table order.
        Collections.sort(playerList, comparator);
    }

    /**
     * Indexes playerList directly, with no header offset, and returns null for any out-of-range
     * index.
     */
    public Object getItem(int i) {
        return i < 0 || i >= playerList.size() ? null : playerList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a player row; onCreateViewHolder and onBindViewHolder
        // both branch on this.
        return position == 0 ? 0 : 1;
    }

    /**
     * An id that matches none of the three buttons leaves the mode as it was, but the list is
     * still rebuilt.
     */
    private void selectTeamMode( int rdbId ) {
        switch( rdbId ) {
            case R.id.rdb_stats_all:
                setTeamMode(0);
                break;
            case R.id.rdb_stats_away:
                setTeamMode(2);
                break;
            case R.id.rdb_stats_home:
                setTeamMode(1);
                break;
        }

        notifyDataChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createHeaderViewHolder(parent);
        }
        return createItemViewHolder(parent);
    }

    /**
     * After binding, every row's layout params are converted to GridSLM params with first position
     * 0, so the header and all player rows are placed in the section that starts at position 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            bindHeaderViewHolder((HeaderViewHolder) holder);
        } else {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        final View view = holder.itemView;
        final GridSLM.LayoutParams lp
                = GridSLM.LayoutParams.from(view.getLayoutParams());
        lp.setFirstPosition(0);
        view.setLayoutParams(lp);
    }

    /**
     * Reads the stats table without a null check; getItemCount returns a non-zero count only when
     * that table exists, so a header is only created then.
     */
    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.match_player_stats_header,parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);

        {
            // Sort button i gets the i-th id from this array, with -1 if the array has no entry at
            // that index; the click listener maps ids back to column indexes through the same
            // array.
            TypedArray ids = context.getResources().obtainTypedArray(R.array.radio_group_ids);

            int index = 0;
            for (LiveMatchOld.LiveMatchLineUpsStatsTableColumn column : match.getLiveMatch().getLineUpsStatsTable().getColumns()) {
                // Inflating with the group as parent gives the button RadioGroup layout params,
                // which the casts below rely on; it is attached only by addView.
                RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sm_live_match_player_stats_radio_button, holder.buttons, false);
                button.setText(column.getTitle());
                button.setVisibility(View.VISIBLE);
                holder.buttons.addView(button);
                button.setId(ids.getResourceId(index,-1));

                ((RadioGroup.LayoutParams)button.getLayoutParams()).width = 0;
                ((RadioGroup.LayoutParams)button.getLayoutParams()).height = (int)(24 * SMApplicationCore.getScreenDensity());
                // Width 0 and weight 1 split the group's width equally between columns. The height
                // is 24 dp, or 36 dp on large and xlarge screens; for example, a density of 2.0
                // gives 48 px or 72 px.
                if(((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                        ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)){
                    ((RadioGroup.LayoutParams)button.getLayoutParams()).height = (int)(36 * SMApplicationCore.getScreenDensity());
                }
                ((RadioGroup.LayoutParams)button.getLayoutParams()).weight = 1;
                // Marks the button of the column the list is currently sorted by.
                button.setChecked(index == currentSortColumn);
                button.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // A fresh TypedArray is obtained because the one used to build the buttons
                        // is recycled once the loop ends.
                        TypedArray ids = context.getResources().obtainTypedArray(R.array.radio_group_ids);
                        int index =0;
                        // Scans every id and keeps the last match; if nothing matches, index stays
                        // 0 and the first column is chosen.
                        for (int i=0; i < ids.length(); i++){
                            if (v.getId() == ids.getResourceId(i,-1)){
                                index = i;
                            }
                        }
                        setCurrentSortColumn(index);
                        // Re-sorts the list by the newly chosen column and rebinds the rows, which
                        // also moves the highlight.
                        notifyDataChanged();
                        ids.recycle();
                    }
                });
                index++;
            }
            ids.recycle();
        }
        holder.buttons.setVisibility(View.VISIBLE);

        // A single listener serves all three team buttons; selectTeamMode tells them apart by view
        // id.
        View.OnClickListener onRdbClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTeamMode(view.getId());
            }
        };

        holder.rdbTeamAway.setText(awayTeamName);
        holder.rdbTeamHome.setText(homeTeamName);

        holder.rdbTeamAway.setOnClickListener( onRdbClickListener );
        holder.rdbTeamHome.setOnClickListener( onRdbClickListener );
        holder.rdbTeamAll.setOnClickListener( onRdbClickListener );
        // Exactly one team button starts checked, matching displayTeams.
        holder.rdbTeamAway.setChecked(displayTeams == 2);
        holder.rdbTeamHome.setChecked(displayTeams == 1);
        holder.rdbTeamAll.setChecked(displayTeams == 0);
        return holder;
    }

    /**
     * Header state is set once in createHeaderViewHolder, so binding has nothing to do.
     */
    private void bindHeaderViewHolder(HeaderViewHolder holder) {}

    private RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.sm_live_match_player_stats_list_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        ArrayList<TextView> statViews = new ArrayList<>();
        // One text cell is made per value of the first player, so every row gets as many cells as
        // the first player has values; getItemCount guarantees a non-empty list whenever a player
        // row exists.
        for (int i =0; i < playerList.get(0).getValues().size(); i++) {
            // Width 0 with weight 1 gives every stat cell an equal share of the container.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

            TextView statTextView = (TextView) inflater.inflate(R.layout.sm_live_match_player_stats_list_item_text_view, viewHolder.statsContainer, false);
            viewHolder.statsContainer.addView(statTextView, params);
            statViews.add(statTextView);
        }
        viewHolder.statViews = statViews;
        return viewHolder;
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        Context ctx = holder.playerName.getContext();
        // Subtracts one because position 0 is the header.
        LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player = playerList.get(position - 1);
        if( !TextUtils.isEmpty(player.getFirstName()) ) {

            // A positive number is shown together with the last name through the player_stat_name
            // format; otherwise only the last name is shown.
            if( player.getNum() > 0 ) {
                holder.playerName.setText(ctx.getString(R.string.player_stat_name, player.getNum(), player.getLastName()));
            } else {
                holder.playerName.setText(player.getLastName());
            }

            // Float division of rating by the maximum rating; for example, 7 of 10 gives 0.7, so
            // the rating view's weight becomes 0.3. A rating of 0 leaves the weight as it was.
            float ratingMultipler = (float)player.getRating() / match.getLiveMatch().getMaximumRating().intValue();
            if(ratingMultipler!=0){
                ((LinearLayout.LayoutParams) holder.viewRaiting.getLayoutParams()).weight = 1 - ratingMultipler;
            }
        } else {
            holder.playerName.setText("-");
        }
        int valueNumber = 0;
        // statViews and values are walked together by index, so the value at valueNumber lands in
        // the matching cell.
        for (TextView view : holder.statViews)
        {
            if (valueNumber == currentSortColumn){
                // Only the cell of the sort column gets the translucent background; every other
                // cell is reset to transparent, because holders are reused for other rows.
                view.setBackgroundColor(0x99ebeced);
            }else{
                view.setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
            }
            view.setText(player.getValues().get(valueNumber));
            valueNumber++;
        }
        // A non-zero number loads the flag for the team id copied in generatePlayerList; otherwise
        // -1 is passed in place of a team id.
        if(player.getNum()!=0){
            TeamImageManager2.getInstance().loadSmall(holder.imgFlag, Integer.parseInt(player.getTeamId()));

        }
        else{
            TeamImageManager2.getInstance().loadSmall(holder.imgFlag, -1);

        }

    }

    /**
     * The four fields are filled by ButterKnife.bind in the constructor, through the matching
     * generated binder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rdb_stats_all)
        RadioButton rdbTeamAll;
        @Bind(R.id.rdb_stats_home)
        RadioButton rdbTeamHome;
        @Bind(R.id.rdb_stats_away)
        RadioButton rdbTeamAway;
        @Bind(R.id.players_buttons)
        RadioGroup buttons;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.player_stat_item_container)
        LinearLayout statsContainer;
        @Bind(R.id.player_name)
        TextView playerName;
        @Bind(R.id.view_raiting)
        View viewRaiting;
        @Bind(R.id.player_team_flag)
        ImageView imgFlag;

        /**
         * Filled by createItemViewHolder, not by binding; it holds one cell per stat column, in
         * column order.
         */
        ArrayList<TextView> statViews;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Orders players by one column of their values, highest first; setComparableColumnIndex
     * chooses the column before sorting.
     */
    public static class PlayerStatItemComparator implements Comparator<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> {

        private int comparableColumnIndex = 0;

        public void setComparableColumnIndex(int comparableColumnIndex) {
            this.comparableColumnIndex = comparableColumnIndex;
        }

        @Override
        public int compare(LiveMatchOld.LiveMatchLineUpsStatsTablePlayer object1, LiveMatchOld.LiveMatchLineUpsStatsTablePlayer object2) {
            String value1 = object1.getValues().get(comparableColumnIndex);
            String value2 = object2.getValues().get(comparableColumnIndex);

            int int1;
            int int2;
            // Dotted values are compared part by part; higher values sort first
            if (value1.contains(".")) {
                // Only value1 is checked for a dot, and the token count is taken from value1. For
                // example, "3.10" against "3.9" gives parts 3 and 3 (equal), then 10 against 9, so
                // "3.10" comes first.
                StringTokenizer tokenizer1 = new StringTokenizer(value1, ".");
                StringTokenizer tokenizer2 = new StringTokenizer(value2, ".");
                ArrayList<String> values1 = new ArrayList<>();
                ArrayList<String> values2 = new ArrayList<>();
                boolean result = false;
                while (tokenizer1.hasMoreElements()) {
                    values1.add(tokenizer1.nextToken());
                    values2.add(tokenizer2.nextToken());
                }
                for (int i = 0; i < values1.size(); i++) {
                    if (!result) {
                        int1 = Integer.parseInt(values1.get(i));
                        int2 = Integer.parseInt(values2.get(i));
                        if (int1 > int2){
                            result = true;
                            return -1;
                        }
                        else if (int1 < int2){
                            result = true;
                            return 1;
                        }
                    }
                }
                return 0;
            } else {
                // For example, "12" against "5" returns -1, so 12 sorts before 5.
                int1 = Integer.parseInt(value1);
                int2 = Integer.parseInt(value2);
                return (int1 > int2) ? -1 : ((int1 < int2) ? 1 : 0);
            }
        }
    }
}
