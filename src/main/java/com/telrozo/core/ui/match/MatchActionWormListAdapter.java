/*
 * Feeds a RecyclerView with one header row followed by every commentary event of the live match's
 * action timeline periods, with the latest period first. The constructor counts events per period
 * into periodLengths and numberOfEvents, and bindItemViewHolder maps each row position back to a
 * period and event through those counts. The header is a blank spacer for soccer, or otherwise a
 * full worm graph. Event rows show commentary, clock text, team and comment icons, and, when the
 * commentary links to a match event, a small field with a dot at its goal map position. Tapping
 * that field opens MatchActionFieldActivity for the event.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.MarkDownParse;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

public class MatchActionWormListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Match match;
    private String teamHomeShortName;
    private String teamAwayShortName;
    /**
     * Sum of the events over all periods; getItemCount adds one for the header.
     */
    int numberOfEvents = 0;
    /**
     * Event count of each period, in the order of getActionTimeLinePeriods.
     */
    int[] periodLengths;
    ColorDrawable transparentBg = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Loaded lazily on first use and then shared by every non-soccer row.
     */
    Drawable shotMap;

    boolean isSoccer = false;
    /**
     * Insets inside the shot container that the dot position and clamping keep clear of.
     */
    int shotAreaPaddingX, shotAreaPaddingY;
    int wormWidth = 0;


    public MatchActionWormListAdapter(Context ctx, Match match, String teamHomeShortName, String teamAwayShortName) {

        this.match = match;
        this.teamHomeShortName = teamHomeShortName;
        this.teamAwayShortName = teamAwayShortName;
        wormWidth = MatchActionWormView.getWormWidth(ctx);

        // With no periods, numberOfEvents stays 0 and periodLengths stays null. Only the header
        // row exists then, so the lookup in bindItemViewHolder never runs. The paddings also
        // keep their defaults in that case.
        isSoccer = ctx.getResources().getBoolean(R.bool.is_soccer);
        if (match.getLiveMatch().getActionTimeLinePeriods() != null && match.getLiveMatch().getActionTimeLinePeriods().size() != 0) {

            for (LiveMatchOld.LiveMatchActionTimeLinePeriod actionTimeLinePeriod : match.getLiveMatch().getActionTimeLinePeriods()) {
                numberOfEvents += actionTimeLinePeriod.getEvents().size();
            }

            // number of events in each period
            periodLengths = new int[match.getLiveMatch().getActionTimeLinePeriods().size()];
            for (int i = 0; i < match.getLiveMatch().getActionTimeLinePeriods().size(); i++) {
                // The array starts zeroed, so += acts as plain assignment. Example: periods with 3
                // and 5 events give periodLengths {3, 5}, numberOfEvents 8 and 9 rows.
                periodLengths[i] += match.getLiveMatch().getActionTimeLinePeriods().get(i).getEvents().size();
            }

            shotAreaPaddingX = ctx.getResources().getDimensionPixelSize(R.dimen.match_shotsm_mini_area_padding_x);
            shotAreaPaddingY = ctx.getResources().getDimensionPixelSize(R.dimen.match_shotsm_mini_area_padding_y);
        }
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public int getItemCount() {

        return numberOfEvents + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0; every later position is an event row of type 1.
        return position == 0 ? 0 : 1;
    }

    private View createHeader(ViewGroup parent) {

        View view;

        if (isSoccer) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_stub, parent, false);
            // The soccer header is an empty view whose height is the soccer mini worm height less
            // 2 dp.
            view.getLayoutParams().height = parent.getContext().getResources().getDimensionPixelSize(R.dimen.worm_mini2_height) - UIUtils.getPixelsForDip(parent.getContext(), 2);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_worm_view, parent, false);
            MatchActionWormView wormView = (MatchActionWormView) view.findViewById(R.id.match_action_worm_view);
            // Unlike the fragment's mini view, this worm gets no RecyclerView to follow.
            wormView.setupWormView(match, view.getResources().getDimensionPixelSize(R.dimen.worm_height), MatchActionWormView.getWormWidth(view.getContext()), null);
        }

        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == 0) {
            vh = new HeaderViewHolder(createHeader(parent));
        } else {

            ItemViewHolder viewHolder = new ItemViewHolder(createItemView(parent));
            vh = viewHolder;

            Context ctx = viewHolder.teamIcon.getContext();

            // The team icon is sized from SVGImageManager size 0 with an 8 dp top margin; soccer
            // adds 2 dp on each side.
            SVGImageManager.Size teamIconSize = SVGImageManager.getSize(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(teamIconSize.getWidth(), teamIconSize.getHeight());
            params.setMargins(0, UIUtils.getPixelsForDip(ctx, 8), 0, 0);

            if (isSoccer) {

                params.setMargins(
                        UIUtils.getPixelsForDip(ctx, 2),
                        UIUtils.getPixelsForDip(ctx, 8),
                        UIUtils.getPixelsForDip(ctx, 2),
                        0);
            }

            viewHolder.teamIcon.setLayoutParams(params);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {

        // Header rows are fully set up when created, so only event rows are bound here.
        if (getItemViewType(position) == 1) {
            bindItemViewHolder((ItemViewHolder) vh, position);
        }
    }

    private void bindItemViewHolder(ItemViewHolder vh, int position) {

        Context ctx = vh.teamIcon.getContext();

        // map the list position to a period and an event within it, latest period first
        int itemIdx = position - 1;
        int totalPeriodsIndex = 0;
        int periodIdx = 0;
        int eventLastIdx = itemIdx;
        int eventInPeriodIdx = 0;

        // Walks the periods from last to first, adding their lengths until itemIdx falls inside
        // one; eventLastIdx becomes the offset into that period. Example with {3, 5}: position 6
        // gives itemIdx 5, which misses period 1 (5 < 5 fails) and leaves offset 0, then hits
        // period 0 with event 3 - 0 - 1 = 2.
        for (int idx = periodLengths.length  - 1; idx >= 0; --idx) {

            totalPeriodsIndex += periodLengths[idx];
            if (itemIdx < totalPeriodsIndex) {
                periodIdx = idx;
                // Counting back from the period's end lists each period's events in reverse index
                // order; position 1 in the example shows event 4 of period 1.
                eventInPeriodIdx = periodLengths[periodIdx] - eventLastIdx - 1;
                break;
            }

            eventLastIdx -= periodLengths[idx];
        }

        LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event = match.getLiveMatch().getActionTimeLinePeriods().get(periodIdx).getEvents().get(eventInPeriodIdx);
        LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary eventComment  = event.getCommentary();
        String comment = eventComment.getText();
        // The commentary is converted from markdown to HTML and then to styled text.
        vh.commentaryTextView.setText(
                Html.fromHtml(
                MarkDownParse.formatAsHTML(comment)));

        String timeStamp = eventComment.getSubText();
        vh.commentarySubText.setText(timeStamp);

        String icon = eventComment.getImage();
        Integer teamId = eventComment.getTeamId();

        if (teamId != null) {
            TeamImageManager2.getInstance().loadSmall(vh.teamIcon, teamId);
        } else {
            // Clearing the icon keeps a recycled row from showing the previous team's image.
            vh.teamIcon.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(icon)) {
            String iconUrl = ImageUtils.createVersionedImageUrl(ctx, icon, "72x72");
            Picasso.with(ctx).load(iconUrl).into(vh.commentIcon);
        } else {
            // Cancelling first stops a load still pending for this recycled view from filling the
            // icon after it is cleared.
            Picasso.with(ctx).cancelRequest(vh.commentIcon);
            vh.commentIcon.setImageDrawable(null);
        }

        setupField(vh, event.getEventId());
    }

    private View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_worm_list_item, parent, false);
    }


    private void setupField(ItemViewHolder vh, int eventId) {

        // The tag carries the event id to onClick, which unboxes it as an Integer.
        vh.shotFieldArea.setTag(eventId);
        vh.shotFieldArea.setOnClickListener(this);

        // Recycled rows still hold the previous event's dot, so the container is emptied before a
        // new one is added.
        vh.shotContainer.removeAllViews();

        LiveMatchOld.Event event = null;

        if (eventId != -1) {  // -1 means no event is attached
            event = match.getLiveMatch().getEvents().get(eventId);
        }

        // A lookup that finds no event hides the whole field area.
        if (event != null) {


            vh.shotFieldArea.setVisibility(View.VISIBLE);

            if (isSoccer) {
                setupSoccerImageField(vh, event, vh.shotContainer);
                vh.shotFieldArea.setBackgroundDrawable(transparentBg);
            } else {
                setupImageField(vh, event, vh.shotContainer);
            }

            // add a dot for the last shot replay
            int w = vh.shotContainer.getLayoutParams().width - shotAreaPaddingX * 2;
            int h = vh.shotContainer.getLayoutParams().height - shotAreaPaddingY * 2;

            // The dot color comes from the last short replay, so a linked event needs at least one
            // replay.
            ShotDotView shotView = new ShotDotView(vh.shotContainer.getContext(),
                    event.getShortReplays().get(event.getShortReplays().size() - 1).getDotColor(),
                    "smallDot");

            vh.shotContainer.addView(shotView);

            // Measured against screen bounds so the dot's size is known before layout and can be
            // used to center it.
            shotView.measure(
                    View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));

            double relX;
            // Positions are fractions of the field. Outside soccer, an event of a team other than
            // getH is mirrored on both axes; for example, 0.2 becomes 0.8.
            if (isSoccer) {
                relX = event.getGoalMap().getPosition().get(0);
            } else {
                if (match.getH() == event.getTeamId()) {
                    relX = event.getGoalMap().getPosition().get(0);
                } else {
                    relX = 1.0 - event.getGoalMap().getPosition().get(0);
                }
            }

            double relY;
            if (isSoccer) {
                relY = event.getGoalMap().getPosition().get(1);
            } else {
                if (match.getH() == event.getTeamId()) {
                    relY = event.getGoalMap().getPosition().get(1);
                } else {
                    relY = 1.0 - event.getGoalMap().getPosition().get(1);
                }
            }

            // This cast holds only if shotContainer is an AbsoluteLayout, whose addView gives the
            // dot these params.
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) shotView.getLayoutParams();
            // Centres the dot on the point. Example: w 100, relX 0.8, dot width 10 and padding 5
            // give 80 - 5 + 5 = 80.
            params.x = (int) (((double) w) * relX - ((double) shotView.getMeasuredWidth()) * 0.5) + shotAreaPaddingX;
            params.y = (int) (((double) h) * relY - ((double) shotView.getMeasuredHeight()) * 0.5) + shotAreaPaddingY;

            // restrict the dot to just within the field extents
            if (params.x < 0) params.x = 0;
            if (params.x > shotAreaPaddingX * 2 + w - shotView.getMeasuredWidth()) params.x = shotAreaPaddingX * 2 + w - shotView.getMeasuredWidth();
            if (params.y < 0) params.y = 0;
            if (params.y > shotAreaPaddingY * 2 + h - shotView.getMeasuredHeight()) params.y = shotAreaPaddingY * 2 +  h - shotView.getMeasuredHeight();

        } else {

            vh.shotFieldArea.setVisibility(View.GONE);
        }
    }


    private void setupImageField(ItemViewHolder vh, LiveMatchOld.Event event, ViewGroup container) {

        if (shotMap == null) {
            shotMap = ContextCompat.getDrawable(vh.imgShotField.getContext(), R.drawable.shot_map_minimal);
        }

        vh.imgShotField.setImageDrawable(shotMap);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

        if (match.getA() == event.getTeamId()) {  // away team: flip the field
            // Both branches set the rotation and gravity, so a recycled row never keeps the other
            // team's orientation.
            vh.imgShotField.setRotationX(180.0f);
            params.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
        } else {
            vh.imgShotField.setRotationX(0.0f);
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        }

        container.setLayoutParams(params);
    }

    private void setupSoccerImageField(ItemViewHolder vh, LiveMatchOld.Event event, ViewGroup container) {

        vh.imgShotField.setImageResource(R.drawable.player_profile_goal_map_background);

        // isSoccer is fixed for the adapter, so this image is only ever shown for soccer rows.
        vh.imgShortPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(v.getContext(), MatchActionFieldActivity.class);
        // The tag was set in setupField, so only field areas bound there can be clicked.
        intent.putExtra("match_event_id", ((Integer) v.getTag()).intValue());
        intent.putExtra("match", match);
        intent.putExtra("has_title", false);
        v.getContext().startActivity(intent);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View v) {
            super(v);
            // Binds no fields; the header content is set up in createHeader.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Field names must match the ones set by
     * MatchActionWormListAdapter$ItemViewHolder$$ViewBinder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comm_item_body) TextView commentaryTextView;
        @Bind(R.id.comm_item_clock)
        TextView commentarySubText;
        @Bind(R.id.comm_item_team_image) ImageView teamIcon;
        @Bind(R.id.comm_item_icon) ImageView commentIcon;
        @Bind(R.id.shot_field_area) ViewGroup shotFieldArea;
        @Bind(R.id.shot_container) ViewGroup shotContainer;
        @Bind(R.id.img_shot_field) ImageView imgShotField;
        @Bind(R.id.img_short_play)ImageView imgShortPlay;

        public ItemViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }

    }
}
