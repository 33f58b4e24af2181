/*
 * Supplies horizontal cards for a top performers list. Each card resolves its player id through
 * SMApplicationCore and shows the player's image, name, team flag and team name, the performer's
 * subtitle and one score row per title. The list is kept as given and indexed directly by
 * position. getPerformerId lets a click handler map a tapped position back to a player id.
 */
package com.telrozo.core.ui.stats;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;

import english.premier.live.uk.R;

import java.util.List;

public class TopPerformersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private List<VisualStatStyles.PlayerTopPerformer> performers;

	public TopPerformersRecyclerViewAdapter(List<VisualStatStyles.PlayerTopPerformer> performers)
	{
		this.performers = performers;
	}

	@Override public int getItemCount()
	{
		return performers.size();
	}


	public Integer getPerformerId(int position)
	{
		return performers.get(position).getPlayerId();
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_central_top_performer_item, parent, false);
		return new PerformerViewHolder(v);
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		PerformerViewHolder performerViewHolder = (PerformerViewHolder) holder;
		final VisualStatStyles.PlayerTopPerformer performer = performers.get(position);
		doBindViewHolder(performerViewHolder, performer);
	}

	private void doBindViewHolder(PerformerViewHolder performerViewHolder, VisualStatStyles.PlayerTopPerformer performer)
	{
		// Player ids are held as numbers but looked up as strings, hence String.valueOf.
		final Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(performer.getPlayerId()));

		// If the player id is not found, the holder's views are cleared.
		if (player != null) {
			// The team id string is parsed to int for the flag loader; a non-numeric id throws
			// NumberFormatException.
			TeamImageManager2.getInstance().loadSmall(performerViewHolder.teamFlag, Integer.parseInt(player.getTeamId()));
			ArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
			// When the teams map is null, the name view is not touched and keeps any text set by
			// an earlier binding of this holder.
			if (teams != null) {

				Team team = teams.get(player.getTeamId());
				// A team missing from the map clears the name rather than leaving the previous
				// card's value.
				performerViewHolder.teamName.setText(team != null ? "" + team.getName() : "");
			}
			performerViewHolder.playerName.setText(player.getFullName());
			PlayerImageManager.getInstance().loadThumbnail(performerViewHolder.imgPlayer, player);
			performerViewHolder.statsTitle.setText(performer.getSubText());

			setupScoresView(performer, performerViewHolder.containerStats);

		} else {
			// Each view is reset because holders are recycled and would otherwise still show an
			// earlier player.
			performerViewHolder.teamFlag.setImageDrawable(null);
			performerViewHolder.teamName.setText("");
			performerViewHolder.playerName.setText("");
			performerViewHolder.imgPlayer.setImageDrawable(null);
			performerViewHolder.statsTitle.setText("");
			performerViewHolder.containerStats.removeAllViews();
		}

	}

	private void setupScoresView(VisualStatStyles.PlayerTopPerformer performer, LinearLayout containerStats)
	{
		// Cleared first so that a recycled holder drops the score rows of its previous player.
		containerStats.removeAllViews();
		// Titles and values pair by index, and the title count sets the row count. For example,
		// titles [Goals, Assists] with values [12, 7] give two rows: Goals with 12 and Assists
		// with 7.
		for (int i = 0; i < performer.getTitles().size(); i++) {

			View item = LayoutInflater.from(containerStats.getContext()).inflate(R.layout.stats_central_top_performer_score, containerStats, false);
			((TextView) item.findViewById(R.id.txt_player_stat)).setText(performer.getValues().get(i));
			((TextView) item.findViewById(R.id.txt_stat_title)).setText(performer.getTitles().get(i));

			containerStats.addView(item);
		}
	}


	/**
	 * Holds the card's views, bound once in the constructor so each rebind reuses them without new
	 * lookups.
	 */
	public static class PerformerViewHolder extends RecyclerView.ViewHolder
	{
		@Bind(R.id.img_player) ImageView imgPlayer;
		@Bind(R.id.player_name) TextView playerName;

		@Bind(R.id.team_flag) ImageView teamFlag;
		@Bind(R.id.team_name) TextView teamName;
		@Bind(R.id.stats_title) TextView statsTitle;
		@Bind(R.id.container_stats) LinearLayout containerStats;


		public PerformerViewHolder(View v)
		{
			super(v);
			ButterKnife.bind(this, v);
		}
	}
}
