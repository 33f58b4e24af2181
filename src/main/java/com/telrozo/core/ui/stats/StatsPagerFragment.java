/*
 * Shows one full stats set in a ViewPager. onActivityCreated reads the TopBrowse section from the
 * arguments, starts StatsFullSyncService for the section's full stats id and starts a loader for
 * the StatsFull row with that id. Each load that carries JSON is stored in stats and passed to
 * setupViewPager. That method builds the pager adapter once, hides the loading layout and links
 * the host's tabs to the pager. On tablets it hides the tabs and pads the pager instead.
 */
package com.telrozo.core.ui.stats;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.StatsFull;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.service.StatsFullSyncService;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.team.PlayerStatsPagerAdapter;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

public class StatsPagerFragment extends BaseFragmentV4 implements SideMenuFragment
{
	@Bind(R.id.pager) ViewPager pager;
	@Bind(R.id.loading) LinearLayout loading;

	private StatsFull stats;
	private VisualStatStyles.TopBrowse statsBrowseData;
	private boolean isTablet = false;


	/**
	 * The section goes into the arguments bundle, which the fragment manager restores when it
	 * recreates the fragment.
	 */
	public static StatsPagerFragment newInstance(VisualStatStyles.TopBrowse statsData)
	{
		StatsPagerFragment fragment = new StatsPagerFragment();
		Bundle args = new Bundle();
		args.putSerializable("stats_data", statsData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_view_pager_with_loading, container, false);
		ButterKnife.bind(this, view);
		view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Read from a resource boolean, so the value follows the device configuration.
		isTablet = getActivity().getResources().getBoolean(R.bool.tablet);

		statsBrowseData = (VisualStatStyles.TopBrowse) getArguments().getSerializable("stats_data");
		startSyncService();

		setupActionBarMode();
		getActivity().getSupportLoaderManager().initLoader(9, null, new StatsCursorLoaderCallback());
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override public void setupActionBarMode()
	{
	}


	protected void startSyncService()
	{
		// Shows the loading layout until a load with stats JSON arrives; it uses the bound view,
		// so it must run after onCreateView.
		loading.setVisibility(View.VISIBLE);
		Intent intent = new Intent(getActivity(), StatsFullSyncService.class);
		intent.putExtra("stats_full_id", statsBrowseData.getFullStatsId());
		getActivity().startService(intent);
	}


	private void setupViewPager()
	{
		// A load can arrive after the activity is finishing or the view is gone. In those cases,
		// or when stats or the team player stats for the section's keys are null, the method
		// returns and changes nothing.
		if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;
		if (stats == null) return;
		if (stats.getTeamPlayersStats(statsBrowseData.getKeys()) == null)
			return;

		// The adapter is set only once. Later loads hide the loading layout and relink the tabs,
		// but the pager keeps the first adapter's data.
		if (pager.getAdapter() == null) {
			PlayerStatsPagerAdapter pagerAdapter = new PlayerStatsPagerAdapter(getFragmentManager(), statsBrowseData.getPlayerStatData(), stats.getTeamPlayersStats(statsBrowseData.getKeys()), isTablet);
			pager.setAdapter(pagerAdapter);
		}

		loading.setVisibility(View.GONE);

		// The tabs belong to the host activity's layout, so the host must contain R.id.tabs, as
		// StatsActivity does.
		TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(pager);

		if (isTablet) {
			tabLayout.setVisibility(View.GONE);
			int padding = UIUtils.getPixelsForDip(getActivity(), 8); // 8dp
			pager.setPadding(0, padding, 0, padding); // Padding added on tablet
			pager.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));
		}
	}


	class StatsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<StatsFull>
	{
		@Override public Loader<StatsFull> onCreateLoader(int i, Bundle bundle)
		{
			// Limits the query to the StatsFull row whose id column equals the section's full
			// stats id.
			return CursorLoaderBuilder.forUri(StatsFull.Db.CONTENT_URI).where("id=?", statsBrowseData.getFullStatsId()).transform(StatsFull.WRAP_CURSOR).build(getActivity());
		}

		@Override public void onLoadFinished(Loader<StatsFull> loader, StatsFull data)
		{
			if (!TextUtils.isEmpty(data.getStatsJson())) {
				stats = data;
				setupViewPager();
			}
		}

		@Override public void onLoaderReset(Loader<StatsFull> loader)
		{

		}
	}
}
