/*
 * Shows a list of matches as fixture rows in a RecyclerView. The constructor keeps the given list,
 * so the count and the items always come from that list as it stands. onCreateViewHolder inflates
 * a row and binds its views through FixtureViewHolder, and onBindViewHolder fills them from the
 * match at that position. Each row shows either a date or a score, two team images, and the team
 * nicknames looked up by ID in the application-wide team data.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.DateUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class TeamFixtureRecyclerViewAdapter extends RecyclerView.Adapter{

    /**
     * Kept as passed in and never replaced, so changes to it show only after the caller notifies
     * the adapter.
     */
    private ArrayList<Match> matches;

    public Match getItem(int position) {
        return matches.get(position);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * A null list is refused at once, so getItemCount and getItem use the list without checks.
     */
    public TeamFixtureRecyclerViewAdapter(ArrayList<Match> matches) {
        if (matches == null) {
            throw new RuntimeException("Matches list can't be null");
        }
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_fixture_item, parent, false);
        return new FixtureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so each branch sets the visibility of both txtScores and txtDate.
        // When both scores are empty, the date shows in the pattern d MMM, hh:mm a. Otherwise the
        // score reads as home - away, for example 2 - 1.
        Match match = getItem(position);

        // Show date or scores if available
        if (TextUtils.isEmpty(match.getAs()) && (TextUtils.isEmpty(match.getHs()))) {
            ((FixtureViewHolder)holder).txtScores.setVisibility(View.GONE);
            ((FixtureViewHolder)holder).txtDate.setVisibility(View.VISIBLE);
            ((FixtureViewHolder)holder).txtDate.setText(DateUtils.createStringFromDate(match.getDateTime(), "d MMM, hh:mm a"));
        }
        else {
            ((FixtureViewHolder)holder).txtDate.setVisibility(View.GONE);
            ((FixtureViewHolder)holder).txtScores.setVisibility(View.VISIBLE);
            ((FixtureViewHolder)holder).txtScores.setText(match.getHs() + " - " + match.getAs());
        }

        // Setup the team images
        TeamImageManager2.getInstance().loadSmall(((FixtureViewHolder) holder).imgHome, match.getH());
        // Images are keyed by the raw team IDs from getH and getA, and the name lookup below uses
        // the same IDs as strings.
        TeamImageManager2.getInstance().loadSmall(((FixtureViewHolder) holder).imgAway, match.getA());

        // Setup the teams
        if (SMApplicationCore.getInstance().getTeams() != null) {
            // The name lookup runs only when the application's team data is loaded. A team that is
            // not found leaves its text view with whatever text it held before.
            Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
            Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

            if (homeTeam != null) {
                ((FixtureViewHolder)holder).txtHome.setText(homeTeam.getNickName());
            }
            if (awayTeam != null) {
                ((FixtureViewHolder)holder).txtAway.setText(awayTeam.getNickName());
            }
        }



    }

    /**
     * Holds the six row views. The constructor fills them through ButterKnife.bind, which uses the
     * matching ViewBinder, so they are set before any onBindViewHolder call.
     */
    public static class FixtureViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_team_fixture_home)
        ImageView imgHome;
        @Bind(R.id.img_team_fixture_away)
        ImageView imgAway;
        @Bind(R.id.txt_team_fixture_home)
        TextView txtHome;
        @Bind(R.id.txt_team_fixture_away)
        TextView txtAway;
        @Bind(R.id.txt_team_fixture_scores)
        TextView txtScores;
        @Bind(R.id.txt_team_fixture_date)
        TextView txtDate;

        public FixtureViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
