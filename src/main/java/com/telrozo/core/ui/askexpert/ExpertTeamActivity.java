/*
 * Hosts the meet-the-team screen opened from ExpertHomeFragment, and reads the intent extras that
 * fragment sends. onCreate gives the window a transparent background and sets up the toolbar, its
 * color and its title. On first creation only, it adds an ExpertTeamFragment built from the
 * experts list, banner and background url.
 */
package com.telrozo.core.ui.askexpert;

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

public class ExpertTeamActivity extends BaseActivity {

    @Override protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        // Gives the window a transparent background before the layout is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView( R.layout.activity_expert_team );

        ButterKnife.bind( this );

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen( "Ask The Experts/Meet the Team" );
        }

        setupActionBarToolbar();
        setupActionBarBackground();

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setTitle( R.string.meet_the_experts );

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = ExpertTeamFragment.newInstance(
                    getIntent().getParcelableArrayListExtra("experts_list"),
                    getIntent().getStringExtra("image_banner"),
                    getIntent().getStringExtra("background_url"));

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add( R.id.fragment_container, fragment );
            fragmentTransaction.commit();
        }
    }

    private void setupActionBarBackground() {
        // background_color is the loaded data's background color, sent by ExpertHomeFragment.
        // Color.parseColor throws IllegalArgumentException if the string is not a recognised
        // color.
        getSupportActionBar().setBackgroundDrawable( new ColorDrawable( Color.parseColor( getIntent().getStringExtra( "background_color" ) ) ) );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext( CalligraphyContextWrapper.wrap(newBase));
    }
}
