/*
 * Lists a team's info items in a ListView, each drawn by the shared feed-item renderer. Once the
 * activity exists, it reads the MyTeam held by the activity's content fragment. When that data and
 * its info list are present, it sets an adapter over the list; otherwise the list stays empty.
 * Both the adapter's view types and its views come from FeedItemDisplayFragment.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.List;

public class TeamInfoTabFragment extends BaseFragment  {
    
    @Bind(R.id.list_view) ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_info_tab, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        // On tablets the view is wrapped in a card titled with the team info string.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getResources().getString(R.string.team_info_title), 0, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads data that TeamFragmentTablet has already loaded, without loading or observing it,
        // so the list shows only what is present at this point.
        MyTeam data = TeamFragmentTablet.getMyTeamData(getActivity());

        if (data != null && data.getTeamInfoItems() != null) {
            setupListViewAdapter(data.getTeamInfoItems());
        }
    }

    private void setupListViewAdapter(List<VisualStatStyles.BaseFeedItem> items) {
        TeamInfoAdapter teamInfoAdapter = new TeamInfoAdapter(items);
        listView.setAdapter(teamInfoAdapter);
    }

    private class TeamInfoAdapter extends BaseAdapter {

        private List<VisualStatStyles.BaseFeedItem> items;

        public TeamInfoAdapter(List<VisualStatStyles.BaseFeedItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The type count must cover every index getItemViewType can return, since ListView
            // sizes its view recycling by it.
            return FeedItemDisplayFragment.getInstance().getNumberOfFeedItemTypes();
        }

        @Override
        public int getItemViewType(int position) {
            return FeedItemDisplayFragment.getInstance().getItemTypeIndex((VisualStatStyles.BaseFeedItem)getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VisualStatStyles.BaseFeedItem item = (VisualStatStyles.BaseFeedItem)getItem(position);
            // convertView is not reused, so a new view is built for every call, and the last
            // argument tells the renderer whether this is the first row.
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), parent, item, null, false, SMApplicationCore.getScreenWidth(), true, position == 0);
            // A null from the renderer becomes an empty TextView, so the list never receives a
            // null view.
            if (view == null) {
                view = new TextView(parent.getContext());
            } else {
                view.setDrawingCacheEnabled(true);
            }
            return view;
        }
    }

}
