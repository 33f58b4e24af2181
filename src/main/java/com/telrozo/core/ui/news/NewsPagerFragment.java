/*
 * Shows the news section as a ViewPager and loads the news lists its pages can read.
 * onActivityCreated starts one loader per list, each querying the NewsItem content provider by
 * type, newest first. Each callback stores its list in a field of this fragment and then posts a
 * matching EventBus event, so readers can fetch the list through the getters once the event
 * arrives. The video and tweet loaders start only when the adapter has enough pages, and returning
 * from request 315 reloads the team-dependent lists. The action bar setup and the news list menu
 * are switched on in onResume and off in onPause.
 */
package com.telrozo.core.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsLoadedEvent;
import com.telrozo.core.event.NewsPlayersLoadedEvent;
import com.telrozo.core.event.NewsTeamLoadedEvent;
import com.telrozo.core.event.NewsTweetsLoadedEvent;
import com.telrozo.core.event.NewsVideoLoadedEvent;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.lang.reflect.Field;
import java.util.List;

public class NewsPagerFragment extends Fragment implements SideMenuFragment{
    @Bind(R.id.pager)
    ViewPager pager;


    /**
     * Each list stays null until its loader first delivers data, and keeps the last delivered list
     * because onLoaderReset does nothing; the video and tweet lists stay null when their loaders
     * are not started.
     */
    private List<NewsItem> latestItems;
    private List<NewsItem> teamItems;
    private List<NewsItem> playerItems;
    private List<NewsItem> videoItems;
    private List<NewsItem> tweetItems;
    /**
     * Team id used by the team and player queries; it is read when onCreateLoader runs, so it must
     * be set before those loaders are started or restarted.
     */
    private String myTeamId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tracks the screen only on a fresh creation, so a restore after a rotation does not count
        // a second view.
        if(savedInstanceState==null)
            SMApplicationCore.getInstance().trackScreen("News");

        myTeamId = SMApplicationCore.getMyTeamId();
        // Ids 119 to 123 keep one loader per list in this fragment's LoaderManager; if a loader
        // with the id already exists, as after a configuration change, initLoader reuses it and
        // its data instead of querying again. onActivityResult relies on ids 120 and 121 to
        // replace the team and player loaders.
        getLoaderManager().initLoader(119, null, new LatestNewsCursorLoaderCallback());
        getLoaderManager().initLoader(120, null, new TeamNewsCursorLoaderCallback());
        getLoaderManager().initLoader(121, null, new PlayerNewsCursorLoaderCallback());

        // A new adapter is built on every call and always supplies the page count below, but it is
        // set on the pager only when the pager has none yet.
        NewsFragmentAdapter adapter = new NewsFragmentAdapter(getChildFragmentManager(), getActivity());
        if(pager.getAdapter() == null)
            pager.setAdapter(adapter);

        boolean hasPlayers = false;
        boolean hasTweets = false;

        // The page count picks the optional loaders: with 5 or more pages both flags are true,
        // with exactly 4 only hasTweets is, and with 3 or fewer neither is.
        hasTweets = adapter.getCount()>3;
        hasPlayers = adapter.getCount()>4;


