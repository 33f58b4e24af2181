/*
 * Shows a player's match history as one scrolling list split into titled sections. The constructor
 * flattens each history list into its title followed by its matches and records where the titles
 * sit. getItemViewType checks those positions, onCreateViewHolder inflates a header or a match row
 * for that type, and onBindViewHolder casts the stored item back to a String title or a
 * HistoryMatch. The flat list and the header set are filled only in the constructor, so the
 * adapter shows a fixed snapshot of its input.
 */
package com.telrozo.core.ui.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.RadialView;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PlayerHistoryRecyclerViewAdapter extends RecyclerView.Adapter {


    private ArrayList<PlayerProfileDataOld.HistoryMatchList> historyMatchLists;
    /**
     * Holds String titles and HistoryMatch objects mixed together in display order.
     */
    private ArrayList<Object> items;
    /**
     * Holds the positions in items that contain a title, which select view type 0.
     */
    private Set<Integer> headerPositions = new HashSet<>();

    public PlayerHistoryRecyclerViewAdapter(ArrayList<PlayerProfileDataOld.HistoryMatchList> historyMatchLists) {

        this.historyMatchLists = historyMatchLists;
        items = new ArrayList<>();
        // x is always the next free index (equal to items.size()), so addAll appends right after
        // the header. For example, lists of 2 and 3 matches put headers at 0 and 3 and matches at
        // 1–2 and 4–6, for seven items in all.
        int x = 0;
        for (PlayerProfileDataOld.HistoryMatchList list : historyMatchLists) {
            ArrayList<PlayerProfileDataOld.HistoryMatch> matches = list.getMatches();
            String title = list.getTitle();
            headerPositions.add(x);
            items.add(title);
            x += 1;
            items.addAll(x, matches);
            x += matches.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // 0 marks a header and 1 a match row, and onCreateViewHolder and onBindViewHolder branch
        // on these same values.
        return headerPositions.contains(position) ? 0 : 1;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            bindHeaderViewHolder((HeaderViewHolder) viewHolder, i);
        } else {
            bindItemViewHolder((ItemViewHolder) viewHolder, i);
        }
    }

    private void bindHeaderViewHolder(HeaderViewHolder headerViewHolder, int i) {
        String title = (String) getItem(i);
        headerViewHolder.text.setText(title);
    }

    private void bindItemViewHolder(ItemViewHolder itemViewHolder, int i) {
        PlayerProfileDataOld.HistoryMatch match = (PlayerProfileDataOld.HistoryMatch) getItem(i);
        TeamImageManager2.getInstance().loadSmall(itemViewHolder.imgTeam, match.getTeamId());
        itemViewHolder.txtTeamName.setText(match.getTeamName());
        itemViewHolder.txtRound.setText(match.getRound());
        String letter = match.getMatchResult();
        itemViewHolder.txtResultText.setText(match.getScore());
        itemViewHolder.txtResultLetter.setText(letter);
        // The first character of the result picks the background: L, D and W map to the lose,
        // deuce and win colors, and anything else maps to white. The result must therefore be a
        // non-empty string.
        int color = letter.charAt(0) == 'L' ? R.color.lose : letter.charAt(0) == 'D' ? R.color.deuce : letter.charAt(0) == 'W' ? R.color.win : android.R.color.white;
        itemViewHolder.txtResultLetter.setBackgroundColor(itemViewHolder.txtResultLetter.getResources().getColor(color));
        // The rating is divided by ten for the radial gauge, so a rating of 7 sets the value 0.7,
        // while the raw rating is shown as its text.
        itemViewHolder.radialView.setValue(match.getRating() / 10.0);
        itemViewHolder.radialView.setValueText(String.valueOf(match.getRating()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return i == 0 ? createHeaderViewHolder(viewGroup) : createItemViewHolder(viewGroup);
    }

    private RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_history_item, viewGroup, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        // Each new row's radial view gets its size and text size here, once, from 24 and 11 passed
        // through UIUtils.getPixelsForDip, rather than on every bind.
        vh.radialView.setSize(UIUtils.getPixelsForDip(vh.radialView.getContext(), 24));
        vh.radialView.setRadialGraphTextSize(UIUtils.getPixelsForDip(vh.radialView.getContext(), 11));
        return vh;
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.section_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public long getItemId(int i) {
        // The adapter position doubles as the item id.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_team)
        ImageView imgTeam;

        @Bind(R.id.txt_team_name)
        TextView txtTeamName;

        @Bind(R.id.txt_round)
        TextView txtRound;

        @Bind(R.id.txt_result_letter)
        TextView txtResultLetter;

        @Bind(R.id.txt_result_text)
        TextView txtResultText;

        @Bind(R.id.radial_view)
        RadialView radialView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unlike ItemViewHolder, this holder is an inner class, and its text view is bound through the
     * support design library's text id, which section_header must provide.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(android.support.design.R.id.text)
        TextView text;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
