/*
 * Shows a team's players in a vertical list and opens a player's profile when one is tapped.
 * newInstance stores the Team in the arguments, and onCreateView builds the RecyclerView with a
 * divider and a touch listener and wraps it in a titled card. onActivityCreated reads the team
 * back and starts loader 8, whose CursorLoader queries the Player rows for that team ordered by
 * lastName. The loader callback turns the cursor into Player objects and sets a new adapter, and
 * onItemClick reads the tapped Player back from that adapter. onCreateView runs before
 * onActivityCreated, so recyclerView is already set when results arrive.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * Tablet team tab listing the team's players from the Player table, sorted by last name. Tapping
 * a player opens that player's profile.
 */
public class TeamPlayersListTabFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * Set in onCreateView; the loader callback gives it its adapter, and onItemClick reaches that
     * adapter through the parent it receives.
     */
    private RecyclerView recyclerView;
    /**
     * Null until onActivityCreated reads it from the arguments, and onCreateLoader dereferences it
     * for the query id, so the loader can only start after it is set.
     */
    private Team team;

    /**
     * The "team" argument is read back in onActivityCreated.
     */
    public static Fragment newInstance(Team team) {
        Fragment fragment = new TeamPlayersListTabFragment();
        Bundle args = new Bundle();
        args.putParcelable("team", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        // The root returned is the wrapped view from UIUtils, not view itself; the card is titled
        // with the players string, and 2 and true are passed through unchanged.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getString(R.string.players), 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // team must be set before the loader starts, because the query uses its id.
        team = getArguments().getParcelable("team");
        // Within the fragment's LoaderManager the id 8 names this loader; if a loader with that id
        // already exists, initLoader reuses it and its last result instead of creating a new one.
        getLoaderManager().initLoader(8, null, new PlayerCursorLoaderCallback());
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);
        // The adapter is cast to TeamPlayersRecyclerViewAdapter, the only adapter this fragment
        // sets; rows exist to be tapped only once onLoadFinished has set it.
        intent.putExtra("player", ((TeamPlayersRecyclerViewAdapter) parent.getAdapter()).getItem(position));
        startActivity(intent);
    }

    class PlayerCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The null projection returns every Player column, for rows whose teamId equals the
            // team's id, in ascending lastName order; for example, Young and Adams on the same
            // team come back as Adams, then Young.
            return new CursorLoader(getActivity(), Player.Db.CONTENT_URI, null, "teamId=?", new String[]{team.getId()}, "lastName");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            ArrayList<Player> players = new ArrayList<>();
            // The cursor may be delivered again after a change, so it is read from the start.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                // parseCursor reads the row at the cursor's current position, so it is called once
                // after each successful moveToNext.
                players.add(Player.parseCursor(data));
            }
            // With no players the list stays without an adapter.
            if (!Utils.isEmpty(players)) {
                // Each delivery replaces any earlier adapter with a fresh one built from the new
                // list; the false argument is passed through as given.
                recyclerView.setAdapter(new TeamPlayersRecyclerViewAdapter(players, false));
            }
        }

        /**
         * Nothing is released here because the adapter was built from the copied list, not from
         * the cursor.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
