/*
 * Backs the teams grid with a list of Team objects, one row per team. onCreateViewHolder inflates
 * a grid item and binds its views. onBindViewHolder fills the two-line name through UIUtils and
 * loads the team image from TeamImageManager2 by numeric id, using the extra-large size on tablets
 * and the large size otherwise.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.List;

public class TeamsRecyclerViewAdapter extends RecyclerView.Adapter {

  private List<Team> teams;

  /**
   * Null is rejected at construction so later calls can read the list without checks.
   */
  public TeamsRecyclerViewAdapter(List<Team> teams) {
    if (teams == null) {
      throw new RuntimeException("Teams list can't be null");
    }
    this.teams = teams;
  }

  public static class TeamsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.img_team)
    ImageView imageView;
    @Bind(R.id.team_name)
    TextView txtName;
    @Bind(R.id.team_nickname)
    TextView txtNickname;

    public TeamsViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  @Override
  public int getItemCount() {
    return teams.size();
  }

  public Team getItem(int position) {
    // Only the upper bound is checked here; a negative position reaches List.get, which throws
    // IndexOutOfBoundsException.
    if (position >= teams.size()) {
      throw new RuntimeException("Index out of range");
    }
    return teams.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teams_grid_item, parent, false);
    return new TeamsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Team team = teams.get(position);
    UIUtils.setupTwoLineTeamName(team, ((TeamsViewHolder) holder).txtName, ((TeamsViewHolder) holder).txtNickname);

    if (holder.itemView.getContext().getResources().getBoolean(R.bool.tablet)) {
      // The team id is stored as a string and parsed here, so a non-numeric id throws
      // NumberFormatException during binding.
      TeamImageManager2.getInstance().loadXLarge(((TeamsViewHolder) holder).imageView, Integer.parseInt(team.getId()));
    } else {
      TeamImageManager2.getInstance().loadLarge(((TeamsViewHolder) holder).imageView, Integer.parseInt(team.getId()));
    }
  }
}