        // hasPlayers gates the video loader (id 122) and hasTweets the tweet loader (id 123); the
        // tab layout receives !hasPlayers, so it gets true when the adapter has 4 pages or fewer.
        if(hasPlayers)
        {
            getLoaderManager().initLoader(122, null, new VideoNewsCursorLoaderCallback());
        }
        if(hasTweets)
        {
            getLoaderManager().initLoader(123, null, new TweetsCursorLoaderCallback());
        }
        ((HomeActivity)getActivity()).setupTabLayout(pager, true, !hasPlayers);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the standard navigation mode, the title and the news list menu
        // are restored whenever the fragment returns to the foreground; onPause turns that menu
        // off again.
        setupActionBarMode();
        super.onResume();
    }

    @Override
    public void setupActionBarMode()
    {
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // When the has_news_sponsor resource is true, the title is left as it is.
        if(!getResources().getBoolean(R.bool.has_news_sponsor))
            ab.setTitle(R.string.news);
        ((HomeActivity)getActivity()).enableNewsListMenu();
    }



    @Override
    public void onPause() {
        ((HomeActivity)getActivity()).disableNewsListMenu();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pager through the binder's unbind once its view is gone, so pager is usable only
        // between onCreateView and this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection after detach; if the field does not exist or cannot be written, detaching
            // fails with a RuntimeException wrapping the cause.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * These getters return the stored list fields as they are, and null until the matching event
     * has been posted.
     */
    public List<NewsItem> getLatestItems() {
        return latestItems;
    }

    public List<NewsItem> getTeamItems() {
        return teamItems;
    }

    public List<NewsItem> getPlayerItems() {
        return playerItems;
    }

    public List<NewsItem> getVideoItems() {
        return videoItems;
    }

    public List<NewsItem> getTweetItems() {
        return tweetItems;
    }

    public class LatestNewsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<NewsItem>>
    {

        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
            // Selects type 0 rows as the latest news, newest first by dateTime; TRANSFORM_CURSOR
            // turns each row into a NewsItem.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("type=?" , 0)
                    .orderBy("dateTime DESC")
                    .transformRow(NewsItem.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            latestItems = data;

            // The field is set before the event is posted, so a subscriber that calls
            // getLatestItems sees the new list.
            EventBus.getDefault().post(new NewsLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }
    public class TeamNewsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<NewsItem>>
    {

        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
            // Matches myTeamId as a whole element of the bracketed comma list in teams. For id 7
            // the four patterns accept [7], [7,…, …,7] and …,7,… but not [17] or [70], because
            // each side of the id must be a bracket or a comma.
            String selectionTeams = "teams like '[" + myTeamId + "]' OR teams like '[" + myTeamId + ",%' OR teams like '%," + myTeamId + "]' OR teams like '%," + myTeamId + ",%'";
            // Type is bound as 1; a row qualifies if its own teamId equals myTeamId or its teams
            // list contains that id.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("type=? AND (teamId=" + myTeamId + " OR " + selectionTeams + ")"
                            , 1)
                    .orderBy("dateTime DESC")
                    .transformRow(NewsItem.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            teamItems = data;

            EventBus.getDefault().post(new NewsTeamLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }
    public class PlayerNewsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<NewsItem>>
    {

        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
            // Only type 2 rows whose teamId equals the current team id.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("type=? AND teamId=" + myTeamId, 2)
                    .orderBy("dateTime DESC")
                    .transformRow(NewsItem.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            playerItems = data;

            // Holds type 2 rows for the current team. Readers of getPlayerItems listen for
            // NewsPlayersLoadedEvent.
            EventBus.getDefault().post(new NewsPlayersLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }
    public class VideoNewsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<NewsItem>>
    {

        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
            // Unlike the other queries, the type check is ORed: any row with a brightcoveId is
            // included whatever its type, so such a row can also appear in the latest, team or
            // player list.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("type=? OR brightcoveId IS NOT NULL", 3)
                    .orderBy("dateTime DESC")
                    .transformRow(NewsItem.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            videoItems = data;

            EventBus.getDefault().post(new NewsVideoLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }
    public class TweetsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<NewsItem>>
    {

        @Override
        public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args) {
            // Type 5 rows, newest first; this loader is started only when the adapter has at least
            // 4 pages.
            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("type=?", 5)
                    .orderBy("dateTime DESC")
                    .transformRow(NewsItem.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> data) {
            tweetItems = data;

            EventBus.getDefault().post(new NewsTweetsLoadedEvent());
        }

        @Override
        public void onLoaderReset(Loader<List<NewsItem>> loader) {

        }
    }

    /**
     * Returns the id the team and player queries were last built with, set in onActivityCreated
     * and refreshed in onActivityResult.
     */
    public String getMyTeamId() {
        return myTeamId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The team id is re-read before restarting, because the new loaders' onCreateLoader builds
        // its query from myTeamId; restartLoader with ids 120 and 121 replaces the old loaders,
        // then NewsTeamSyncService and NewsPlayerSyncService are started. The result code is not
        // checked, so this runs however the started activity ended.
        if(requestCode == 315)
        {
            myTeamId = SMApplicationCore.getMyTeamId();
            getLoaderManager().restartLoader(120, null, new TeamNewsCursorLoaderCallback());
            getLoaderManager().restartLoader(121, null, new PlayerNewsCursorLoaderCallback());
            getActivity().startService(new Intent(getActivity(), NewsTeamSyncService.class));
            getActivity().startService(new Intent(getActivity(), NewsPlayerSyncService.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
