/*
 * Hosts a team stats screen. It reads the team JSON, colour and nickname from intent extras. It
 * places a TeamStatsFragment built from the JSON and colour in the fragment container, then titles
 * and tints the action bar from the nickname and colour.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamStatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_stats);

        ButterKnife.bind(this);

        // After re-creation the FragmentManager restores the earlier fragment under
        // "content_fragment", so the transaction and tracking run only on first creation.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Stats");
            Fragment fragment = TeamStatsFragment.newInstance(getIntent().getStringExtra("my_team_json"), getIntent().getStringExtra("team_color"));
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, "content_fragment");
            fragmentTransaction.commit();
        }

        setupActionBarToolbar();

        setupActionBar();
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.team_stats, getIntent().getStringExtra("team_nick_name")));
        // The "team_color" extra must be a string Color.parseColor accepts, such as "#RRGGBB". A
        // missing or unreadable colour throws here.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getIntent().getStringExtra("team_color"))));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
