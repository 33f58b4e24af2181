/*
 * Shows the overview tab of a live match: date, time, venue and weather, plus optional news,
 * highlights, timeline, box-score and top-player sections inflated from view stubs on first use.
 * The Match is read from the host activity, which must implement MatchContainer. updateView
 * redraws everything, both when the activity is created with live data already loaded and whenever
 * a MatchLiveLoadedEvent arrives on EventBus. Each section keeps its inflated root in a field so
 * later refreshes reuse it, and the list-based sections clear their old rows before adding new
 * ones. Bus registration follows the pause and resume cycle, tracked by busRegistered.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.news.NewsRecyclerViewAdapter;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import timber.log.Timber;

/**
 * Implements the click listener so that taps on news rows reach onItemClick through the
 * RecyclerItemClickListener attached in setupNewsItems.
 */
public class MatchLiveOverviewFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {
    @Bind(R.id.match_overview_container)
    LinearLayout layout;
    @Bind(R.id.match_info_item)
    LinearLayout matchInfoLayout;
    @Bind(R.id.txt_match_date)
    TextView txtMatchDate;
    @Bind(R.id.txt_match_time)
    TextView txtMatchTime;
    @Bind(R.id.txt_match_venue)
    TextView txtMatchVenue;
    @Bind(R.id.txt_match_country)
    TextView txtMatchCountry;
    @Bind(R.id.txt_match_temperature)
    TextView txtMatchTemperature;
    @Bind(R.id.img_match_weather)
    ImageView imgMatchWeather;
    @Bind(R.id.match_overview_bottom)
    Space bottomSpaceView;

    /**
     * Roots of the stub-inflated sections; null means the stub has not been inflated yet, which
     * each setup method uses as its first-run test.
     */
    private View newsItemsLayout;
    private View highlightslayout;
    private ViewGroup timeLineLayout;
    private View boxlayout;
    /**
     * Shared by both top-player variants, so whichever variant runs first decides which stub this
     * field holds.
     */
    private View topPlayerslayout;

