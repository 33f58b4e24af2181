/*
 * Shows one tab of the TV guide: a sticky-header list of matches for the user's TV region and this
 * fragment's channel type, grouped by day. The guide comes from the parent fragment through
 * TVGuideContainer. If the parent already holds it when the activity is created, the list is built
 * at once; otherwise it is built when a TVGuideLoadedEvent arrives on the main thread.
 * setupAdapter keeps the guide's channel map in a field that the nested adapter reads for channel
 * logos, and each row shows team logos and abbreviations plus one table row per broadcast time.
 */
package com.telrozo.core.ui.tvguide;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.event.TVGuideLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.util.DateUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TVGuideFragment extends BaseFragmentV4 {
    @Bind(R.id.list)
    StickyListHeadersListView stickyList;

    /**
     * Tab key read back from the arguments ("all", "freetoair" or "paytv" from the pager adapter)
     * and passed to the adapter to filter matches.
     */
    private String channelType;
    /**
     * Channel map from the current guide; it is null until setupAdapter runs, and while null the
     * rows get no channel logos.
     */
    private HashMap<String, TVGuideChannel> channels;
    /**
     * Records whether this fragment is on the event bus, so that onResume does not register it a
     * second time after onActivityCreated has done so.
     */
    private boolean busRegistered = false;

    /**
     * The channel type travels in the arguments bundle under "tv_channel" so it is still there
     * when the fragment is recreated; onActivityCreated reads it back.
     */
    public static TVGuideFragment newInstance(String channelType) {
        TVGuideFragment fragment = new TVGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tv_channel", channelType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.sm_tv_guide_layout, container, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        channelType = getArguments().getString("tv_channel");
        logFlurry(channelType);

        EventBus.getDefault().register(this);
        busRegistered = true;

        // The parent must implement TVGuideContainer. Its guide is null until the parent's loader
        // finishes, and in that case this list waits for the loaded event.
        TVGuideOld tvGuide = ((TVGuideContainer) getParentFragment()).getTvGuide();
        if (tvGuide != null) {
            setupAdapter(tvGuide);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busRegistered)
            EventBus.getDefault().register(this);
    }

    /**
     * While paused the fragment is off the bus, so events posted in that time are not received;
     * the flag is cleared so that onResume registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void logFlurry(String channelType) {
        switch(channelType) {
            case "all":

                break;
            case "freetoair":

                break;
            case "paytv":

                break;
        };
    }

    /**
     * Replaces the list's adapter with one built from the given guide. With no matches, the
     * android.R.id.empty view becomes the list's empty view; otherwise that view is hidden.
     */
    private void setupAdapter(final TVGuideOld tvGuide) {
        channels = tvGuide.getChannels();
        final TVGuideAdapter adapter = new TVGuideAdapter(tvGuide, channelType);
        stickyList.setAdapter(adapter);

        View emptyView = getView().findViewById(android.R.id.empty);
        if(adapter.getCount() == 0)
            stickyList.setEmptyView(emptyView);
        else
            emptyView.setVisibility(View.GONE);

    }

    /**
     * EventBus calls this on the main thread after the parent has stored the freshly loaded guide,
     * so the guide is read from the parent and not from the event.
     */
    public void onEventMainThread(TVGuideLoadedEvent event) {
        TVGuideOld tvGuide = ((TVGuideContainer) getParentFragment()).getTvGuide();
        setupAdapter(tvGuide);

    }

    /**
     * A delay equal to "live", ignoring case, gets white text on the live green background; any
     * other value gets light text on a transparent background.
     */
    private void setupDelayTextView(TextView textView, String delay) {
        Resources res = getActivity().getResources();
        boolean isLive = delay.equalsIgnoreCase("live");

        textView.setTextColor(res.getColor(isLive ? android.R.color.white : R.color.light_text));
        textView.setBackgroundColor(res.getColor(isLive ? R.color.live_green : android.R.color.transparent));
        textView.setText(delay);

    }


    /**
     * Adapts the matches filtered by region and channel type to list rows; matchDict maps match id
     * strings to the home and away team ids used for logos and names.
     */
    public class TVGuideAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private ArrayList<TVGuideMatch> matches;
        private HashMap<String, Match> matchDict;

        public TVGuideAdapter(TVGuideOld tvGuide, String channelType) {
            matches = tvGuide.getMatchesByRegion(SMApplicationCore.getTVRegion(), channelType);
            matchDict = tvGuide.getMatchDict();
        }

        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public Object getItem(int position) {
            return matches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        

        /**
         * Groups rows by the first broadcast's start day. The Date getters give the year minus
         * 1900, a zero-based month and the day of month, joined as digits, so 14 March 2015 gives
         * "115"+"2"+"14" = 115214. Each match needs at least one time entry.
         */
        @Override
        public long getHeaderId(int position) {
            Date date = matches.get(position).getTimes().get(0).getStartTime();
            return Long.parseLong("" + date.getYear() + date.getMonth() + date.getDate());
        }

        /**
         * Reuses the recycled header view when one is given and shows the same first start time,
         * formatted like "Sat, 14 Mar 2015".
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.section_header, null);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(DateUtils.createStringFromDate(matches.get(position).getTimes().get(0).getStartTime(), "EEE, d MMM yyyy"));
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.tvguide_list_item, parent, false);
                // The holder looks up the row's views once and is kept as the view's tag, so
                // recycled rows skip the lookups.
                convertView.setTag(new TVGuideItemViewHolder(convertView));
            }
            TVGuideMatch item = (TVGuideMatch) getItem(position);
            TVGuideItemViewHolder holder = (TVGuideItemViewHolder) convertView.getTag();

            // Team logos and abbreviations are set only when the match id, as a string, is a key
            // in matchDict; otherwise they are cleared.
            Match match = (matchDict != null) ? matchDict.get(String.valueOf(item.getId())) : null;
            if(match != null) {
                TeamImageManager2.getInstance().loadMedium(holder.imgHome, match.getH());
                TeamImageManager2.getInstance().loadMedium(holder.imgAway, match.getA());
                holder.txtHome.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())).getAbbreviation());
                holder.txtAway.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())).getAbbreviation());
            } else {
                holder.txtHome.setText("");
                holder.txtAway.setText("");
                holder.imgHome.setImageDrawable(null);
                holder.imgAway.setImageDrawable(null);
            }

            // A recycled row still holds the previous match's channel rows, so the table is
            // emptied before one row is added per broadcast time.
            holder.tblChannels.removeAllViews();
            for(int i = 0; i < item.getTimes().size(); i++) {
                TVGuideMatchTime tvGuideMatchTime = item.getTimes().get(i);
                View row = getActivity().getLayoutInflater().inflate(R.layout.tvguide_channel_item, holder.tblChannels, false);
                ((TextView)row.findViewById(R.id.time)).setText(DateUtils.createStringFromDate(tvGuideMatchTime.getStartTime(), "HH:mm"));

                // set the delay text view for each row
                setupDelayTextView((TextView)row.findViewById(R.id.delay), tvGuideMatchTime.getDelay());

                // Only the first channel row keeps its top divider.
                if(i > 0)
                    row.findViewById(R.id.divider_top).setVisibility(View.GONE);

                // Channel logos load only once the guide's channel map is known; each channel is
                // looked up by the time entry's channel id.
                if(channels != null) {
                    ImageView channelImg = (ImageView) row.findViewById(R.id.img_channel);
                    TVGuideChannel tvGuideChannel = channels.get(tvGuideMatchTime.getChannelId());
                    Picasso.with(getActivity()).load(tvGuideChannel.getImageUrl(getActivity())).into(channelImg);
                }

                holder.tblChannels.addView(row);
            }
            return convertView;
        }
    }

    /**
     * Holds a list row's team and channel views, which ButterKnife binds from the row view passed
     * to the constructor.
     */
    public class TVGuideItemViewHolder {

        @Bind(R.id.txt_home_team)
        TextView txtHome;

        @Bind(R.id.txt_away_team)
        TextView txtAway;

        @Bind(R.id.img_home_team)
        ImageView imgHome;

        @Bind(R.id.img_away_team)
        ImageView imgAway;

        @Bind(R.id.tbl_channels)
        TableLayout tblChannels;

        public TVGuideItemViewHolder(View parent) {
            ButterKnife.bind(this, parent);
        }
    }
}
