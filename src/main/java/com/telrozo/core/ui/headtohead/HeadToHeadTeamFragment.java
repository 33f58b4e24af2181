/*
 * Drives the head-to-head comparison of two teams on top of HeadToHeadFragment, which supplies
 * itemId1 and itemId2, the header views and the loader and adapter setup. Each onResume reads the
 * chosen team ids from SettingsManager and redraws the header. When the pair differs from the one
 * shown before, it restarts the loader and asks HeadToHeadTeamSyncService to fetch the data.
 * Tapping a header image opens HeadToHeadTeamSelectDialogActivity through the parent fragment. The
 * loader reads the stored record keyed "id1-id2" and hands its stat tables to the adapter.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.HeadToHeadTeamSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class HeadToHeadTeamFragment extends HeadToHeadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        txtEmptyLine1.setText(R.string.msg_head_to_head_empty_teams1);
        txtEmptyLine2.setText(R.string.msg_head_to_head_empty_teams2);
        imgHome.setImageResource(R.drawable.placeholder_team_head_to_head_100);
        imgAway.setImageResource(R.drawable.placeholder_team_head_to_head_100);

        // On a tablet UIUtils may return a card wrapper titled with the teams string instead of
        // the bare view.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getResources().getString(R.string.teams), 2, true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tracks the screen only on a fresh creation, not when the fragment is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Head to Head/Teams");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts as changed unless both old ids are non-empty and equal the stored ones, so the
        // first resume, with empty ids, always loads and syncs.
        boolean teamsChanged = true;

        if (!TextUtils.isEmpty(itemId1) && itemId1.equals(SettingsManager.getHeadToHeadTeam1(getActivity())) &&
            !TextUtils.isEmpty(itemId2) && itemId2.equals(SettingsManager.getHeadToHeadTeam2(getActivity())))
        {
            teamsChanged = false;
        }

        // Refreshed before setupTeams and setupLoader so both use the current pair.
        itemId1 = SettingsManager.getHeadToHeadTeam1(getActivity());
        itemId2 = SettingsManager.getHeadToHeadTeam2(getActivity());

        setupTeams();

        if (teamsChanged)
        {
            setupLoader();
            startSyncService();
        }

    }

    /**
     * Setup the header for the list of stats
     */
    @Override
    protected void setupHeader() {

        // Setup the on click listeners for each item

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HeadToHeadTeamFragment.this.getActivity().getApplicationContext(), HeadToHeadTeamSelectDialogActivity.class);
                // The tag is "team1" or "team2", set below, and the dialog returns the chosen id
                // under this key.
                intent.putExtra("team_tag", (String) view.getTag() );
                intent.putParcelableArrayListExtra("teams", getTeams());
                // Started from the parent fragment, so the result with request code 315 is
                // delivered there.
                getParentFragment().startActivityForResult(intent, 315);
            }
        };

        imgHome.setOnClickListener(onClickListener);
        imgHome.setTag("team1");
        imgAway.setOnClickListener(onClickListener);
        imgAway.setTag("team2");
    }

    private void setupTeams() {

        // A missing or unknown first team leaves the left side on its placeholder.
        Team team1 = TextUtils.isEmpty(itemId1) ? null : SMApplicationCore.getInstance().getTeamById(itemId1);
        if (team1 != null) {
            setLeftColor(team1.getTeamBaseColor());

            // Teams without an official logo get an 8dp top margin on their image.
            if (!team1.isUseOfficialLogo()) {
                ((LinearLayout.LayoutParams) imgHome.getLayoutParams()).setMargins(0, UIUtils.getPixelsForDip(getActivity(), 8), 0, 0);
            }

            TeamImageManager2.getInstance().loadLarge(imgHome, Integer.parseInt(team1.getId()));

            UIUtils.setupTwoLineTeamName(team1, txtHomeTop, txtHomeBottom);
        }

        if (!TextUtils.isEmpty(itemId2)) {
            Team team = SMApplicationCore.getInstance().getTeamById(itemId2);

            // An unknown second team skips only the right side, because nothing follows this
            // block.
            if (team == null) {
                return;
            }

            setRightColor(team.getTeamBaseColor());

            if (!team.isUseOfficialLogo()) {
                ((LinearLayout.LayoutParams) imgAway.getLayoutParams()).setMargins(0, UIUtils.getPixelsForDip(getActivity(), 8), 0, 0);
            }

            TeamImageManager2.getInstance().loadLarge(imgAway, Integer.parseInt(team.getId()));

            UIUtils.setupTwoLineTeamName(team, txtAwayTop, txtAwayBottom);
        }

    }

    @Override
    protected int getLoaderId() {
        // Identifies this fragment's loader to the LoaderManager.
        return 11;
    }

    @Override
    protected void startSyncService() {

        // Choose 2 teams and get the head to head info
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2))
        {
            setupProgressView(true);

            Intent intent = new Intent(getActivity(), HeadToHeadTeamSyncService.class);
            intent.putExtra("team1", itemId1);
            intent.putExtra("team2", itemId2);
            getActivity().startService(intent);
        }

    }

    @Override
    protected LoaderManager.LoaderCallbacks createLoaderCallback() {
        return new HeadToHeadTeamCursorLoaderCallback();
    }

    /**
     * Offers only primary teams, minus the two already chosen, so a team cannot be picked against
     * itself.
     */
    private ArrayList<Team> getTeams() {
        ArrayList<Team> teams = new ArrayList<Team>();
        for (Team team :  SMApplicationCore.getInstance().getTeams().values()) {
            if (team.isPrimaryTeam()) {
                if (!team.getId().equals(itemId1) && !team.getId().equals(itemId2)) {
                    teams.add(team);
                }
            }
        }

        return teams;
    }

    class HeadToHeadTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadTeam> {

        @Override
        public Loader<HeadToHeadTeam> onCreateLoader(int id, Bundle args) {

            // The key depends on order: team 3 against team 8 queries "3-8", which does not match
            // a row stored as "8-3".
            return CursorLoaderBuilder.forUri(HeadToHeadTeam.Db.CONTENT_URI)
                    .where("teamsId=?", itemId1 + "-" + itemId2)
                    .transform(HeadToHeadTeam.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadTeam> loader, HeadToHeadTeam data) {
            // Empty JSON means no stored result yet, so the table is left as it is until a later
            // load.
            if (!TextUtils.isEmpty(data.getJson())) {
                setupAdapter(data.getStatTables());
            }
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadTeam> loader) {
        }
    }
}
