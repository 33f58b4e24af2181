/*
 * Builds the team stats page from a team JSON string and a colour passed as arguments. The JSON is
 * parsed once the activity is created. Each of its team info items is turned into a view by the
 * shared feed item renderer and appended to the container. The players and season stats headers
 * are restyled. Tapping the players link opens the player stats screen with the same two
 * arguments.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import english.premier.live.uk.R;

public class TeamStatsFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.container) LinearLayout container;
    @Bind(R.id.players_stats_link) View playersStatsLink;
    @Bind(R.id.players_header) View playersHeader;
    @Bind(R.id.stats_header) View statsHeader;

    /**
     * Both strings go into the arguments Bundle, which the framework keeps across re-creation, so
     * setupViews and onClick read them from there.
     */
    public static Fragment newInstance(String myTeamJson, String teamColor) {
        Fragment fragment = new TeamStatsFragment();
        Bundle args = new Bundle();
        args.putString("my_team_json", myTeamJson);
        args.putString("team_color", teamColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_stats, container, false);
        // Fields are bound here and cleared in onDestroyView, so they are valid only while the
        // view exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews runs here, after onCreateView has bound the fields and while getActivity() is
        // set.
        setupViews();
    }

    private void setupViews() {

        String myTeamJson = getArguments().getString("my_team_json");
        MyTeam myTeam = Parser.parseMyTeam(myTeamJson);
        String color = getArguments().getString("team_color");

        for (final VisualStatStyles.BaseFeedItem feedItem : myTeam.getTeamInfoItems()) {
            // The team colour is passed for both colour parameters, along with the screen width. A
            // null view is skipped.
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), container, feedItem, null, false, SMApplicationCore.getScreenWidth(), false, false, color, color);
            if (view != null) {
                container.addView(view);
            }
        }

        playersStatsLink.setOnClickListener(this);

        setupSectionHeader(playersHeader, R.string.players);
        setupSectionHeader(statsHeader, R.string.season_stats);
    }

    private void setupSectionHeader(View headerView, int text) {
        // Each header hides its divider and shows its text upper-cased on the dark section
        // background. The header layout must contain both the divider and the text view, or
        // findViewById returns null.
        headerView.findViewById(R.id.divider).setVisibility(View.GONE);
        TextView txtView = (TextView) headerView.findViewById(android.support.design.R.id.text);
        txtView.setBackgroundColor(getResources().getColor(R.color.section_header_dark));
        txtView.setText(text);
        txtView.setAllCaps(true);
    }

    @Override
    public void onClick(View v) {
        // Only the players link has this fragment as listener. Other IDs fall through and do
        // nothing.
        switch(v.getId()) {
            case R.id.players_stats_link:
                Intent intent = new Intent(getActivity(), TeamPlayerStatsActivity.class);
                intent.putExtra("my_team_json", getArguments().getString("my_team_json"));
                intent.putExtra("team_color", getArguments().getString("team_color"));
                getActivity().startActivity(intent);
                break;
        }
    }
}
