/*
 * Shows one tab of news items in a RecyclerView, choosing its list by an integer type (1 to 5)
 * taken from the fragment arguments. Items come from the parent fragment, cast to
 * NewsPagerFragment. loadData runs once the activity is created and again on every loaded or
 * filter-changed event from EventBus; it hands a list to updateView, which swaps in a new adapter.
 * Pull-to-refresh starts a type-specific sync service after a one-second delay, and the
 * sync-finished events stop the spinner. The adapter's ads are loaded when the page is the visible
 * one, paused in onPause and destroyed with the view or fragment. The scroll position is kept
 * across pause and saved state.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsDataFilterChanged;
import com.telrozo.core.event.NewsLoadedEvent;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.event.NewsPlayersLoadedEvent;
import com.telrozo.core.event.NewsSyncServiceFinished;
import com.telrozo.core.event.NewsTeamLoadedEvent;
import com.telrozo.core.event.NewsTeamSyncServiceFinished;
import com.telrozo.core.event.NewsTweetsLoadedEvent;
import com.telrozo.core.event.NewsVideoLoadedEvent;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.NewsTweetsSyncService;
import com.telrozo.core.service.NewsVideoSyncService;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.List;

import timber.log.Timber;

public class NewsFragment extends BaseFragmentV4 implements SwipeRefreshLayout.OnRefreshListener, RecyclerItemClickListener.OnItemClickListener {
    @Bind(R.id.recyclerView) protected RecyclerView recyclerView;
    @Bind(R.id.swipe_container) protected SwipeRefreshLayout swipeLayout;

    /**
     * Loading indicator, shown in onActivityCreated and hidden once loadData has a result. The
     * next view is shown for the team tabs when no team is chosen, and the one after it for an
     * empty list.
     */
    @Bind(R.id.loading) View waitingView;
    @Bind(R.id.empty_team) View emptyView;
    @Bind(R.id.empty_message) View emptyNoDataMessage;
    @Bind(R.id.btnSelectTeam) View btnSelectTeam;

    private NewsRecyclerViewAdapter adapter;
    /**
     * Tab kind: 1 latest, 2 team, 3 players, 4 videos, 5 tweets, as assigned by
     * NewsFragmentAdapter. Any other value is treated like 1 by every switch below.
     */
    private int newsType = 1;
    /**
     * Keeps onResume from registering a second time right after onActivityCreated has already
     * registered.
     */
    private boolean busRegistered;
    /**
     * First fully visible row, stored in onPause and restored in onResume; -1 means nothing to
     * restore.
     */
    private int scrollPostion = -1;
    private String adUnitId;
    /**
     * True once setMenuVisibility has loaded ads for this page; onPause resets it so the next
     * visibility loads them again.
     */
    private boolean adsLoaded = false;

    /**
     * onActivityCreated overwrites this with the "ad_unit_id" argument.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, convertView);

        swipeLayout.setOnRefreshListener(this);
        btnSelectTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTeamSelectDialogActivity.class);
                // Started from the parent fragment, so the result with request code 315 is
                // delivered to the parent rather than to this fragment.
                getParentFragment().startActivityForResult(intent, 315);
            }
        });

        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        busRegistered = true;
        // Expects arguments as set by NewsFragmentAdapter.getItem; a missing "news_type" reads as
        // 0 and is handled like the latest tab.
        newsType = getArguments().getInt("news_type");
        adUnitId = getArguments().getString("ad_unit_id");
        waitingView.setVisibility(View.VISIBLE);

        setupRecyclerView();
        loadData();

        if (savedInstanceState != null) {
            recyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt("scroll_position"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String log = "News/Headlines";
            switch (newsType) {
                case 1:
                default:
                    log = "News/Headlines";
                    break;
                case 2:
                    log = "News/Team News";
                    break;
                case 3:
                    log = "News/Team Tweets";
                    break;
                case 4:
                    log = "News/Team Videos";
                    break;
                case 5:
                    log = "News/Tweets";
                    break;
            }
            SMApplicationCore.getInstance().trackScreen(log);
        }
    }

    /**
     * On tablets the list is a two-column grid. The span lookup gives one column when isLargeCard
     * returns 1 or 2 and the full row otherwise, so a value of 0 gives span 2 and fills the row.
     * Phones get a single column with vertical dividers.
     */
    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager;
        if (getActivity().getResources().getBoolean(R.bool.tablet)) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
            ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.isLargeCard(position) == 1 ? 1 : adapter.isLargeCard(position) == 2 ? 1 : 2;
                }
            });
        } else {
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }

        recyclerView.setLayoutManager(layoutManager);
        // Taps on rows are delivered to onItemClick.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("@9@ save scrolled position = " + getScrollingPosition());
        outState.putInt("scroll_position", getScrollingPosition());
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        startNewsActivity(getActivity(), adapter.getItem(position), view);
    }

    /**
     * Chooses what to open from the item's view type, compared without case. "news" opens the
     * article screen with the item as an extra. "video" and "web" hand the link to any app that
     * handles ACTION_VIEW. "brightcove-video" opens BrightcoveVideoActivity with the item's id.
     * Any other type, or a null item, does nothing. Only the "web" branch skips empty links and
     * logs instead of failing when no app can open the link.
     */
    public static void startNewsActivity(Activity ctx, NewsItem item, View view) {
        if (item == null) return;
        String type = item.getViewType();
        if ("news".equalsIgnoreCase(type)) {
            Intent newsIntent = new Intent(ctx, NewsArticleActivity2.class);
            newsIntent.putExtra("news_item", item);

            View imageView = view.findViewById(R.id.news_article_image);
            view.findViewById(R.id.headline_text);

            // When the tapped row has an image, it is paired with the shared transition name so
            // the article screen can animate from it; rows without one open normally.
            if (imageView != null) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ctx, Pair.create(imageView, ctx.getString(R.string.transition_article_image)));
                ActivityCompat.startActivity(ctx, newsIntent, options.toBundle());
            } else {
                ctx.startActivity(newsIntent);
            }

        } else if ("video".equalsIgnoreCase(type)) {
            SMApplicationCore.getInstance().trackScreen("News Video");

            Intent tostart = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
            ctx.startActivity(tostart);
        } else if ("brightcove-video".equalsIgnoreCase(type)) {
            Intent newsIntent = new Intent(ctx, BrightcoveVideoActivity.class);
            newsIntent.putExtra("video_brightcover", item.getBrightcoverId());

            ctx.startActivity(newsIntent);
        } else if ("web".equalsIgnoreCase(type)) {
            if (!TextUtils.isEmpty(item.getLink())) {
                try {
                    SMApplicationCore.getInstance().trackScreen("News Web View");

                    Intent tostart = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                    ctx.startActivity(tostart);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "Can't start activity");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        if (adapter != null) {
            if (isMenuVisible()) { // reload ads if this is the current visible page
                adapter.loadAdv();
            }
        }

        if (scrollPostion != -1) {
            recyclerView.getLayoutManager().scrollToPosition(scrollPostion);
        }
    }

    @Override
    public void onPause() {
        // Ads are paused before the fragment's own pause work. Clearing adsLoaded lets the next
        // setMenuVisibility(true) load them again.
        if (adapter != null) adapter.pauseAdv();
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
        adsLoaded = false;
        scrollPostion = getScrollingPosition();
        Timber.d("@999 onPause " + newsType);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // reload ads if this is the current visible page
        if (visible && adapter != null && !adsLoaded) {
            adapter.loadAdv();
            adsLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields, and the adapter's ads are destroyed together with the
        // view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (adapter != null) adapter.destroyAdv2();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) adapter.destroyAdv2();
        super.onDestroy();
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both layouts from setupRecyclerView give
     * the first completely visible position. That is -1 when no row is fully visible or the view
     * is gone, and 0 for any other layout manager.
     */
    private int getScrollingPosition() {
        if (recyclerView == null) return -1;

        int y = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) y = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        return y;
    }

    /**
     * Every loaded event reloads this tab from the parent's lists, whichever list actually
     * changed.
     */
    public void onEventMainThread(NewsLoadedEvent event) {
        loadData();
    }

    public void onEventMainThread(NewsTeamLoadedEvent event) {
        loadData();
    }

    public void onEventMainThread(NewsPlayersLoadedEvent event) {
        loadData();
    }

    public void onEventMainThread(NewsVideoLoadedEvent event) {
        loadData();
    }

    public void onEventMainThread(NewsTweetsLoadedEvent event) {
        loadData();
    }

    // When filters are changed/saved by the user
    public void onEventMainThread(NewsDataFilterChanged event) {
        loadData();
    }

    /**
     * The null check covers events that arrive after onDestroyView has unbound the views.
     */
    public void onEventMainThread(NewsSyncServiceFinished event) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    public void onEventMainThread(NewsPlayerSyncServiceFinished event) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    public void onEventMainThread(NewsTeamSyncServiceFinished event) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    public void onEventMainThread(NewsVideoSyncServiceFinished event) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    /**
     * Does nothing without a parent fragment, which must be a NewsPagerFragment. The team and
     * players tabs need a team id: with an empty id, type 3 shows the choose-team view, hides the
     * spinner and leaves the list untouched. Every other case passes the parent's list for this
     * type to updateView.
     */
    protected void loadData() {
        if (getParentFragment() == null) {
            return;
        }

        String myTeamId = ((NewsPagerFragment)getParentFragment()).getMyTeamId();

        // if this is a team page and there is no team then show the message
        if (TextUtils.isEmpty(myTeamId) && (newsType == 2 || newsType == 3)) {
            emptyView.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        } else {
            switch (newsType) {
                case 1:
                default:
                    updateView(((NewsPagerFragment)getParentFragment()).getLatestItems());
                    break;
                case 2:
                    updateView(((NewsPagerFragment)getParentFragment()).getTeamItems());
                    break;
                case 3:
                    updateView(((NewsPagerFragment)getParentFragment()).getPlayerItems());
                    break;
                case 4:
                    updateView(((NewsPagerFragment)getParentFragment()).getVideoItems());
                    break;
                case 5:
                    updateView(((NewsPagerFragment)getParentFragment()).getTweetItems());
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                switch (newsType) {
                    case 1:
                    default:
                        getActivity().startService(new Intent(getActivity(), NewsSyncService.class));
                        break;
                    case 2:
                        getActivity().startService(new Intent(getActivity(), NewsTeamSyncService.class).putExtra("team_id", getArguments().getString("team_id")));
                        break;
                    case 3:
                        getActivity().startService(new Intent(getActivity(), NewsPlayerSyncService.class).putExtra("team_id", getArguments().getString("team_id")));
                        break;
                    case 4:
                        getActivity().startService(new Intent(getActivity(), NewsVideoSyncService.class));
                        break;
                    case 5:
                        getActivity().startService(new Intent(getActivity(), NewsTweetsSyncService.class));
                        break;
                }
            }
        }, 1000);
    }

    /**
     * A null list leaves every view as it is. An empty list hides the spinner and the choose-team
     * view and shows the no-data message. It keeps any existing adapter and never stores the one
     * it installs.
     */
    protected void updateView(List<NewsItem> data) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (data != null) {
            if (data.size() == 0) {
                waitingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                emptyNoDataMessage.setVisibility(View.VISIBLE);
                // A RecyclerView without an adapter passes no pull on to the refresh layout.
                if (adapter == null) recyclerView.setAdapter(new NewsRecyclerViewAdapter(getActivity(), data, newsType, adUnitId));
            } else {
                // The old adapter's ads are destroyed before it is replaced. Ads load here only on
                // the visible page and only when setMenuVisibility has not loaded them yet.
                if (adapter != null) adapter.destroyAdv();
                adapter = new NewsRecyclerViewAdapter(getActivity(), data, newsType, adUnitId);
                recyclerView.setAdapter(adapter);
                if (!adsLoaded && isMenuVisible()) adapter.loadAdv();
                waitingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                emptyNoDataMessage.setVisibility(View.GONE);
            }
        }
    }
}
