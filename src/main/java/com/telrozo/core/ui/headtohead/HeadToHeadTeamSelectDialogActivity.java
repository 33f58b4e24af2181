/*
 * Shows the teams from the "teams" extra as a list sorted by name, each row with a logo and a
 * name. Tapping a row's button returns that team's id to the caller with RESULT_OK, under the key
 * given in "team_tag", and then finishes. With no teams the list gets no adapter and stays blank.
 */
package com.telrozo.core.ui.headtohead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseNoActionBarActivity;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 *  Displays a dialog that can be used to select teams for the head to head view.
 *
 * @see BaseNoActionBarActivity
 */
public class HeadToHeadTeamSelectDialogActivity extends BaseNoActionBarActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_head_to_head_team_select_dialog);

        setupViews();
    }

    private void setupViews() {

        ArrayList<Team> teams = this.getIntent().getParcelableArrayListExtra("teams");

        if ( Utils.isEmpty(teams) ) {
            return;
        }

        Collections.sort(teams, new Comparator<Team>() {
            @Override
            public int compare(Team team, Team team2) {
                // Case-sensitive, unlike the player list: "alpha" sorts after "Zeta" because
                // uppercase letters order first.
                return team.getName().compareTo(team2.getName());
            }
        });

        ListView listView = (ListView) findViewById(android.R.id.list);

        final ArrayAdapter<Team> teamArrayAdapter = new ArrayAdapter<Team>(this, R.layout.sm_head_to_head_team_select_item, teams) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    // Passing the parent with attach set to false keeps the item's layout params
                    // without adding it twice.
                    convertView = HeadToHeadTeamSelectDialogActivity.this.getLayoutInflater().inflate(R.layout.sm_head_to_head_team_select_item, parent, false);
                }

                Team team = getItem(position);

                ImageView logoView = ((ImageView)convertView.findViewById(android.support.design.R.id.icon));
                TeamImageManager2.getInstance().loadMedium(logoView, Integer.parseInt(team.getId()) );
                logoView.setTag(team.getId());

                View button = convertView.findViewById(com.facebook.R.id.button);
                // The listener reads the id from this tag, so a recycled row always reports the
                // team it currently shows.
                button.setTag(team.getId());
                button.setOnClickListener(new OnClickHeadToHeadTeamSelectListener());

                TextView textView = ((TextView)convertView.findViewById(android.support.design.R.id.text));
                textView.setText(team.getName());

                return convertView;
            }
        };

        listView.setAdapter(teamArrayAdapter);
    }

    public class OnClickHeadToHeadTeamSelectListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            String teamId = (String) v.getTag();

            // HeadToHeadTeamFragment passes "team1" or "team2" here, and that becomes the result
            // key.
            String resultKey = HeadToHeadTeamSelectDialogActivity.this.getIntent().getExtras().getString("team_tag");

            Intent returnIntent = new Intent();
            returnIntent.putExtra(resultKey, teamId);
            // The result must be set before finish so it reaches the caller.
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

}
