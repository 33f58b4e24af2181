/*
 * Shows a match's drives as one flat RecyclerView list in which each drive is a header row
 * followed by its event rows. The constructor builds that list once. onCreateViewHolder and
 * onBindViewHolder both branch on getItemViewType, and the two bind methods fill the header or
 * event holder from the item at the position. Header rows take the team name, logo and colour from
 * SMApplicationCore and TeamImageManager2; event rows show commentary text and an optional image
 * loaded through Picasso.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Color;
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
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MatchActionDrivesListAdapter extends RecyclerView.Adapter {
    /**
     * Mixes drive header copies and drive events; getItemViewType tells them apart by class.
     */
    private List<Object> items = new ArrayList<>();

    public MatchActionDrivesListAdapter(List<LiveMatchOld.LiveMatchActionTimeLineDrive> drives) {
        if (!Utils.isEmpty(drives)) {
            for (LiveMatchOld.LiveMatchActionTimeLineDrive drive : drives) {
                // Each drive becomes a header copy built with null as its first argument, followed
                // by its events; e.g. drive A with 2 events and drive B with 1 give 5 rows: A, A1,
                // A2, B, B1. Null or empty input leaves the list empty.
                items.add(new LiveMatchOld.LiveMatchActionTimeLineDrive(null, drive.getTeamId(), drive.getTitle(), drive.getDetails(), drive.getSubDetails()));
                items.addAll(drive.getEvents());
            }
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id stays consistent because items is only filled in the
        // constructor.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a drive header and 1 marks anything else, which bindItemViewHolder then casts to
        // a drive event.
        return getItem(position) instanceof LiveMatchOld.LiveMatchActionTimeLineDrive ? 0 : 1;
    }

    private void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        try {
            LiveMatchOld.LiveMatchActionTimeLineDrive drive = (LiveMatchOld.LiveMatchActionTimeLineDrive) getItem(position);
            // The name is cleared first so a recycled row doesn't keep the previous team's name if
            // the lookup below fails.
            holder.txtTeamName.setText(null);
            holder.txtTitle.setText(drive.getTitle());
            holder.txtDetails.setText(drive.getDetails());
            holder.txtSubDetails.setText(drive.getSubDetails());

            TeamImageManager2.getInstance().load(holder.imgTeam, drive.getTeamId());

            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(drive.getTeamId()));
            holder.txtTeamName.setText(team.getNickName());
            holder.topPanel.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
        } catch (Exception e) {
            // Any failure, e.g. a team id with no Team or a colour string that parseColor rejects,
            // is logged, and the row keeps whatever was set before the failure.
            Timber.e(e, "Error in drives ui");
        }
    }

    private void bindItemViewHolder(EventViewHolder holder, int position) {
        Context context = holder.txtText.getContext();

        LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary commentary = ((LiveMatchOld.LiveMatchActionTimeLineDriveEvent) getItem(position)).getCommentary();
        holder.txtHeaderText.setText(commentary.getHeaderText());
        holder.txtText.setText(commentary.getText());
        holder.txtSecondaryText.setText(commentary.getSecondaryText());

        // With no image, the view is cleared and any pending Picasso request for it is cancelled,
        // so a recycled row neither keeps nor later receives an earlier event's image.
        if (!TextUtils.isEmpty(commentary.getImage())) {
            // The image URL is built for the 72x72 size.
            Picasso.with(context).load(ImageUtils.createVersionedImageUrl(context, commentary.getImage(), "72x72")).into(holder.imgComment);
        } else {
            Picasso.with(context).cancelRequest(holder.imgComment);
            holder.imgComment.setImageDrawable(null);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.top_panel) View topPanel;
        @Bind(R.id.img_team) ImageView imgTeam;
        @Bind(R.id.txt_team_name) TextView txtTeamName;
        @Bind(R.id.txt_title) TextView txtTitle;
        @Bind(R.id.txt_details) TextView txtDetails;
        @Bind(R.id.txt_sub_details) TextView txtSubDetails;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_comment) ImageView imgComment;
        @Bind(R.id.txt_header_text) TextView txtHeaderText;
        @Bind(R.id.txt_text) TextView txtText;
        @Bind(R.id.txt_secondary_text) TextView txtSecondaryText;

        public EventViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                // View type 0 gets the header layout; every other type gets the event layout.
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_drives_header, parent, false));
                break;
            default:
                holder = new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_drives_item, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type test as onCreateViewHolder, so the cast matches the holder created
        // for this position's type.
        switch (getItemViewType(position)) {
            case 0:
                bindHeaderViewHolder((HeaderViewHolder) holder, position);
                break;
            default:
                bindItemViewHolder((EventViewHolder) holder, position);
                break;
        }
    }
}
