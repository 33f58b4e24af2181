package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * One almanac year: its table items shown in feed order, tinted with the team colour.
 */
public class TeamAlmanacFragment extends BaseFragment {

    private LinearLayout container;

    /**
     * Both values go into arguments so they survive fragment recreation.
     */
    public static Fragment newInstance(ArrayList<VisualStatStyles.BaseFeedItem> tableItems, String teamColor) {
        Fragment fragment = new TeamAlmanacFragment();
        Bundle args = new Bundle();
        args.putSerializable("table_items", tableItems);
        args.putString("team_color", teamColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_items_scroll, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Feed item views need getActivity(), so they are built once the activity exists.
        setupViews();
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        ArrayList<VisualStatStyles.BaseFeedItem> tableItems = (ArrayList<VisualStatStyles.BaseFeedItem>) getArguments().getSerializable("table_items");
        String color = getArguments().getString("team_color");

        // Any item whose view comes back null is skipped. The team colour is passed for both
        // colour arguments.
        for (int i = 0; i < tableItems.size(); i++) {
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), container, tableItems.get(i), null, false, SMApplicationCore.getScreenWidth(), false, i == 0, color, color);
            if (view != null) {
                container.addView(view);
            }
        }
    }
}
