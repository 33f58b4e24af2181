/*
 * Player version of the head-to-head screen. The selected player ids come from SettingsManager on
 * each resume, and the header shows each player's photo and name and sets the team colours.
 * Tapping either photo opens a selection dialog. When the pair changes, the cursor loader is
 * restarted for the pair's row, HeadToHeadPlayerSyncService is started for it, and the loaded
 * row's stat tables fill the list.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.service.HeadToHeadPlayerSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class HeadToHeadPlayerFragment extends HeadToHeadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Replaces the empty message and header images with player versions before the view is
        // returned.
        txtEmptyLine1.setText(R.string.msg_head_to_head_empty_players1);
        txtEmptyLine2.setText(R.string.msg_head_to_head_empty_players2);
        imgHome.setImageResource(R.drawable.placeholder_player_head_to_head_100);
        imgAway.setImageResource(R.drawable.placeholder_player_head_to_head_100);

        return UIUtils.inflateCardViewWrapperIfTablet(container, v, getResources().getString(R.string.players), 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tracks the screen once per creation, not again after a state restore.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Head to Head/Players");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // True only when both stored ids are non-empty and match the saved settings. On the first
        // resume without saved state, both ids are still null, so this is false: settings such as
        // "5" and "9" are read in, the loader starts and sync runs. Returning from the dialog with
        // player 2 changed also reloads; if nothing changed, only the header is refreshed.
        boolean samePlayers = !TextUtils.isEmpty(itemId1) && itemId1.equals(SettingsManager.getHeadToHeadPlayer1(getActivity()))
                && !TextUtils.isEmpty(itemId2) && itemId2.equals(SettingsManager.getHeadToHeadPlayer2(getActivity()));

        itemId1 = SettingsManager.getHeadToHeadPlayer1(getActivity());
        itemId2 = SettingsManager.getHeadToHeadPlayer2(getActivity());

        // Runs before setupLoader so the team colours are set before any loaded data reaches
        // setupAdapter.
        setupPlayers();

        if (!samePlayers) {
            setupLoader();
            startSyncService();
        }
    }

    @Override
    protected void setupHeader() {

        // Each tap sends the tapped view's tag ("player1" or "player2") to the selection dialog,
        // together with the players not currently selected and the primary teams. Nothing opens
        // while either list is null.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ArrayList<Player> players = getPlayers();
                final ArrayList<Team> teams = getTeams();
                if (players == null || teams == null) {
                    return;
                }

                Intent intent = new Intent(getActivity().getApplicationContext(), HeadToHeadPlayerSelectDialogActivity.class);
                intent.putExtra("player_tag", (String) v.getTag());
                intent.putParcelableArrayListExtra("players", players);
                intent.putParcelableArrayListExtra("teams", teams);
                getActivity().startActivity(intent);
            }
        };

        imgHome.setOnClickListener(onClickListener);
        imgHome.setTag("player1");

        imgAway.setOnClickListener(onClickListener);
        imgAway.setTag("player2");
    }

    private void setupPlayers() {

        // Only a side whose player is found gets filled; otherwise that side keeps its placeholder
        // image and current texts.
        Player player1 = TextUtils.isEmpty(itemId1) ? null : SMApplicationCore.getInstance().getPlayerById(itemId1);
        if (player1 != null) {
            Team team = getTeamById(player1.getTeamId());

            // The image is sized to 70 dp square before the thumbnail loads.
            imgHome.getLayoutParams().width = UIUtils.getPixelsForDip(getActivity(), 70);
            imgHome.getLayoutParams().height = UIUtils.getPixelsForDip(getActivity(), 70);
            if (team != null) {
                setLeftColor(team.getTeamBaseColor());
                PlayerImageManager.getInstance().loadThumbnail(imgHome, player1);
            } else {
                // Without a known team, the colour stays unchanged and the image is loaded by
                // numeric ids, so both ids must parse as integers or NumberFormatException is
                // thrown.
                PlayerImageManager.getInstance().loadThumbnailById(imgHome, Integer.parseInt(itemId1), Integer.parseInt(player1.getTeamId()));
            }
            txtHomeTop.setText(player1.getFirstName());
            txtHomeBottom.setText(player1.getLastName());
        }

        // Same steps as for player 1, except that an unknown player 2 returns early and leaves
        // that side as it was.
        if (!TextUtils.isEmpty(itemId2)) {
            Player player = SMApplicationCore.getInstance().getPlayerById(itemId2);
            if (player == null) {
                return;
            }
            Team team = getTeamById(player.getTeamId());

            imgAway.getLayoutParams().width = UIUtils.getPixelsForDip(getActivity(), 70);
            imgAway.getLayoutParams().height = UIUtils.getPixelsForDip(getActivity(), 70);

            if (team != null) {
                setRightColor(team.getTeamBaseColor());
                PlayerImageManager.getInstance().loadThumbnail(imgAway, player);
            } else {
                PlayerImageManager.getInstance().loadThumbnailById(imgAway, Integer.parseInt(itemId2), Integer.parseInt(player.getTeamId()));
            }
            txtAwayTop.setText(player.getFirstName());
            txtAwayBottom.setText(player.getLastName());
        }
    }

    @Override
    protected int getLoaderId() {
        // Loader id within this fragment's LoaderManager; setupLoader uses it to find and restart
        // the existing loader.
        return 12;
    }

    @Override
    protected void startSyncService() {

        // Sync runs only when both ids are set. It shows the progress view, which setupAdapter
        // hides once the stats load.
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2)) {
            setupProgressView(true);
            Intent i = new Intent(getActivity(), HeadToHeadPlayerSyncService.class);
            i.putExtra("player1", itemId1);
            i.putExtra("player2", itemId2);
            getActivity().startService(i);
        }
    }

    private ArrayList<Player> getPlayers() {

        // Null when detached or when the player map is missing, which makes a header tap do
        // nothing; otherwise every player except the two selected ones.
        ArrayList<Player> players = null;
        if (getActivity() != null && SMApplicationCore.getInstance().getPlayers() != null) {
            players = new ArrayList<>();
            for (Player player : SMApplicationCore.getInstance().getPlayers().values()) {
                if (!player.getId().equals(itemId1) && !player.getId().equals(itemId2)) {
                    players.add(player);
                }
            }
        }

        return players;
    }

    private ArrayList<Team> getTeams() {
        ArrayList<Team> teamsToReturn = new ArrayList<>();

        // Keeps only the primary teams from the application's team map.
        for (Team team : SMApplicationCore.getInstance().getTeams().values()) {
            if (team.isPrimaryTeam())
                teamsToReturn.add(team);
        }

        return teamsToReturn;
    }

    private Team getTeamById(String id) {
        ArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
        // Null when the team map is not loaded or has no entry for the id.
        return (teams != null) ? teams.get(id) : null;
    }

    @Override
    protected LoaderManager.LoaderCallbacks createLoaderCallback() {
        return new HeadToHeadPlayerCursorLoaderCallback();
    }

    class HeadToHeadPlayerCursorLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadPlayer> {

        @Override
        public Loader<HeadToHeadPlayer> onCreateLoader(int id, Bundle args) {

            // Selects the row whose playersIds equals "itemId1-itemId2", for example "5-9". The
            // order matters, so "9-5" would not match. The cursor is converted with
            // HeadToHeadPlayer.WRAP_CURSOR.
            return CursorLoaderBuilder
                    .forUri(HeadToHeadPlayer.Db.CONTENT_URI)
                    .where("playersIds=?", itemId1 + "-" + itemId2)
                    .transform(HeadToHeadPlayer.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadPlayer> loader, HeadToHeadPlayer player) {

            // A row without JSON leaves the list as it is; a later load that has JSON builds the
            // adapter.
            if (!TextUtils.isEmpty(player.getJson())) {
                setupAdapter(player.getStatTables());
            }
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadPlayer> loader) {

        }
    }
}
