/*
 * Shows a match's live action timeline as a vertical list, with a worm graph header and a compact
 * worm that follows scrolling. onActivityCreated reads the sport and tablet flags and the match
 * from the host activity, and builds the list at once if live data is already loaded. Otherwise a
 * MatchLiveLoadedEvent that arrives while the fragment is resumed runs the same updateView. Each
 * updateView makes a new adapter, but adds the divider and scroll listener only once per view;
 * listSetUp tracks this and onDestroyView resets it. Scroll callbacks go to onScroll, which moves
 * the indicator of whichever mini view the sport flag chose.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

public class MatchActionWormFragment extends BaseFragment {

    /**
     * Replaced from the host activity in onActivityCreated and again on every live load event, so
     * the adapter is always built from the activity's current instance.
     */
    private Match match;

    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.worm_mini_view) ViewStub wormMiniViewStub;
    @Bind(R.id.worm_mini_view2) ViewStub wormMiniViewStub2;

    private MatchActionWormListAdapter adapter;
    /**
     * Pixel height used as the hidden translation of the non-soccer mini view.
     */
    private int miniWormHeight;
    private boolean isTablet;
    private boolean isSoccer;
    MatchActionWormView wormMiniView;
    MatchActionWormView2 wormMiniView2;
    /**
     * Without this guard, each live update would stack another divider decoration and another
     * scroll listener on the same RecyclerView.
     */
    private boolean listSetUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_action_worm, container, false);
        ButterKnife.bind(this, v);

        super.onCreateView(inflater, container, savedInstanceState);
        // On tablets the layout comes back wrapped in a titled card, which updateView makes
        // visible once data is shown.
        return UIUtils.inflateCardViewWrapperIfTablet(container, v, R.string.match_title_commentary,2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // A restored instance has a saved state, so rotation does not count the screen view again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Worm");
        }

        miniWormHeight = getResources().getDimensionPixelSize(R.dimen.worm_mini_height);
        isSoccer = getResources().getBoolean(R.bool.is_soccer);
        isTablet = getResources().getBoolean(R.bool.tablet);
        // The host activity must implement MatchContainer, or this cast throws.
        match = ((MatchContainer)getActivity()).getMatch();

        if (match.isLiveMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are delivered only between resume and pause; data that finished loading earlier
        // is covered by the isLiveMatchLoaded check in onActivityCreated.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view has new stubs and a new RecyclerView, so the inflated mini views and the
        // one-time list setup must be redone for it.
        wormMiniView = null;
        wormMiniView2 = null;
        listSetUp = false;
    }

    /**
     * EventBus calls this on the main thread, which the view changes in updateView require.
     */
    public void onEventMainThread(MatchLiveLoadedEvent event) {
        match = ((MatchContainer)getActivity()).getMatch();

        updateView();
    }

    protected void updateView() {
        // the card view is only there when the tablet wrapper was inflated
        View cv = getView().findViewById(R.id.card_view);
        if (cv != null) {
            cv.setVisibility(View.VISIBLE);
        }

        // Needs the host to be a MatchLiveActivity as well, for the team abbreviations shown in
        // each row.
        String teamHomeShortName = ((MatchLiveActivity)getActivity()).getTeamHome().getAbbreviation();
        String teamAwayShortName = ((MatchLiveActivity)getActivity()).getTeamAway().getAbbreviation();

        adapter = new MatchActionWormListAdapter(getActivity(), match, teamHomeShortName, teamAwayShortName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (!listSetUp) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        recyclerView.setAdapter(adapter);

        if (!listSetUp) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    MatchActionWormFragment.this.onScroll();
                }
            });
            listSetUp = true;
        }

        // Only one mini view is inflated, and the other field stays null. onScrollPhone branches
        // on the same isSoccer flag, so it only touches the inflated one. A stub inflates once, so
        // a later live update reuses the view.
        if (isSoccer) {
            if (wormMiniView2 == null)
                wormMiniView2 = (MatchActionWormView2) wormMiniViewStub2.inflate();
            wormMiniView2.setVisibility(View.VISIBLE);
            wormMiniView2.init(this.match);
        } else {
            if (wormMiniView == null)
                wormMiniView = (MatchActionWormView) wormMiniViewStub.inflate();
            wormMiniView.setupWormView(this.match, getResources().getDimensionPixelSize(R.dimen.worm_mini_height), MatchActionWormView.getWormWidth(getActivity()), recyclerView);
        }
    }

    /**
     * The total from the layout manager includes the header row at position 0, so it is one more
     * than the number of timeline events.
     */
    public void onScroll() {
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount =  recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        onScrollPhone(firstVisibleItem, visibleItemCount, totalItemCount);

    }

    private void onScrollPhone(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (isSoccer) {

            // Example: first 3, visible 5, total 20 gives first 4, and 4 + 5 - 1 = 8 is below 20,
            // so 4 is sent. With first 15 the end reaches 20, so -111 is sent instead.
            firstVisibleItem++;

            int adjustedFirstVisibleItem = firstVisibleItem + visibleItemCount -1;
            adjustedFirstVisibleItem = adjustedFirstVisibleItem >= totalItemCount ? -111 : firstVisibleItem;

            wormMiniView2.updateIndicatorPosition(adjustedFirstVisibleItem);

        }
        else {

            // Example with total 20: first 15 and visible 5 gives 20 >= 19, so the last position
            // 19 is used; first 3 gives 8, so 3 is kept.
            firstVisibleItem = firstVisibleItem + visibleItemCount >= totalItemCount - 1 ? totalItemCount - 1 : firstVisibleItem;

            wormMiniView.setListProperties(firstVisibleItem, 0);


            // Past the header the mini view is shown and animated down to translation 0. At the
            // top it is animated up by its own height, while the full worm in the header row is on
            // screen.
            if (firstVisibleItem > 0) {
                wormMiniView.animate().translationY(-miniWormHeight).setDuration(0);
                wormMiniView.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).setDuration(150);
                wormMiniView.setVisibility(View.VISIBLE);
            } else {
                wormMiniView.animate().translationY(-miniWormHeight).setDuration(150);
            }
        }
    }

}
