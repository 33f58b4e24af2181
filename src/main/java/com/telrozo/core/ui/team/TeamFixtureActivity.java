/*
 * Shows the fixture list for the team passed as the "team" parcel. It titles the action bar
 * "<name> Fixture", tints it with the team's base color and puts a FixtureListFragment for the
 * team id into fixture_container.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.fixture.FixtureListFragment;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamFixtureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_myteam_fixture);
        setupActionBarToolbar();

        // Screen tracking happens only on first creation, while the fragment below is replaced on
        // every creation, including recreation.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Fixture");
        }

        // Without the "team" extra this is null, and the getName call below throws.
        Team myteam = getIntent().getParcelableExtra("team");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(myteam.getName() + " Fixture");
        setupActionBarColor(myteam.getTeamBaseColor());



        FixtureListFragment fragment = FixtureListFragment.newInstance(myteam.getId());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fixture_container, fragment);
        ft.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Tints the action bar with the given color, if one is set.
     *
     * @param actionColor color string understood by Color.parseColor, or null
     */
    private void setupActionBarColor(String actionColor) {
        // A null color keeps the default background; a string Color.parseColor cannot read throws
        // IllegalArgumentException.
        if(actionColor!=null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(actionColor)));
        }
    }
}
