/*
 * Shows one team's news items in the inherited news list. newInstance packs the team id, a news
 * type and an ad unit into the arguments, and onCreateView inflates and binds the list layout.
 * onActivityCreated reads the team id back, starts a loader and starts NewsPlayerSyncService for
 * that team. The loader queries NewsItem rows for the team, newest first, hands the mapped list to
 * updateView and then posts NewsPlayersLoadedEvent. teamId must be set before initLoader, because
 * onCreateLoader reads it when it builds the query.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsPlayersLoadedEvent;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.ui.news.NewsFragment;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.List;

public class TeamTwitterFragment extends NewsFragment {

  private String teamId;

  /**
   * Arguments survive fragment recreation, so the team id is read back from them in
   * onActivityCreated rather than kept only in a field.
   */
  public static TeamTwitterFragment newInstance(Context context, String teamId) {

    TeamTwitterFragment fragment = new TeamTwitterFragment();

    // Set basic info
    Bundle args = new Bundle();
    args.putString("team_id", teamId);
    args.putInt("news_type", 3);
    args.putString("ad_unit_id", context.getResources().getString(R.string.ads_news_list_player));
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Does nothing here, because this fragment's data arrives through the loader started in
   * onActivityCreated.
   */
  @Override
  protected void loadData() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View convertView = inflater.inflate(R.layout.fragment_news_list, container, false);

    // Inject views
    ButterKnife.bind(this, convertView);

    // Clears any padding the shared news list layout gives the list.
    recyclerView.setPadding(0, 0, 0, 0);

    // Setup refresh listener which triggers new data loading
    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    return convertView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Sets the ad unit from the team-list string resource, not from the player one stored in the
    // arguments by newInstance.
    setAdUnitId(getString(R.string.ads_news_list_team));
    teamId = getArguments().getString("team_id");
    // Loader id 121 names this loader within the fragment's LoaderManager, and initLoader reuses
    // an existing loader with that id instead of creating a new one.
    getLoaderManager().initLoader(121, null, new NewsCursorLoaderCallback3());
    startSyncService();
  }

  private void startSyncService() {
    Intent intent = new Intent(getActivity(), NewsPlayerSyncService.class);
    intent.putExtra("team_id", teamId);
    getActivity().startService(intent);
  }

  public class NewsCursorLoaderCallback3 implements LoaderManager.LoaderCallbacks<List<NewsItem>> {

    @Override
    public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
      // Filters on type and on teamId turned into a string, orders the rows newest first and maps
      // each row to a NewsItem through TRANSFORM_CURSOR.
      return CursorLoaderBuilder
          .forUri(NewsItem.Db.CONTENT_URI)
          .where("type=? AND teamId=?", 2, String.valueOf(teamId))
          .orderBy("dateTime DESC")
          .transformRow(NewsItem.TRANSFORM_CURSOR)
          .build(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
      // Update data in the view
      updateView(data);

      // Posted after each delivered result, even when the list is empty.
      EventBus.getDefault().post(new NewsPlayersLoadedEvent());
    }

    @Override
    public void onLoaderReset(Loader<List<NewsItem>> loader) {
    }
  }
}
