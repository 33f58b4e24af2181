/*
 * Lets the user pick one player from a list passed in the intent, filtered by a search box and
 * sorted by first name, then last name. onCreate reads the "players", "teams" and "player_tag"
 * extras, indexes the teams by id and then builds the adapter. The adapter reads players, teams
 * and searchText straight from the activity, so these must be set before it is created. Each
 * search change stores the query and calls notifyDataSetChanged, which rebuilds the adapter's
 * filtered copy. Tapping a row saves that player's id as head-to-head player 1 or 2 in
 * SettingsManager and closes the screen.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HeadToHeadPlayerSelectDialogActivity extends BaseActivity {
    /**
     * Full list from the intent; the adapter copies matching entries into its own list and leaves
     * this one as it is.
     */
    private ArrayList<Player> players;
    /**
     * Keyed by team id so both the filter and each row can look up a player's team through
     * getTeamId.
     */
    private HashMap<String, Team> teams;
    /**
     * "player1" writes the first slot on selection; any other value writes the second.
     */
    private String playerTag;
    /**
     * Null until the first query change; null or empty shows every player.
     */
    private String searchText;
    private SearchView.OnQueryTextListener searchTextListener;

    @Bind(R.id.list_view) ListView listView;

    private BaseAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.sm_head_to_head_player_select_fragment);
        // Must follow setContentView so list_view exists when the listView field is filled.
        ButterKnife.bind(this);

        setupActionBarToolbar();

        players = getIntent().getParcelableArrayListExtra("players");
        teams = new HashMap<>();
        // The "teams" extra must be present, since a null list would throw in the loop below.
        ArrayList<Team> teamList = getIntent().getParcelableArrayListExtra("teams");
        for (Team team : teamList)  {
            teams.put(team.getId(), team);
        }

        playerTag = getIntent().getExtras().getString("player_tag");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.select_player);

        // Created only after players and teams are set, because the constructor calls
        // notifyDataSetChanged, which reads both.
        adapter = new PlayerListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
            // The id comes from getItemId, so it is the player's numeric id; for example id 1234
            // is stored as "1234". The "player_tag" extra must be present for this check.
            if (playerTag.equals("player1")) {
                SettingsManager.setHeadToHeadPlayer1(view.getContext(), String.valueOf(id));
                // Closes without a result; the caller must read the choice back from
                // SettingsManager.
                onBackPressed();
            } else {
                SettingsManager.setHeadToHeadPlayer2(view.getContext(), String.valueOf(id));
                onBackPressed();
            }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.head_to_head_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // If the menu item has no action view, no listener is attached and the list keeps showing
        // every player.
        searchTextListener = new TextChangeListener();
        if(searchView != null) {
            searchView.setOnQueryTextListener(searchTextListener);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private class TextChangeListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView; filtering already happens
            // on each text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each keystroke re-filters and re-sorts the whole list.
            searchText = newText;
            adapter.notifyDataSetChanged();
            return false;
        }
    }
    private class PlayerListAdapter extends BaseAdapter {
        /**
         * Filtered and sorted copy that getCount, getItem and getView read.
         */
        private ArrayList<Player> playersList = new ArrayList<Player>();

        public PlayerListAdapter() {
            super();

            // searchText is still null here, so this first pass copies all players.
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            playersList.clear();
            if (!TextUtils.isEmpty(searchText)) {
                for (Player player : players) {
                    boolean addPlayer = false;

                    String playerName = player.getFullName();
                    if (!TextUtils.isEmpty(playerName) && playerName.toLowerCase().contains(searchText.toLowerCase())) {
                        addPlayer = true;
                    }

                    Team team = teams.get(player.getTeamId());
                    if (team != null) {
                        if (team.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            addPlayer = true;
                        }
                    }

                    if (addPlayer) {
                        playersList.add(player);
                    }
                }
            } else {
                playersList.addAll(players);
            }

            // Sorting runs after every filter, so the order holds for any query.
            Collections.sort(playersList, new PlayerComparator());
            // Only the super call actually tells the ListView to redraw.
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playersList.size();
        }

        @Override
        public Object getItem(int i) {
            return playersList.get(i);
        }

        @Override
        public long getItemId(int position) {
            // Player ids must be numeric strings, or parsing throws; this value becomes the id
            // passed to onItemClick.
            return Long.parseLong(playersList.get(position).getId());
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            //Inflate the view if it is not being recycled
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.sm_head_to_head_player_list_select_item, null);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_background));
            }

            Player player = playersList.get(i);
            //Set player name and number to name field
            String name = player.getNum() != 0 ? player.getNum() + ". " + player.getFullName() : player.getFullName();
            TextView textView = (TextView) view.findViewById(R.id.player_name_number);
            textView.setText(name);
            //Set the team name field
            Team team = teams.get(player.getTeamId());
            textView = (TextView) view.findViewById(R.id.team_name);
            // A player whose team is not in the map shows a blank team name.
            textView.setText(team != null ? team.getName() : "");

            //Set the image
            ImageView imageView = (ImageView) view.findViewById(R.id.player_image);
            PlayerImageManager.getInstance().loadThumbnail(imageView, player);
            //set team flag
            imageView = (ImageView) view.findViewById(R.id.team_flag);
            // Team ids must parse as integers.
            TeamImageManager2.getInstance().loadSmall(imageView, Integer.parseInt(player.getTeamId()));

            return view;
        }
    }

    public class PlayerComparator implements Comparator<Player>
    {
        /**
         * Compares first names ignoring case, then last names on a tie; "anna Smith" and "Anna
         * Jones" tie on the first name, so Jones sorts first.
         */
        public int compare(Player left, Player right) {
            int res =  left.getFirstName().compareToIgnoreCase(right.getFirstName());
            if (res == 0) {
                res = left.getLastName().compareToIgnoreCase(right.getLastName());
            }
            return res;
        }
    }

}
