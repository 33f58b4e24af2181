/*
 * Shows a team's articles or tweets on a screen holding a single fragment. The Team and a
 * news_type come from the intent. Type 2, which is also the default, selects articles, and any
 * other value selects tweets. That choice sets the title, the fragment placed in the container and
 * the tracked screen name, and the action bar takes the team's base colour when one is set.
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
import com.telrozo.core.ui.news.NewsFragment;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TeamNewsActivity extends BaseActivity {

    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window background removed, the layout paints the whole screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_team_news);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        team = getIntent().getParcelableExtra("team");
        setupActionBarColor(team.getTeamBaseColor());

        // 2 means articles, anything else tweets
        int newsType = getIntent().getIntExtra("news_type", 2);

        setTitle(team.getName() + (newsType == 2 ? " News" : " Tweets"));
        NewsFragment newsFragment;
        if (newsType == 2) {
            newsFragment = TeamArticlesFragment.newInstance(this, team.getId());
        } else {
            newsFragment = TeamTwitterFragment.newInstance(this, team.getId());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, newsFragment);
        // The fragment is replaced even on recreation, so a restored fragment is swapped for a new
        // instance.
        ft.commit();

        if (savedInstanceState == null) {
            // Tracked only on first creation, so a recreation such as a rotation does not count as
            // a new screen view.
            SMApplicationCore.getInstance().trackScreen("News/Team " + (newsType == 2 ? " News" : " Tweets"));
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views inflated for
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupActionBarColor(String actionColor) {
        if (actionColor != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(actionColor)));
        }
    }
}
