package com.telrozo.core.ui.match;

import android.content.Context;
import android.os.Bundle;

import com.telrozo.core.data.Match;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts MatchActionFieldFragment2 on its own screen, for one event's shot replay. Reads the
 * extras "match_event_id", "match" and "has_title".
 */
public class MatchActionFieldActivity extends BaseActivity implements MatchContainer {

    private Match match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_action_field);

        // The fragment reads the match through MatchContainer, so it is set before the fragment
        // is attached.
        match = (Match) getIntent().getSerializableExtra("match");

        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, MatchActionFieldFragment2.newInstance(
                            getIntent().getIntExtra("match_event_id", -1), getIntent().getBooleanExtra("has_title", true)))
                    .commit();
        }

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.match_title_action_field);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public Match getMatch() {
        return match;
    }
}
