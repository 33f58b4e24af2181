/*
 * Turns feed items (stat graphs, tables, match results, polls, videos, text and ads) into Android
 * views. A feed id string becomes a FeedItemType through getFeedItemType, and getItemTypeIndex
 * turns the type into a stable view-type index. getViewForFeedItem switches on the type and calls
 * one create method, which inflates a layout or reuses convertView and fills it from the item.
 * Each getViewForFeedItem call recomputes the static bar widths from the screen width, and the bar
 * graph builder reads them. Ad views are stored by key so callers can later pause, resume or
 * destroy them.
 */
package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.NewsItemBody.BrightcoveVideo;
import com.telrozo.core.data.types.NewsItemBody.Excerpt;
import com.telrozo.core.data.types.NewsItemBody.Poll;
import com.telrozo.core.data.types.NewsItemBody.Text;
import com.telrozo.core.data.types.NewsItemBody.Video;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.data.types.VisualStatStyles.AdItem;
import com.telrozo.core.data.types.VisualStatStyles.BarGraph2;
import com.telrozo.core.data.types.VisualStatStyles.BarGraph5;
import com.telrozo.core.data.types.VisualStatStyles.BarGraphSplit;
import com.telrozo.core.data.types.VisualStatStyles.BaseFeedItem;
import com.telrozo.core.data.types.VisualStatStyles.DetailedBarGraph;
import com.telrozo.core.data.types.VisualStatStyles.EventList;
import com.telrozo.core.data.types.VisualStatStyles.EventListItem;
import com.telrozo.core.data.types.VisualStatStyles.ExternalLink;
import com.telrozo.core.data.types.VisualStatStyles.Form;
import com.telrozo.core.data.types.VisualStatStyles.Gauge;
import com.telrozo.core.data.types.VisualStatStyles.Graph;
import com.telrozo.core.data.types.VisualStatStyles.Graphs3;
import com.telrozo.core.data.types.VisualStatStyles.GridNumber1;
import com.telrozo.core.data.types.VisualStatStyles.GridNumber2;
import com.telrozo.core.data.types.VisualStatStyles.GridNumber3;
import com.telrozo.core.data.types.VisualStatStyles.KeyNumber;
import com.telrozo.core.data.types.VisualStatStyles.LeftRightText;
import com.telrozo.core.data.types.VisualStatStyles.LineGraph;
import com.telrozo.core.data.types.VisualStatStyles.MatchMap;
import com.telrozo.core.data.types.VisualStatStyles.MatchResult;
import com.telrozo.core.data.types.VisualStatStyles.MatchResult2;
import com.telrozo.core.data.types.VisualStatStyles.OddsMatch;
import com.telrozo.core.data.types.VisualStatStyles.PastMatchItem;
import com.telrozo.core.data.types.VisualStatStyles.PastMatches;
import com.telrozo.core.data.types.VisualStatStyles.PlayerMap;
import com.telrozo.core.data.types.VisualStatStyles.PlayerMap.PlayerMapBodyPart;
import com.telrozo.core.data.types.VisualStatStyles.PlayerStat;
import com.telrozo.core.data.types.VisualStatStyles.Quadrant;
import com.telrozo.core.data.types.VisualStatStyles.QuadrantGraph;
import com.telrozo.core.data.types.VisualStatStyles.RadialGraph1;
import com.telrozo.core.data.types.VisualStatStyles.RadialGraph2;
import com.telrozo.core.data.types.VisualStatStyles.RadialMulti;
import com.telrozo.core.data.types.VisualStatStyles.SectionHeader;
import com.telrozo.core.data.types.VisualStatStyles.SectionTable3;
import com.telrozo.core.data.types.VisualStatStyles.ShotChart;
import com.telrozo.core.data.types.VisualStatStyles.Split2x1;
import com.telrozo.core.data.types.VisualStatStyles.Streak;
import com.telrozo.core.data.types.VisualStatStyles.SubValue;
import com.telrozo.core.data.types.VisualStatStyles.TableHeader;
import com.telrozo.core.data.types.VisualStatStyles.TableRow;
import com.telrozo.core.data.types.VisualStatStyles.TextBlock;
import com.telrozo.core.data.types.VisualStatStyles.TrendGraph2;
import com.telrozo.core.data.types.VisualStatStyles.TrendPeriod;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.match.MatchContainer;
import com.telrozo.core.ui.news.BrightcoveVideoActivity;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.MarkDownParse;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * The only state is the static bar widths and the per-instance ad map, so the one shared instance
 * from getInstance can serve every caller. The public constructor still allows more instances,
 * each with its own ad map.
 */
public class FeedItemDisplayFragment {
    /**
     * Minimum bar width in pixels read by createBarGraph2View. Nothing in this class assigns it,
     * so it keeps Java's default of 0.
     */
    private static int statBarWidthMin;
    /**
     * Maximum bar width in pixels, recomputed on every getViewForFeedItem call as 40% of the
     * screen width minus one. It also sizes the bar backgrounds when a two-bar layout is first
     * inflated.
     */
    private static int statBarWidthMax;
    /**
     * Recomputed together with statBarWidthMax, as 30% of the screen width minus one.
     */
    private static int statBarSmallWidthMax;
    private static final FeedItemDisplayFragment INSTANCE = new FeedItemDisplayFragment();
    /**
     * Fixed view-type index for each FeedItemType, filled by the first static block. Its size, 49,
     * doubles as the index for unknown items, so indices run from 0 to 49.
     */
    private static HashMap<FeedItemType, Integer> feedItemTypeIntMapping = new HashMap<>();
    /**
     * Feed id string to FeedItemType, built in the second static block. Several ids are spelled
     * differently from their constant, such as "separator" for SEPERATOR and "players" for
     * TOP_PLAYERS.
     */
    private static HashMap<String, FeedItemType> feedItemIdMapping;
    /**
     * Ad views made by createAdView, keyed by the ad item id. Only the latest view per key is
     * tracked, and callers pause, resume or destroy it by that key.
     */
    private HashMap<String, PublisherAdView> adViewHashMap = new HashMap<>();

    public FeedItemDisplayFragment() {

    }

    public static FeedItemDisplayFragment getInstance() {
        return INSTANCE;
    }

