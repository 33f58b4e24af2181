/*
 * Builds the stats central screen from the StatsCentral data a cursor loader delivers. Once its
 * stats JSON is present, each section in its list becomes a view appended to a vertical container,
 * in list order. Top performers sections become horizontal RecyclerViews, and top players sections
 * become a fixed row of three player tiles. Top browse sections become a tappable row that opens
 * StatsActivity with that section. Taps on a performer card or a player tile look the player up
 * through SMApplicationCore and open PlayerProfileActivity.
 */
package com.telrozo.core.ui.stats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.StatsCentral;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.List;

import timber.log.Timber;

public class StatsCentralFragment extends BaseFragmentV4 implements RecyclerItemClickListener.OnItemClickListener, SideMenuFragment
{
	@Bind(R.id.container) LinearLayout container;
	@Bind(R.id.empty_message) View emptyView;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_stats_central, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Runs after onCreateView, so container and emptyView are bound before the loader can hand
	 * over data.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Tracking only on a fresh start keeps rotation or restore from counting the screen again.
		if (savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Stats");
		}

		// The HomeActivity cast that follows requires this fragment to be hosted by HomeActivity;
		// under any other activity it throws ClassCastException.
		setupActionBarMode();
		((HomeActivity) getActivity()).hideTabLayout();
		// Loader id 9 is scoped to this fragment's LoaderManager, so its callbacks follow the
		// fragment's lifecycle.
		getLoaderManager().initLoader(9, null, new StatsCentralCursorLoaderCallback());
	}

	@Override public void setupActionBarMode()
	{
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ab.setTitle(R.string.stats_central);
	}


	/**
	 * Clears the container first so that a repeated load rebuilds the sections instead of
	 * appending duplicates. When Utils.isEmpty reports no sections, only the empty message is made
	 * visible. Sections of any other type are skipped.
	 */
	private void setupViews(List<VisualStatStyles.BaseFeedItem> sections)
	{
		if (container != null) {
			container.removeAllViews();
		}
		if (Utils.isEmpty(sections)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			for (VisualStatStyles.BaseFeedItem section : sections) {
				// Each cast relies on the type tag matching the item's concrete class; a mismatch
				// throws ClassCastException.
				if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS) {
					setupTopPerformersView((VisualStatStyles.TopPerformers) section);
				} else if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_PLAYERS) {
					setupTopPlayersView((VisualStatStyles.TopPlayers) section);
				} else if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_BROWSE) {
					setupTopBrowseView((VisualStatStyles.TopBrowse) section);
				}
			}
		}
	}


	private void setupTopPerformersView(final VisualStatStyles.TopPerformers section)
	{
		// The container is passed only so the inflated view gets matching layout params;
		// attachToRoot is false and the view is added at the end.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_top_performers, container, false);

		TextView txtTitle = (TextView) view.findViewById(R.id.text);
		txtTitle.setText(section.getTitle());

		final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.HORIZONTAL));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		RecyclerView.Adapter adapter = new TopPerformersRecyclerViewAdapter(section.getPlayers());
		recyclerView.setAdapter(adapter);
		// Taps on cards reach onItemClick, since this fragment is the listener given to
		// RecyclerItemClickListener.
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));

		if (container != null) {
			container.addView(view);
		}
	}


	private void setupTopPlayersView(final VisualStatStyles.TopPlayers section)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_top_players, container, false);

		TextView txtTitle = (TextView) view.findViewById(R.id.text);
		txtTitle.setText(section.getTitle());

		// Fills three fixed slots from list positions 0, 1 and 2. With only two players, the get
		// for position 2 throws, the error is caught and logged, and the third slot keeps its
		// layout defaults.
		setupTopPlayerImageItem(view, R.id.player1, section, 0);
		setupTopPlayerImageItem(view, R.id.player2, section, 1);
		setupTopPlayerImageItem(view, R.id.player3, section, 2);

		if (container != null) {
			container.addView(view);
		}
	}


	private void setupTopPlayerImageItem(View view, int viewId, VisualStatStyles.TopPlayers section, int pos)
	{
		// Any exception while filling a slot is caught and logged, and the slot keeps whatever had
		// been set before the failure. This covers a missing list entry or a child view that is
		// absent, or a player or team lookup whose null result is then dereferenced.
		try {
			final VisualStatStyles.PlayerTop playerTop = section.getPlayers().get(pos);
			final com.telrozo.core.data.Player playerById = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerTop.getPlayerId()));
			Team teamById = SMApplicationCore.getInstance().getTeamById(playerById.getTeamId());

			View child = view.findViewById(viewId);
			ImageView imgPlayer = (ImageView) child.findViewById(R.id.img_player);
			PlayerImageManager.getInstance().loadThumbnail(imgPlayer, playerById);
			// The listener captures this player, so the tile opens the same profile until the
			// section is rebuilt.
			imgPlayer.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override public void onClick(View view)
				{
					startPlayerProfileActivity(playerById);
				}
			});

			((TextView) child.findViewById(R.id.txt_player_first_name)).setText(playerById.getFirstName());
			((TextView) child.findViewById(R.id.txt_player_last_name)).setText(playerById.getLastName());
			((TextView) child.findViewById(R.id.txt_player_score)).setText(playerTop.getText());
			((TextView) child.findViewById(R.id.txt_player_team_name)).setText(teamById.getAbbreviation());

		} catch (Exception ex) {
			Timber.e(ex, "Error constructing player");
		}
	}


	private void startPlayerProfileActivity(com.telrozo.core.data.Player playerById)
	{
		Intent newIntent = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
		newIntent.putExtra("player", playerById);
		getActivity().startActivity(newIntent);
	}


	private void setupTopBrowseView(final VisualStatStyles.TopBrowse section)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.team_more_item, container, false);

		TextView txtTitle = (TextView) view.findViewById(R.id.text);
		txtTitle.setText(section.getBrowseButtonText());

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				startLinkActivity(section);
			}
		});

		if (container != null) {
			container.addView(view);
		}
	}


	private void startLinkActivity(VisualStatStyles.TopBrowse section)
	{
		// The whole section travels as a serializable extra, and StatsActivity reads it back under
		// the same key, stats_data.
		Intent intent = new Intent(getActivity(), StatsActivity.class);
		intent.putExtra("stats_data", section);
		getActivity().startActivity(intent);
	}


	@Override public void onItemClick(RecyclerView parent, View view, int position)
	{
		// The position indexes the adapter's performer list, so the id belongs to the tapped card.
		// It is turned into a String because getPlayerById takes string ids.
		Integer performerId = ((TopPerformersRecyclerViewAdapter) parent.getAdapter()).getPerformerId(position);
		com.telrozo.core.data.Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(performerId));
		startPlayerProfileActivity(player);
	}


	class StatsCentralCursorLoaderCallback implements LoaderManager.LoaderCallbacks<StatsCentral>
	{
		@Override public Loader<StatsCentral> onCreateLoader(int i, Bundle bundle)
		{
			// No where clause is given, so the query covers the whole StatsCentral table;
			// WRAP_CURSOR turns the cursor into the StatsCentral value passed to onLoadFinished.
			return CursorLoaderBuilder.forUri(StatsCentral.Db.CONTENT_URI).transform(StatsCentral.WRAP_CURSOR).build(getActivity());
		}

		@Override public void onLoadFinished(Loader<StatsCentral> loader, StatsCentral data)
		{
			// Missing or empty JSON leaves the current views untouched, so before data arrives the
			// screen shows neither sections nor the empty message.
			if (!TextUtils.isEmpty(data.getStatsJson())) {
				setupViews(data.getSections());
			}
		}

		/**
		 * Nothing is released here; the views built from earlier data stay until the next load
		 * rebuilds them.
		 */
		@Override public void onLoaderReset(Loader<StatsCentral> loader)
		{

		}
	}
}
