/*
 * Lists news articles for one team inside the inherited news list UI. newInstance stores the team
 * id, a news type and the team ad unit in the arguments. onActivityCreated reads the id back,
 * starts the loader and asks NewsTeamSyncService to refresh that team's news. Loaded items go to
 * updateView, and a NewsTeamLoadedEvent is then posted on the default EventBus.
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
import com.telrozo.core.event.NewsTeamLoadedEvent;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.ui.news.NewsFragment;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.List;

public class TeamArticlesFragment extends NewsFragment {

    private String teamId;


    public static TeamArticlesFragment newInstance(Context ctx, String teamId) {
        TeamArticlesFragment f = new TeamArticlesFragment();

        Bundle args = new Bundle();
        args.putString("team_id", teamId);
        args.putInt("news_type", 2);
        args.putString("ad_unit_id", ctx.getResources().getString(R.string.ads_news_list_team));

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, convertView);

        // Removes the list's padding so rows reach the edges.
        recyclerView.setPadding(0, 0, 0, 0);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdUnitId(getString(R.string.ads_news_list_team));
        teamId = getArguments().getString("team_id");

        // onCreateLoader reads teamId, so teamId is assigned before this call.
        getLoaderManager().initLoader(120, null, new NewsCursorLoaderCallback2());
        // Runs on every activity creation, including recreation, unlike the loader, which is
        // reused by its id.
        startSyncService();
    }

    private void startSyncService() {
        Intent intent = new Intent(getActivity(), NewsTeamSyncService.class);
        intent.putExtra("team_id", teamId);
        getActivity().startService(intent);
    }

    /**
     * Does nothing here; this fragment's items come from NewsCursorLoaderCallback2.
     */
    @Override
    protected void loadData() {
    }

    public class NewsCursorLoaderCallback2 implements LoaderManager.LoaderCallbacks<List<NewsItem>> {
        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {

            // Matches teamId as a whole element of a bracketed comma list in the teams column. For
            // id 7, "[7]", "[7,12]", "[3,7]" and "[3,7,9]" match, while "[17]" and "[3,70]" do
            // not, because each pattern puts a bracket or comma right next to the id.
            String teamIdCheckQuery = "teams like '["+teamId+"]' OR "
                    +"teams like '["+teamId+",%' OR "
                    +"teams like '%,"+teamId+"]' OR "
                    +"teams like '%,"+teamId+",%'";

            // The single argument 1 binds to type=?; a row must also have teamId equal to the team
            // or list the team in teams.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                                        .where("type=? AND (teamId="+teamId+" OR "+teamIdCheckQuery+")", 1)
                .transformRow(NewsItem.TRANSFORM_CURSOR)
                .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            updateView(data);
            EventBus.getDefault().post(new NewsTeamLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }

}