    /**
     * Destroys every tracked ad view, detaches each from its parent and empties the map. Any
     * exception, such as a view whose parent is null, is logged and ends the loop early, so the
     * map is then not cleared.
     */
    public void clearAdViews() {
        try {
            Collection<PublisherAdView> views = adViewHashMap.values();
            for (PublisherAdView adView : views) {
                adView.destroy();
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            adViewHashMap.clear();
        } catch (Exception e){
            Timber.e(e, "Can't clean admob shit");
        }
    }

    /**
     * Resumes the ad view stored under adsKey. A key that is not tracked, including one already
     * destroyed, does nothing.
     */
    public void resumeAdView(String adsKey) {
        PublisherAdView adView = adViewHashMap.get(adsKey);
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Pauses the ad view stored under adsKey. Keys that are not tracked are ignored, as in
     * resumeAdView.
     */
    public void pauseAdView(String adsKey) {
        PublisherAdView adView = adViewHashMap.get(adsKey);
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Tears down one tracked ad view. The entry leaves the map first, so later lookups by this key
     * miss it. The ad's children and listener are dropped before destroy, and last the view is
     * taken out of its parent.
     */
    public void destroyAdView(String adsKey) {
        PublisherAdView adView = adViewHashMap.get(adsKey);
        if (adView != null) {
            adViewHashMap.remove(adsKey);
            adView.removeAllViews();
            adView.setAdListener(null);
            adView.destroy();
            // The ad view must still be attached here, because removeView is called on its parent
            // with no null check.
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
        }
    }

    static {
        // The indices are consecutive from 0 and at present equal each constant's ordinal. Callers
        // get them from this map, not from ordinal, so reordering the enum keeps them stable. A
        // constant left out of the map falls into the shared unknown index.
        feedItemTypeIntMapping.put(FeedItemType.SECTION_HEADER, 0);
        feedItemTypeIntMapping.put(FeedItemType.PLAYER, 1);
        feedItemTypeIntMapping.put(FeedItemType.EXTERNAL_LINK, 2);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_2, 3);
        feedItemTypeIntMapping.put(FeedItemType.TEXT_BLOCK, 4);
        feedItemTypeIntMapping.put(FeedItemType.ODDS_MATCH, 5);
        feedItemTypeIntMapping.put(FeedItemType.SEPERATOR, 6);
        feedItemTypeIntMapping.put(FeedItemType.PADDING, 7);
        feedItemTypeIntMapping.put(FeedItemType.BOTTOM_LINE, 8);
        feedItemTypeIntMapping.put(FeedItemType.STREAK, 9);
        feedItemTypeIntMapping.put(FeedItemType.LEFT_RIGHT_TEXT, 10);
        feedItemTypeIntMapping.put(FeedItemType.SPLIT_2X1, 11);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_GRAPH_1, 12);

        feedItemTypeIntMapping.put(FeedItemType.AD, 13);
        feedItemTypeIntMapping.put(FeedItemType.TABLE_HEADER, 14);
        feedItemTypeIntMapping.put(FeedItemType.TABLE_ROW, 15);
        feedItemTypeIntMapping.put(FeedItemType.SECTION_TABLE_3, 16);
        feedItemTypeIntMapping.put(FeedItemType.QUADRANT_GRAPH, 17);
        feedItemTypeIntMapping.put(FeedItemType.SHOT_CHART, 18);
        feedItemTypeIntMapping.put(FeedItemType.PLAYER_MAP, 19);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_DETAIL, 20);
        feedItemTypeIntMapping.put(FeedItemType.SPLIT_2X1_PADDING, 21);
        feedItemTypeIntMapping.put(FeedItemType.LINE_GRAPH, 22);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_3, 23);
        feedItemTypeIntMapping.put(FeedItemType.TREND_GRAPH_2, 24);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_5, 25);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_GRAPH_2, 26);
        feedItemTypeIntMapping.put(FeedItemType.EVENT_LIST, 27);
        feedItemTypeIntMapping.put(FeedItemType.PAST_MATCHES, 28);
        feedItemTypeIntMapping.put(FeedItemType.KEY_NUMBER, 29);
        feedItemTypeIntMapping.put(FeedItemType.LINE, 30);

        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_1, 31);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_2, 32);
        feedItemTypeIntMapping.put(FeedItemType.FORM, 33);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_SPLIT, 34);
        feedItemTypeIntMapping.put(FeedItemType.GAUGE, 35);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_MULTI, 36);
        feedItemTypeIntMapping.put(FeedItemType.GRAPHS_3, 37);

        feedItemTypeIntMapping.put(FeedItemType.MATCH_RESULT2, 38);
        feedItemTypeIntMapping.put(FeedItemType.MATCH_RESULT, 39);

        feedItemTypeIntMapping.put(FeedItemType.TEXT, 40);
        feedItemTypeIntMapping.put(FeedItemType.VIDEO, 41);
        feedItemTypeIntMapping.put(FeedItemType.POLL, 42);
        feedItemTypeIntMapping.put(FeedItemType.EXCERPT, 43);
        feedItemTypeIntMapping.put(FeedItemType.MATCH_MAP, 44);

        feedItemTypeIntMapping.put(FeedItemType.TOP_PERFORMERS, 45);
        feedItemTypeIntMapping.put(FeedItemType.TOP_PLAYERS, 46);
        feedItemTypeIntMapping.put(FeedItemType.TOP_BROWSE, 47);

        feedItemTypeIntMapping.put(FeedItemType.VIDEO_BRIGHTCOVE, 48);
    }


    static {

        // Lookups are exact and case-sensitive. An id with no entry here makes getFeedItemType
        // return null.
        feedItemIdMapping = new HashMap<>();
        feedItemIdMapping.put("sectionHeader", FeedItemType.SECTION_HEADER);
        feedItemIdMapping.put("player", FeedItemType.PLAYER);
        feedItemIdMapping.put("externalLink", FeedItemType.EXTERNAL_LINK);
        feedItemIdMapping.put("barGraph2", FeedItemType.BAR_GRAPH_2);
        feedItemIdMapping.put("textBlock", FeedItemType.TEXT_BLOCK);
        feedItemIdMapping.put("oddsMatch", FeedItemType.ODDS_MATCH);
        feedItemIdMapping.put("separator", FeedItemType.SEPERATOR);
        feedItemIdMapping.put("padding", FeedItemType.PADDING);
        feedItemIdMapping.put("bottomLine", FeedItemType.BOTTOM_LINE);
        // "line" maps to LINE, which getViewForFeedItem renders with the same bottom-line layout
        // as "bottomLine".
        feedItemIdMapping.put("line", FeedItemType.LINE);
        feedItemIdMapping.put("streak", FeedItemType.STREAK);
        feedItemIdMapping.put("leftRightText", FeedItemType.LEFT_RIGHT_TEXT);
        feedItemIdMapping.put("split2x1", FeedItemType.SPLIT_2X1);
        feedItemIdMapping.put("radialGraph1", FeedItemType.RADIAL_GRAPH_1);

        feedItemIdMapping.put("ad", FeedItemType.AD);
        feedItemIdMapping.put("tableHeader", FeedItemType.TABLE_HEADER);
        feedItemIdMapping.put("tableRow", FeedItemType.TABLE_ROW);
        // Ids such as "3sectionTable", "3numberGrid" and "3graphs" put the count first, while the
        // matching constants put it last.
        feedItemIdMapping.put("3sectionTable", FeedItemType.SECTION_TABLE_3);
        feedItemIdMapping.put("quadrantGraph", FeedItemType.QUADRANT_GRAPH);
        feedItemIdMapping.put("shotChart", FeedItemType.SHOT_CHART);
        feedItemIdMapping.put("playerMap", FeedItemType.PLAYER_MAP);
        feedItemIdMapping.put("barGraphDetail", FeedItemType.BAR_GRAPH_DETAIL);
        feedItemIdMapping.put("split2x1Padding", FeedItemType.SPLIT_2X1_PADDING);
        feedItemIdMapping.put("lineGraph", FeedItemType.LINE_GRAPH);
        feedItemIdMapping.put("3numberGrid", FeedItemType.NUMBER_GRID_3);
        feedItemIdMapping.put("trendGraph2", FeedItemType.TREND_GRAPH_2);
        feedItemIdMapping.put("barGraph5", FeedItemType.BAR_GRAPH_5);
        feedItemIdMapping.put("radialGraph2", FeedItemType.RADIAL_GRAPH_2);
        feedItemIdMapping.put("eventList", FeedItemType.EVENT_LIST);
        feedItemIdMapping.put("pastMatches", FeedItemType.PAST_MATCHES);
        feedItemIdMapping.put("keyNumber", FeedItemType.KEY_NUMBER);
        feedItemIdMapping.put("1numberGrid", FeedItemType.NUMBER_GRID_1);
        feedItemIdMapping.put("2numberGrid", FeedItemType.NUMBER_GRID_2);
        feedItemIdMapping.put("form", FeedItemType.FORM);
        feedItemIdMapping.put("barGraphSplit", FeedItemType.BAR_GRAPH_SPLIT);
        feedItemIdMapping.put("gauge", FeedItemType.GAUGE);
        feedItemIdMapping.put("radialMulti", FeedItemType.RADIAL_MULTI);
        feedItemIdMapping.put("3graphs", FeedItemType.GRAPHS_3);

        feedItemIdMapping.put("matchResult2", FeedItemType.MATCH_RESULT2);
        feedItemIdMapping.put("matchResult", FeedItemType.MATCH_RESULT);
        feedItemIdMapping.put("text", FeedItemType.TEXT);
        feedItemIdMapping.put("video", FeedItemType.VIDEO);
        feedItemIdMapping.put("poll", FeedItemType.POLL);
        feedItemIdMapping.put("excerpt", FeedItemType.EXCERPT);
        feedItemIdMapping.put("matchMap", FeedItemType.MATCH_MAP);

        feedItemIdMapping.put("topPerformers", FeedItemType.TOP_PERFORMERS);
        feedItemIdMapping.put("players", FeedItemType.TOP_PLAYERS);
        feedItemIdMapping.put("browse", FeedItemType.TOP_BROWSE);
        feedItemIdMapping.put("brightcove-video", FeedItemType.VIDEO_BRIGHTCOVE);
    }

    /**
     * Ad item ids that get the large ad layout in createAdView. Every other id gets the regular ad
     * layout.
     */
    public final static Set<String> ADS_TAGS = new HashSet<>(Arrays.asList(
            "news-article", "news-article-podcast",
            "news-article-sportsbet",
            "news-article-subway",
            "news-article-tips",
            "news-article-worldcup"));

    /**
     * Every kind of item the feed can hold. TOP_PERFORMERS, TOP_PLAYERS and TOP_BROWSE have ids
     * and indices but no case in getViewForFeedItem. For them that method returns the convertView
     * it was given, unchanged.
     */
    public enum FeedItemType {
        SECTION_HEADER,
        PLAYER,
        EXTERNAL_LINK,
        BAR_GRAPH_2,
        TEXT_BLOCK,
        ODDS_MATCH,
        SEPERATOR,
        PADDING,
        BOTTOM_LINE,
        STREAK,
        LEFT_RIGHT_TEXT,
        SPLIT_2X1,
        RADIAL_GRAPH_1,
        AD,
        TABLE_HEADER,
        TABLE_ROW,
        SECTION_TABLE_3,
        QUADRANT_GRAPH,
        SHOT_CHART,
        PLAYER_MAP,
        BAR_GRAPH_DETAIL,
        SPLIT_2X1_PADDING,
        LINE_GRAPH,
        NUMBER_GRID_3,
        TREND_GRAPH_2,
        BAR_GRAPH_5,
        RADIAL_GRAPH_2,
        EVENT_LIST,
        PAST_MATCHES,
        KEY_NUMBER,
        LINE,
        NUMBER_GRID_1,
        NUMBER_GRID_2,
        FORM,
        BAR_GRAPH_SPLIT,
        GAUGE,
        RADIAL_MULTI,
        GRAPHS_3,
        MATCH_RESULT2,
        MATCH_RESULT,
        TEXT,
        VIDEO,
        POLL,
        EXCERPT,
        MATCH_MAP,
        TOP_PERFORMERS,
        TOP_PLAYERS,
        TOP_BROWSE,
        VIDEO_BRIGHTCOVE
    }


    /**
     * Returns null for an id missing from feedItemIdMapping, and also for a null id, since the map
     * holds no null key.
     */
    public static FeedItemType getFeedItemType(String feedItemTypeId) {
        return feedItemIdMapping.get(feedItemTypeId);
    }

    /**
     * Given a feed item type figure out the index to the corresponding view
     */
    public int getItemTypeIndex(FeedItemType itemType) {
        // A type with no entry, including null, gets the map size, 49. All unknown items therefore
        // share one index, just past the last known one.
        return null == feedItemTypeIntMapping.get(itemType) ? feedItemTypeIntMapping.size() : feedItemTypeIntMapping.get(itemType);
    }

    /**
     * A null item goes to the same unknown index as an unmapped type.
     */
    public int getItemTypeIndex(BaseFeedItem feedItem) {
        // special case for an unknown item type
        return null == feedItem ? feedItemTypeIntMapping.size() : getItemTypeIndex(feedItem.getType());
    }

    /**
     * One more than the number of mapped types: 49 known indices plus the unknown index, 50 in
     * all. Every value getItemTypeIndex returns is therefore below this count.
     */
    public int getNumberOfFeedItemTypes() {
        return feedItemTypeIntMapping.size() + 1;
    }

    /**
     * This is the base view get for all feed items. If view is null we need to create view otherwise use view
     */
    public View getViewForFeedItem(final Activity activity, ViewGroup root, final BaseFeedItem feedItem, View convertView, boolean startAdRequest, int containerWidth, final boolean isHeaderCentered, boolean isFirst) {
        return getViewForFeedItem(activity, root, feedItem, convertView, startAdRequest, containerWidth, isHeaderCentered, isFirst, null, null);
    }

    /**
     * home and away carry colour strings for the two sides, handed to the graph builders that
     * parse them with Color.parseColor; the shorter overload passes null for both. When no case
     * handles a type, or a case skips the item, the method returns convertView as given, which may
     * be null.
     */
    public View getViewForFeedItem(final Activity activity, ViewGroup root, final BaseFeedItem feedItem, View convertView, boolean startAdRequest, int containerWidth, final boolean isHeaderCentered, boolean isFirst, String home, String away) {
        // Recomputed on every call from the current screen width. For a 1080-pixel screen the
        // maximum is (int)432.0 - 1 = 431, and the small maximum is (int)324.0 - 1 = 323.
        statBarWidthMax = (int) (SMApplicationCore.getScreenWidth() * 0.4) - 1;
        statBarSmallWidthMax = (int) (SMApplicationCore.getScreenWidth() * 0.3) - 1;

        View view = convertView;

        // A null item or a null activity yields no view at all. The widths above are still updated
        // first.
        if (null == feedItem) {
            return null;
        }

        if (activity == null) {
            return null;
        }

        // Every builder runs inside this try. An exception from any of them, or a null type
        // reaching the switch, makes the row an empty stub instead of crashing the list.
        try {
            FeedItemType itemType = feedItem.getType();
            switch (itemType) {
                case SPLIT_2X1_PADDING:
                    view = createSplit2X1PaddingView(activity, root);
                    break;

                case QUADRANT_GRAPH:
                    view = createQuadrantGraphView(activity, root, (QuadrantGraph) feedItem, home);
                    break;

                case BAR_GRAPH_DETAIL:
                    view = createBarGraphDetailView(activity, root, (DetailedBarGraph) feedItem, convertView, home);
                    break;

                case PLAYER_MAP:
                    view = createPlayerMapView(activity, root, (PlayerMap) feedItem);
                    break;

                case SHOT_CHART:
                    view = createShotChartView(activity, root, (ShotChart) feedItem);
                    break;

                case SECTION_TABLE_3:
                    view = createSectionTable3View(activity, root, (SectionTable3) feedItem);
                    break;

                case TABLE_HEADER:
                    view = createTableHeaderView(activity, root, (TableHeader) feedItem);
                    break;

                case KEY_NUMBER:
                    view = createKeyNumberView(activity, root, (KeyNumber) feedItem);
                    break;

                case TABLE_ROW:
                    view = createTableRowView(activity, root, (TableRow) feedItem);
                    break;

                case PAST_MATCHES:
                    view = createPastMatchesView(activity, root, (PastMatches) feedItem, convertView);
                    break;

                case SECTION_HEADER:
                    // Outside Australia, 'odds' section titles are not shown
                    if (!SMApplicationCore.isAustralia() && ((SectionHeader) feedItem).getTitle().toLowerCase().contains("odds")) {
                        // Breaking here leaves view as convertView, so a hidden header returns
                        // whatever recycled view was passed in, or null.
                        break;
                    }
                    view = createSectionHeaderView(activity, root, (SectionHeader) feedItem, convertView, isHeaderCentered, isFirst);
                    break;

                case PLAYER:
                    view = createPlayerView(activity, root, (PlayerStat) feedItem, convertView);
                    break;

                case EXTERNAL_LINK:
                    view = createExternalLinkView(activity, root, (ExternalLink) feedItem, convertView);
                    break;

                case BAR_GRAPH_2:
                    view = createBarGraph2View(activity, root, (BarGraph2) feedItem, convertView, home, away);
                    break;

                case BAR_GRAPH_SPLIT:
                    view = createBarGraphSplitView(activity, root, (BarGraphSplit) feedItem, convertView, home, away);
                    break;

                case TEXT_BLOCK:
                    view = createTextBlockView(activity, root, (TextBlock) feedItem, convertView);
                    break;

                case ODDS_MATCH:
                    // Outside Australia no odds row is built, and the caller gets convertView back
                    // unchanged.
                    if (SMApplicationCore.isAustralia())
                        view = createOddsMatchView(activity, root, (OddsMatch) feedItem, convertView);
                    break;

                case SEPERATOR:
                    view = createSeparatorView(activity, root, convertView);
                    break;

                case PADDING:
                    view = createPaddingView(activity, root, convertView);
                    break;

                case BOTTOM_LINE:
                    view = createBottomLineView(activity, root, convertView);
                    break;

                // LINE reuses the bottom-line builder, so both types look the same.
                case LINE:
                    view = createBottomLineView(activity, root, convertView);
                    break;

                case STREAK:
                    view = createStreakView(activity, root, feedItem, convertView);
                    break;

                case FORM:
                    view = createFormView(activity, root, feedItem, convertView);
                    break;

                case LEFT_RIGHT_TEXT:
                    view = createLeftRightTextView(activity, root, (LeftRightText) feedItem, convertView);
                    break;

                case EVENT_LIST:
                    view = createEventListView(activity, root, (EventList) feedItem, convertView);
                    break;

                // Split rows call back into getViewForFeedItem for their two halves.
                case SPLIT_2X1:
                    view = createSplit2X1View(activity, root, (Split2x1) feedItem, convertView, containerWidth, isFirst, home, away);
                    break;

                case RADIAL_GRAPH_2:
                    view = createRadialGraph2View(activity, root, (RadialGraph2) feedItem, convertView, home);
                    break;

                case RADIAL_GRAPH_1:
                    view = createRadialGraph1View(activity, root, (RadialGraph1) feedItem, convertView);
                    break;

                case RADIAL_MULTI:
                    view = createRadialMultiView(activity, root, (RadialMulti) feedItem, convertView, home);
                    break;

                case NUMBER_GRID_1:
                    view = createNumberGrid1View(activity, root, (GridNumber1) feedItem, convertView);
                    break;

                case NUMBER_GRID_2:
                    view = createNumberGrid2View(activity, root, (GridNumber2) feedItem, convertView);
                    break;

                case NUMBER_GRID_3:
                    view = createNumberGrid3View(activity, root, (GridNumber3) feedItem, convertView);
                    break;

                case LINE_GRAPH:
                    view = createLineGraphView(activity, root, (LineGraph) feedItem, convertView, containerWidth);
                    break;

                case BAR_GRAPH_5:
                    view = createBarGraph5View(activity, root, (BarGraph5) feedItem, convertView);
                    break;

                case TREND_GRAPH_2:
                    view = createTrendGraph2(activity, root, feedItem, convertView, home, away);
                    break;

                case GAUGE:
                    view = createGaugeView(activity, root, (Gauge) feedItem, convertView, home);
                    break;

                case GRAPHS_3:
                    view = createGraphs3View(activity, root, (Graphs3) feedItem, convertView, home);
                    break;

                case MATCH_RESULT2:
                    view = createMatchResult2(activity, root, (MatchResult2) feedItem, convertView);
                    break;

                case MATCH_RESULT:
                    view = createMatchResult(activity, root, (MatchResult) feedItem, convertView);
                    break;

                // Ads never reuse convertView. Each call builds a fresh ad view and replaces any
                // tracked view that has the same key.
                case AD:
                    view = createAdView(activity, root, (AdItem) feedItem);
                    break;

                case TEXT:
                    view = createTextView(activity, root, (Text) feedItem);
                    break;

                case EXCERPT:
                    view = createExcerptView(activity, root, (Excerpt) feedItem);
                    break;

                case VIDEO:
                    view = createVideoView(activity, root, (Video) feedItem);
                    break;

                case VIDEO_BRIGHTCOVE:
                    view = createBrightcoveVideoView(activity, root, (BrightcoveVideo) feedItem);
                    break;

                case POLL:
                    view = createPollView(activity, root, (Poll) feedItem);
                    break;

                case MATCH_MAP:
                    view = createMatchMapView(activity, root, (MatchMap) feedItem);
                    break;

            }
        } catch (Exception ex) {
            Timber.e(ex, "Can't create feed item view");
            // The stub is inflated with no parent, so it gets no container layout params until the
            // caller attaches it.
            view = activity.getLayoutInflater().inflate(R.layout.empty_stub, null);
        }

        return view;
    }

    private View createMatchMapView(Activity activity, ViewGroup root, MatchMap feedItem) {
        // A fresh layout is inflated on every call; convertView is not used here.
        ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sm_feed_item_match_map, root, false);
        ((TextView) rootView.findViewById(R.id.txt_title)).setText(feedItem.getTitle());
        ((TextView) rootView.findViewById(R.id.txt_start_label)).setText(feedItem.getStartLabel());
        ((TextView) rootView.findViewById(R.id.txt_end_label)).setText(feedItem.getEndLabel());

        LinearLayout containerWin = (LinearLayout) rootView.findViewById(R.id.container_win);
        LinearLayout containerLose = (LinearLayout) rootView.findViewById(R.id.container_lose);
        LinearLayout containerDeuce = (LinearLayout) rootView.findViewById(R.id.container_deuce);

        // Each character of the list, upper-cased, becomes one column across three rows. The
        // matching row gets a coloured cell and the other two get plain cells, so the columns line
        // up. For "WLD" the win row is coloured only in column one, the lose row in column two and
        // the deuce row in column three. Other characters add nothing, and a null list throws.
        for (char ch : feedItem.getList().toUpperCase().toCharArray()) {
            View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_match_map_item, rootView, false);
            View view1 = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_match_map_item, rootView, false);
            View view2 = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_match_map_item, rootView, false);
            switch (ch) {
                case 'W': {
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.win));
                    containerWin.addView(view);
                    containerLose.addView(view1);
                    containerDeuce.addView(view2);
                }
                break;
                case 'L': {
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.lose));
                    containerLose.addView(view);
                    containerWin.addView(view1);
                    containerDeuce.addView(view2);
                }
                break;
                case 'D': {
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.deuce));
                    containerDeuce.addView(view);
                    containerLose.addView(view1);
                    containerWin.addView(view2);
                }
                break;
            }
        }
        return rootView;
    }

    private View createPollView(Activity activity, ViewGroup root, Poll feedItem) {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_poll, root, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(feedItem.getTitle());
        // The tint must be a string Color.parseColor accepts. A bad value throws, and the whole
        // row becomes the empty stub.
        txtTitle.setBackgroundColor(Color.parseColor(feedItem.getTintColor()));

        ((TextView) view.findViewById(R.id.txt_question)).setText(feedItem.getQuestion());

        // The sponsor image is requested in a 225x75 variant and is only loaded when a non-empty
        // URL comes back.
        String url = ImageUtils.createVersionedImageUrl(activity, feedItem.getSponsorImage(), "225x75");
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(url).into((ImageView) view.findViewById(R.id.img_sponsor));
        }

        // Counts are summed as floats so the share division later is floating point. The vote
        // total shown is this sum cast back to int.
        float totalCount = 0;
        for (Poll.Option o : feedItem.getOptions()) {
            totalCount += (float) o.getCount();
        }

        TextView txtVotes = ((TextView) view.findViewById(R.id.txt_votes_count));
        txtVotes.setText(activity.getString(R.string.poll_votes, String.valueOf((int) totalCount)));

        final ViewGroup container = (ViewGroup) view.findViewById(R.id.polls_container);

        // One line per option, each measured against the same total.
        for (int i = 0; i < feedItem.getOptions().size(); i++) {
            setupPollView(i, feedItem, container, totalCount);
        }
        return view;
    }

    /**
     * Adds one option line to the container, split by the option's share of the total. The tinted
     * bar gets weight 1 - share and the count text gets weight share. For counts 3 and 1 the total
     * is 4, so the first option has share 0.75, bar weight 0.25 and text weight 0.75. A zero total
     * makes every share 0.
     */
    private void setupPollView(int index, Poll feedItem, ViewGroup view, float totalCount) {
        View pollView = LayoutInflater.from(view.getContext()).inflate(R.layout.poll_line_view, view, false);
        float leftValue = totalCount == 0 ? 0 : ((float) feedItem.getOptions().get(index).getCount()) / totalCount;
        View leftLine = pollView.findViewById(R.id.left_value_line);
        // Replacing '#' with '#50' turns a six-digit colour such as #1A2B3C into #501A2B3C. In the
        // #AARRGGBB form that gives an alpha of 0x50, so the tint is expected to have six digits.
        leftLine.setBackgroundColor(Color.parseColor(feedItem.getTintColor().replace("#", "#50")));
        ((LinearLayout.LayoutParams) leftLine.getLayoutParams()).weight = 1 - leftValue;
        final TextView txtLeft = (TextView) pollView.findViewById(R.id.txt_left_value);
        txtLeft.setText(feedItem.getOptions().get(index).getLabel());
        final TextView txtRight = (TextView) pollView.findViewById(R.id.txt_right_value);
        txtRight.setText(feedItem.getOptions().get(index).getCountString());
        ((LinearLayout.LayoutParams) txtRight.getLayoutParams()).weight = leftValue;
        view.addView(pollView);

    }

    /**
     * Returns null, without inflating, when the item's region rules exclude the current locale.
     * The rules apply only when there is both a restriction type and a non-empty region list. An
     * allow list hides the video from locales not in it, and a deny list hides it from locales in
     * it; any other type leaves it shown.
     */
    private View createVideoView(final Activity activity, ViewGroup root, final Video feedItem) {

        View view = null;

        String restrictionType = feedItem.getRestrictionType();
        List<String> restrictionRegions = feedItem.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String locale = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(OddsMatch.RESTRICTION_ALLOW) && !restrictionRegions.contains(locale)) {
                return view;
            } else if (restrictionType.equals(OddsMatch.RESTRICTION_DENY) && restrictionRegions.contains(locale)) {
                return view;
            }
        }

        view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_video, root, false);

        ((TextView) view.findViewById(R.id.txt_tag)).setText(feedItem.getTagLine());

        final ImageView imgView = (ImageView) view.findViewById(R.id.img_video);
        try {
            if(!TextUtils.isEmpty(feedItem.getImageUrl())){
                // The image URL is expanded to an 800x360 variant. Any exception while building
                // the URL or starting the load falls back to the placeholder image.
                Picasso.with(activity).load(ImageUtils.createUrlByTemplate(feedItem.getImageUrl(), "800x360")).placeholder(R.drawable.news_article_placeholder_bak).into(imgView);
            }
            else{
                imgView.setImageResource(R.drawable.news_article_placeholder_bak);
            }
        } catch(Exception e){
            imgView.setImageResource(R.drawable.news_article_placeholder_bak);
        }

        view.findViewById(R.id.selectable_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //play
                Intent tostart = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.getVideoUrl()));
                activity.startActivity(tostart);
            }
        });


        return view;
    }

    /**
     * Uses the same region filtering and layout as createVideoView, but loads the image URL
     * directly and plays through BrightcoveVideoActivity. Like createVideoView, it returns null
     * when the rules hide the item.
     */
    private View createBrightcoveVideoView(final Activity activity, ViewGroup root, final BrightcoveVideo feedItem){
        View view = null;

        String restrictionType = feedItem.getRestrictionType();
        List<String> restrictionRegions = feedItem.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String locale = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(OddsMatch.RESTRICTION_ALLOW) && !restrictionRegions.contains(locale)) {
                return view;
            } else if (restrictionType.equals(OddsMatch.RESTRICTION_DENY) && restrictionRegions.contains(locale)) {
                return view;
            }
        }

        view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_video, root, false);

        ((TextView) view.findViewById(R.id.txt_tag)).setText(feedItem.getTagLine());

        final ImageView imgView = (ImageView) view.findViewById(R.id.img_video);
        Picasso.with(activity).load(feedItem.getImage()).placeholder(R.drawable.news_article_placeholder_bak).into(imgView);

        view.findViewById(R.id.selectable_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //play
                Intent newsIntent = new Intent(activity, BrightcoveVideoActivity.class);
                // Whatever reads this extra must use this exact key, spelling included.
                newsIntent.putExtra("video_brightcover", feedItem.getBrightcoveId());
                activity.startActivity(newsIntent);
            }
        });

        return view;
    }

    private View createExcerptView(Activity activity, ViewGroup root, final Excerpt feedItem) {
        // The excerpt is set as plain text, with no markdown conversion, unlike createTextView.
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_excerpt, root, false);

        ((TextView) view.findViewById(R.id.txt_excerpt)).setText(feedItem.getValue());

        return view;
    }

    private View createTextView(Activity activity, ViewGroup root, Text feedItem) {
        TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.sm_feed_item_text, root, false);
        // The value goes through markdown-to-HTML conversion and then Html.fromHtml, so the
        // formatting shows as styled text.
        view.setText(Html.fromHtml(MarkDownParse.formatAsHTML(feedItem.getValue())));
        return view;
    }

    /**
     * Reuses convertView when one is given. The score text joins both scores with " - ", so 2 and
     * 1 read "2 - 1". Team ids are looked up as strings, and an unknown team leaves its
     * abbreviation field as the layout or the recycled view had it.
     */
    private View createMatchResult(Activity activity, ViewGroup root, MatchResult feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_match_result, root, false);
        }

        try {
            ((TextView) view.findViewById(R.id.txt_subtext)).setText(feedItem.getSubText());
            ((TextView) view.findViewById(R.id.txt_score)).setText(feedItem.getLeftScore() + " - " + feedItem.getRightScore());

            Team teamLeft = SMApplicationCore.getInstance().getTeamById(String.valueOf(feedItem.getLeftTeamID()));
            Team teamRight = SMApplicationCore.getInstance().getTeamById(String.valueOf(feedItem.getRightTeamID()));

            if (teamLeft != null) {
                ((TextView) view.findViewById(R.id.txt_left_team)).setText(teamLeft.getAbbreviation());
            }

            if (teamRight != null) {
                ((TextView) view.findViewById(R.id.txt_right_team)).setText(teamRight.getAbbreviation());
            }

            ImageView imgLeftTeam = (ImageView) view.findViewById(R.id.img_left_flag);
            TeamImageManager2.getInstance().loadMedium(imgLeftTeam, feedItem.getLeftTeamID());

            ImageView imgRightTeam = (ImageView) view.findViewById(R.id.img_right_flag);
            TeamImageManager2.getInstance().loadMedium(imgRightTeam, feedItem.getRightTeamID());
        } catch (Exception e) {
            Timber.e(e, "");
        }


        return view;
    }

    /**
     * Works like createMatchResult but shows full team names and small crests. It has no local
     * try, so any exception reaches getViewForFeedItem and the row becomes the empty stub.
     */
    private View createMatchResult2(Activity activity, ViewGroup root, MatchResult2 feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_match_result2, root, false);
        }

        ((TextView) view.findViewById(R.id.txt_match_name)).setText(feedItem.getMatchName());
        ((TextView) view.findViewById(R.id.txt_venue)).setText(feedItem.getVenue());
        ((TextView) view.findViewById(R.id.txt_left_score)).setText(feedItem.getLeftScore());
        ((TextView) view.findViewById(R.id.txt_right_score)).setText(feedItem.getRightScore());

        Team teamLeft = SMApplicationCore.getInstance().getTeamById(String.valueOf(feedItem.getLeftTeamID()));
        Team teamRight = SMApplicationCore.getInstance().getTeamById(String.valueOf(feedItem.getRightTeamID()));

        if (teamLeft != null) {
            ((TextView) view.findViewById(R.id.txt_left_team)).setText(teamLeft.getName());
        }

        if (teamRight != null) {
            ((TextView) view.findViewById(R.id.txt_right_team)).setText(teamRight.getName());
        }

        ImageView imgLeftTeam = (ImageView) view.findViewById(R.id.img_left_team);
        TeamImageManager2.getInstance().loadSmall(imgLeftTeam, feedItem.getLeftTeamID());

        ImageView imgRightTeam = (ImageView) view.findViewById(R.id.img_right_team);
        TeamImageManager2.getInstance().loadSmall(imgRightTeam, feedItem.getRightTeamID());

        return view;
    }

    /**
     * color is the home colour passed down by getViewForFeedItem. It tints the radial graph and
     * both bar lines.
     */
    private View createGraphs3View(Activity activity, ViewGroup root, final Graphs3 feedItem, View convertView, String color) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_graphs_3, root, false);
        }

        // The title is only made visible when present; otherwise the view keeps its current
        // visibility.
        if (!TextUtils.isEmpty(feedItem.getTitle())) {
            final TextView titleView = (TextView) view.findViewById(android.support.design.R.id.title);
            titleView.setText(feedItem.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.label1)).setText(feedItem.getGraph1().getLabel());

        LinearLayout radialContainer = (LinearLayout) view.findViewById(R.id.radial_graph_container);
        // The first graph is drawn as a RadialView built from its value and value text.
        RadialView radialView = new RadialView(activity, feedItem.getGraph1().getValueText(), feedItem.getGraph1().getValue(), color);
        radialContainer.addView(radialView);

        View graphLine1 = view.findViewById(R.id.graph_line_item1);
        View graphLine2 = view.findViewById(R.id.graph_line_item2);

        setupGraph3LineItems(graphLine1, feedItem.getGraph2(), color);
        setupGraph3LineItems(graphLine2, feedItem.getGraph3(), color);

        return view;
    }

    /**
     * Fills one bar line, treating value as a fraction from 0 to 1. The right text shows it as a
     * rounded percentage, and the two bar halves split the row by weight, dark 1 - value and light
     * value. For 0.456 the text reads 46, the dark weight is 0.544 and the light weight 0.456.
     */
    private void setupGraph3LineItems(View graphLine, Graph graphItem, String color) {
        float value = graphItem.getValue().floatValue();

        ((TextView) graphLine.findViewById(android.support.design.R.id.title)).setText(graphItem.getLabel());
        ((TextView) graphLine.findViewById(R.id.txt_subtext_left)).setText(graphItem.getValueText());
        ((TextView) graphLine.findViewById(R.id.txt_subtext_right)).setText(String.valueOf(Math.round(value * 100)));

        LinearLayout barLineDark1 = (LinearLayout) graphLine.findViewById(R.id.bar_line_dark);
        ((LinearLayout.LayoutParams) barLineDark1.getLayoutParams()).weight = (1 - value);
        // Without a colour the dark half keeps its layout background.
        if (!TextUtils.isEmpty(color)) {
            barLineDark1.setBackgroundColor(Color.parseColor(color));
        }

        LinearLayout barLineLight1 = (LinearLayout) graphLine.findViewById(R.id.bar_line_light);
        ((LinearLayout.LayoutParams) barLineLight1.getLayoutParams()).weight = (value);
    }

    /**
     * Draws the multi-part radial chart, then a legend with one line per sub value in the same
     * order.
     */
    private View createRadialMultiView(Activity activity, ViewGroup root, RadialMulti feedItem, View convertView, String color) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_radial_multi, root, false);
        }

        ((TextView) view.findViewById(android.support.design.R.id.title)).setText(feedItem.getTitle());

        LinearLayout radialMultiContainer = (LinearLayout) view.findViewById(R.id.radial_multi_container);
        RadialMultiView radialMultiView = new RadialMultiView(activity, feedItem, color);
        radialMultiContainer.addView(radialMultiView);

        LinearLayout descriptionContainer = (LinearLayout) view.findViewById(R.id.radial_multi_description_container);
        for (int i = 0; i < feedItem.getSubValues().size(); i++) {
            // Legend lines are inflated with no parent and take default layout params from
            // addView.
            View lineView = View.inflate(activity, R.layout.radial_multi_description_container, null);
            CircleView circleView = (CircleView) lineView.findViewById(R.id.circle_view);
            // Each legend dot gets its colour from RadialMultiView.createColor with the sub
            // value's position, so entry i gets the colour that helper gives index i.
            circleView.setCircleColor(RadialMultiView.createColor(activity, color, i));
            String title = feedItem.getSubValues().get(i).getTitle();
            if (!TextUtils.isEmpty(title)) {
                final TextView txtTitle = (TextView) lineView.findViewById(android.support.design.R.id.title);
                txtTitle.setText(title);
                txtTitle.setVisibility(View.VISIBLE);
            }

            ((TextView) lineView.findViewById(R.id.value)).setText(feedItem.getSubValues().get(i).getLabel());
            descriptionContainer.addView(lineView);
        }


        return view;
    }

    /**
     * Shows the value text, an optional title and sub value, and a GaugeView built from the
     * numeric value in the home colour.
     */
    private View createGaugeView(Activity activity, ViewGroup root, Gauge feedItem, View convertView, String color) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_gauge, root, false);
        }

        if (!TextUtils.isEmpty(feedItem.getTitle())) {
            final TextView titleView = (TextView) view.findViewById(android.support.design.R.id.title);
            titleView.setText(feedItem.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.value)).setText(feedItem.getValueText());

        if (!TextUtils.isEmpty(feedItem.getSubValueText())) {
            final TextView txtSubValue = (TextView) view.findViewById(R.id.sub_value);
            txtSubValue.setText(feedItem.getSubValueText());
            txtSubValue.setVisibility(View.VISIBLE);
        }

        LinearLayout gaugeContainer = ((LinearLayout) view.findViewById(R.id.gauge_container));
        GaugeView gaugeView = new GaugeView(activity, feedItem.getValue(), color);
        gaugeContainer.addView(gaugeView);

        return view;
    }


    /**
     * Draws one split bar and anchors its winning part to one side of the row.
     */
    private View createBarGraph5View(Activity activity, ViewGroup root, BarGraph5 feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_bar_graph_5, root, false);
        }
        final BarGraph5 item = feedItem;

        // A null or empty title is hidden with GONE, so it takes no space.
        if (item.getTitle() != null && !item.getTitle().equalsIgnoreCase("")) {
            ((TextView) view.findViewById(android.support.design.R.id.title)).setText(item.getTitle());
        } else {
            ((TextView) view.findViewById(android.support.design.R.id.title)).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.title0)).setText(item.getLeftChartTextLabel());
        ((TextView) view.findViewById(R.id.title1)).setText(item.getRightChartTextLabel());
        ((TextView) view.findViewById(R.id.value0)).setText(item.getLeftChartTextValue());
        ((TextView) view.findViewById(R.id.value1)).setText(item.getRightChartTextValue());

        final RelativeLayout winning = (RelativeLayout) view.findViewById(R.id.id_winning_bar);
        // chartSplit is read as the left side's share. When the item is not left-oriented it
        // becomes 1 - split before a side is chosen.
        double chartSplit = item.getChartSplit();
        if (!item.isLeft()) {
            chartSplit = 1.0 - chartSplit;
        }
        // Below one half the bar anchors left and is sized by the other share; otherwise it
        // anchors right and is sized by the split, so it is never narrower than 70dp of the 140dp
        // track. For split 0.3 with isLeft true it anchors left at 140 × 0.7 = 98dp, 196 pixels at
        // density 2. With isLeft false the split becomes 0.7, so it anchors right at the same
        // 98dp.
        if (chartSplit < 0.5) {
            ((RelativeLayout.LayoutParams) winning.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            winning.getLayoutParams().width = (int) (140 * SMApplicationCore.getScreenDensity() * (1.0 - chartSplit));
        } else {
            ((RelativeLayout.LayoutParams) winning.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            winning.getLayoutParams().width = (int) (140 * SMApplicationCore.getScreenDensity() * chartSplit);
        }

        return view;
    }

    /**
     * Sizes the LineGraphView to the container and builds a legend from its series.
     */
    private View createLineGraphView(Activity activity, ViewGroup root, LineGraph feedItem, View convertView, int containerWidth) {

        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_line_graph, root, false);
        }
        final LineGraph graphItem = feedItem;
        LineGraphView lineView = (LineGraphView) view.findViewById(R.id.line_id);
        lineView.setGraphItem(graphItem);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // Height is the item's ratio times the container width, so a 1000-pixel container with
        // ratio 0.5 gives a 1000 by 500 graph. The size goes to the view both as layout params and
        // through setWidth and setHeight.
        params.height = (int) (containerWidth * graphItem.getHeightRatio());
        params.width = containerWidth;
        lineView.setLayoutParams(params);
        lineView.setWidth(params.width);
        lineView.setHeight(params.height);

        // Series are laid out two per row
        LinearLayout seriesContainer = (LinearLayout) view.findViewById(R.id.series_container);
        boolean newSeriesRequired = true;
        TextView label2 = null;
        View colour2 = null;
        for (VisualStatStyles.SeriesObject series : graphItem.getSeries()) {
            if (newSeriesRequired) {
                View seriesView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_line_graph_series_item, seriesContainer, false);
                TextView label1 = (TextView) seriesView.findViewById(R.id.label);
                label1.setText(series.getSeriesLabel());
                View colour1 = seriesView.findViewById(R.id.colour);
                // Series colours must be strings Color.parseColor accepts. A bad one throws, and
                // the whole row becomes the empty stub.
                colour1.setBackgroundColor(Color.parseColor(series.getColor()));
                label2 = (TextView) seriesView.findViewById(R.id.label2);
                colour2 = seriesView.findViewById(R.id.colour2);
                // Each new row is inserted at index 0, so later rows appear above earlier ones.
                // With series A, B and C, the top row holds C alone and the row below holds A and
                // B. With an odd count, the last row's second slot keeps its layout defaults.
                seriesContainer.addView(seriesView, 0);
                newSeriesRequired = false;
            } else {
                label2.setText(series.getSeriesLabel());
                colour2.setBackgroundColor(Color.parseColor(series.getColor()));
                newSeriesRequired = true;
            }
        }
        return view;
    }

    /**
     * Text colours come from getColor, so only black, gray, white and blue are told apart. Any
     * other name, or null, shows white.
     */
    private View createNumberGrid1View(Activity activity, ViewGroup root, GridNumber1 feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_1_number_grid, root, false);
        }
        TextView title0 = (TextView) view.findViewById(R.id.title0);
        TextView value0 = (TextView) view.findViewById(R.id.value0);

        title0.setText(feedItem.getSection0().getLabel());
        title0.setTextColor(getColor(feedItem.getSection0().getLabelColor()));
        value0.setText(feedItem.getSection0().getValue());
        value0.setTextColor(getColor(feedItem.getSection0().getValueColor()));

        String subValue = feedItem.getSection0().getSubValue();
        // The sub value is only shown when non-empty; otherwise the view keeps its current
        // visibility.
        if (!TextUtils.isEmpty(subValue)) {
            final TextView txtSubValue = (TextView) view.findViewById(R.id.sub_value);
            txtSubValue.setText(subValue);
            txtSubValue.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Two-cell version of createNumberGrid1View. Each sub value is shown or left alone on its own.
     */
    private View createNumberGrid2View(Activity activity, ViewGroup root, GridNumber2 feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_2_number_grid, root, false);
        }
        TextView title0 = (TextView) view.findViewById(R.id.title0);
        TextView title1 = (TextView) view.findViewById(R.id.title1);
        TextView value0 = (TextView) view.findViewById(R.id.value0);
        TextView value1 = (TextView) view.findViewById(R.id.value1);

        title0.setText(feedItem.getSection0().getLabel());
        title0.setTextColor(getColor(feedItem.getSection0().getLabelColor()));
        value0.setText(feedItem.getSection0().getValue());
        value0.setTextColor(getColor(feedItem.getSection0().getValueColor()));

        title1.setText(feedItem.getSection1().getLabel());
        title1.setTextColor(getColor(feedItem.getSection1().getLabelColor()));
        value1.setText(feedItem.getSection1().getValue());
        value1.setTextColor(getColor(feedItem.getSection1().getValueColor()));

        String subValue0 = feedItem.getSection0().getSubValue();
        String subValue1 = feedItem.getSection1().getSubValue();

        if (!TextUtils.isEmpty(subValue0)) {
            final TextView txtSubValue0 = (TextView) view.findViewById(R.id.sub_value0);
            txtSubValue0.setText(subValue0);
            txtSubValue0.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(subValue1)) {
            final TextView txtSubValue1 = (TextView) view.findViewById(R.id.sub_value1);
            txtSubValue1.setText(subValue1);
            txtSubValue1.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Three cells with label and value only, with no colours or sub values.
     */
    private View createNumberGrid3View(Activity activity, ViewGroup root, GridNumber3 feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_3_number_grid, root, false);
        }
        TextView title0 = (TextView) view.findViewById(R.id.title0);
        TextView title1 = (TextView) view.findViewById(R.id.title1);
        TextView title2 = (TextView) view.findViewById(R.id.title2);
        TextView value0 = (TextView) view.findViewById(R.id.value0);
        TextView value1 = (TextView) view.findViewById(R.id.value1);
        TextView value2 = (TextView) view.findViewById(R.id.value2);
        final GridNumber3 gridItem = feedItem;
        title0.setText(gridItem.getSection0().getLabel());
        value0.setText(gridItem.getSection0().getValue());
        title1.setText(gridItem.getSection1().getLabel());
        value1.setText(gridItem.getSection1().getValue());
        title2.setText(gridItem.getSection2().getLabel());
        value2.setText(gridItem.getSection2().getValue());
        return view;
    }

    /**
     * Draws a two-slice pie from one fraction. The value and its remainder are scaled to percent,
     * then turned into degrees by calculateData: 0.25 gives [25, 75] and then [90, 270]. The graph
     * is given 80dp of width and 85dp of height in the container.
     */
    private View createRadialGraph1View(Activity activity, ViewGroup root, RadialGraph1 feedItem, View convertView) {
        float values[] = new float[2];
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_radial_graph, root, false);
        }
        final RadialGraph1 item = feedItem;
        values[0] = (float) (item.getValue() * 100);
        values[1] = (float) (100 - (item.getValue() * 100));
        final LinearLayout linear = (LinearLayout) view.findViewById(R.id.radial_graph_container);
        values = calculateData(values);
        final int graphSize = UIUtils.getPixelsForDip(activity, 80);
        int graphSizeWithPadding = UIUtils.getPixelsForDip(activity, 85);
        linear.addView(new MyGraphView2(activity, values, graphSize), new LinearLayout.LayoutParams(graphSize, graphSizeWithPadding));
        if (!TextUtils.isEmpty(item.getTitle())) {
            final TextView title = (TextView) view.findViewById(android.support.design.R.id.title);
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }
        final TextView graphText = (TextView) view.findViewById(R.id.goals);
        graphText.setText(item.getGraphText());

        final TextView leftLabel = (TextView) view.findViewById(R.id.leftLabel);
        leftLabel.setText(item.getLabelOne());

        final TextView rightLabel = (TextView) view.findViewById(R.id.rightLabel);
        rightLabel.setText(item.getLabelTwo());

        final TextView leftValue = (TextView) view.findViewById(R.id.leftValue);
        leftValue.setText(item.getValueOne());
        // Both value colours use the same four-name getColor mapping.
        leftValue.setTextColor(getColor(item.getColorOne()));

        final TextView rightValue = (TextView) view.findViewById(R.id.rightValue);
        rightValue.setText(item.getValueTwo());
        rightValue.setTextColor(getColor(item.getColorTwo()));

        return view;
    }

    /**
     * Shows a RadialView of the graph value and text in the home colour. The title is set to GONE
     * when null or empty and VISIBLE otherwise, so a recycled view is reset either way.
     */
    private View createRadialGraph2View(final Activity activity, ViewGroup root, final RadialGraph2 item, View convertView, String color) {
        float values[] = new float[2];
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_radil_graph_2, root, false);
        }
        values[0] = (float) (item.getGraphValue() * 100);
        values[1] = (float) (100 - (item.getGraphValue() * 100));
        final LinearLayout radialContainer = (LinearLayout) view.findViewById(R.id.radial_graph_container);
        RadialView radialView = new RadialView(activity, item.getGraphText(), item.getGraphValue(), color);
        radialContainer.addView(radialView);

        final TextView title = (TextView) view.findViewById(android.support.design.R.id.title);
        if (item.getTitle() != null && !item.getTitle().equalsIgnoreCase("")) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds both halves by calling getViewForFeedItem again, with no convertView, no ad request
     * and no centred header. Each half gets one colour as both home and away: leftColor for the
     * left half, rightColor for the right. A missing half, or one that builds to null, is left
     * out.
     */
    private View createSplit2X1View(final Activity activity, ViewGroup root, final Split2x1 feedItem, View convertView, int containerWidth, boolean isFirst, String leftColor, String rightColor) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_split2x1, root, false);
        }
        final Split2x1 item = feedItem;
        View itemLeft = item.getLeftItem() == null ? null : getViewForFeedItem(activity, root, item.getLeftItem(), null, false, containerWidth, false, isFirst, leftColor, leftColor);
        View itemRight = item.getRightItem() == null ? null : getViewForFeedItem(activity, root, item.getRightItem(), null, false, containerWidth, false, isFirst, rightColor, rightColor);

        final TextView title = (TextView) view.findViewById(R.id.split_title);
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        LinearLayout splitContainer = (LinearLayout) view.findViewById(R.id.split_container);
        // Both halves share one params object with weight 1, so each half gets an equal weight in
        // the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        if (null != itemLeft) {
            splitContainer.addView(itemLeft, layoutParams);
        }
        if (null != itemRight) {
            splitContainer.addView(itemRight, layoutParams);
        }

        return view;
    }

    /**
     * Fills up to eight fixed text slots with one event each, putting the team's crest above the
     * text when a bitmap is available. A list longer than eight runs past viewIds and throws,
     * which turns the whole row into the empty stub.
     */
    private View createEventListView(final Activity activity, ViewGroup root, EventList feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_event_list, root, false);
        }
        final EventList eventList = feedItem;
        final int[] viewIds = {R.id.event_id0, R.id.event_id1, R.id.event_id2, R.id.event_id3,
                R.id.event_id4, R.id.event_id5, R.id.event_id6, R.id.event_id7};
        int index = 0;
        for (EventListItem eventItem : eventList.getEventList()) {
            final int team_id = eventItem.getTeamId();
            final TextView tv = (TextView) view.findViewById(viewIds[index]);
            Bitmap teamFlag = TeamImageManager2.getInstance().loadBitmapMedium(activity, team_id);
            if (teamFlag != null) {
                Drawable flagDrawable = new BitmapDrawable(teamFlag);
                // setCompoundDrawables needs explicit bounds
                flagDrawable.setBounds(0, 0, teamFlag.getWidth(), teamFlag.getHeight());
                tv.setCompoundDrawables(null, flagDrawable, null, null);
            }
            tv.setText(Html.fromHtml(MarkDownParse.formatAsHTML(eventItem.getText())));
            index++;
        }
        // Unused slots are hidden with GONE, so five events leave the sixth to eighth slots
        // hidden.
        if (index < 8) {
            for (; index < 8; index++) {
                final TextView tv = (TextView) view.findViewById(viewIds[index]);
                tv.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Both sides are cut to fit. Text longer than 25 characters keeps its first 22 and gains
     * "...", 25 characters in all, so a 30-character name shrinks to 22 characters plus the
     * ellipsis. Text of 25 characters or fewer passes unchanged, and null becomes empty.
     */
    private View createLeftRightTextView(final Activity activity, ViewGroup root, LeftRightText feedItem, View convertView) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_left_right_text, root, false);
        }
        // The background is set on every call, so a recycled view is recoloured as well.
        view.setBackgroundColor(activity.getResources().getColor(R.color.main_background));
        final LeftRightText item = feedItem;
        String home = item.getLeft();
        if (home != null && home.length() > 25) {
            home = home.substring(0, 22) + "...";
        }
        if (home == null) {
            home = "";
        }
        String away = item.getRight();
        if (away != null && away.length() > 25) {
            away = away.substring(0, 22) + "...";
        }
        if (away == null) {
            away = "";
        }
        ((TextView) view.findViewById(R.id.id_home_value)).setText(home);
        ((TextView) view.findViewById(R.id.id_away_value)).setText(away);
        ((TextView) view.findViewById(R.id.id_heading)).setText(item.getTitle());
        return view;
    }

    /**
     * Always inflates a fresh empty layout; this builder takes no convertView.
     */
    private View createSplit2X1PaddingView(Activity activity, ViewGroup root) throws Exception {
        return activity.getLayoutInflater().inflate(R.layout.sm_feed_item_split2x1_empty, root, false);
    }

    /**
     * LINE and BOTTOM_LINE share this builder. A recycled view is returned untouched because
     * nothing is filled in.
     */
    private View createBottomLineView(Activity activity, ViewGroup root, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_bottom_line, root, false);
        }
        return view;
    }

    private View createPaddingView(Activity activity, ViewGroup root, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_padding, root, false);
        }
        return view;
    }

    private View createSeparatorView(Activity activity, ViewGroup root, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_seperator, root, false);
        }
        return view;
    }

    /**
     * Applies the same allow and deny region rules as the video builders, but when it hides the
     * item it returns convertView, possibly null, rather than null. Each price is shown only when
     * present and opens the item's URL when tapped. Missing prices, titles, logo and heading are
     * hidden with INVISIBLE, so they keep their space and the columns stay in place.
     */
    private View createOddsMatchView(final Activity activity, ViewGroup root, final OddsMatch item, View convertView) throws Exception {
        View view = convertView;

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String locale = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(locale)) {
                    return view;
                }
            } else if (restrictionType.equals(OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(locale)) {
                    return view;
                }
            }
        }

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_odds_match, root, false);
        }

        OddsMatch oddsMatchItem = item;
        if (oddsMatchItem.getHomeOdds() != null) {
            TextView homeOdds = (TextView) view.findViewById(R.id.home_odds);
            homeOdds.setText(oddsMatchItem.getHomeOdds());
            // The URL is kept as the view's tag and read back in the listener, so a click opens
            // the URL the view was last bound to.
            homeOdds.setTag(oddsMatchItem.getUrl());
            homeOdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            });
        } else {
            final TextView match_title = (TextView) view.findViewById(R.id.home_odds);
            match_title.setVisibility(View.INVISIBLE);
        }

        if (oddsMatchItem.getAwayOdds() != null) {
            final TextView awayOdds = (TextView) view
                    .findViewById(R.id.away_odds);
            awayOdds.setText(oddsMatchItem.getAwayOdds());
            awayOdds.setTag(oddsMatchItem.getUrl());
            awayOdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            });
        } else {
            final TextView match_title = (TextView) view.findViewById(R.id.away_odds);
            match_title.setVisibility(View.INVISIBLE);
        }

        // The draw price is checked for emptiness, while home and away are only checked for null.
        // An empty draw price is hidden, but an empty home price shows blank.
        if (!TextUtils.isEmpty(oddsMatchItem.getDrawOdds())) {
            final TextView drawOdds = (TextView) view
                    .findViewById(R.id.draw_odds);
            drawOdds.setText(oddsMatchItem.getDrawOdds());
            drawOdds.setTag(oddsMatchItem.getUrl());
            drawOdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            });
        } else {
            final TextView match_title = (TextView) view.findViewById(R.id.draw_odds);
            match_title.setVisibility(View.INVISIBLE);
        }

        if (oddsMatchItem.getHomeOddsTitle() != null) {
            final TextView homeOddsTitle = (TextView) view.findViewById(R.id.home_odds_title);
            homeOddsTitle.setText(oddsMatchItem.getHomeOddsTitle());
            // The price titles carry the URL tag too, but get no click listener.
            homeOddsTitle.setTag(oddsMatchItem.getUrl());
        } else {
            final TextView match_title = (TextView) view.findViewById(R.id.home_odds_title);
            match_title.setVisibility(View.INVISIBLE);
        }

        if (oddsMatchItem.getAwayOddsTitle() != null) {
            final TextView awayOddsTitle = (TextView) view.findViewById(R.id.away_odds_title);
            awayOddsTitle.setText(oddsMatchItem.getAwayOddsTitle());
            awayOddsTitle.setTag(oddsMatchItem.getUrl());
        } else {
            final TextView match_title = (TextView) view
                    .findViewById(R.id.away_odds_title);
            match_title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(oddsMatchItem.getDrawOddsTitle())) {
            final TextView drawOddsTitle = (TextView) view.findViewById(R.id.draw_odds_title);
            drawOddsTitle.setText(oddsMatchItem.getDrawOddsTitle());
            drawOddsTitle.setTag(oddsMatchItem.getUrl());
        } else {
            final TextView match_title = (TextView) view.findViewById(R.id.draw_odds_title);
            match_title.setVisibility(View.INVISIBLE);
        }

        // Only whether a logo id exists matters here; the image shown is whatever the layout
        // holds.
        if (oddsMatchItem.getLogoImageID() != null) {
            final ImageView adImage = (ImageView) view.findViewById(R.id.ad_image);
            adImage.setVisibility(View.VISIBLE);
        } else {
            final ImageView adImage = (ImageView) view.findViewById(R.id.ad_image);
            adImage.setVisibility(View.INVISIBLE);
        }
        if (oddsMatchItem.getTitle() != null) {
            final TextView title = (TextView) view.findViewById(android.support.design.R.id.title);
            title.setText(oddsMatchItem.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            final TextView match_title = (TextView) view.findViewById(android.support.design.R.id.title);
            match_title.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Text over 1024 characters is shown raw and skips the markdown and HTML conversion, so a
     * 2000-character block appears as plain source text. If conversion fails, the error is logged
     * and the raw text is shown instead.
     */
    private View createTextBlockView(Activity activity, ViewGroup root, TextBlock feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_text_block, root, false);
        }

        TextBlock textBlockItem = feedItem;

        try {
            ((TextView) view.findViewById(R.id.id_preview)).setText(textBlockItem.getText().length() > 1024 ? textBlockItem.getText() : Html.fromHtml(MarkDownParse.formatAsHTML(textBlockItem.getText())));
        } catch (Exception e){
            Timber.e(e, "");
            ((TextView) view.findViewById(R.id.id_preview)).setText(textBlockItem.getText());
        }


        return view;
    }

    /**
     * Sizes two coloured text blocks by weight. A value of exactly 1 on one side is replaced by 1
     * minus the other side, left first, and each block then gets weight 1 minus its own value. For
     * left 1 and right 0.4, left becomes 0.6 and the weights are 0.4 and 0.6. When both are 1,
     * left becomes 0, right becomes 1 and the weights are 1 and 0.
     */
    private View createBarGraphSplitView(Activity activity, ViewGroup root, BarGraphSplit feedItem, View convertView, String home, String away) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_bar_graph_split, root, false);
        }

        ((TextView) view.findViewById(R.id.txt_title)).setText(feedItem.getTitle());
        final TextView txtLeft = (TextView) view.findViewById(R.id.txt_left);
        final TextView txtRight = (TextView) view.findViewById(R.id.txt_right);
        txtLeft.setText(feedItem.getLeftChartTextValue());
        txtRight.setText(feedItem.getRightChartTextValue());

        // Side colours are applied only when given. A colour string Color.parseColor cannot read
        // throws.
        if (!TextUtils.isEmpty(home)) {
            txtLeft.setBackgroundColor(Color.parseColor(home));
        }

        if (!TextUtils.isEmpty(away)) {
            txtRight.setBackgroundColor(Color.parseColor(away));
        }

        float leftValue = feedItem.getLeftChartValue().floatValue();
        float rightValue = feedItem.getRightChartValue().floatValue();
        if (leftValue == 1) {
            leftValue = 1 - rightValue;
        }
        if (rightValue == 1) {
            rightValue = 1 - leftValue;
        }

        ((LinearLayout.LayoutParams) txtLeft.getLayoutParams()).weight = 1 - leftValue;
        ((LinearLayout.LayoutParams) txtRight.getLayoutParams()).weight = 1 - rightValue;


        return view;
    }

    /**
     * Two stat bars whose widths scale between statBarWidthMin and statBarWidthMax.
     */
    private View createBarGraph2View(Activity activity, ViewGroup root, BarGraph2 feedItem, View convertView, String home, String away) throws Exception {
        View view = convertView;
        if (view == null) {
            // The backgrounds are only sized when the layout is first inflated. A recycled view
            // keeps the width it got then, even if statBarWidthMax has changed since.
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_bar_graph_2, root, false);
            View leftBackground = view.findViewById(R.id.stat_background_left);
            View rightBackground = view.findViewById(R.id.stat_background_right);
            leftBackground.getLayoutParams().width = statBarWidthMax;
            rightBackground.getLayoutParams().width = statBarWidthMax;
        }
        final BarGraph2 item = feedItem;

        double homeChartValue = item.getLeftChartValue();
        double awayChartValue = item.getRightChartValue();

        // Widths scale linearly with the chart value, which is expected to lie between 0 and 1.
        // With statBarWidthMin at 0 and statBarWidthMax at 431, a value of 0.5 gives (int)215.5 =
        // 215 pixels.
        final int homeWidth = (int) (statBarWidthMin + (statBarWidthMax - statBarWidthMin) * homeChartValue);
        final int awayWidth = (int) (statBarWidthMin + (statBarWidthMax - statBarWidthMin) * awayChartValue);

        final View awayView = view.findViewById(R.id.id_away_stat_bar);
        final View homeView = view.findViewById(R.id.id_home_stat_bar);

        final RelativeLayout.LayoutParams homeParams = (RelativeLayout.LayoutParams) homeView.getLayoutParams();
        final RelativeLayout.LayoutParams awayParams = (RelativeLayout.LayoutParams) awayView.getLayoutParams();

        homeParams.width = homeWidth;
        awayParams.width = awayWidth;

        homeView.setLayoutParams(homeParams);
        awayView.setLayoutParams(awayParams);

        // When both colours are given they are used as they are. Otherwise the wider bar is dark
        // and the narrower light, and equal widths are both dark. The comparison uses the
        // truncated pixel widths, so values that differ only slightly can still count as equal.
        if (home != null && away != null) {
            homeView.setBackgroundColor(Color.parseColor(home));
            awayView.setBackgroundColor(Color.parseColor(away));
        } else {
            if (awayWidth > homeWidth) {
                homeView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_light));
                awayView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_dark));
            } else if (awayWidth < homeWidth) {
                homeView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_dark));
                awayView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_light));
            } else {
                homeView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_dark));
                awayView.setBackgroundColor(activity.getResources().getColor(R.color.bar_graph_line_dark));
            }
        }

        final TextView heading = (TextView) view.findViewById(R.id.id_stat_heading);
        heading.setText(item.getTitle());

        TextView homeValue = (TextView) view.findViewById(R.id.id_home_value);
        homeValue.setText(item.getLeftChartTextValue());

        TextView awayValue = (TextView) view.findViewById(R.id.id_away_value);
        awayValue.setText(item.getRightChartTextValue());

        // The subtext panel is shown only when the left subtext exists. The right subtext is
        // copied in even when it is empty.
        if (!TextUtils.isEmpty(item.getLeftChartSubTextValue())) {
            view.findViewById(R.id.subtext_panel).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_subtext_left)).setText(item.getLeftChartSubTextValue());
            ((TextView) view.findViewById(R.id.txt_subtext_right)).setText(item.getRightChartSubTextValue());
        }
        return view;
    }

    /**
     * The whole row is clickable. Its URL is kept as the row's tag and read back on click, so a
     * recycled row opens the URL it was last bound to.
     */
    private View createExternalLinkView(final Activity activity, ViewGroup root, ExternalLink feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_external_link, root, false);
        }
        ExternalLink externalLinkItem = feedItem;

        ((TextView) view.findViewById(R.id.id_title)).setText(externalLinkItem.getTitle());
        ((TextView) view.findViewById(R.id.id_message)).setText(externalLinkItem.getMessage());
        view.setTag(externalLinkItem.getUrl());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
            }
        });

        return view;
    }

    /**
     * Looks up the player by id and builds a profile intent for the row's click. If no player is
     * found, the row is replaced by a fresh empty stub.
     */
    private View createPlayerView(final Activity activity, ViewGroup root, PlayerStat feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_player, root, false);
        }

        // The intent's target is resolved through the application context; it is started later
        // from the activity.
        final Intent newIntent = new Intent(activity.getApplicationContext(), PlayerProfileActivity.class);

        PlayerStat playerStatItem = feedItem;
        int playerId = playerStatItem.getPlayerId();

        String playerName = null;

        // On a match screen the intent also gets the match id, but only when the match has a live
        // match object and the player is known.
        if (activity instanceof MatchContainer) {
            final LiveMatchOld match = ((MatchContainer) activity).getMatch().getLiveMatch();
            final boolean matchMissing = (null == match);

            Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
            if (player != null) {
                playerName = player.getFullName();
                newIntent.putExtra("player", player);
                if (!matchMissing)
                    newIntent.putExtra("match_id", ((MatchContainer) activity).getMatch().getId());
            }
        }

        // This second lookup runs for every activity and sets the same name and player extra
        // again. A known player therefore gets the profile extra on any screen.
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
        if (player != null) {
            playerName = player.getFullName();
            newIntent.putExtra("player", player);
        }

        if (null == playerName) {
            // Player has no data so return an empty view
            view = activity.getLayoutInflater().inflate(R.layout.empty_stub, root, false);
        } else {
            ((TextView) view.findViewById(R.id.player_name)).setText(playerName);
            // The player id and team id are kept as tags on the name and statistic views.
            view.findViewById(R.id.player_name).setTag(Integer.valueOf(playerId));
            ((TextView) view.findViewById(R.id.player_statistic)).setText(playerStatItem.getSubText());
            view.findViewById(R.id.player_statistic).setTag(playerStatItem.getTeamId());

            // Image loading failures are ignored, so a missing thumbnail never replaces the row.
            try {
                PlayerImageManager.getInstance().loadThumbnailById((ImageView) view.findViewById(R.id.player_image), playerId, playerStatItem.getTeamId());
            } catch (Exception e) {
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(newIntent);
                }
            });
        }

        return view;
    }

    /**
     * The centred layout is chosen only when inflating, so a recycled view keeps the layout it was
     * made with. For the first header in the list, the top divider is hidden.
     */
    private View createSectionHeaderView(Activity activity, ViewGroup root, SectionHeader feedItem, View convertView, boolean isHeaderCentered, boolean isFirst) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(isHeaderCentered ? R.layout.section_header_centered : R.layout.section_header, root, false);
        }
        SectionHeader headerItem = feedItem;

        String result = headerItem.getTitle();

        if (isFirst) {
            view.findViewById(R.id.top_divider).setVisibility(View.GONE);
        }

        TextView titleView = (TextView) view.findViewById(android.support.design.R.id.text);
        titleView.setText(result);

        return view;
    }

    /**
     * Appends one cell per past match, each with weight 1, so the cells share the row's space
     * equally. The cell shows the winning team's crest, the result icon and the margin.
     */
    private View createPastMatchesView(Activity activity, ViewGroup root, PastMatches feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_past_matches, root, false);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.past_matches);
        PastMatches item = feedItem;
        for (final PastMatchItem matchItem : item.getPastMatches()) {
            View matchView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_past_matches_item, layout, false);
            layout.addView(matchView);
            ((LinearLayout.LayoutParams) matchView.getLayoutParams()).weight = 1;

            TextView titleView = (TextView) matchView.findViewById(android.support.design.R.id.title);
            titleView.setText(Html.fromHtml(MarkDownParse.formatAsHTML(matchItem.getTitle())));

            ImageView flagView = (ImageView) matchView.findViewById(R.id.team_flag);
            TeamImageManager2.getInstance().loadMedium(flagView, matchItem.getWinningTeamId());

            ImageView resultView = (ImageView) matchView.findViewById(R.id.match_result);
            // Only the result's first character is used, mapped to an icon by
            // streakImageForCharacter. An empty result string throws, and the row becomes the
            // empty stub.
            resultView.setImageDrawable(streakImageForCharacter(activity, matchItem.getResult().charAt(0)));

            TextView marginView = (TextView) matchView.findViewById(R.id.margin);
            marginView.setText(matchItem.getMargin());
        }
        return view;
    }

    /**
     * A fresh layout on every call, showing the text and the number as given.
     */
    private View createKeyNumberView(Activity activity, ViewGroup root, KeyNumber feedItem) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_key_number, root, false);
        KeyNumber content = feedItem;

        TextView text = (TextView) view.findViewById(android.support.design.R.id.text);
        TextView number = (TextView) view.findViewById(R.id.number);

        text.setText(content.getText());
        number.setText(content.getNumber());

        return view;
    }

    /**
     * The label takes weight 10 and the columns share another 10 equally, so the label always gets
     * half the row; with four columns each one gets 2.5. Width 0 lets the weights alone decide the
     * widths. An empty column list leaves the label alone in the row.
     */
    private View createTableRowView(Activity activity, ViewGroup root, TableRow feedItem) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_table_row_item, root, false);
        TableRow content = feedItem;

        LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.id_table_row_layout);
        TextView headerText = (TextView) rowLayout.findViewById(R.id.id_header_text);
        headerText.setText(content.getLabel());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        params.weight = 10;
        params.width = 0;
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView newTextView;
        for (int i = 0; i < content.getColumns().size(); i++) {
            newTextView = (TextView) activity.getLayoutInflater().inflate(R.layout.sm_header_text_view, rowLayout, false);
            newTextView.setText(content.getColumns().get(i));
            float weight = 10f / content.getColumns().size();
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
            textParams.gravity = Gravity.CENTER;
            newTextView.setGravity(Gravity.CENTER);
            rowLayout.addView(newTextView, textParams);
        }
        return view;
    }

    /**
     * Uses the same weight split as createTableRowView: the main title gets half the row and the
     * column titles share the rest equally. Null column titles leave just the main title.
     */
    private View createTableHeaderView(Activity activity, ViewGroup root, TableHeader feedItem) throws Exception {

        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_table_header, root, false);

        final TableHeader content = feedItem;

        LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.feed_item);
        TextView headerText = (TextView) view.findViewById(R.id.id_header_text);
        headerText.setText(content.getMainTitle());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        params.weight = 10;
        params.width = 0;

        TextView newTextView;

        if (content != null && content.getColumnTitles() != null) {
            for (int i = 0; i < content.getColumnTitles().size(); i++) {
                newTextView = (TextView) activity.getLayoutInflater().inflate(R.layout.sm_feed_item_table_header_text_item, headerLayout, false);
                newTextView.setText(content.getColumnTitles().get(i));
                float weight = 10f / content.getColumnTitles().size();
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
                textParams.gravity = Gravity.CENTER;
                newTextView.setGravity(Gravity.CENTER);
                headerLayout.addView(newTextView, textParams);
            }
        }
        return view;
    }

    /**
     * Fills three section containers from the item's three lists. Each entry adds a value and a
     * label, coloured through the getColor name mapping.
     */
    private View createSectionTable3View(Activity activity, ViewGroup root, SectionTable3 feedItem) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_three_section_table, root, false);
        SectionTable3 content = feedItem;

        final TextView title = (TextView) view.findViewById(android.support.design.R.id.title);
        title.setText(content.getTitle());

        ArrayList<SectionTable3.Section> sections;
        View sectionView;

        sections = content.getSection1();
        LinearLayout sectionContainer = (LinearLayout) view.findViewById(R.id.sectionOne);
        for (SectionTable3.Section tempSection : sections) {
            sectionView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_three_section_table_item, sectionContainer, false);
            final TextView value = (TextView) sectionView.findViewById(R.id.value);
            value.setTextColor(getColor(tempSection.getValueColor()));
            value.setText(tempSection.getValue());
            final TextView label = ((TextView) sectionView.findViewById(R.id.label));
            label.setTextColor(getColor(tempSection.getLabelColor()));
            label.setText(tempSection.getSectionLabel());
            sectionContainer.addView(sectionView);
        }

        sections = content.getSection2();
        LinearLayout sectionContainer1 = (LinearLayout) view.findViewById(R.id.sectionTwo);
        for (SectionTable3.Section tempSection : sections) {
            sectionView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_three_section_table_item, sectionContainer1, false);
            final TextView value = (TextView) sectionView.findViewById(R.id.value);
            value.setTextColor(getColor(tempSection.getValueColor()));
            value.setText(tempSection.getValue());
            final TextView label = ((TextView) sectionView.findViewById(R.id.label));
            label.setTextColor(getColor(tempSection.getLabelColor()));
            label.setText(tempSection.getSectionLabel());
            sectionContainer1.addView(sectionView);
            System.out.println("Added View To Section 2");
        }

        sections = content.getSection3();
        LinearLayout sectionContainer2 = (LinearLayout) view.findViewById(R.id.sectionThree);
        for (SectionTable3.Section tempSection : sections) {
            sectionView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_three_section_table_item, sectionContainer2, false);
            final TextView value = (TextView) sectionView.findViewById(R.id.value);
            value.setTextColor(getColor(tempSection.getValueColor()));
            value.setText(tempSection.getValue());
            final TextView label = ((TextView) sectionView.findViewById(R.id.label));
            label.setTextColor(getColor(tempSection.getLabelColor()));
            label.setText(tempSection.getSectionLabel());
            sectionContainer2.addView(sectionView);
            System.out.println("Added View To Section 3");
        }

        return view;
    }

    /**
     * Places a marker for each goal on an AbsoluteLayout. Each position holds fractions of the
     * goal background's width and height. The marker is shifted 7dp left and 5dp up, then clamped
     * at zero. For (0.5, 0.2) on a 300 by 200 bitmap at density 2, x = 150 - 14 = 136 and y = 40 -
     * 10 = 30.
     */
    private View createShotChartView(Activity activity, ViewGroup root, ShotChart feedItem) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_shot_map, root, false);
        ShotChart content = feedItem;

        if (!TextUtils.isEmpty(content.getTitle())) {
            TextView title = (TextView) view.findViewById(R.id.title1);
            title.setText(content.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        final TextView goals = (TextView) view.findViewById(R.id.goals1);
        goals.setText(content.getValue());

        View field1 = view.findViewById(R.id.field1);
        View field2 = view.findViewById(R.id.field2);

        ((TextView) field1.findViewById(R.id.txt_title)).setText(content.getFieldOneLabel());
        ((TextView) field1.findViewById(R.id.txt_value)).setText(content.getFieldOneValue());
        ((TextView) field2.findViewById(R.id.txt_title)).setText(content.getFieldTwoLabel());
        ((TextView) field2.findViewById(R.id.txt_value)).setText(content.getFieldTwoValue());

        final TextView title2 = (TextView) view.findViewById(R.id.title2);
        title2.setText(content.getFieldThreeLabel());

        final TextView goals2 = (TextView) view.findViewById(R.id.goals2);
        goals2.setText(content.getFieldThreeValue());

        AbsoluteLayout layout = (AbsoluteLayout) view.findViewById(R.id.shot_map);
        View goal;
        for (ArrayList<Double> position : content.getGoals()) {
            goal = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_shot_map_goal_item, layout, false);
            // The background bitmap is decoded again for every goal, and only its width and height
            // are used.
            Bitmap goalNet = BitmapFactory.decodeResource(activity.getResources(), R.drawable.player_profile_goal_map_background);
            int x = (int) (position.get(0) * goalNet.getWidth()) - UIUtils.getPixelsForDip(activity, 7f);
            int y = (int) (position.get(1) * goalNet.getHeight()) - UIUtils.getPixelsForDip(activity, 5f);
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            layout.addView(goal, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x, y));
        }

        return view;
    }

    /**
     * Each of the four body parts gets a value and a colour. Its scored indicator is set to
     * INVISIBLE rather than GONE when the part was not scored with, so the layout keeps its shape.
     */
    private View createPlayerMapView(Activity activity, ViewGroup root, PlayerMap feedItem) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_player_map, root, false);
        PlayerMap content = feedItem;

        final TextView title = (TextView) view.findViewById(android.support.design.R.id.title);
        if (!TextUtils.isEmpty(content.getTitle())) {
            title.setText(content.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        PlayerMapBodyPart body = content.getBodyPart();
        PlayerMapBodyPart head = content.getHeadPart();
        PlayerMapBodyPart left = content.getLeftPart();
        PlayerMapBodyPart right = content.getRightPart();

        final TextView bodyValue = (TextView) view.findViewById(R.id.player_map_body);
        final TextView headValue = (TextView) view.findViewById(R.id.player_map_head);
        final TextView leftValue = (TextView) view.findViewById(R.id.player_map_left_value);
        final TextView rightValue = (TextView) view.findViewById(R.id.player_map_right);

        bodyValue.setText(body.getBodyValue());
        bodyValue.setTextColor(getColor(body.getValueColor()));
        headValue.setText(head.getBodyValue());
        headValue.setTextColor(getColor(head.getValueColor()));
        leftValue.setText(left.getBodyValue());
        leftValue.setTextColor(getColor(left.getValueColor()));
        rightValue.setText(right.getBodyValue());
        rightValue.setTextColor(getColor(right.getValueColor()));

        final ImageView bodyInd = (ImageView) view.findViewById(R.id.body_scored);
        final ImageView headInd = (ImageView) view.findViewById(R.id.head_scored);
        final ImageView leftInd = (ImageView) view.findViewById(R.id.left_scored);
        final ImageView rightInd = (ImageView) view.findViewById(R.id.right_scored);

        // Visibility is set both ways, so a reused indicator is reset.
        if (body.getScoredWith()) {
            bodyInd.setVisibility(View.VISIBLE);
        } else {
            bodyInd.setVisibility(View.INVISIBLE);
        }

        if (head.getScoredWith()) {
            headInd.setVisibility(View.VISIBLE);
        } else {
            headInd.setVisibility(View.INVISIBLE);
        }

        if (left.getScoredWith()) {
            leftInd.setVisibility(View.VISIBLE);
        } else {
            leftInd.setVisibility(View.INVISIBLE);
        }

        if (right.getScoredWith()) {
            rightInd.setVisibility(View.VISIBLE);
        } else {
            rightInd.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    /**
     * Turns three labelled fields into a RadialMulti with no title, so the RadialMultiView and
     * legend code can draw it.
     */
    private View createBarGraphDetailView(Activity activity, ViewGroup parent, DetailedBarGraph feedItem, View convertView, String color) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_detail_graph, parent, false);
        }

        if (!TextUtils.isEmpty(feedItem.getTitle())) {
            final TextView titleView = (TextView) view.findViewById(android.support.design.R.id.title);
            titleView.setText(feedItem.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        ArrayList<SubValue> subValues = new ArrayList<>();
        subValues.add(new SubValue(feedItem.getFieldLabel1(), feedItem.getFieldValue1(), feedItem.getValueOne()));
        subValues.add(new SubValue(feedItem.getFieldLabel2(), feedItem.getFieldValue2(), feedItem.getValueTwo()));
        // The third share is whatever the first two leave: 0.5 and 0.3 give 0.2. If the first two
        // add up to more than 1, the third goes negative.
        subValues.add(new SubValue(feedItem.getFieldLabel3(), feedItem.getFieldValue3(), 1 - (feedItem.getValueOne() + feedItem.getValueTwo())));

        RadialMulti radialMulti = new RadialMulti(null, feedItem.getValueText(), subValues);

        LinearLayout radialMultiContainer = (LinearLayout) view.findViewById(R.id.radial_multi_container);
        RadialMultiView radialMultiView = new RadialMultiView(activity, radialMulti, color);
        radialMultiContainer.addView(radialMultiView);

        LinearLayout descriptionContainer = (LinearLayout) view.findViewById(R.id.radial_multi_description_container);
        for (int i = 0; i < radialMulti.getSubValues().size(); i++) {
            View lineView = View.inflate(activity, R.layout.radial_multi_description_container, null);
            CircleView circleView = (CircleView) lineView.findViewById(R.id.circle_view);
            circleView.setCircleColor(RadialMultiView.createColor(activity, color, i));
            String title = radialMulti.getSubValues().get(i).getTitle();
            if (!TextUtils.isEmpty(title)) {
                final TextView txtTitle = (TextView) lineView.findViewById(android.support.design.R.id.title);
                txtTitle.setText(title);
                txtTitle.setVisibility(View.VISIBLE);
            }

            ((TextView) lineView.findViewById(R.id.value)).setText(radialMulti.getSubValues().get(i).getLabel());
            descriptionContainer.addView(lineView);
        }


        return view;
    }

    /**
     * Formats a fraction as a whole percentage, so 0.456 gives "46%".
     */
    private String getQuadrantValue(Quadrant quadrant) throws Exception {
        return String.valueOf(Math.round(quadrant.getValue() * 100)) + "%";
    }

    /**
     * Draws the quadrant graph and labels each of the four directions with a title from string
     * resources, the rounded percentage and the quadrant's own text.
     */
    private View createQuadrantGraphView(Activity activity, ViewGroup root, QuadrantGraph feedItem, String color) throws Exception {
        View view = activity.getLayoutInflater().inflate(R.layout.feed_item_quadrant_graph, root, false);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.quadrant_graph_container);
        QuadrantGraphView graphView = new QuadrantGraphView(activity, feedItem, color);
        container.addView(graphView);

        ((TextView) view.findViewById(R.id.txt_value_top)).setText(getQuadrantValue(feedItem.getQuadrantTop()));
        ((TextView) view.findViewById(R.id.txt_value_right)).setText(getQuadrantValue(feedItem.getQuadrantRight()));
        ((TextView) view.findViewById(R.id.txt_value_bottom)).setText(getQuadrantValue(feedItem.getQuadrantBottom()));
        ((TextView) view.findViewById(R.id.txt_value_left)).setText(getQuadrantValue(feedItem.getQuadrantLeft()));

        View viewTop = view.findViewById(R.id.text_line_top);
        View viewBottom = view.findViewById(R.id.text_line_bottom);
        View viewLeft = view.findViewById(R.id.text_line_left);
        View viewRight = view.findViewById(R.id.text_line_right);

        ((TextView) viewTop.findViewById(R.id.txt_title)).setText(R.string.forward);
        ((TextView) viewBottom.findViewById(R.id.txt_title)).setText(R.string.back);
        ((TextView) viewLeft.findViewById(R.id.txt_title)).setText(R.string.left);
        ((TextView) viewRight.findViewById(R.id.txt_title)).setText(R.string.right);

        ((TextView) viewTop.findViewById(R.id.txt_value)).setText(feedItem.getQuadrantTop().getText());
        ((TextView) viewBottom.findViewById(R.id.txt_value)).setText(feedItem.getQuadrantBottom().getText());
        ((TextView) viewLeft.findViewById(R.id.txt_value)).setText(feedItem.getQuadrantLeft().getText());
        ((TextView) viewRight.findViewById(R.id.txt_value)).setText(feedItem.getQuadrantRight().getText());


        return view;
    }

    /**
     * Colours each side by the first letter of its streak: W gets the win colour and anything
     * else, including D, gets the lose colour. An empty streak gets the lose colour, and a null
     * one throws.
     */
    private View createFormView(Activity activity, ViewGroup root, BaseFeedItem feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.feed_item_form, root, false);
        }

        Form item = (Form) feedItem;

        ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());

        String home = item.getLeftStreak();
        String away = item.getRightStreak();
        final TextView txtLeft = (TextView) view.findViewById(R.id.txt_left);
        final TextView txtRight = (TextView) view.findViewById(R.id.txt_right);

        txtLeft.setBackgroundColor(
                activity.getResources().getColor(home.startsWith("W") ? R.color.win : R.color.lose));

        txtRight.setBackgroundColor(
                activity.getResources().getColor(away.startsWith("W") ? R.color.win : R.color.lose));

        txtLeft.setText(home);
        txtRight.setText(away);

        return view;
    }

    /**
     * Shows up to five result icons per side from the streak strings. Characters past the fifth
     * are ignored and unused slots are hidden with GONE. Every slot's visibility is set on each
     * call, so a recycled view is fully reset. A character with no icon, such as 'X', sets a null
     * drawable, which leaves an empty but visible slot.
     */
    private View createStreakView(Activity activity, ViewGroup root, BaseFeedItem feedItem, View convertView) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_streak, root, false);
        }

        view.setBackgroundColor(activity.getResources().getColor(R.color.main_background));
        final Streak item = (Streak) feedItem;
        final String home = item.getLeftStreak();
        final String away = item.getRightStreak();
        // Both tests catch the empty string. A null streak passes the first test and throws on
        // length(), which sends the row to the empty stub.
        if ("".equalsIgnoreCase(home) || home.length() <= 0) {
            ((ImageView) view.findViewById(R.id.id_home_value_1)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_home_value_2)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_home_value_3)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_home_value_4)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_home_value_5)).setVisibility(View.GONE);
        } else {

            ((ImageView) view.findViewById(R.id.id_home_value_1)).setImageDrawable(streakImageForCharacter(activity, home.charAt(0)));
            ((ImageView) view.findViewById(R.id.id_home_value_1)).setVisibility(View.VISIBLE);

            if (home.length() > 1) {
                ((ImageView) view.findViewById(R.id.id_home_value_2)).setImageDrawable(streakImageForCharacter(activity, home.charAt(1)));
                ((ImageView) view.findViewById(R.id.id_home_value_2)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_home_value_2)).setVisibility(View.GONE);
            }

            if (home.length() > 2) {
                ((ImageView) view.findViewById(R.id.id_home_value_3)).setImageDrawable(streakImageForCharacter(activity, home.charAt(2)));
                ((ImageView) view.findViewById(R.id.id_home_value_3)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_home_value_3)).setVisibility(View.GONE);
            }

            if (home.length() > 3) {
                ((ImageView) view.findViewById(R.id.id_home_value_4)).setImageDrawable(streakImageForCharacter(activity, home.charAt(3)));
                ((ImageView) view.findViewById(R.id.id_home_value_4)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_home_value_4)).setVisibility(View.GONE);
            }

            if (home.length() > 4) {
                ((ImageView) view.findViewById(R.id.id_home_value_5)).setImageDrawable(streakImageForCharacter(activity, home.charAt(4)));
                ((ImageView) view.findViewById(R.id.id_home_value_5)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_home_value_5)).setVisibility(View.GONE);
            }
        }

        if ("".equalsIgnoreCase(away) || away.length() <= 0) {
            ((ImageView) view.findViewById(R.id.id_away_value_1)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_away_value_2)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_away_value_3)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_away_value_4)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.id_away_value_5)).setVisibility(View.GONE);
        } else {

            ((ImageView) view.findViewById(R.id.id_away_value_1)).setImageDrawable(streakImageForCharacter(activity, away.charAt(0)));
            ((ImageView) view.findViewById(R.id.id_away_value_1)).setVisibility(View.VISIBLE);

            if (away.length() > 1) {
                ((ImageView) view.findViewById(R.id.id_away_value_2)).setImageDrawable(streakImageForCharacter(activity, away.charAt(1)));
                ((ImageView) view.findViewById(R.id.id_away_value_2)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_away_value_2)).setVisibility(View.GONE);
            }

            if (away.length() > 2) {
                ((ImageView) view.findViewById(R.id.id_away_value_3)).setImageDrawable(streakImageForCharacter(activity, away.charAt(2)));
                ((ImageView) view.findViewById(R.id.id_away_value_3)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_away_value_3)).setVisibility(View.GONE);
            }

            if (away.length() > 3) {
                ((ImageView) view.findViewById(R.id.id_away_value_4)).setImageDrawable(streakImageForCharacter(activity, away.charAt(3)));
                ((ImageView) view.findViewById(R.id.id_away_value_4)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_away_value_4)).setVisibility(View.GONE);
            }

            if (away.length() > 4) {
                ((ImageView) view.findViewById(R.id.id_away_value_5)).setImageDrawable(streakImageForCharacter(activity, away.charAt(4)));
                ((ImageView) view.findViewById(R.id.id_away_value_5)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) view.findViewById(R.id.id_away_value_5)).setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Picks a layout by ad key and device. Keys in ADS_TAGS get the large layout and tablets get
     * the regular one measured against root. Phones get the regular one inflated with no parent,
     * so it gets no layout params from root when inflated.
     */
    private View createAdView(Activity activity, ViewGroup root, AdItem feedItem) throws Exception {
        View adViewContainer = null;

        final String adsKey = feedItem.getAdItemId();

        if (ADS_TAGS.contains(adsKey)) {
            adViewContainer = activity.getLayoutInflater().inflate(R.layout.ads_item_large, root, false);
        } else if (root.getContext().getResources().getBoolean(R.bool.tablet)) {
            adViewContainer = activity.getLayoutInflater().inflate(R.layout.ads_item, root, false);
        } else {
            adViewContainer = activity.getLayoutInflater().inflate(R.layout.ads_item, null);
        }

        // Any view already stored under this key is destroyed and detached before the new one is
        // stored, so the map holds at most one view per key.
        if (adViewHashMap.containsKey(adsKey)) {
            destroyAdView(adsKey);
        }
        PublisherAdView adView = (PublisherAdView) adViewContainer.findViewById(R.id.ad);
        Bundle params = new Bundle();
        // The key is sent with the ad request as a network extra, under the parameter name held in
        // the ads_key_params string.
        params.putString(activity.getResources().getString(R.string.ads_key_params), adsKey);
        AdMobExtras extras = new AdMobExtras(params);
        PublisherAdRequest request = new PublisherAdRequest.Builder()
                .addNetworkExtras(extras).build();
        // Loading starts as soon as the view is built, before the caller attaches it.
        adView.loadAd(request);
        adViewHashMap.put(adsKey, adView);

        return adViewContainer;
    }

    /**
     * Draws one column per period with a home bar and an away bar, their heights scaled from the
     * period values, and adds both teams' crests below.
     */
    private View createTrendGraph2(Activity activity, ViewGroup root, BaseFeedItem feedItem, View convertView, String home, String away) throws Exception {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_trend_graph_2, root, false);
        }
        TrendGraph2 trendItem = (TrendGraph2) feedItem;

        LinearLayout periodContainer = (LinearLayout) view.findViewById(R.id.periodContainer);

        int maxHeightInPixels = (int) (50 * SMApplicationCore.getScreenDensity());

        // The flag flips before it is used, so the first, third and other odd-numbered periods get
        // the tinted background.
        boolean odd = false;

        for (TrendPeriod period : trendItem.getPeriods()) {
            if (!odd) {
                odd = true;
            } else {
                odd = false;
            }

            View periodView = activity.getLayoutInflater().inflate(R.layout.sm_feed_item_trend_graph_2_period_item, periodContainer, false);

            if (odd) {
                periodView.setBackgroundColor(0xfff7f8fa);
            }

            periodContainer.addView(periodView);
            ((LinearLayout.LayoutParams) periodView.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) periodView.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;


            final View topBar = periodView.findViewById(R.id.top_bar_id);
            // Bar heights are the value times 50dp, so 0.6 at density 2 gives 60 pixels. home and
            // away must be valid colour strings; a null or bad one throws and the row becomes the
            // empty stub.
            int height = (int) (period.getHomeValue() * maxHeightInPixels);
            topBar.getLayoutParams().height = height;

            final View bottomBar = periodView.findViewById(R.id.bottom_bar_id);
            height = (int) (period.getAwayValue() * maxHeightInPixels);
            bottomBar.getLayoutParams().height = height;

            if (period.getAwayValue() > period.getHomeValue()) {
                topBar.setBackgroundColor(Color.parseColor(home));
                bottomBar.setBackgroundColor(Color.parseColor(away));
            } else if (period.getAwayValue() < period.getHomeValue()) {
                topBar.setBackgroundColor(Color.parseColor(home));
                bottomBar.setBackgroundColor(Color.parseColor(away));
            } else {
                topBar.setBackgroundColor(Color.parseColor(home));
                bottomBar.setBackgroundColor(Color.parseColor(away));
            }

            final TextView homeText = (TextView) periodView.findViewById(R.id.homeText);
            homeText.setText(period.getHomeTextValue());

            final TextView awayText = (TextView) periodView.findViewById(R.id.awayText);
            awayText.setText(period.getAwayTextValue());

            final TextView qtrText = (TextView) periodView.findViewById(R.id.qtrText);
            qtrText.setText(period.getTitle());
        }

        ImageView homeFlag = (ImageView) view.findViewById(R.id.homeFlag);
        TeamImageManager2.getInstance().loadMedium(homeFlag, trendItem.getHomeTeamId());

        ImageView awayFlag = (ImageView) view.findViewById(R.id.awayFlag);
        TeamImageManager2.getInstance().loadMedium(awayFlag, trendItem.getAwayTeamId());

        return view;
    }

    /**
     * Maps a colour name to an ARGB int. Only the exact lower-case names "black", "gray", "white"
     * and "blue" are recognised; anything else, including null or "Black", gives white.
     */
    public static int getColor(String color) {
        int ret = Color.WHITE;
        if (color != null) {
            if (color.equals("black")) {
                ret = Color.BLACK;
            } else if (color.equals("gray")) {
                ret = 0xff606466;
            } else if (color.equals("white")) {
                ret = Color.WHITE;
            } else if (color.equals("blue")) {
                ret = 0xff0094d5;
            }
        }
        return ret;
    }

    /**
     * Maps W, L, D and B, upper or lower case, to the win, loss, draw and bye drawables. Any other
     * character returns null.
     */
    private Drawable streakImageForCharacter(Context ctx, char gameState) {
        Drawable rval = null;
        switch (gameState) {
            case 'W':
                rval = ctx.getResources().getDrawable(R.drawable.win);
                break;
            case 'L':
                rval = ctx.getResources().getDrawable(R.drawable.loss);
                break;
            case 'D':
                rval = ctx.getResources().getDrawable(R.drawable.draw);
                break;
            case 'B':
                rval = ctx.getResources().getDrawable(R.drawable.bye);
                break;
            case 'w':
                rval = ctx.getResources().getDrawable(R.drawable.win);
                break;
            case 'l':
                rval = ctx.getResources().getDrawable(R.drawable.loss);
                break;
            case 'd':
                rval = ctx.getResources().getDrawable(R.drawable.draw);
                break;
            case 'b':
                rval = ctx.getResources().getDrawable(R.drawable.bye);
                break;
        }
        return rval;
    }

    /**
     * Scales the array in place so its entries add up to 360, turning shares into pie angles, and
     * returns the same array. For [25, 75] the total is 100 and the result is [90, 270]. If every
     * entry is 0, the total is 0 and each entry becomes NaN, since float division by zero does not
     * throw.
     */
    private static float[] calculateData(float[] data) {
        float total = 0;
        int i = 0;

        for (i = 0; i < data.length; i++) {
            total += data[i];
        }

        for (i = 0; i < data.length; i++) {
            data[i] = 360 * (data[i] / total);
        }

        return data;
    }
}