    protected Match match;
    /**
     * Starts true because onActivityCreated registers before the first onResume; onResume
     * registers again only after onPause has unregistered, so the subscriber is not registered
     * twice.
     */
    private boolean busRegistered = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_live_overview, container, false);

        // Binding runs on the raw inflated view before any tablet wrapper is added, so the @Bind
        // lookups search the fragment's own layout.
        ButterKnife.bind(this, view);

        super.onCreateView(inflater, container, savedInstanceState);
        // On tablets the content may come back wrapped in a card titled with the overview string;
        // updateView later makes any view with id card_view visible.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_overview, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screen is tracked only on a fresh creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null)
            SMApplicationCore.getInstance().trackScreen("Live Match/Overview");

        EventBus.getDefault().register(this);
        // The host activity must implement MatchContainer, otherwise this cast throws
        // ClassCastException.
        match = ((MatchContainer) getActivity()).getMatch();
        // If live data arrived before this fragment subscribed, the event has already gone by, so
        // the view is drawn here directly; otherwise a later MatchLiveLoadedEvent draws it.
        if (match.isLiveMatchLoaded())
            updateView();
    }

    @Override
    public void onResume() {
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        busRegistered = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields after the view is gone, which is why the section setters check
        // layout for null.
        ButterKnife.unbind(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so views
     * can be touched directly; the match is re-read from the activity rather than taken from the
     * event.
     */
    public void onEventMainThread(MatchLiveLoadedEvent ev) {
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }

    @SuppressWarnings("ConstantConditions")
    protected void updateView() {
        // A late call after detachment has no activity to read the match or inflate views from, so
        // nothing is drawn.
        if (getActivity() == null)
            return;

        // The card is revealed before the loaded check, so a tablet wrapper shows even when live
        // data is absent.
        final View card = getView().findViewById(R.id.card_view);
        if (card != null)
            card.setVisibility(View.VISIBLE);

        if (match == null || !match.isLiveMatchLoaded())
            return;

        LiveMatchOld liveMatch = match.getLiveMatch();

        if (!Utils.isEmpty(liveMatch.getNewsItems()))
            setupNewsItems(liveMatch.getNewsItems());

        // Each detail item's type string picks its section; unknown types are skipped, and a type
        // that appears twice redraws the same section with the later item.
        for (LiveMatchOld.LiveMatchScoresDetailItem item : liveMatch.getScores().getDetailItems()) {
            switch (item.getType()) {
                case "timeline":
                    setupTimeLineView(item);
                    break;

                case "boxScores":
                    setupBoxScoresView(item);
                    break;

                case "topPlayers":
                    setupTopPlayersView(item);
                    break;
            }
        }

        // Match info and highlights run after the detail loop regardless of which detail types
        // were present.
        setupMatchInfo();
        setupHighlightsIfAvailable();

    }

    private void setupNewsItems(ArrayList<NewsItem> newsItems) {
        boolean firstInit = newsItemsLayout == null;
        // A ViewStub can be inflated only once, so later calls look up the already inflated view
        // under the same id.
        newsItemsLayout = firstInit ? ((ViewStub) layout.findViewById(R.id.match_news_items)).inflate() : layout.findViewById(R.id.match_news_items);

        RecyclerView recyclerView = (RecyclerView) ButterKnife.findById(newsItemsLayout, R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter replaces the previous one on every refresh, so the list always shows the
        // latest news items.
        NewsRecyclerViewAdapter recyclerAdapter = new NewsRecyclerViewAdapter(getActivity(), newsItems, 0, null);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The adapter is the NewsRecyclerViewAdapter set in setupNewsItems, and the tapped
        // position indexes into its items.
        NewsRecyclerViewAdapter recyclerAdapter = (NewsRecyclerViewAdapter) recyclerView.getAdapter();
        NewsItem newsItem = recyclerAdapter.getItem(position);
        NewsFragment.startNewsActivity(getActivity(), newsItem, view);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupHighlightsIfAvailable() {
        // Returns before inflating the stub when there are no scores or the highlights list is
        // empty, so the section stays hidden.
        if (match.getLiveMatch().getScores() == null || Utils.isEmpty(match.getLiveMatch().getScores().getHighlights()))
            return;

        String highlightsText = match.getLiveMatch().getScores().getHighligtsText();
        boolean firstInit = highlightslayout == null;
        highlightslayout = firstInit ? ((ViewStub) layout.findViewById(R.id.match_highlights)).inflate() : layout.findViewById(R.id.match_highlights);

        TextView txtHighlights = (TextView) highlightslayout.findViewById(R.id.txt_match_highlights);
        txtHighlights.setText(highlightsText);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupMatchInfo() {
        matchInfoLayout.setVisibility(View.VISIBLE);
        LiveMatchOld liveMatch = match.getLiveMatch();
        // The time uses the device locale's short format, while the date uses a fixed pattern
        // giving weekday, day number, full month name and four-digit year.
        txtMatchTime.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(match.getDateTime()));
        txtMatchDate.setText(DateUtils.createStringFromDate(match.getDateTime(), "EEEE, d MMMM yyyy"));
        // Without a venue, the name falls back to the unknown_venue string and the location is
        // left blank.
        txtMatchVenue.setText(match.getVenue() != null ? match.getVenue().getName() : getString(R.string.unknown_venue));
        txtMatchCountry.setText(match.getVenue() != null ? match.getVenue().getLocation() : "");
        txtMatchTemperature.setText(liveMatch.getScores().getWeather().getText());

        // The weather icon URL is built from the weather's image version at size 72x72, and
        // Picasso loads it into the view asynchronously.
        String imgUrl = ImageUtils.createVersionedImageUrl(getActivity(), liveMatch.getScores().getWeather().getImageVersion(), "72x72");
        Picasso.with(getActivity()).load(imgUrl).into(imgMatchWeather);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupBoxScoresView(LiveMatchOld.LiveMatchScoresDetailItem item){
        // layout is null after onDestroyView, so a refresh arriving then returns without touching
        // the stubs.
        if (layout == null)
            return;

        // The caller matched the "boxScores" type, and this cast relies on that.
        LiveMatchOld.LiveMatchScoresDetailItemBoxScores boxScores = (LiveMatchOld.LiveMatchScoresDetailItemBoxScores)item;

        boolean firstInit = boxlayout == null;
        boxlayout = firstInit ? ((ViewStub) layout.findViewById(R.id.match_scores_box)).inflate() : layout.findViewById(R.id.match_scores_box);
        TableRow rowHeader = (TableRow) ButterKnife.findById(boxlayout, R.id.row_scores_box_header);
        TableRow rowHome = (TableRow) ButterKnife.findById(boxlayout, R.id.row_scores_box_home);
        TableRow rowAway = (TableRow) ButterKnife.findById(boxlayout, R.id.row_scores_box_away);

        // On a refresh each row keeps only its first child; for a row holding 5 children,
        // removeViewsInLayout(1, 4) leaves one before the new cells are appended.
        if (!firstInit) {
            rowHeader.removeViewsInLayout(1, rowHeader.getChildCount() - 1);
            rowHome.removeViewsInLayout(1, rowHome.getChildCount() - 1);
            rowAway.removeViewsInLayout(1, rowAway.getChildCount() - 1);
        }

        // Team images and abbreviations are reloaded on every call; the casts below require the
        // host to be a MatchLiveActivity.
        TeamImageManager2.getInstance().loadSmall((ImageView) boxlayout.findViewById(R.id.img_box_home), match.getH());
        TeamImageManager2.getInstance().loadSmall((ImageView) boxlayout.findViewById(R.id.img_box_away), match.getA());

        ((TextView) boxlayout.findViewById(R.id.txt_box_home)).setText(((MatchLiveActivity) getActivity()).getTeamHome().getAbbreviation());
        ((TextView) boxlayout.findViewById(R.id.txt_box_away)).setText(((MatchLiveActivity) getActivity()).getTeamAway().getAbbreviation());

        // Add header
        for (final String entry : boxScores.getHeaders()) {
            // Header cells are inflated against rowHeader only for layout params and then added
            // explicitly; column i of each row comes from index i of the headers, the home values
            // and the away values lists.
            TextView headerItem = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.match_scores_box_header_item, rowHeader, false);
            headerItem.setText(entry);
            rowHeader.addView(headerItem);
        }

        // Add home values
        for (final String entry : boxScores.getHomeValues())
            rowHome.addView(createScoreBoxItemView(rowHome, entry));

        // Add away values
        for (final String entry : boxScores.getAwayValues())
            rowAway.addView(createScoreBoxItemView(rowAway, entry));

    }

    /**
     * Inflates one score cell using the row as parent for layout params only, leaving the caller
     * to add it.
     */
    private View createScoreBoxItemView(TableRow parent, final String text) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_scores_box_item, parent, false);
        ((TextView) view.findViewById(R.id.txt_score_box_item)).setText(text);
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    private void setupTopPlayersView(LiveMatchOld.LiveMatchScoresDetailItem item) {
        if (layout == null)
            return;

        LiveMatchOld.LiveMatchScoresDetailItemTopPlayers topPlayers = (LiveMatchOld.LiveMatchScoresDetailItemTopPlayers) item;

        // A boolean resource picks the variant, so the choice can differ by resource
        // configuration.
        if (getResources().getBoolean(R.bool.is_match_top_players_images))
            setupTopPlayersImagesView(topPlayers);
        else
            setupTopPlayersBoxView(topPlayers);
    }

    /**
     * Always fills exactly three slots from player positions 0, 1 and 2; with only two players,
     * the third lookup throws and is logged inside setupTopPlayerImageItem, leaving that slot as
     * it was.
     */
    private void setupTopPlayersImagesView(LiveMatchOld.LiveMatchScoresDetailItemTopPlayers topPlayers) {
        boolean firstInit = topPlayerslayout == null;
        topPlayerslayout = firstInit ? ((ViewStub) layout.findViewById(R.id.match_top_players_images)).inflate() : layout.findViewById(R.id.match_top_players_images);
        setupTopPlayerImageItem(R.id.match_top_player1, topPlayers, 0);
        setupTopPlayerImageItem(R.id.match_top_player2, topPlayers, 1);
        setupTopPlayerImageItem(R.id.match_top_player3, topPlayers, 2);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupTopPlayerImageItem(@SuppressWarnings("SameParameterValue") int viewId, LiveMatchOld.LiveMatchScoresDetailItemTopPlayers topPlayers, int position) {
        // Any failure in one slot is caught and logged, so the remaining slots and sections still
        // render.
        try {
            final View item = topPlayerslayout.findViewById(viewId);
            final LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer player = topPlayers.getPlayers().get(position);
            // The numeric player id is converted to a string to fetch the application's Player,
            // which both the thumbnail and the profile click use.
            final Player playerById = SMApplicationCore.getInstance().getPlayerById(String.valueOf(player.getPlayerId()));
            final ImageView ivPlayerImage = (ImageView) item.findViewById(R.id.img_player);
            PlayerImageManager.getInstance().loadThumbnail(ivPlayerImage, playerById);
            ivPlayerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
                    intent.putExtra("player", playerById);
                    getActivity().startActivity(intent);
                }
            });

            // The name is split on whitespace: "Ann Bee Cole" shows "Ann" and "Bee" and drops
            // "Cole", while a one-word name sets the first name and then throws on the second
            // token, after the points text is already set.
            final StringTokenizer names = new StringTokenizer(player.getPlayerName());

            ((TextView) item.findViewById(R.id.txt_player_points)).setText(player.getSubText());
            ((TextView) item.findViewById(R.id.txt_player_first_name)).setText(names.nextToken());
            ((TextView) item.findViewById(R.id.txt_player_last_name)).setText(names.nextToken());

        } catch (Exception e) {
            Timber.e(e, "Error in top player setup");
        }
    }

    /**
     * Unlike the images variant, this lists every top player, splitting them into two columns by
     * team.
     */
    private void setupTopPlayersBoxView(LiveMatchOld.LiveMatchScoresDetailItemTopPlayers topPlayers) {
        boolean firstInit = topPlayerslayout == null;
        topPlayerslayout = firstInit ? ((ViewStub) layout.findViewById(R.id.match_top_players)).inflate() : layout.findViewById(R.id.match_top_players);
        TeamImageManager2.getInstance().loadSmall((ImageView) topPlayerslayout.findViewById(R.id.img_top_players_home), match.getH());
        TeamImageManager2.getInstance().loadSmall((ImageView) topPlayerslayout.findViewById(R.id.img_top_players_away), match.getA());

        final ViewGroup layoutleft = (ViewGroup) ButterKnife.findById(topPlayerslayout, R.id.top_players_left);
        final ViewGroup layoutRight = (ViewGroup) ButterKnife.findById(topPlayerslayout, R.id.top_players_right);

        if (!firstInit) {
            layoutleft.removeAllViews();
            layoutRight.removeAllViews();
        }

        for (final LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer player : topPlayers.getPlayers()) {

            // Players whose team id equals the home team go in the left column; every other team
            // id goes right.
            if (player.getTeamId() == match.getH()) {
                // The full name comes from the live match's player map keyed by player id, not
                // from the top-player entry itself.
                final LiveMatchOld.LiveMatchTeamPlayer playerData = match.getLiveMatch().getPlayers().get(player.getPlayerId());

                // Each row is inflated with no parent and then added to its column.
                final View layout = getActivity().getLayoutInflater().inflate(R.layout.match_top_players_left, null);
                ((TextView) layout.findViewById(R.id.txt_top_player_title)).setText(playerData.getFullName());
                ((TextView) layout.findViewById(R.id.txt_top_player_subtitle)).setText(player.getSubText());

                layoutleft.addView(layout);
            }

            else {
                final LiveMatchOld.LiveMatchTeamPlayer playerData = match.getLiveMatch().getPlayers().get(player.getPlayerId());

                final View layout = getActivity().getLayoutInflater().inflate(R.layout.match_top_players_right, null);
                ((TextView) layout.findViewById(R.id.txt_top_player_title)).setText(playerData.getFullName());
                ((TextView) layout.findViewById(R.id.txt_top_player_subtitle)).setText(player.getSubText());

                layoutRight.addView(layout);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setupTimeLineView(LiveMatchOld.LiveMatchScoresDetailItem detailItem){
        if (layout == null)
            return;

        // The cast relies on the caller having matched the "timeline" type.
        LiveMatchOld.LiveMatchScoresTimeLineItem timeLine = (LiveMatchOld.LiveMatchScoresTimeLineItem) detailItem;

        boolean firstInit = timeLineLayout == null;
        timeLineLayout = (ViewGroup) (firstInit ? ((ViewStub) layout.findViewById(R.id.match_timeline)).inflate() : layout.findViewById(R.id.match_timeline));
        final ViewGroup linearLayoutEvents = (ViewGroup) ButterKnife.findById(timeLineLayout, R.id.match_timeline_container);
        // On a refresh all old event rows are removed, so the rebuilt list has no duplicates.
        if (!firstInit)
            linearLayoutEvents.removeAllViews();

        for (int i = 0; i < timeLine.getEvents().size(); i++) {
            final LiveMatchOld.LiveMatchScoresTimeLineEvent timeLineObject = timeLine.getEvents().get(i);
            final boolean isHomeTeam = timeLineObject.isHomeTeam();
            final String playerName = timeLineObject.getShortTitle();
            final String minutes = timeLineObject.getTime();
            final String border = timeLineObject.getBorder();

            final View item = getActivity().getLayoutInflater().inflate(R.layout.match_goal_item, null);

            final TextView homePlayerName = (TextView) item.findViewById(R.id.home_player_name);
            final TextView homeMinutes = (TextView) item.findViewById(R.id.home_minutes);
            final TextView awayPlayerName = (TextView) item.findViewById(R.id.away_player_name);
            final TextView awayMinutes = (TextView) item.findViewById(R.id.away_minutes);
            final ImageView eventImage = (ImageView) item.findViewById(R.id.event_image);
            final View eventImageContainer = item.findViewById(R.id.event_image_container);
            final View innerDivider = item.findViewById(R.id.event_inner_divider);

            // Each event's icon URL is built from its image version at size 72x72 and loaded
            // asynchronously by Picasso.
            String imgUrl = ImageUtils.createVersionedImageUrl(getActivity(), timeLineObject.getImage(), "72x72");
            Picasso.with(getActivity()).load(imgUrl).into(eventImage);

            //Change the background of the first and last element of the timeline
            if ("top".equals(border)) {
                // "top" gives the top background, shows the inner divider and zeroes the container
                // margins; "bottom" gives the bottom background and zero margins without the
                // divider; any other value keeps the item layout's defaults.
                eventImageContainer.setBackgroundResource(R.drawable.match_timeline_item_top);
                innerDivider.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) eventImageContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else if ("bottom".equals(border)) {
                eventImageContainer.setBackgroundResource(R.drawable.match_timeline_item_bottom);
                ((RelativeLayout.LayoutParams) eventImageContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            // Only the side matching the event's team is filled, so the other side keeps whatever
            // text the layout sets.
            if (isHomeTeam) {
                homePlayerName.setText(playerName);
                homeMinutes.setText(minutes);
            } else {
                awayPlayerName.setText(playerName);
                awayMinutes.setText(minutes);
            }

            linearLayoutEvents.addView(item);
            // Forces each row visible after adding it, whatever visibility the item layout
            // declares.
            item.setVisibility(View.VISIBLE);
        }
    }
}
