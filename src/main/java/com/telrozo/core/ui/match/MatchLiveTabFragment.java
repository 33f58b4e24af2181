package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

/**
 * Shared part of the live match tabs that each show one part of the live data. The match comes
 * from the MatchContainer activity; the part is shown once the live match is loaded and again on
 * every MatchLiveLoadedEvent. On tablets the view sits in a card titled with the tab's title.
 * Public, because EventBus calls the event handler declared here.
 */
public abstract class MatchLiveTabFragment extends BaseFragment {

    protected Match match;
    /**
     * Starts true because onActivityCreated registers first; onResume registers again only after
     * a pause.
     */
    private boolean busRegistered = true;

    /**
     * A list tab by default; its list is found through getRecyclerView.
     */
    protected int getLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    protected abstract String getScreenName();

    /**
     * Fills the tab from the loaded live match.
     */
    protected abstract void updateView(LiveMatchOld liveMatch);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // MatchLivePagerAdapter sets both pager keys, and the tab titles are indexed like its tabs.
        String title = getResources().getStringArray(R.array.live_match_titles)[getArguments().getInt("pager_position")];
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, title, getArguments().getInt("pager_position_type"), false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen(getScreenName());
        }

        EventBus.getDefault().register(this);
        match = ((MatchContainer) getActivity()).getMatch();
        if (match.isLiveMatchLoaded()) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        busRegistered = false;
        super.onPause();
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        // The activity holds the newly loaded match.
        match = ((MatchContainer) getActivity()).getMatch();
        refresh();
    }

    /**
     * The list of a list tab, set up as a vertical list the first time.
     */
    protected RecyclerView getRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        return recyclerView;
    }

    private void refresh() {
        if (getActivity() == null || getActivity().isFinishing() || match.getLiveMatch() == null) {
            return;
        }
        // The card only exists when the tablet wrapper was inflated.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
        updateView(match.getLiveMatch());
    }
}
