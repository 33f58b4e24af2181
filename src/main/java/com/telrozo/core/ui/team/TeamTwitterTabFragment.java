/*
 * Shows a team's tweets in a vertical list on the tablet team screen. onCreateView builds the
 * RecyclerView and wraps it in a Twitter card, and the card's see-all action calls back into
 * onClick. onActivityCreated fetches the MyTeam data through TeamFragmentTablet and sets an
 * adapter only when that data holds tweets. Tapping a row passes the tweet and its row view to
 * NewsFragment.startNewsActivity, while see-all opens the news screen with 3 and the team, also
 * from TeamFragmentTablet.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.data.MyTeam;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

/**
 * Tablet team tab listing the tweets from the MyTeam data held by the tablet team fragment.
 * Tapping one opens it, and the card's see-all action opens the team's tweets screen.
 */
public class TeamTwitterTabFragment extends BaseFragment implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Set in onCreateView and given its adapter in onActivityCreated, which runs afterwards.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        // This fragment is passed as the see-all click listener, so the card's action arrives in
        // onClick below.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getString(R.string.title_twitter), getString(R.string.see_all), this, 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The data comes from the host activity, not from arguments; when it is null or has no
        // tweets, no adapter is set and the list stays empty.
        MyTeam data = TeamFragmentTablet.getMyTeamData(getActivity());
        if (data != null && !Utils.isEmpty(data.getTweets())) {
            recyclerView.setAdapter(new TeamTwitterRecyclerViewAdapter(data.getTweets()));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The tapped row view is passed along with the tweet to the screen that is started.
        NewsFragment.startNewsActivity(getActivity(), ((TeamTwitterRecyclerViewAdapter) parent.getAdapter()).getItem(position), view);
    }

    @Override
    public void onClick(View v) {
        // Unlike the list, this action works without any tweets, because it needs only the team.
        TeamFragment.startNewsActivity(getActivity(), 3, TeamFragmentTablet.getTeam(getActivity()));
    }
}
