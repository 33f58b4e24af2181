/*
 * Hosts a team profile. It picks a tablet or phone layout from the R.bool.tablet resource and puts
 * a TeamFragmentTablet or TeamFragment for the intent's "team" parcel into fragment_container.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracked only on first creation, so recreating the activity, for example on rotation,
        // logs no second screen view.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile");
        }

        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        setContentView(isTablet ? R.layout.activity_team_tablet : R.layout.activity_team);
        ButterKnife.bind(this);

        // On phones a recreated activity keeps the fragment the framework restored; on tablets a
        // fresh fragment replaces it on every creation.
        if (isTablet || savedInstanceState == null) {
            Team team = getIntent().getParcelableExtra("team");
            Fragment fragment = isTablet
                ? TeamFragmentTablet.newInstance(team)
                : TeamFragment.newInstance(team);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment, "content_fragment");
            ft.commit();
        }

        if (isTablet) {
            Toolbar toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // An empty title leaves the toolbar with no title text beside the up arrow.
            setTitle("");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
