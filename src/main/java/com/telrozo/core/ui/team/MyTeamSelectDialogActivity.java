/*
 * Lets the user pick one team as their own from the teams flagged as eligible. onCreate starts a
 * loader over the team table filtered to canBeMyTeam=1. Each delivery goes to setupTeamListView,
 * which rebuilds one name-sorted row per primary team. Tapping a row reads the team id stored as
 * the row's tag, saves it through SMApplicationCore, returns RESULT_OK with an empty intent and
 * closes, so a caller reads the chosen id from the saved setting, not from the result. Back closes
 * without setting a result, which leaves RESULT_CANCELED.
 */
package com.telrozo.core.ui.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;

import english.premier.live.uk.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyTeamSelectDialogActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window background, only what the layout draws shows behind the list.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.sm_my_team_dialog_layout);
        // initLoader reuses an existing loader with id 8 after recreation and redelivers its data
        // instead of querying again.
        getSupportLoaderManager().initLoader(8, null, new TeamCursorLoaderCallback());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupTeamListView(final List<Team> teams) {
        LinearLayout teamContainer = (LinearLayout) findViewById(R.id.settings_menu_teams);
        // Clearing first keeps repeated deliveries from stacking duplicate rows.
        teamContainer.removeAllViews();
        // Sorts the delivered list in place with String.compareTo, which is case-sensitive:
        // "Zebra" comes before "arsenal" because uppercase letters order first.
        Collections.sort(teams, new Comparator<Team>() {
            public int compare(Team teamA, Team teamB) {
                return teamA.getName().compareTo(teamB.getName());
            }
        });
        for (Team team : teams) {
            // Teams that are not primary are skipped even though the query let them through.
            if (team.isPrimaryTeam()) {
                View itemLayout = getLayoutInflater().inflate(R.layout.sm_settings_menu_teams_item, null);
                ImageView teamFlag = (ImageView) itemLayout.findViewById(R.id.team_flag);
                // The id must parse as an int here; a non-numeric id throws NumberFormatException
                // and stops building the rest of the list.
                TeamImageManager2.getInstance().loadMedium(teamFlag, Integer.parseInt(team.getId()));
                TextView teamNameView = (TextView) itemLayout.findViewById(R.id.team_name);
                // OnClickTeam reads this tag from the clicked view, which is this row because the
                // listener is set on the row.
                itemLayout.setTag(team.getId());
                teamNameView.setText(team.getName());
                itemLayout.setOnClickListener(new OnClickTeam());
                itemLayout.findViewById(R.id.team_name).setTag(team.getId());
                teamContainer.addView(itemLayout);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class TeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<Team>> {
        @Override
        public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder
                .forUri(Team.Db.CONTENT_URI)
                .where("canBeMyTeam=?", "1")
                .transformRow(Team.TRANSFORM_CURSOR_FULL)
                .build(MyTeamSelectDialogActivity.this);
        }
    
        @Override
        public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
           setupTeamListView(data);
        }
    
        @Override
        public void onLoaderReset(Loader<List<Team>> loader) {
    
        }
    }

    public class OnClickTeam implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String teamId = (String) v.getTag();
            SMApplicationCore.getInstance().trackEvent("My Team Selected");
            // save the team id
            SMApplicationCore.setMyTeamId(getApplicationContext(), teamId);
            // create result
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            // and finish
            finish();
        }
    }
}
