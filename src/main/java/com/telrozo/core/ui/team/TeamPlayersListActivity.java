/*
 * Shows a team's squad as a grid of player cards and opens a player's profile when one is tapped.
 * onCreate reads the Team parcel from the intent and paints the background and action bar in the
 * team colour. It then starts a loader that re-reads the team row by id and queries that team's
 * players, sorted by last name. When the loader delivers a team with an id, its players go to a
 * new adapter. Otherwise the grid keeps no adapter and stays blank.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.getbase.android.db.provider.ProviderAction;
import com.google.common.base.Function;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamPlayersListActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    @Bind(R.id.img_gradient)
    ImageView imgGradient;
    @Bind(R.id.players_recycler_view)
    RecyclerView recyclerView;
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The window draws no background of its own. setupBackground fills the screen with the
        // gradient image or the recycler's colour.
        getWindow().setBackgroundDrawable(null);

        // Screen tracking runs only on first creation, not when the activity is re-created from
        // saved state.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Players");
        }

        setContentView(R.layout.activity_team_players_list);

        ButterKnife.bind(this);

        setupActionBarToolbar();

        // The "team" extra is required. setupBackground and setupActionBar read its colour, so
        // they must run after this line.
        team = getIntent().getExtras().getParcelable("team");

        setupBackground();

        setupActionBar();

        setupRecyclerView();

        // initLoader reuses a running loader with ID 8 after a re-creation instead of starting a
        // new query.
        getSupportLoaderManager().initLoader(8, null, new TeamCursorLoaderCallback());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupBackground() {
        // Newer devices get a pattern bitmap as tall as the screen minus the status bar. Others
        // get a flat team colour behind the grid. Color.parseColor throws on a colour string it
        // cannot read.
        if (UIUtils.isNewDevice(this)) {
            int height = getResources().getDisplayMetrics().heightPixels - UIUtils.getStatusBarHeight(getResources());
            Bitmap patternBitmap = UIUtils.createHeaderPatternBitmap(getResources(), new ColorDrawable(Color.parseColor(team.getTeamBaseColor())), height);
            imgGradient.setImageBitmap(patternBitmap);
        } else {
            recyclerView.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
        }
    }

    private void setupRecyclerView() {
        if (getResources().getBoolean(R.bool.tablet)) {
            // On tablets the GridLayoutManager already attached to the view is kept. The cast
            // throws if the view holds another kind of manager. Phones get a fresh two-column
            // grid.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // Taps on rows are routed to onItemClick below.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupActionBar() {
        setupActionBarColor(team.getTeamBaseColor());
        setTitle(R.string.players);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A null colour leaves the action bar background unchanged.
     */
    private void setupActionBarColor(String color) {
        if (color != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    private void setupPlayersList(Team team) {
        // When Utils.isEmpty reports the player list empty, no adapter is set, and onItemClick can
        // then not be reached by a row tap.
        if (!Utils.isEmpty(team.getPlayers())) {
            recyclerView.setAdapter(new TeamPlayersRecyclerViewAdapter(team.getPlayers()));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent playerProfileIntent = new Intent(this, PlayerProfileActivity.class);
        // The position indexes the adapter's list, which is the list handed over in
        // setupPlayersList.
        playerProfileIntent.putExtra("player", ((TeamPlayersRecyclerViewAdapter) recyclerView.getAdapter()).getItem(position));
        startActivity(playerProfileIntent);
    }

    /**
     * Runs the two-step team and players query and passes the result to setupPlayersList.
     */
    class TeamCursorLoaderCallback implements
            LoaderManager.LoaderCallbacks<Team> {

        @Override
        public Loader<Team> onCreateLoader(int id, Bundle args) {

            // Reads the first team row, then runs a second query for players whose teamId matches,
            // ordered by lastName. It closes both cursors and attaches the players. With no team
            // row it returns an empty Team, and onLoadFinished skips any team whose getId() is
            // null.
            Function<Cursor, Team> WRAP_CURSOR_FULL = new Function<Cursor, Team>() {
                @Override
                public Team apply(Cursor c) {
                    Team team;
                    if (c.moveToFirst()) {
                        team = Team.parseCursorFull(c);
                        ArrayList<Player> players = new ArrayList<>();
                        FluentCursor cursor = ProviderAction.query(Player.Db.CONTENT_URI).where("teamId=?", team.getId()).orderBy("lastName").perform(getContentResolver());
                        while (cursor.moveToNext()) {
                            players.add(Player.parseCursor(cursor));
                        }
                        // The player cursor is closed before the team cursor. Both are closed on
                        // the success path, and the team cursor alone when no row is found.
                        cursor.close();
                        c.close();
                        team.setPlayers(players);
                    } else {
                        c.close();
                        team = new Team();
                    }
                    return team;
                }
            };
            // The query uses the id of the team passed in the intent, not the team built by the
            // transform.
            return CursorLoaderBuilder.forUri(Team.Db.CONTENT_URI)
                                      .where("id=?", TeamPlayersListActivity.this.team.getId())
                                      .transform(WRAP_CURSOR_FULL)
                                      .build(TeamPlayersListActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<Team> teamLoader, Team team) {
            if (team.getId() != null) {
                setupPlayersList(team);
            }
        }

        /**
         * There is nothing to release, because the transform closes its cursors itself and hands
         * back a plain Team.
         */
        @Override
        public void onLoaderReset(Loader<Team> teamLoader) {
        }
    }
}
