/*
 * Shows a full stats browser for the TopBrowse section passed in the intent extra stats_data.
 * onCreate takes the title from that section and hosts a StatsPagerFragment for it in
 * fragment_container. It also shows the scrollable tab strip, which that fragment later links to
 * its pager.
 */
package com.telrozo.core.ui.stats;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StatsActivity extends BaseActivity
{
	@Bind(R.id.tabs) TabLayout tabs;
	private String title;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);
		ButterKnife.bind(this);

		// Screen tracking runs only on a fresh start, not when the activity is recreated from
		// saved state.
		if (savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Stats/Stats Browser");
		}

		VisualStatStyles.TopBrowse statsData = (VisualStatStyles.TopBrowse) getIntent().getSerializableExtra("stats_data");
		title = statsData.getTitle();

		// On recreation the fragment manager restores the earlier fragment tagged
		// content_fragment, so a new one is made only on first start.
		if (savedInstanceState == null) {
			Fragment fragment = StatsPagerFragment.newInstance(statsData);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			ft.replace(R.id.fragment_container, fragment, "content_fragment");
			ft.commit();
		}

		setupActionBarToolbar();

		setupActionBar();
	}


	/**
	 * Needs title already read and tabs already bound, so it runs at the end of onCreate.
	 */
	private void setupActionBar()
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setTitle(title);

		tabs.setVisibility(View.VISIBLE);
		tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabs.setBackgroundColor(ContextCompat.getColor(this, R.color.action_bar_background_default));
	}

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Wrapping the base context lets Calligraphy apply its font handling to views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
