package com.telrozo.core.feed.parser;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.PlayerStatData;
import com.telrozo.core.data.RemoteTabNavigationItem;
import com.telrozo.core.data.TeamStats;
import com.telrozo.core.data.types.AppData;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderSortSection;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.data.types.PlayerProfileHeaderData;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.PushChannel;
import com.telrozo.core.data.types.SettingsNewsProvider;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.data.types.StatFormatItem;
import com.telrozo.core.data.types.StatPlayer;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static parsers that turn feed JSON into the app's data objects. Each public method returns null
 * for a null or empty source. Any exception that is not caught inside the method also makes it
 * return null, so one required field that is missing or has the wrong type discards the whole
 * result. Most methods read the JSON with Jackson into untyped HashMaps and then cast the values.
 * Whole numbers arrive as Integer, or as Long when they do not fit in an int, which is why some
 * IDs are checked for both types.
 */
public class Parser {

    /**
     * Parses a live match feed. scores, players, matchClock and actionTimeline are required, as is
     * the top-level maximumRating. The other sections fall back to null or empty when missing.
     */
    public static LiveMatchOld parseLiveMatchOld(final String source) {
        LiveMatchOld liveMatch;
        if (TextUtils.isEmpty(source)) {
            liveMatch = null;
        } else {
            Long matchID = null;
            try {

                // The flip setting decides whether home and away are mirrored for this app. It
                // affects the text swap below and every home/away key pair read in this method.
                boolean isFlipHomeAwayTeams = SMApplicationCore.getInstance().isFlipHomeAwayTeams();

                String correctedSource = source;
                if (isFlipHomeAwayTeams) {
                    // Swaps the words "left" and "right" everywhere in the raw JSON text before it
                    // is parsed, so every key and value containing either word names the other
                    // side. A NUL character, which cannot appear in valid JSON text, holds one
                    // side during the swap so the second replacement does not undo the first.
                    correctedSource = correctedSource.replace("left", "\u0000");
                    correctedSource = correctedSource.replace("right", "left");
                    correctedSource = correctedSource.replace("\u0000", "right");
                }

                LiveMatchOld.LiveMatchWeather weather;

                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(correctedSource, HashMap.class);
                matchID = Long.parseLong("" + contents.get("matchID"));

                HashMap<String, Object> scoresDictionary = (HashMap<String, Object>) contents.get("scores");
                // With the flip on, each home/away pair is read from the opposite key. The "home"
                // fields then hold the feed's away data and the "away" fields hold its home data.
                // The same rule applies to scores, box score values, lineups list players and
                // substitutes.
                String homeOdds = (String) scoresDictionary.get(!isFlipHomeAwayTeams ? "homeOdds" : "awayOdds");
                String awayOdds = (String) scoresDictionary.get(!isFlipHomeAwayTeams ? "awayOdds" : "homeOdds");

                HashMap<String, String> weatherDictionary = null;
                try {
                    weatherDictionary = (HashMap<String, String>) scoresDictionary.get("weather");
                } catch (ClassCastException e) {
                    //Ignore
                }
                // weather may be missing, or may not be an object (the ClassCastException above is
                // ignored). In either case an empty map is used, so the map below is always
                // non-null. Missing fields then come out null rather than empty strings.
                if (weatherDictionary == null) {
                    weatherDictionary = new HashMap<>();
                }

                weather = new LiveMatchOld.LiveMatchWeather("", "", "");
                if (weatherDictionary != null) {
                    String image = weatherDictionary.get("image");
                    String text = weatherDictionary.get("text");
                    String imageVersion = weatherDictionary.get("imageVersion");
                    weather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
                }

                String homeScore = (String) scoresDictionary.get(!isFlipHomeAwayTeams ? "homeScore" : "awayScore");
                String awayScore = (String) scoresDictionary.get(!isFlipHomeAwayTeams ? "awayScore" : "homeScore");
                String clockStringPeriod = (String) scoresDictionary.get("clockStringPeriod");
                String clockStringTime = (String) scoresDictionary.get("clockStringTime");


                ArrayList<HashMap<String, Object>> detailItemsArray = (ArrayList<HashMap<String, Object>>) scoresDictionary.get("detailItems");
                ArrayList<LiveMatchOld.LiveMatchScoresDetailItem> detailItems = new ArrayList<>();
                if (detailItemsArray != null) {

                    for (HashMap<String, Object> detailItemDictionary : detailItemsArray) {
                        String type = (String) detailItemDictionary.get("type");

                        // Detail item types are matched ignoring case. Items of any other type are
                        // skipped.
                        if ("boxScores".equalsIgnoreCase(type)) {

                            ArrayList<String> headers = (ArrayList<String>) detailItemDictionary.get("headers");
                            ArrayList<String> homeValues = (ArrayList<String>) detailItemDictionary.get(!isFlipHomeAwayTeams ? "homeValues" : "awayValues");
                            ArrayList<String> awayValues = (ArrayList<String>) detailItemDictionary.get(!isFlipHomeAwayTeams ? "awayValues" : "homeValues");

                            LiveMatchOld.LiveMatchScoresDetailItemBoxScores item = new LiveMatchOld.LiveMatchScoresDetailItemBoxScores(type, headers, homeValues, awayValues);
                            detailItems.add(item);

                        } else if ("topPlayers".equalsIgnoreCase(type)) {

                            String title = (String) detailItemDictionary.get("title");
                            ArrayList<HashMap<String, Object>> playersDict = (ArrayList<HashMap<String, Object>>) detailItemDictionary.get("players");
                            ArrayList<LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer> players = new ArrayList<>();
                            if (playersDict != null) {
                                for (HashMap<String, Object> playerDict : playersDict) {

                                    int playerID = (Integer) playerDict.get("playerID");
                                    int teamID = (Integer) playerDict.get("teamID");
                                    String subText = (String) playerDict.get("subText");
                                    String playerName = null;
                                    if (playerDict.containsKey("playerName")) {
                                        playerName = (String) playerDict.get("playerName");
                                    }

                                    LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer player = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer(playerID, teamID, playerName, subText);
                                    players.add(player);
                                }

                                // A topPlayers item is added only when its players list exists. An
                                // empty list still produces an item.
                                LiveMatchOld.LiveMatchScoresDetailItemTopPlayers item = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayers(type, title, players);
                                detailItems.add(item);
                            }
                        } else if ("timeLine".equalsIgnoreCase(type)) {

                            String timelinePlaceholder = (String) detailItemDictionary.get("timelinePlaceholder");
                            ArrayList<LiveMatchOld.LiveMatchScoresTimeLineEvent> events = new ArrayList<>();

                            ArrayList<HashMap<String, Object>> eventsArray = (ArrayList<HashMap<String, Object>>) detailItemDictionary.get("events");
                            // Unlike detailItems and players, the timeline's events list is
                            // required. A missing list ends the parse with null.
                            for (HashMap<String, Object> eventDict : eventsArray) {

                                String image = (String) eventDict.get("image");
                                String border = (String) eventDict.get("border");
                                Boolean isHomeTeam = (Boolean) eventDict.get("isHomeTeam");
                                String time = (String) eventDict.get("time");
                                String title = (String) eventDict.get("title");

                                // isHomeTeam is unboxed here, so a timeline event without it fails
                                // the whole parse. Under the flip the flag is inverted.
                                LiveMatchOld.LiveMatchScoresTimeLineEvent event = new LiveMatchOld.LiveMatchScoresTimeLineEvent(image, border, !isFlipHomeAwayTeams ? isHomeTeam : !isHomeTeam, time, title);
                                events.add(event);
                            }

                            LiveMatchOld.LiveMatchScoresTimeLineItem item = new LiveMatchOld.LiveMatchScoresTimeLineItem(type, timelinePlaceholder, events);

                            detailItems.add(item);
                        }
                    }
                }

                ArrayList<String> matchHighlights = null;
                if (scoresDictionary.containsKey("matchHighlights")) {
                    matchHighlights = (ArrayList<String>) scoresDictionary.get("matchHighlights");
                }

                LiveMatchOld.LiveMatchScores scores = new LiveMatchOld.LiveMatchScores(homeOdds, awayOdds, weather, homeScore, awayScore, clockStringPeriod, clockStringTime, detailItems, matchHighlights);

                LiveMatchOld.LiveMatchLineUpsStatsTableMulti lineUpsStatsTableMulti = null;

                if (contents.containsKey("lineupsStatsTableMulti")) {

                    HashMap<String, Object> lineUpsStatsTableMultiDict = (HashMap<String, Object>) contents.get("lineupsStatsTableMulti");

                    List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups = null;
                    ArrayList<HashMap<String, Object>> groupsDicts = (ArrayList<HashMap<String, Object>>) lineUpsStatsTableMultiDict.get("groups");
                    if (groupsDicts != null) {
                        groups = new ArrayList<>();
                        for (HashMap<String, Object> groupDict : groupsDicts) {
                            String title = (String) groupDict.get("title");
                            HashMap<String, Object> players = (HashMap<String, Object>) groupDict.get("players");
                            // Groups without a players map are skipped. columns stays null when
                            // the group has none.
                            if (players != null) {
                                List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn> columns = null;
                                ArrayList<HashMap<String, Object>> columnsDict = (ArrayList<HashMap<String, Object>>) groupDict.get("columns");
                                if (columnsDict != null) {
                                    columns = new ArrayList<>();
                                    for (HashMap<String, Object> c : columnsDict) {
                                        String t = (String) c.get("title");
                                        String k = (String) c.get("key");
                                        // create column
                                        LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn(t, k);
                                        columns.add(column);
                                    }
                                }
                                // create group
                                LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup(title, players, columns);
                                groups.add(group);
                            }
                        }
                    }

                    HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer> tablePlayers = new HashMap<>();
                    ArrayList<HashMap<String, Object>> tableMultiPlayers = (ArrayList<HashMap<String, Object>>) lineUpsStatsTableMultiDict.get("players");

                    for (HashMap<String, Object> player : tableMultiPlayers) {
                        Integer playerID = (Integer) player.get("playerID");
                        Integer rating = (Integer) player.get("rating");
                        HashMap<String, String> values = (HashMap<String, String>) player.get("values");

                        LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer pl = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer(playerID, rating, values);
                        // Table players are keyed by playerID as text. A repeated ID keeps the
                        // last entry.
                        tablePlayers.put(String.valueOf(playerID), pl);
                    }
                    if (lineUpsStatsTableMultiDict != null) {
                        Integer maximumRatingLineUpsStatsTableMulti = (Integer) lineUpsStatsTableMultiDict.get("maximumRating");
                        lineUpsStatsTableMulti = new LiveMatchOld.LiveMatchLineUpsStatsTableMulti(groups, tablePlayers, maximumRatingLineUpsStatsTableMulti);
                    }
                }

                HashMap<String, Object> lineupsStatsTableDictionary = (HashMap<String, Object>) contents.get("lineupsStatsTable");

                ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> tableColumns = new ArrayList<>();
                ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> tablePlayers = new ArrayList<>();
                // Stays 0 when lineupsStatsTable is absent. Becomes null when the table exists but
                // lacks maximumRating.
                Integer maximumRating = 0;
                if (lineupsStatsTableDictionary != null) {
                    ArrayList<HashMap<String, Object>> columns = (ArrayList<HashMap<String, Object>>) lineupsStatsTableDictionary.get("columns");


                    for (HashMap<String, Object> column : columns) {
                        String title = (String) column.get("title");
                        String type = (String) column.get("type");
                        Boolean higherIsBetter = (Boolean) column.get("higherIsBetter");

                        LiveMatchOld.LiveMatchLineUpsStatsTableColumn col = new LiveMatchOld.LiveMatchLineUpsStatsTableColumn(title, type, higherIsBetter);
                        tableColumns.add(col);
                    }

                    ArrayList<HashMap<String, Object>> table = (ArrayList<HashMap<String, Object>>) lineupsStatsTableDictionary.get("players");

                    for (HashMap<String, Object> player : table) {
                        Integer playerID = (Integer) player.get("playerID");
                        Integer rating = (Integer) player.get("rating");
                        ArrayList<String> values = (ArrayList<String>) player.get("values");

                        LiveMatchOld.LiveMatchLineUpsStatsTablePlayer pl = new LiveMatchOld.LiveMatchLineUpsStatsTablePlayer(playerID, values, rating);
                        tablePlayers.add(pl);
                    }

                    maximumRating = (Integer) lineupsStatsTableDictionary.get("maximumRating");
                }

                LiveMatchOld.LiveMatchLineUpsStatsTable lineUpsStatsTable = new LiveMatchOld.LiveMatchLineUpsStatsTable(tableColumns, tablePlayers, maximumRating);

                Integer homeTeamID = 0;
                Integer awayTeamID = 0;
                ArrayList<HashMap<String, Object>> playersArray = (ArrayList<HashMap<String, Object>>) contents.get("players");
                SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players = new SparseArray<>();

                for (HashMap<String, Object> playerDictionary : playersArray) {

                    String firstName = (String) playerDictionary.get("firstName");
                    String lastName = (String) playerDictionary.get("lastName");
                    // playerNumber is read through its text form and trimmed, so 7, "7" and " 7 "
                    // all give 7. A missing or non-numeric value fails the whole parse.
                    Integer number = new Integer(String.valueOf(playerDictionary.get("playerNumber")).trim());
                    int playerID = (Integer) playerDictionary.get("playerID");
                    Integer teamID = (Integer) playerDictionary.get("teamID");
                    Integer rating = (Integer) playerDictionary.get("rating");
                    String positionPrimary = (String) playerDictionary.get("positionPrimary");
                    String knownName = null;
                    if (playerDictionary.containsKey("knownName")) {
                        knownName = (String) playerDictionary.get("knownName");
                    }

                    // Home and away are inferred from the order of the player list. The first
                    // player's teamID becomes homeTeamID, and any later player with a different
                    // teamID sets awayTeamID. The scrubber handling below uses these two IDs to
                    // turn a home/away flag into a team.
                    if (homeTeamID != 0 && !homeTeamID.equals(teamID)) {
                        awayTeamID = teamID;
                    } else {
                        homeTeamID = teamID;
                    }

                    LiveMatchOld.LiveMatchTeamPlayer playerItem = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, number, playerID, positionPrimary, teamID, rating);
                    // SparseArray keyed by playerID. A repeated ID replaces the earlier player.
                    players.put(playerID, playerItem);
                }

                ArrayList<VisualStatStyles.BaseFeedItem> matchTrend = new ArrayList<>();
                HashMap<String, Object> matchTrendDictionary = (HashMap<String, Object>) contents.get("matchTrend");

                if (matchTrendDictionary != null) {
                    ArrayList<HashMap<String, Object>> tableDataArray = (ArrayList<HashMap<String, Object>>) matchTrendDictionary.get("tableData");

                    for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                        // Feed items for which createFeedItem returns null are left out.
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                        if (feedItem != null) {
                            matchTrend.add(feedItem);
                        }
                    }
                }

                ArrayList<VisualStatStyles.BaseFeedItem> statsTable = new ArrayList<>();
                HashMap<String, Object> statsTableDictionary = (HashMap<String, Object>) contents.get("statsTable");

                if (statsTableDictionary != null) {
                    ArrayList<HashMap<String, Object>> tableDataArray = (ArrayList<HashMap<String, Object>>) statsTableDictionary.get("tableData");

                    for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                        if (feedItem != null) {
                            statsTable.add(feedItem);
                        }
                    }
                }

                HashMap<String, Object> matchClockDictionary = (HashMap<String, Object>) contents.get("matchClock");
                // matchClock must be present. A missing number field becomes the text "null" and
                // fails parseInt.
                Integer currentPeriod = Integer.parseInt("" + matchClockDictionary.get("currentPeriod"));
                Integer secondsElapsedInCurrentPeriod = Integer.parseInt("" + matchClockDictionary.get("secondsElapsedInCurrentPeriod"));
                // parseBoolean is true only for the text "true", in any case. A missing flag
                // therefore means false.
                Boolean currentPeriodIsComplete = Boolean.parseBoolean("" + matchClockDictionary.get("currentPeriodIsComplete"));
                LiveMatchOld.LiveMatchMatchClock matchClock = new LiveMatchOld.LiveMatchMatchClock(currentPeriod, secondsElapsedInCurrentPeriod, currentPeriodIsComplete);

                LiveMatchOld.LiveMatchLineUpsField lineUpsField = null;
                HashMap<String, Object> lineupsFieldDictionary = (HashMap<String, Object>) contents.get("lineupsField");
                if (lineupsFieldDictionary != null) {
                    ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> headersArray = (ArrayList<HashMap<String, Object>>) lineupsFieldDictionary.get("headers");
                    for (HashMap<String, Object> headerDictionary : headersArray) {
                        ArrayList<Double> position = (ArrayList<Double>) headerDictionary.get("position");
                        String title = (String) headerDictionary.get("title");
                        LiveMatchOld.LiveMatchLineUpsFieldHeader header = new LiveMatchOld.LiveMatchLineUpsFieldHeader(position, title);
                        headers.add(header);
                    }

                    ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> LineUpsFieldPlayers = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> playersDictionary = (ArrayList<HashMap<String, Object>>) lineupsFieldDictionary.get("players");
                    for (HashMap<String, Object> playerDictionary : playersDictionary) {
                        Integer playerID = null;
                        // playerID is optional for field players and stays null when absent. Any
                        // present value is read through its text form.
                        if (playerDictionary.get("playerID") != null) {
                            playerID = Integer.parseInt("" + playerDictionary.get("playerID"));
                        }
                        Boolean onField = (Boolean) playerDictionary.get("onField");
                        ArrayList<Double> position = (ArrayList<Double>) playerDictionary.get("position");
                        LiveMatchOld.LiveMatchLineUpsFieldPlayer playerTemp = new LiveMatchOld.LiveMatchLineUpsFieldPlayer(playerID, onField, position);
                        LineUpsFieldPlayers.add(playerTemp);
                    }
                    lineUpsField = new LiveMatchOld.LiveMatchLineUpsField(headers, LineUpsFieldPlayers);
                }

                HashMap<String, Object> actionTimelineDictionary = (HashMap<String, Object>) contents.get("actionTimeline");
                ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> actionTimelinePeriods = null;

                // actionTimeline must be present. Without "periods" the period list is null, not
                // empty; the same applies to drives below.
                if (actionTimelineDictionary.containsKey("periods")) {
                    actionTimelinePeriods = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> periodsArray = (ArrayList<HashMap<String, Object>>) actionTimelineDictionary.get("periods");

                    for (HashMap<String, Object> periodDictionary : periodsArray) {

                        ArrayList<HashMap<String, Object>> eventsArray = (ArrayList<HashMap<String, Object>>) periodDictionary.get("events");
                        ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> eventList = new ArrayList<>();

                        if (eventsArray != null) {
                            for (HashMap<String, Object> eventsDictionary : eventsArray) {
                                Integer seconds = 0;
                                try {
                                    seconds = Integer.parseInt("" + eventsDictionary.get("seconds"));
                                } catch (NumberFormatException e) {
                                    Timber.e(e, "Wrong seconds=[" + seconds + "]");
                                    // A seconds value that does not parse, including a missing one
                                    // (it becomes the text "null"), stops reading this period's
                                    // events. Events already read are kept. The period is still
                                    // added below if its length fields parse.
                                    break;
                                }

                                HashMap<String, Object> commentaryDictionary = (HashMap<String, Object>) eventsDictionary.get("commentary");
                                String subText = (String) commentaryDictionary.get("subText");
                                String text = (String) commentaryDictionary.get("text");
                                String image = (String) commentaryDictionary.get("image");

                                HashMap<String, Object> scrubberDictionary = (HashMap<String, Object>) eventsDictionary.get("scrubber");

                                Integer teamID = null;
                                Boolean isHomeTeam = false;
                                // The commentary teamID is only a starting value. A scrubber with
                                // a side replaces it below.
                                if (commentaryDictionary.get("teamID") != null) {
                                    teamID = Integer.parseInt("" + commentaryDictionary.get("teamID"));
                                }

                                String scrImage = "";

                                if (scrubberDictionary != null) {
                                    Boolean isHomeTeamX = (Boolean) scrubberDictionary.get("isHomeTeam");
                                    // Inverted under the flip, consistent with the swapped
                                    // home/away keys. A null flag is left null, so the team is not
                                    // resolved from the scrubber.
                                    if (isFlipHomeAwayTeams && isHomeTeamX != null) {
                                        isHomeTeamX = !isHomeTeamX;
                                    }

                                    // When the scrubber states a side, it overrides the commentary
                                    // teamID with homeTeamID or awayTeamID taken from the player
                                    // list. Without a scrubber side, isHomeTeam stays false and
                                    // the commentary teamID, possibly null, is kept.
                                    if (isHomeTeamX != null) {
                                        if (isHomeTeamX) {
                                            teamID = !isFlipHomeAwayTeams ? homeTeamID : awayTeamID;
                                            isHomeTeam = true;
                                        } else {
                                            teamID = !isFlipHomeAwayTeams ? awayTeamID : homeTeamID;
                                            isHomeTeam = false;
                                        }
                                    }
                                    scrImage = (String) scrubberDictionary.get("image");
                                }

                                Integer playerID = null;
                                if (commentaryDictionary.get("playerID") != null) {
                                    playerID = Integer.parseInt("" + commentaryDictionary.get("playerID"));
                                }

                                LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = new LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary(subText, text, image, teamID, playerID, scrImage, isHomeTeam);
                                Integer scoreChange = 0;
                                if (eventsDictionary.get("scoreChange") != null) {
                                    scoreChange = Integer.parseInt("" + eventsDictionary.get("scoreChange"));
                                }

                                // The score change is negated under the flip so its sign matches
                                // the swapped sides. For example, a feed value of 6 becomes -6,
                                // and a missing value stays 0.
                                if (isFlipHomeAwayTeams) {
                                    scoreChange = -scoreChange;
                                }

                                int eventID;
                                if (eventsDictionary.containsKey("eventID")) {
                                    eventID = (Integer) eventsDictionary.get("eventID");
                                } else {
                                    // -1 marks an event with no eventID.
                                    eventID = -1;
                                }
                                LiveMatchOld.LiveMatchActionTimeLinePeriodEvent eventData = new LiveMatchOld.LiveMatchActionTimeLinePeriodEvent(seconds, commentary, scoreChange, eventID);
                                eventList.add(eventData);
                            }
                        }

                        // Each period's length and proportionalLength are parsed in their own try.
                        // A period with bad values is logged and skipped, together with its
                        // events, without failing the match.
                        try {
                            Integer length = Integer.parseInt("" + periodDictionary.get("length"));
                            Double proportionalLength = Double.parseDouble("" + periodDictionary.get("proportionalLength"));
                            LiveMatchOld.LiveMatchActionTimeLinePeriod period = new LiveMatchOld.LiveMatchActionTimeLinePeriod(eventList, length, proportionalLength);
                            actionTimelinePeriods.add(period);
                        } catch (Exception e) {
                            Timber.e(e, "Wrong data");
                        }
                    }
                }

                ArrayList<LiveMatchOld.LiveMatchActionTimeLineDrive> actionTimelineDrives = null;

                if (actionTimelineDictionary.containsKey("drives")) {
                    actionTimelineDrives = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> drivesArray = (ArrayList<HashMap<String, Object>>) actionTimelineDictionary.get("drives");

                    for (HashMap<String, Object> driveDictionary : drivesArray) {

                        // teamID and each event's playID and commentary teamID are unboxed, so a
                        // missing value fails the whole parse.
                        int teamID = (Integer) driveDictionary.get("teamID");
                        String outcome = (String) driveDictionary.get("outcome");
                        String details = (String) driveDictionary.get("details");
                        String subDetails = (String) driveDictionary.get("subDetails");

                        List<LiveMatchOld.LiveMatchActionTimeLineDriveEvent> events = new ArrayList<>();

                        List<HashMap<String, Object>> driveEvents = (ArrayList<HashMap<String, Object>>) driveDictionary.get("events");
                        if (driveEvents != null) {
                            for (HashMap<String, Object> eventsDict : driveEvents) {
                                int playID = (Integer) eventsDict.get("playID");

                                HashMap<String, Object> commentaryDict = (HashMap<String, Object>) eventsDict.get("commentary");

                                int commentaryTeamID = (Integer) commentaryDict.get("teamID");
                                String commentarySecondaryText = (String) commentaryDict.get("secondaryText");
                                String commentaryHeadText = (String) commentaryDict.get("headerText");
                                String commentaryText = (String) commentaryDict.get("text");
                                String commentaryImage = (String) commentaryDict.get("image");

                                LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary driveEventCommentary = new LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary(commentaryTeamID, commentarySecondaryText, commentaryHeadText, commentaryText, commentaryImage);
                                LiveMatchOld.LiveMatchActionTimeLineDriveEvent driveEvent = new LiveMatchOld.LiveMatchActionTimeLineDriveEvent(playID, driveEventCommentary);
                                // Inserting at index 0 reverses the feed order. The events inside
                                // a drive come out last-first.
                                events.add(0, driveEvent);
                            }
                        }
                        LiveMatchOld.LiveMatchActionTimeLineDrive drive = new LiveMatchOld.LiveMatchActionTimeLineDrive(events, teamID, outcome, details, subDetails);
                        // The drives are also inserted at index 0, so the list runs from the last
                        // drive in the feed to the first.
                        actionTimelineDrives.add(0, drive);
                    }
                }

                SparseArray<LiveMatchOld.Event> eventList = new SparseArray<>();
                // Events are keyed by eventID. A repeated ID replaces the earlier event.
                if (contents.containsKey("events")) {
                    List<HashMap<String, Object>> eventsDict = (ArrayList<HashMap<String, Object>>) contents.get("events");
                    for (HashMap<String, Object> event : eventsDict) {
                        int eventId = (Integer) event.get("eventID");
                        String time = (String) event.get("time");
                        String text = (String) event.get("text");
                        String subText = (String) event.get("subText");
                        Object tempEventTeamId = event.get("teamID");
                        int teamId;
                        if (tempEventTeamId != null) {
                            teamId = (int) tempEventTeamId;
                        } else {
                            // -1 marks an event with no team.
                            teamId = -1;
                        }

                        // goalMap
                        HashMap<String, Object> goalMapDict = (HashMap<String, Object>) event.get("goalMap");
                        // goalMap and shotReplay must be present on every event. A missing one
                        // fails the whole parse.
                        ArrayList<Double> goalMapPosition = (ArrayList<Double>) goalMapDict.get("position");
                        String goalMapImage = (String) goalMapDict.get("image");

                        LiveMatchOld.Event.GoalMap goalMap = new LiveMatchOld.Event.GoalMap(goalMapImage, goalMapPosition);

                        // shotReplay
                        ArrayList<LiveMatchOld.Event.ShotReplay> shotReplayList = new ArrayList<>();
                        List<HashMap<String, Object>> shotReplayDicts = (ArrayList<HashMap<String, Object>>) event.get("shotReplay");
                        for (HashMap<String, Object> shotReplayDict : shotReplayDicts) {
                            int playerId = (int) shotReplayDict.get("playerID");
                            String playerName = (String) shotReplayDict.get("playerName");
                            String line = (String) shotReplayDict.get("line");
                            String dotColor = (String) shotReplayDict.get("dotColor");
                            ArrayList<Double> startPosition = (ArrayList<Double>) shotReplayDict.get("startPosition");
                            ArrayList<Double> endPosition = (ArrayList<Double>) shotReplayDict.get("endPosition");

                            LiveMatchOld.Event.ShotReplay shotReplay = new LiveMatchOld.Event.ShotReplay(playerId, playerName, line, dotColor, startPosition, endPosition);
                            shotReplayList.add(shotReplay);
                        }

                        LiveMatchOld.Event matchEvent = new LiveMatchOld.Event(eventId, time, text, subText, teamId, shotReplayList, goalMap);
                        eventList.put(matchEvent.getEventId(), matchEvent);
                    }
                }

                LiveMatchOld.ActionField actionField = null;
                if (contents.containsKey("actionField")) {
                    HashMap<String, Object> actionFieldDict = (HashMap<String, Object>) contents.get("actionField");

                    ArrayList<LiveMatchOld.ActionField.Key> key = new ArrayList<>();
                    List<HashMap<String, Object>> keysDict = (ArrayList<HashMap<String, Object>>) actionFieldDict.get("key");
                    for (HashMap<String, Object> aKeysDict : keysDict) {
                        String keyTitle = (String) aKeysDict.get("title");
                        String keyImage = (String) aKeysDict.get("image");

                        LiveMatchOld.ActionField.Key k = new LiveMatchOld.ActionField.Key(keyTitle, keyImage);
                        key.add(k);
                    }

                    ArrayList<LiveMatchOld.ActionField.Shot> shotList = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> shotsDicts = (ArrayList<HashMap<String, Object>>) actionFieldDict.get("shots");
                    // With no shots the action field keeps an empty shot list. The key list above
                    // is required.
                    if (!Utils.isEmpty(shotsDicts)) {
                        for (HashMap<String, Object> shotsDict : shotsDicts) {
                            ArrayList<Double> position = (ArrayList<Double>) shotsDict.get("position");
                            int playerId = (int) shotsDict.get("playerID");
                            int eventId = (int) shotsDict.get("eventID");
                            int z = (int) shotsDict.get("z");
                            String image = (String) shotsDict.get("image");
                            String dotColor = (String) shotsDict.get("dotColor");
                            String style = (String) shotsDict.get("style");

                            LiveMatchOld.ActionField.Shot sh = new LiveMatchOld.ActionField.Shot(position, playerId, eventId, image, dotColor, style, z);
                            shotList.add(sh);
                        }

                        //sort the array from lowest Z value to highest
                        Collections.sort(shotList, new Comparator<LiveMatchOld.ActionField.Shot>() {
                            @Override
                            public int compare(LiveMatchOld.ActionField.Shot lhs, LiveMatchOld.ActionField.Shot rhs) {
                                // Equal z values compare as 0. Collections.sort is stable, so
                                // shots with the same z keep their feed order.
                                return lhs.getZ() > rhs.getZ() ? 1 : (lhs.getZ() == rhs.getZ() ? 0 : -1);
                            }
                        });
                    }
                    actionField = new LiveMatchOld.ActionField(key, shotList);
                }

                HashMap<String, Object> lineUpFieldDictionary = (HashMap<String, Object>) contents.get("lineupsField");
                if (lineUpFieldDictionary != null) {
                    ArrayList<HashMap<String, Object>> lineUpsPlayers = (ArrayList<HashMap<String, Object>>) lineUpFieldDictionary.get("players");
                    ArrayList<LiveMatchOld.SMLineUpsFieldPlayer> lineUpsFieldPlayers = new ArrayList<>();
                    for (HashMap<String, Object> player : lineUpsPlayers) {
                        String colour = (String) player.get("colour");
                        if (player.get("playerID") == null) {
                            continue;
                        }
                        int playerID = (int) player.get("playerID");
                        String positionLabel = (String) player.get("positionLabel");
                        ArrayList<Double> position = (ArrayList<Double>) player.get("position");
                        Boolean onField = (Boolean) player.get("onField");
                        // A missing onField is treated as false.
                        if (onField == null) {
                            onField = false;
                        }

                        List<HashMap<String, Object>> flagsDictionary = (ArrayList<HashMap<String, Object>>) player.get("flags");
                        ArrayList<LiveMatchOld.SMLineUpsFieldPlayerFlag> flags = new ArrayList<>();
                        if (flagsDictionary != null) {
                            for (HashMap<String, Object> flagDict : flagsDictionary) {
                                String flagImage = (String) flagDict.get("image");
                                ArrayList<Object> flagPosition = (ArrayList<Object>) flagDict.get("position");

                                // Flags without a position are left out.
                                if (!Utils.isEmpty(flagPosition)) {
                                    ArrayList<Double> positionDoubles = new ArrayList<>();
                                    for (Object f : flagPosition) {
                                        // Coordinates may arrive as Integer or Double, so each
                                        // goes through its text form. For example, [10, 2.5]
                                        // becomes [10.0, 2.5].
                                        Double doubleValue = Double.parseDouble(f + "");
                                        positionDoubles.add(doubleValue);
                                    }
                                    LiveMatchOld.SMLineUpsFieldPlayerFlag lineUpsFlag = new LiveMatchOld.SMLineUpsFieldPlayerFlag(flagImage, positionDoubles);
                                    flags.add(lineUpsFlag);
                                }
                            }
                        }

                        LiveMatchOld.SMLineUpsFieldPlayer fieldPlayer = new LiveMatchOld.SMLineUpsFieldPlayer(colour, playerID, positionLabel, position, onField, flags);
                        lineUpsFieldPlayers.add(fieldPlayer);
                    }

                    List<HashMap<String, Object>> lineUpsHeaders = (ArrayList<HashMap<String, Object>>) lineUpFieldDictionary.get("headers");
                    ArrayList<LiveMatchOld.SMLineUpsFieldHeader> lineUpsFieldHeaders = new ArrayList<>();
                    for (HashMap<String, Object> header : lineUpsHeaders) {
                        String title = (String) header.get("title");
                        ArrayList<Double> position = (ArrayList<Double>) header.get("position");
                        LiveMatchOld.SMLineUpsFieldHeader feedHeader = new LiveMatchOld.SMLineUpsFieldHeader(title, position);
                        lineUpsFieldHeaders.add(feedHeader);
                    }

                }

                // lineupsList
                ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> lineUpsListOnFieldItems = null;
                // These stay null when lineupsList is absent and are applied through setters after
                // the match is built.
                ArrayList<Integer> lineUpsListSubstituteAway = null;
                ArrayList<Integer> lineUpsListSubstituteHome = null;
                if (contents.containsKey("lineupsList")) {
                    HashMap<String, Object> lineUpsListDictionary = (HashMap<String, Object>) contents.get("lineupsList");
                    HashMap<String, Object> lineUpsListPlayers = (HashMap<String, Object>) lineUpsListDictionary.get("players");
                    ArrayList<HashMap<String, Object>> onField = (ArrayList<HashMap<String, Object>>) lineUpsListPlayers.get("onField");

                    lineUpsListOnFieldItems = new ArrayList<>();
                    for (HashMap<String, Object> item : onField) {

                        // Under the flip the "awayPlayer" variable reads the feed's homePlayer and
                        // the other way round. Both entries and their playerIDs are required.
                        HashMap<String, Object> awayPlayer = (HashMap<String, Object>) item.get(!isFlipHomeAwayTeams ? "awayPlayer" : "homePlayer");
                        HashMap<String, Object> homePlayer = (HashMap<String, Object>) item.get(!isFlipHomeAwayTeams ? "homePlayer" : "awayPlayer");

                        int awayPlayerID = (int) awayPlayer.get("playerID");
                        String awayStatValue = (String) awayPlayer.get("statValue");
                        int homePlayerId = (int) homePlayer.get("playerID");
                        String homeStatValue = (String) homePlayer.get("statValue");
                        String statTitle = (String) item.get("statTitle");
                        String positionColor = (String) item.get("positionColor");
                        String positionLabel = (String) item.get("positionLabel");
                        LiveMatchOld.SMLineUpsListOnFieldItem lineUpsListOnFieldItem = new LiveMatchOld.SMLineUpsListOnFieldItem(awayPlayerID, awayStatValue, homePlayerId, homeStatValue, statTitle, positionColor, positionLabel);
                        lineUpsListOnFieldItems.add(lineUpsListOnFieldItem);
                    }

                    // When lineupsList is present, substitute must be present too. A missing
                    // side's list stays null.
                    HashMap<String, Object> substitute = (HashMap<String, Object>) lineUpsListPlayers.get("substitute");
                    lineUpsListSubstituteAway = (ArrayList<Integer>) substitute.get(!isFlipHomeAwayTeams ? "awayPlayers" : "homePlayers");
                    lineUpsListSubstituteHome = (ArrayList<Integer>) substitute.get(!isFlipHomeAwayTeams ? "homePlayers" : "awayPlayers");
                }

                // match recap
                ArrayList<NewsItem> recapItems = null;
                if (contents.containsKey("recap")) {
                    ArrayList<HashMap<String, Object>> recapArray = (ArrayList<HashMap<String, Object>>) contents.get("recap");
                    recapItems = new ArrayList<>(recapArray.size());
                    for (HashMap<String, Object> recap : recapArray) {
                        // Each recap map is written back to JSON text and reparsed as a JSONObject
                        // so the org.json news item parser can be reused. That parser returns null
                        // for region-restricted or unparseable items, and such nulls are still
                        // added, so the list can contain nulls.
                        recapItems.add(parseNewsItemJsonObject(new JSONObject(mapper.writeValueAsString(recap))));
                    }
                }

                // maximumRating is reused here. The stats table built above already holds the
                // value from lineupsStatsTable. From this point the variable holds the top-level
                // maximumRating instead. A missing key becomes the text "null", which parseInt
                // rejects, so the whole live match parse returns null.
                maximumRating = Integer.parseInt("" + contents.get("maximumRating"));
                liveMatch = new LiveMatchOld(matchID, scores, lineUpsStatsTable, lineUpsStatsTableMulti, players, statsTable, matchClock, lineUpsField, actionTimelinePeriods, actionTimelineDrives, matchTrend, maximumRating, actionField, eventList, recapItems);
                liveMatch.setLineUpsListOnFieldItems(lineUpsListOnFieldItems);
                liveMatch.setLineUpsListSubstituteAway(lineUpsListSubstituteAway);
                liveMatch.setLineUpsListSubstituteHome(lineUpsListSubstituteHome);

            } catch (Exception e) {
                Timber.e(e, "Can't parseLiveMatchOld LiveMatchOld " + matchID);
                liveMatch = null;
            }
        }
        return liveMatch;
    }


    /**
     * Parses a match preview. preview with its tableData, and players, are required. lineupsField,
     * history, kpis and headToHead fall back to empty values.
     */
    public static PreviewMatchOld parsePreviewMatchOld(final String source) {
        PreviewMatchOld previewMatch;
        if (TextUtils.isEmpty(source)) {
            previewMatch = null;
        } else {
            try {
                boolean isFlipHomeAwayTeams = SMApplicationCore.getInstance().isFlipHomeAwayTeams();

                String correctedSource = source;
                if (isFlipHomeAwayTeams) {
                    correctedSource = correctedSource.replace("left", "\u0000");
                    correctedSource = correctedSource.replace("right", "left");
                    correctedSource = correctedSource.replace("\u0000", "right");
                }

                LiveMatchOld.LiveMatchWeather weather;

                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(correctedSource, HashMap.class);

                ArrayList<VisualStatStyles.BaseFeedItem> previewArray = new ArrayList<>();
                HashMap<String, Object> previewDictionary = (HashMap<String, Object>) contents.get("preview");
                ArrayList<HashMap<String, Object>> tableDataArray = (ArrayList<HashMap<String, Object>>) previewDictionary.get("tableData");

                for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                    if (feedItem != null) {
                        previewArray.add(feedItem);
                    }
                }

                // With no usable preview items, a fixed header and message are shown instead, so
                // the preview list is never empty.
                if (previewArray.size() == 0) {
                    previewArray.add(new VisualStatStyles.SectionHeader("Preview"));
                    previewArray.add(new VisualStatStyles.TextBlock("A match preview will be available closer to the match start date."));
                }

                HashMap<String, Object> weatherDictionary = (HashMap<String, Object>) previewDictionary.get("weather");

                weather = new LiveMatchOld.LiveMatchWeather("", "", "");
                if (weatherDictionary != null) {
                    String image = (String) weatherDictionary.get("image");
                    String text = (String) weatherDictionary.get("text");
                    String imageVersion = (String) weatherDictionary.get("imageVersion");

                    weather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
                    System.out.println("WEATHER IS PARSED");
                } else {
                    System.out.println("WEATHER IUS NULL");
                }

                ArrayList<HashMap<String, Object>> playersArray = (ArrayList<HashMap<String, Object>>) contents.get("players");
                SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players = new SparseArray<>();

                for (HashMap<String, Object> playerDictionary : playersArray) {

                    String firstName = (String) playerDictionary.get("firstName");
                    String lastName = (String) playerDictionary.get("lastName");
                    // Here playerNumber must be a JSON integer. A numeric string fails the cast
                    // and the whole preview.
                    Integer number = (Integer) playerDictionary.get("playerNumber");
                    int playerID = (Integer) playerDictionary.get("playerID");
                    Integer teamID = (Integer) playerDictionary.get("teamID");
                    Integer rating = (Integer) playerDictionary.get("rating");
                    String positionPrimary = (String) playerDictionary.get("positionPrimary");
                    String knownName = null;
                    if (playerDictionary.containsKey("knownName")) {
                        knownName = (String) playerDictionary.get("knownName");
                    }

                    LiveMatchOld.LiveMatchTeamPlayer playerItem = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, number, playerID, positionPrimary, teamID, rating);
                    players.put(playerID, playerItem);
                }

                LiveMatchOld.LiveMatchLineUpsField lineUpsField;
                // Any error in the lineups field, including its absence, yields an empty field
                // instead of failing the preview.
                try {

                    HashMap<String, Object> lineupsFieldDictionary = (HashMap<String, Object>) contents.get("lineupsField");
                    ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> headersArray = (ArrayList<HashMap<String, Object>>) lineupsFieldDictionary.get("headers");
                    for (HashMap<String, Object> headerDictionary : headersArray) {
                        ArrayList<Double> position = (ArrayList<Double>) headerDictionary.get("position");
                        String title = (String) headerDictionary.get("title");
                        LiveMatchOld.LiveMatchLineUpsFieldHeader header = new LiveMatchOld.LiveMatchLineUpsFieldHeader(position, title);
                        headers.add(header);
                    }

                    ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> LineUpsFieldPlayers = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> playersDictionary = (ArrayList<HashMap<String, Object>>) lineupsFieldDictionary.get("players");
                    for (HashMap<String, Object> playerDictionary : playersDictionary) {
                        Integer playerID = (Integer) playerDictionary.get("playerID");
                        Boolean onField = (Boolean) playerDictionary.get("onField");
                        ArrayList<Double> position = (ArrayList<Double>) playerDictionary.get("position");
                        LiveMatchOld.LiveMatchLineUpsFieldPlayer playerTemp = new LiveMatchOld.LiveMatchLineUpsFieldPlayer(playerID, onField, position);
                        LineUpsFieldPlayers.add(playerTemp);
                    }
                    lineUpsField = new LiveMatchOld.LiveMatchLineUpsField(headers, LineUpsFieldPlayers);
                } catch (Exception e) {
                    lineUpsField = new LiveMatchOld.LiveMatchLineUpsField(new ArrayList<>(), new ArrayList<>());
                }

                ArrayList<VisualStatStyles.BaseFeedItem> history = new ArrayList<>();
                HashMap<String, Object> historyDictionary;

                // A history value that is not an object becomes an empty map. A missing value is
                // null and is skipped. The kpis and headToHead sections follow the same rules.
                try {
                    historyDictionary = (HashMap<String, Object>) contents.get("history");
                } catch (ClassCastException e) {
                    Timber.e(e, "");
                    historyDictionary = new HashMap<>();
                }

                if (historyDictionary != null) {
                    tableDataArray = (ArrayList<HashMap<String, Object>>) historyDictionary.get("tableData");
                    if (tableDataArray != null) {
                        for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                            VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                            if (feedItem != null) {
                                history.add(feedItem);
                            }
                        }
                    }
                }

                ArrayList<VisualStatStyles.BaseFeedItem> kpis = new ArrayList<>();
                HashMap<String, Object> kpiDictionary;

                try {
                    kpiDictionary = (HashMap<String, Object>) contents.get("kpis");
                } catch (ClassCastException e) {
                    kpiDictionary = new HashMap<>();
                }

                if (kpiDictionary != null) {
                    tableDataArray = (ArrayList<HashMap<String, Object>>) kpiDictionary.get("tableData");
                    if (tableDataArray != null) {
                        for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                            VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                            if (feedItem != null) {
                                kpis.add(feedItem);
                            }
                        }
                    }
                }

                ArrayList<VisualStatStyles.BaseFeedItem> headToHead = new ArrayList<>();
                HashMap<String, Object> headToHeadDictionary;

                try {
                    headToHeadDictionary = (HashMap<String, Object>) contents.get("headToHead");
                } catch (ClassCastException e) {
                    Timber.e(e, "");
                    headToHeadDictionary = new HashMap<>();
                }

                if (headToHeadDictionary != null) {
                    tableDataArray = (ArrayList<HashMap<String, Object>>) headToHeadDictionary.get("tableData");
                    if (tableDataArray != null) {
                        for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                            VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                            if (feedItem != null) {
                                headToHead.add(feedItem);
                            }
                        }
                    }
                }

                previewMatch = new PreviewMatchOld(weather, lineUpsField, players, history, previewArray, headToHead, kpis);

            } catch (Exception e) {
                Timber.e(e, "Can't parsePreviewMatchOld LiveMatchOld");
                previewMatch = null;
            }
        }
        return previewMatch;
    }

    /**
     * Parses player profile tabs, headers and the optional timeMachine history. tabs is required.
     */
    public static PlayerProfileDataOld parsePlayerProfileTabData(final String source) {
        PlayerProfileDataOld playerProfileData;
        if (TextUtils.isEmpty(source)) {
            playerProfileData = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                ArrayList<PlayerProfileTabData> tabDatas;
                List<HashMap<String, Object>> tabsDictionary = (ArrayList<HashMap<String, Object>>) contents.get("tabs");
                tabDatas = new ArrayList<>();
                for (HashMap<String, Object> tabDict : tabsDictionary) {
                    String title = (String) tabDict.get("title");
                    String headerIds = (String) tabDict.get("headerID");

                    //parse tab data content
                    List<HashMap<String, Object>> tabContent = (ArrayList<HashMap<String, Object>>) tabDict.get("content");
                    ArrayList<VisualStatStyles.BaseFeedItem> tabContentData = new ArrayList<>();
                    if (tabContent != null) {
                        for (HashMap<String, Object> contentDict : tabContent) {
                            VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(contentDict);
                            // Unlike the other parsers, null feed items are kept, so tab content
                            // can contain nulls.
                            tabContentData.add(feedItem);
                        }
                    }

                    PlayerProfileTabData tabData = new PlayerProfileTabData(title, headerIds, tabContentData);
                    tabDatas.add(tabData);
                }

                //parse player headers
                HashMap<String, PlayerProfileHeaderData> headerDatas = new HashMap<>();
                List<HashMap<String, Object>> headersDictionary = (ArrayList<HashMap<String, Object>>) contents.get("headers");
                if (headersDictionary != null) {
                    for (HashMap<String, Object> headerDict : headersDictionary) {
                        String headerIDs = (String) headerDict.get("headerID");
                        String type = (String) headerDict.get("type");
                        String dob = (String) headerDict.get("dob");
                        String dobLabel = (String) headerDict.get("dobLabel");
                        String heightLabel = (String) headerDict.get("heightLabel");
                        String weightLabel = (String) headerDict.get("weightLabel");
                        String positionLabel = (String) headerDict.get("positionLabel");
                        String countryLabel = (String) headerDict.get("countryLabel");

                        String height = (String) headerDict.get("height");
                        String weight = (String) headerDict.get("weight");
                        String position = (String) headerDict.get("position");
                        String country = (String) headerDict.get("country");
                        String countryID = (String) headerDict.get("countryID");

                        PlayerProfileHeaderData playerProfileHeaderData = new PlayerProfileHeaderData(headerIDs, type, dob, dobLabel, heightLabel, weightLabel, positionLabel, countryLabel, height, weight, position, country, countryID);
                        // Headers are keyed by headerID. A repeated ID keeps the last header.
                        headerDatas.put(headerIDs, playerProfileHeaderData);
                    }
                }

                // parse timeMachine
                ArrayList<PlayerProfileDataOld.HistoryMatchList> historyMatchLists = null;
                // An error here keeps any history lists added before it and does not fail the
                // profile. historyMatchLists stays null when timeMachine is absent.
                try {
                    if (contents.containsKey("timeMachine")) {
                        ArrayList<HashMap<String, Object>> timeMachineArray = (ArrayList<HashMap<String, Object>>) contents.get("timeMachine");
                        historyMatchLists = new ArrayList<>();
                        for (HashMap<String, Object> timeMachineDict : timeMachineArray) {
                            String title = (String) timeMachineDict.get("title");
                            ArrayList<HashMap<String, Object>> matchesDictArray = (ArrayList<HashMap<String, Object>>) timeMachineDict.get("matches");
                            // History groups with no matches are left out.
                            if (matchesDictArray != null && matchesDictArray.size() > 0) {
                                ArrayList<PlayerProfileDataOld.HistoryMatch> historyMatches = new ArrayList<>(matchesDictArray.size());
                                for (HashMap<String, Object> matchDict : matchesDictArray) {
                                    Object matchID = matchDict.get("matchID");
                                    long matchIDLong;
                                    // Jackson stores a whole number as Integer when it fits and as
                                    // Long otherwise. Both forms are widened to long here.
                                    if (matchID instanceof Long) {
                                        matchIDLong = (Long) matchID;
                                    } else {
                                        matchIDLong = Long.valueOf((Integer) matchID).longValue();
                                    }
                                    int rating = (Integer) matchDict.get("rating");
                                    String score = (String) matchDict.get("score");
                                    String utcStartTime = (String) matchDict.get("utcStartTime");
                                    String round = (String) matchDict.get("round");
                                    int opponentTeamID = (Integer) matchDict.get("opponentTeamID");
                                    String opponentTeamName = (String) matchDict.get("opponentTeamName");
                                    String matchResult = (String) matchDict.get("matchResult");

                                    PlayerProfileDataOld.HistoryMatch match = new PlayerProfileDataOld.HistoryMatch(matchIDLong, rating, score, utcStartTime, round, opponentTeamID, opponentTeamName, matchResult);
                                    historyMatches.add(match);
                                }
                                historyMatchLists.add(new PlayerProfileDataOld.HistoryMatchList(title, historyMatches));
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error parsing time machine");
                }

                playerProfileData = new PlayerProfileDataOld(tabDatas, headerDatas, historyMatchLists);
            } catch (Exception e) {
                Timber.e(e, "Can't parsePlayerProfileTabData PlayerProfileDataOld");
                playerProfileData = null;
            }
        }
        return playerProfileData;
    }


    /**
     * Parses the ladder tabs and their columns. tabs and each tab's columns are required.
     */
    public static ArrayList<LadderTab> parseLadderTabList(final String source) {
        ArrayList<LadderTab> ladderTabs;
        if (TextUtils.isEmpty(source)) {
            ladderTabs = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                ladderTabs = new ArrayList<>();
                ArrayList<HashMap<String, Object>> tabArray = (ArrayList<HashMap<String, Object>>) contents.get("tabs");

                for (HashMap<String, Object> tab : tabArray) {
                    String title = (String) tab.get("title");
                    String teamStyle = (String) tab.get("teamStyle");
                    ArrayList<HashMap<String, Object>> columns = (ArrayList<HashMap<String, Object>>) tab.get("columns");
                    ArrayList<LadderColumn> ladderColumns = new ArrayList<>();
                    for (HashMap<String, Object> column : columns) {
                        String columnTitle = (String) column.get("title");
                        String columnType = (String) column.get("columnType");
                        Boolean isBold = (Boolean) column.get("isBold");
                        LadderColumn newColumn = new LadderColumn(columnTitle, columnType, isBold);
                        ladderColumns.add(newColumn);
                    }

                    LadderTab ladderTab = new LadderTab(title, teamStyle, ladderColumns);
                    ladderTabs.add(ladderTab);
                }
            } catch (Exception e) {
                Timber.e(e, "Ladder tabs parse crashed");
                ladderTabs = null;
            }
        }
        return ladderTabs;
    }

    /**
     * Parses the ladder legend. A missing legend list fails the parse and returns null.
     */
    public static ArrayList<LadderLegend> parseLadderLegendList(final String source) {
        ArrayList<LadderLegend> ladderLegends;
        if (TextUtils.isEmpty(source)) {
            ladderLegends = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                ladderLegends = new ArrayList<>();
                ArrayList<HashMap<String, Object>> legendArray = (ArrayList<HashMap<String, Object>>) contents.get("legend");
                for (HashMap<String, Object> legend : legendArray) {
                    String title = (String) legend.get("title");
                    String color = (String) legend.get("color");
                    LadderLegend ladderLegend = new LadderLegend(title, color);
                    ladderLegends.add(ladderLegend);
                }
            } catch (Exception e) {
                Timber.e(e, "Ladder legend parse crashed");
                ladderLegends = null;
            }
        }
        return ladderLegends;
    }

    /**
     * Parses the ladder sort options. separator is unboxed and must be present in every section.
     * groupTitle is optional.
     */
    public static ArrayList<LadderSort> parseLadderSortList(final String source) {
        ArrayList<LadderSort> ladderSorts;
        if (TextUtils.isEmpty(source)) {
            ladderSorts = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                ladderSorts = new ArrayList<>();
                ArrayList<HashMap<String, Object>> sortArray = (ArrayList<HashMap<String, Object>>) contents.get("sort");
                for (HashMap<String, Object> sort : sortArray) {
                    String sortTitle = (String) sort.get("sortTitle");
                    ArrayList<LadderSortSection> ladderSections = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> sectionsArray = (ArrayList<HashMap<String, Object>>) sort.get("sections");
                    for (HashMap<String, Object> section : sectionsArray) {
                        String title = (String) section.get("title");
                        int separator = (Integer) section.get("separator");
                        ArrayList<Integer> teamIDs = (ArrayList<Integer>) section.get("teamIDs");
                        String groupTitle = null;
                        if (section.containsKey("groupTitle")) {
                            groupTitle = (String) section.get("groupTitle");
                        }
                        LadderSortSection ladderSection = new LadderSortSection(title, groupTitle, separator, teamIDs);
                        ladderSections.add(ladderSection);
                    }
                    LadderSort ladderSort = new LadderSort(sortTitle, ladderSections);
                    ladderSorts.add(ladderSort);
                }
            } catch (Exception e) {
                Timber.e(e, "Ladder sort parse crashed");
                ladderSorts = null;
            }
        }
        return ladderSorts;
    }

    public static ArrayList<LadderRow> parseLadderSectionList(final String source) {
        ArrayList<LadderRow> ladderRows;
        if (TextUtils.isEmpty(source)) {
            ladderRows = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                ladderRows = new ArrayList<>();
                ArrayList<HashMap<String, Object>> rowArray = (ArrayList<HashMap<String, Object>>) contents.get("rows");

                // A missing rows list gives an empty list, not null.
                if (rowArray != null) {
                    for (HashMap<String, Object> row : rowArray) {
                        int teamID = (Integer) row.get("teamID");
                        String legendColor = (String) row.get("legendColor");

                        String nextFiveHomeAwayValues = null;
                        // A nextFiveHomeAwayValues value that is not a string is ignored and left
                        // null.
                        try {
                            nextFiveHomeAwayValues = (String) row.get("nextFiveHomeAwayValues");
                        } catch (Exception e) {
                        }

                        ArrayList<ArrayList<String>> values = (ArrayList<ArrayList<String>>) row.get("values");
                        ladderRows.add(new LadderRow(teamID, legendColor, nextFiveHomeAwayValues, values));
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Ladder sections parse crashed");
                ladderRows = null;
            }
        }
        return ladderRows;
    }

    /**
     * Parses the stats feed. "s" maps each stat key to its format, and "p" maps each player key to
     * that player's stats.
     */
    public static StatsOld parseStats(final String source) {
        StatsOld stats;
        if (TextUtils.isEmpty(source)) {
            stats = null;
        } else {
            long startParsingTime = SystemClock.elapsedRealtime();
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                stats = new StatsOld();

                HashMap<String, Object> statsItemDictionary = (HashMap<String, Object>) contents.get("s");
                Set<String> allStatsKeys = statsItemDictionary.keySet();
                String[] aStr = new String[0];
                String[] allStatsKeysList = allStatsKeys.toArray(aStr);
                ArrayList<StatFormatItem> formatItems = new ArrayList<>();

                for (String key : allStatsKeysList) {
                    HashMap<String, Object> currentStatItem = (HashMap<String, Object>) statsItemDictionary.get(key);

                    String title = (String) currentStatItem.get("t");
                    String statTitle = (String) currentStatItem.get("st");
                    String statFormat = (String) currentStatItem.get("sf");
                    String playerFormat = (String) currentStatItem.get("pf");
                    // so is unboxed, so a format item without it fails the whole stats parse.
                    int sortOrder = (Integer) currentStatItem.get("so");
                    StatFormatItem newItem = new StatFormatItem(key, title, statTitle, statFormat, playerFormat, sortOrder);
                    formatItems.add(newItem);
                }

                // Format items are ordered by their so value, ascending. The key order of the map
                // is not used.
                Collections.sort(formatItems, new Comparator<StatFormatItem>() {
                    @Override
                    public int compare(StatFormatItem lhs, StatFormatItem rhs) {
                        return Integer.compare(lhs.getSortOrder(), rhs.getSortOrder());
                    }
                });

                stats.setFormatItems(formatItems);

                HashMap<String, Object> playersItemDictionary;
                try {
                    // A "p" value that is missing or not an object gives an empty player list
                    // instead of failing.
                    playersItemDictionary = (HashMap<String, Object>) contents.get("p");
                } catch (ClassCastException e) {
                    Timber.e(e, "");
                    playersItemDictionary = new HashMap<>();
                }
                if (playersItemDictionary == null) {
                    playersItemDictionary = new HashMap<>();
                }
                allStatsKeys = playersItemDictionary.keySet();
                aStr = new String[0];
                String[] allPlayersIDList = allStatsKeys.toArray(aStr);
                ArrayList<StatPlayer> players = new ArrayList<>();

                for (String key : allPlayersIDList) {
                    HashMap<String, Object> currentPlayerStatItem = (HashMap<String, Object>) playersItemDictionary.get(key);
                    // Each player receives its raw stats map and its key.
                    StatPlayer newItem = new StatPlayer(currentPlayerStatItem, key);
                    players.add(newItem);
                }
                stats.setPlayers(players);
                Timber.d("@@@@ STARTS PARSING TIME" + (SystemClock.elapsedRealtime() - startParsingTime));

            } catch (Exception e) {
                Timber.e(e, "Stats Feed Parse Crashed");
                stats = null;
            }
        }

        return stats;
    }

    /**
     * Reads the feed items listed under "i". A source whose JSON is the literal null gives an
     * empty list.
     */
    public static ArrayList<VisualStatStyles.BaseFeedItem> parseHeadToHeadTables(final String source) {
        ArrayList<VisualStatStyles.BaseFeedItem> tables;
        if (TextUtils.isEmpty(source)) {
            tables = null;
        } else {
            try {

                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                tables = new ArrayList<>();
                if (contents != null) {
                    ArrayList<HashMap<String, Object>> tableDataArray = (ArrayList<HashMap<String, Object>>) contents.get("i");

                    for (HashMap<String, Object> tableDataDictionary : tableDataArray) {

                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                        if (feedItem != null) {
                            tables.add(feedItem);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "parseHeadToHeadTables crashed");
                tables = null;
            }
        }
        return tables;
    }

    /**
     * Parses the TV guide into regions, channels and per-region match lists. All three sections
     * are optional.
     */
    public static TVGuideOld parseTVGuide(final String source) {
        TVGuideOld tvGuide;
        if (TextUtils.isEmpty(source)) {
            tvGuide = null;
        } else {
            try {

                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                tvGuide = new TVGuideOld();

                //Parse title
                String title = (String) contents.get("title");
                tvGuide.setTitle(title);

                //Parse regions
                ArrayList<HashMap<String, Object>> regionsJSONArray = (ArrayList<HashMap<String, Object>>) contents.get("regions");
                HashMap<String, TVGuideRegion> regions = new HashMap<>();
                if (regionsJSONArray != null) {
                    for (HashMap<String, Object> regionDict : regionsJSONArray) {
                        String regionID = (String) regionDict.get("regionID");
                        String regionName = (String) regionDict.get("name");
                        String timezone = (String) regionDict.get("timezone");
                        TVGuideRegion region = new TVGuideRegion(regionName, regionID, timezone);
                        // Regions and channels are keyed by their IDs. A repeated ID keeps the
                        // last entry.
                        regions.put(regionID, region);
                    }
                }
                tvGuide.setRegions(regions);

                //Parse channels
                ArrayList<HashMap<String, Object>> channelsJSONArray = (ArrayList<HashMap<String, Object>>) contents.get("channels");
                HashMap<String, TVGuideChannel> channels = new HashMap<>();
                if (channelsJSONArray != null) {
                    for (HashMap<String, Object> channelDict : channelsJSONArray) {
                        String channelName = (String) channelDict.get("name");
                        String channelID = (String) channelDict.get("channelID");
                        String channelType = (String) channelDict.get("channelType");
                        String channelImage = (String) channelDict.get("image");
                        TVGuideChannel channel = new TVGuideChannel(channelName, channelID, channelType, channelImage);
                        channels.put(channelID, channel);
                    }
                }
                tvGuide.setChannels(channels);

                //Parse tvguide
                ArrayList<HashMap<String, Object>> tvguideJSONDict = (ArrayList<HashMap<String, Object>>) contents.get("tvguide");
                HashMap<String, ArrayList<TVGuideMatch>> tvguide = new HashMap<>();
                if (tvguideJSONDict != null) {
                    for (HashMap<String, Object> tvGuideItemDict : tvguideJSONDict) {
                        String regionID = (String) tvGuideItemDict.get("regionID");

                        ArrayList<HashMap<String, Object>> matchesJSONArray = (ArrayList<HashMap<String, Object>>) tvGuideItemDict.get("matches");

                        ArrayList<TVGuideMatch> matches = new ArrayList<>();
                        if (matchesJSONArray != null) {
                            for (HashMap<String, Object> matchDict : matchesJSONArray) {
                                Object matchIDObject = matchDict.get("matchID");
                                long matchID;
                                // Same Integer-or-Long handling as the profile match IDs. Any
                                // other type fails the whole guide parse.
                                if (matchIDObject instanceof Long) {
                                    matchID = (Long) matchIDObject;
                                } else {
                                    matchID = (Integer) matchIDObject;
                                }
                                ArrayList<HashMap<String, Object>> channelsJSONArrayTemp = (ArrayList<HashMap<String, Object>>) matchDict.get("channels");
                                ArrayList<TVGuideMatchTime> channelsTemp = new ArrayList<>();
                                if (channelsJSONArrayTemp != null) {
                                    for (HashMap<String, Object> matchTimeDict : channelsJSONArrayTemp) {
                                        String startTime = (String) matchTimeDict.get("utcStartTime");
                                        String delay = (String) matchTimeDict.get("delay");
                                        String channelID = (String) matchTimeDict.get("channelID");
                                        TVGuideMatchTime matchTimes = new TVGuideMatchTime(channelID, startTime, delay);
                                        channelsTemp.add(matchTimes);
                                    }
                                }
                                TVGuideMatch guideMatch = new TVGuideMatch(matchID, channelsTemp);
                                matches.add(guideMatch);
                            }
                        }
                        // Match lists are keyed by regionID. A repeated region replaces the
                        // earlier list.
                        tvguide.put(regionID, matches);
                    }
                }
                tvGuide.setMatches(tvguide);

            } catch (Exception e) {
                Timber.e(e, "parseTVGuide crashed");
                tvGuide = null;
            }
        }
        return tvGuide;
    }

    /**
     * Parses app settings. telrozoApps, settings with useOfficialLogos, and pushNotifications
     * are required. Sponsorship, remoteTab and fixtureNotification are parsed in their own tries,
     * so failures there only leave those fields unset.
     */
    public static SettingsOld parseSettingsOld(final String source) {
        SettingsOld settings;
        if (TextUtils.isEmpty(source)) {
            settings = null;
        } else {
            long startParsingTime = SystemClock.elapsedRealtime();
            try {
                settings = new SettingsOld();
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                HashMap<String, Object> telrozoApps = (HashMap<String, Object>) contents.get("telrozoApps");
                ArrayList<HashMap<String, Object>> androidArray = (ArrayList<HashMap<String, Object>>) telrozoApps.get("android");

                // The app list is set only when at least one entry exists.
                if (!Utils.isEmpty(androidArray)) {
                    ArrayList<AppData> appData = new ArrayList<>();
                    for (HashMap<String, Object> androidItem : androidArray) {
                        String name = (String) androidItem.get("name");
                        String url = (String) androidItem.get("url");
                        String identifier = (String) androidItem.get("identifier");
                        String id = (String) androidItem.get("id");
                        String imageVersion = (String) androidItem.get("imageVersion");
                        appData.add(new AppData(name, url, identifier, id, imageVersion));
                    }
                    settings.setAppData(appData);
                }

                ArrayList<HashMap<String, Object>> providersArray = (ArrayList<HashMap<String, Object>>) contents.get("newsProviders");
                ArrayList<SettingsNewsProvider> settingsNewsProviders = new ArrayList<>();

                if (providersArray != null) {
                    for (HashMap<String, Object> providerDict : providersArray) {
                        Integer providerID = (Integer) providerDict.get("id");
                        String providerTitle = (String) providerDict.get("name");
                        Boolean canBeRemoved = (Boolean) providerDict.get("canBeRemoved");

                        // Providers missing id, name or canBeRemoved are left out.
                        if (providerID != null && providerTitle != null && canBeRemoved != null) {
                            SettingsNewsProvider provider = new SettingsNewsProvider(providerID, providerTitle, canBeRemoved);
                            settingsNewsProviders.add(provider);
                        }
                    }
                }
                settings.setNewsProviders(settingsNewsProviders);

                HashMap<String, Object> settingsDictionary = (HashMap<String, Object>) contents.get("settings");
                HashMap<String, Object> officialLogos = (HashMap<String, Object>) settingsDictionary.get("useOfficialLogos");
                settings.setUseOfficialLogos((Boolean) officialLogos.get("android"));

                ArrayList<ArrayList<PushChannel>> pushNotificationsChannelSections = new ArrayList<>();
                ArrayList<String> pushNotificationsChannelSectionsTitles = new ArrayList<>();
                HashMap<String, Object> pushNotifications = (HashMap<String, Object>) contents.get("pushNotifications");
                ArrayList<HashMap<String, Object>> channelGroups = (ArrayList<HashMap<String, Object>>) pushNotifications.get("channelGroups");

                if (channelGroups != null) {
                    for (HashMap<String, Object> channelGroup : channelGroups) {
                        String title = (String) channelGroup.get("title");
                        // A title is added for every group, even if none of its channels survive
                        // the check below. This keeps titles and sections index-aligned: title i
                        // always belongs to section i.
                        pushNotificationsChannelSectionsTitles.add(title);
                        ArrayList<HashMap<String, Object>> channelsArray = (ArrayList<HashMap<String, Object>>) channelGroup.get("channels");
                        ArrayList<PushChannel> pushChannels = new ArrayList<>();
                        for (HashMap<String, Object> channelDict : channelsArray) {
                            String channel = (String) channelDict.get("channel");
                            String label = (String) channelDict.get("label");
                            String description = (String) channelDict.get("description");
                            Integer teamSpecific = (Integer) channelDict.get("teamSpecific");
                            ArrayList<Integer> supportedTeamIds = (ArrayList<Integer>) channelDict.get("teams");

                            if (supportedTeamIds == null) {
                                supportedTeamIds = new ArrayList<>();
                            }

                            boolean isTeamSpecific = false;
                            // teamSpecific is unboxed, so a channel without it fails the whole
                            // settings parse. Any non-zero value means team specific; for example,
                            // 1 gives true and 0 gives false.
                            if (teamSpecific != 0) {
                                isTeamSpecific = true;
                            }
                            // Channels missing channel, label or description are left out of the
                            // section. The section itself is still added.
                            if (channel != null && label != null && description != null) {
                                PushChannel pushChannel = new PushChannel(channel, label, description, isTeamSpecific, supportedTeamIds);
                                pushChannels.add(pushChannel);
                            }
                        }
                        pushNotificationsChannelSections.add(pushChannels);
                    }
                }

                try {
                    if (contents.containsKey("fixtureAd")) {
                        Boolean isFixturesAdVisible = (Boolean) contents.get("fixtureAd");
                        settings.setIsFixtureAdsVisible(isFixturesAdVisible);
                    }
                    HashMap<String, Object> sponsorship = (HashMap<String, Object>) contents.get("sponsorship");
                    if (sponsorship != null) {
                        String currentLocale = SMApplicationCore.getInstance().getLocale();

                        HashMap<String, Object> splashDict = (HashMap<String, Object>) sponsorship.get("splash");
                        HashMap<String, Object> regions = (HashMap<String, Object>) splashDict.get("regions");

                        // set splash image
                        if (regions.containsKey(currentLocale)) {
                            String imageURL = (String) regions.get(currentLocale);
                            settings.setSplashImage(imageURL);
                        } else {
                            String imageURL = (String) splashDict.get("default");
                            settings.setSplashImage(imageURL);
                        }

                        HashMap<String, Object> watermarksDict = (HashMap<String, Object>) sponsorship.get("watermarks");
                        if (watermarksDict != null) {
                            regions = (HashMap<String, Object>) watermarksDict.get("regions");

                            HashMap<String, Object> watermarks;

                            // The watermark set comes from the current locale's entry, falling
                            // back to the watermarks "default". Watermarks are optional.
                            if (regions.containsKey(currentLocale)) {
                                watermarks = (HashMap<String, Object>) regions.get(currentLocale);
                            } else {
                                watermarks = (HashMap<String, Object>) watermarksDict.get("default");
                            }

                            // set sponsor images
                            settings.setSponsorLineUpsImage((String) watermarks.get("lineups"));
                            settings.setSponsorLineUpsImageLight((String) watermarks.get("lineups-light"));
                            settings.setSponsorWormImage((String) watermarks.get("worm"));
                        }

                    }
                } catch (Exception e) {
                    Timber.e(e, "Can't load sponsorship settings");
                }

                // Channel sections are set after the sponsorship try, so a sponsorship error does
                // not lose them.
                settings.setChannelSections(pushNotificationsChannelSections);
                settings.setChannelSectionTitles(pushNotificationsChannelSectionsTitles);


                try {
                    if (contents.containsKey("remoteTab")) {
                        HashMap<String, Object> remoteTabDict = (HashMap<String, Object>) contents.get("remoteTab");
                        RemoteTabNavigationItem item = new RemoteTabNavigationItem();
                        item.setTitle((String) remoteTabDict.get("title"));
                        item.setTabIndex((Integer) remoteTabDict.get("tabIndex"));
                        item.setUrl((String) remoteTabDict.get("url"));
                        item.setImageNormal((String) remoteTabDict.get("androidImageNormal"));
                        item.setImageActive((String) remoteTabDict.get("androidImageActive"));
                        settings.setRemoteNavigationItem(item);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Can't load remoteTab settings");
                }

                // A missing fixtureNotification throws, is logged, and leaves those fields unset.
                try {
                    HashMap<String, Object> fixtureNotificationDict = (HashMap<String, Object>) contents.get("fixtureNotification");
                    settings.setFixtureNotificationCompetitionId((String) fixtureNotificationDict.get("competitionID"));
                    settings.setFixtureNotificationTitle((String) fixtureNotificationDict.get("title"));
                    settings.setFixtureNotificationText((String) fixtureNotificationDict.get("text"));
                    settings.setFixtureNotificationImage((String) fixtureNotificationDict.get("image"));
                } catch (Exception e) {
                    Timber.e(e, "Can't load fixtureNotification settings");
                }

                Timber.d("@@@@ Settings Parse time = " + (SystemClock.elapsedRealtime() - startParsingTime));
            } catch (Exception e) {
                Timber.e(e, "parseSettingsOld crashed");
                settings = null;
            }
        }

        return settings;
    }

    /**
     * Parses the ask-the-expert feed. nextExpert and currentExpert are required. experts or
     * questionGroups that are not lists become empty lists, but a missing one fails the parse.
     */
    public static AskTheExpertOld parseAskTheExpert(final String source) {
        AskTheExpertOld atEx;
        if (TextUtils.isEmpty(source)) {
            atEx = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                ArrayList<AskTheExpertOld.QuestionGroup> questionGroupList;

                // colour and image fields
                String sponsorColor = null;
                String backgroundColor = null;
                String backgroundImage = null;
                String bannerImage = null;
                String titleImage = null;
                String bannerImageLarge = null;
                // A colour or image field that is not a string stops reading the rest of this
                // block. Fields read before it are kept, and the others stay null.
                try {
                    sponsorColor = (String) contents.get("sponsorColor");
                    backgroundColor = (String) contents.get("backgroundColor");
                    backgroundImage = (String) contents.get("backgroundImage");
                    bannerImage = (String) contents.get("bannerImage");
                    titleImage = (String) contents.get("titleImage");
                    bannerImageLarge = (String) contents.get("bannerImageLarge");
                } catch (Exception e) {
                    Timber.e(e, "");
                }

                // experts
                HashMap<Integer, AskTheExpertOld.ExpertObject> expertsList = new HashMap<>();

                List<HashMap<String, Object>> expertsDictionary;
                try {
                    expertsDictionary = (ArrayList<HashMap<String, Object>>) contents.get("experts");
                } catch (ClassCastException e) {
                    Timber.e(e, "");
                    expertsDictionary = new ArrayList<>();
                }

                for (HashMap<String, Object> expertDictionary : expertsDictionary) {
                    Integer expertID = (Integer) expertDictionary.get("expertID");
                    String name = (String) expertDictionary.get("name");
                    String bio = (String) expertDictionary.get("bio");
                    String twitterName = (String) expertDictionary.get("twitter");
                    String twitterURL = (String) expertDictionary.get("twitterURL");
                    String stats = (String) expertDictionary.get("stats");
                    String image = (String) expertDictionary.get("image");

                    AskTheExpertOld.ExpertObject expert = new AskTheExpertOld.ExpertObject(expertID, name, bio, stats, twitterName, twitterURL, image);
                    // Experts are keyed by expertID. A repeated ID keeps the last expert.
                    expertsList.put(expertID, expert);
                }

                // nextExpert
                HashMap<String, Object> nextExpertDictionary = (HashMap<String, Object>) contents.get("nextExpert");
                Integer nextExpertID = (Integer) nextExpertDictionary.get("expertID");
                String nextExpertName = (String) nextExpertDictionary.get("expertName");
                String nextExpertHeading = (String) nextExpertDictionary.get("expertHeading");
                String switchOverDate;
                switchOverDate = (String) nextExpertDictionary.get("switchOverDate");

                // currentExpert
                HashMap<String, Object> currentExpertDictionary;
                currentExpertDictionary = (HashMap<String, Object>) contents.get("currentExpert");
                Integer currentExpertID = (Integer) currentExpertDictionary.get("expertID");
                String currentExpertName = (String) currentExpertDictionary.get("expertName");
                String currentExpertHeading = (String) currentExpertDictionary.get("expertHeading");

                String meetTheTeamText = (String) contents.get("meetTheTeamText");
                String meetTheTeamImage = (String) contents.get("meetTheTeamImage");

                // questionGroups
                questionGroupList = new ArrayList<>();
                List<HashMap<String, Object>> questionGroupsDictionary;

                try {
                    questionGroupsDictionary = (ArrayList<HashMap<String, Object>>) contents.get("questionGroups");
                } catch (ClassCastException e) {
                    Timber.e(e, "");
                    questionGroupsDictionary = new ArrayList<>();
                }

                for (HashMap<String, Object> groupDictionary : questionGroupsDictionary) {
                    String title = (String) groupDictionary.get("title");
                    Integer expertID = (Integer) groupDictionary.get("expertID");

                    ArrayList<AskTheExpertOld.QuestionObject> questionList = new ArrayList<>();
                    List<HashMap<String, Object>> questionsDictionary = (ArrayList<HashMap<String, Object>>) groupDictionary.get("questions");

                    for (HashMap<String, Object> questionDictionary : questionsDictionary) {
                        String question = (String) questionDictionary.get("question");
                        String author = (String) questionDictionary.get("author");
                        String location = (String) questionDictionary.get("location");
                        String answer = (String) questionDictionary.get("answer");

                        AskTheExpertOld.QuestionObject questionObject = new AskTheExpertOld.QuestionObject(question, author, location, answer);
                        questionList.add(questionObject);
                    }

                    AskTheExpertOld.QuestionGroup questionGroup = new AskTheExpertOld.QuestionGroup(title, expertID, questionList);
                    questionGroupList.add(questionGroup);
                }

                atEx = new AskTheExpertOld(questionGroupList, expertsList, currentExpertID, currentExpertName, currentExpertHeading, nextExpertID, nextExpertName, nextExpertHeading, switchOverDate, meetTheTeamText, meetTheTeamImage, sponsorColor, bannerImage, backgroundColor, backgroundImage, titleImage, bannerImageLarge);

            } catch (Exception e) {
                Timber.e(e, "parseAskTheExpert crashed");
                atEx = null;
            }
        }
        return atEx;
    }

    /**
     * Builds a news item from an org.json object. Returns null for a null input, for any error,
     * and for items excluded by their region restriction.
     */
    public static NewsItem parseNewsItemJsonObject(final JSONObject dictionary) {
        NewsItem newsItem;
        if (dictionary == null) {
            newsItem = null;
        } else {
            try {
                newsItem = new NewsItem();

                // contentID, displayType, viewType, headline, datetime, providerID, leadArticle
                // and image are required. A missing one throws, and the item comes back as null.
                newsItem.setId(dictionary.getString("contentID"));
                newsItem.setDisplayType(dictionary.getString("displayType"));
                newsItem.setViewType(dictionary.getString("viewType"));
                newsItem.setHeadline(dictionary.getString("headline"));

                newsItem.setDateTime(DateUtils.parseStringToDate(dictionary.getString("datetime")).getTime());
                newsItem.setProviderId(dictionary.getInt("providerID"));
                // leadArticle is an int flag. Only 1 means true; any other number means false.
                newsItem.setLeadArticle(dictionary.getInt("leadArticle") == 1);
                newsItem.setImageUrl(dictionary.getString("image"));

                if (dictionary.has("newsSourceImage")) {
                    newsItem.setNewsSourceImage(dictionary.getString("newsSourceImage"));
                }

                // Region restrictions are checked only for items that carry a brightcoveID. Items
                // without one are never filtered by region.
                if (dictionary.has("brightcoveID")) {
                    newsItem.setBrightcoverId(dictionary.getString("brightcoveID"));

                    // parse restrictions
                    if (dictionary.has("restrictions")) {
                        JSONObject restrictions = dictionary.getJSONObject("restrictions");
                        String type = restrictions.getString("type");
                        JSONArray regionsJson = restrictions.getJSONArray("regions");

                        // An empty type or an empty region list means no restriction applies.
                        if (!TextUtils.isEmpty(type) && regionsJson.length() > 0) {
                            String currentLocale = SMApplicationCore.getInstance().getLocale();
                            List<String> regions = new ArrayList<>(regionsJson.length());

                            for (int i = 0; i < regionsJson.length(); i++) {
                                regions.add(regionsJson.get(i).toString());
                            }

                            // Only the exact types "allow" and "deny" are enforced. For "allow",
                            // an item whose regions do not include the current locale is dropped.
                            // For "deny", an item whose regions include it is dropped. For
                            // example, regions [A, B] with type "deny" drops the item when the
                            // locale is A. Any other type keeps the item.
                            if (type.equals("allow")) {
                                if (!regions.contains(currentLocale)) {
                                    return null;
                                }
                            } else if (type.equals("deny")) {
                                if (regions.contains(currentLocale)) {
                                    return null;
                                }
                            }
                        }
                    }
                }

                if (dictionary.has("imagePlaceholder")) {
                    newsItem.setImagePlaceholder(dictionary.getString("imagePlaceholder"));
                }

                if (dictionary.has("sharing")) {
                    JSONObject sharing = dictionary.getJSONObject("sharing");
                    newsItem.setSharingText(sharing.getString("text"));
                    newsItem.setSharingUrl(sharing.getString("url"));
                    if (sharing.has("retweetID")) {
                        newsItem.setSharingRetweetId(sharing.getString("retweetID"));
                    }
                }

                // parse teams
                if (dictionary.has("teams")) {
                    String teams = dictionary.getString("teams");

                    // getString coerces a JSON array to its text, so teams is stored as raw JSON
                    // text. An empty array "[]" leaves teams unset.
                    if (!TextUtils.isEmpty(teams) && !teams.equals("[]")) {
                        newsItem.setTeams(teams);
                    }
                }

                if (dictionary.has("abstract")) {
                    newsItem.setAbstractText(dictionary.getString("abstract"));
                }

                // When both keys are present, newsAbstract is read second and replaces abstract.
                if (dictionary.has("newsAbstract")) {
                    newsItem.setAbstractText(dictionary.getString("newsAbstract"));
                }
                if (dictionary.has("subHeadline")) {
                    newsItem.setSubHeadline(dictionary.getString("subHeadline"));
                }
                if (dictionary.has("navTitle")) {
                    newsItem.setNavTitle(dictionary.getString("navTitle"));
                }
                if (dictionary.has("link")) {
                    newsItem.setLink(dictionary.getString("link"));
                }
                if (dictionary.has("article")) {
                    newsItem.setArticle(dictionary.getString("article"));
                }
                if (dictionary.has("nativeScrollSpeed")) {
                    newsItem.setNativeScrollSpeed(dictionary.getBoolean("nativeScrollSpeed"));
                }
                if (dictionary.has("isYouTube")) {
                    newsItem.setYouTube(dictionary.getBoolean("isYouTube"));
                }
                if (dictionary.has("media")) {
                    JSONObject media = dictionary.getJSONObject("media");
                    newsItem.setMediaUrl(media.getString("url"));
                    newsItem.setMediaType(media.getString("type"));
                }
            } catch (Exception e) {
                Timber.e(e, "Can't parse news item");
                newsItem = null;
            }
        }
        return newsItem;
    }

    public static Almanac parseAlmanac(final String source) {
        Almanac almanac;
        if (TextUtils.isEmpty(source)) {
            almanac = null;
        } else {
            try {
                almanac = new Almanac();
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                ArrayList<HashMap<String, Object>> yearsArray = (ArrayList<HashMap<String, Object>>) contents.get("years");
                for (HashMap<String, Object> yearDict : yearsArray) {
                    String title = (String) yearDict.get("title");
                    ArrayList<VisualStatStyles.BaseFeedItem> feedItems = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> tableDataArray = (ArrayList<HashMap<String, Object>>) yearDict.get("tableData");
                    for (HashMap<String, Object> tableDataDictionary : tableDataArray) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDictionary);
                        if (feedItem != null) {
                            feedItems.add(feedItem);
                        }
                    }
                    almanac.addYear(new Almanac.Year(title, feedItems));

                }

            } catch (Exception e) {
                Timber.e(e, "parseAlmanac crashed");
                almanac = null;
            }
        }
        return almanac;
    }

    /**
     * Parses the my team feed in two passes: org.json for merchandise, details and news, then
     * Jackson for teamInfo.
     */
    public static MyTeam parseMyTeam(final String source) {
        MyTeam myTeam;

        if (TextUtils.isEmpty(source)) {
            myTeam = null;
        } else {
            try {
                myTeam = new MyTeam();
                // parse merch & details
                JSONObject object = new JSONObject(source);
                myTeam.setMerchandiseURL(object.getString("merchandiseURL"));
                JSONArray detailsLabelsJson = object.getJSONArray("detailLabels");

                List<MyTeam.DetailsLabel> detailsLabels = new ArrayList<>();

                for (int i = 0; i < detailsLabelsJson.length(); i++) {
                    JSONObject item = detailsLabelsJson.getJSONObject(i);
                    MyTeam.DetailsLabel label = new MyTeam.DetailsLabel(item.getString("subText"), item.getString("value"));
                    detailsLabels.add(label);
                }

                myTeam.setDetailsLabels(detailsLabels);

                JSONObject newsItem = object.getJSONObject("news");
                List<NewsItem> articles = new ArrayList<>();
                List<NewsItem> tweets = new ArrayList<>();

                // Articles and tweets are parsed in separate tries, so a failure in one leaves the
                // other intact. A list is set only when its key is present. Items rejected by the
                // news parser are skipped, not added as null.
                try {
                    if (newsItem.has("articles")) {
                        JSONArray articlesJson = newsItem.getJSONArray("articles");

                        for (int i = 0; i < articlesJson.length(); i++) {
                            NewsItem article = parseNewsItemJsonObject(articlesJson.getJSONObject(i));
                            if (article != null) {
                                articles.add(article);
                            }
                        }
                        myTeam.setArticles(articles);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Can't parse articles");
                }

                try {
                    if (newsItem.has("tweets")) {
                        JSONArray tweetsJson = newsItem.getJSONArray("tweets");

                        for (int i = 0; i < tweetsJson.length(); i++) {
                            NewsItem tweet = parseNewsItemJsonObject(tweetsJson.getJSONObject(i));
                            if (tweet != null) {
                                tweets.add(tweet);
                            }
                        }

                        myTeam.setTweets(tweets);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Can't parse tweets");
                }

            } catch (Exception e) {
                Timber.e(e, "parseMyTeam crashed");
                // A failure in the merchandise, details or news block returns null. It also skips
                // the teamInfo pass.
                return null;
            }
            // This second pass reparses the same source with Jackson, only for teamInfo. It runs
            // after the org.json pass has succeeded.
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                ArrayList<HashMap<String, Object>> teamInfoArray = (ArrayList<HashMap<String, Object>>) contents.get("teamInfo");
                ArrayList<VisualStatStyles.BaseFeedItem> feedItems = new ArrayList<>();
                for (HashMap<String, Object> teamInfoDict : teamInfoArray) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(teamInfoDict);
                    if (feedItem != null) {
                        feedItems.add(feedItem);
                    }
                }
                myTeam.setTeamInfoItems(feedItems);
            } catch (Exception e) {
                // A teamInfo failure is not logged and does not discard the team. The details and
                // news parsed above are returned without teamInfo items.
                return myTeam;
            }
        }

        return myTeam;
    }

    /**
     * Parses team stats. teamStats, its playerStats and full.data are required.
     */
    public static TeamStats parseMyTeamStats(final String source) {
        TeamStats teamStats;

        if (TextUtils.isEmpty(source)) {
            teamStats = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> cont = mapper.readValue(source, HashMap.class);
                HashMap<String, Object> contents = (HashMap<String, Object>) cont.get("teamStats");

                ArrayList<HashMap<String, Object>> playerStatsContent = (ArrayList<HashMap<String, Object>>) contents.get("playerStats");

                HashMap<String, Object> full = (HashMap<String, Object>) contents.get("full");

                ArrayList<HashMap<String, Object>> dataContent = (ArrayList<HashMap<String, Object>>) full.get("data");

                ArrayList<TeamStats.PlayerStat> playerStats = new ArrayList<>(playerStatsContent.size());
                final ArrayList<PlayerStatData> statData = new ArrayList<>(dataContent.size());
                final ArrayList<String> keys = new ArrayList<>(dataContent.size());
                // The key order from full.data decides which text and subText values each player
                // gets.
                for (HashMap<String, Object> data : dataContent) {
                    final String key = (String) data.get("key");
                    final String title = (String) data.get("title");
                    final ArrayList<Integer> players = (ArrayList<Integer>) data.get("players");
                    keys.add(key);
                    statData.add(new PlayerStatData(key, title, players));
                }

                for (HashMap<String, Object> player : playerStatsContent) {
                    final Integer playerID = (Integer) player.get("playerID");
                    final TeamStats.PlayerStat playerStat = new TeamStats.PlayerStat(playerID);
                    HashMap<String, Object> textConent = (HashMap<String, Object>) player.get("text");
                    HashMap<String, Object> subTextConent = (HashMap<String, Object>) player.get("subText");
                    // A key missing from a player's text or subText map stores null for that key.
                    // A missing text or subText map fails the whole parse.
                    for (String key : keys) {
                        String textValue = (String) textConent.get(key);
                        String subTextValue = (String) subTextConent.get(key);
                        playerStat.addTextValue(key, textValue);
                        playerStat.addSubTextValue(key, subTextValue);
                    }
                    playerStats.add(playerStat);
                }

                teamStats = new TeamStats(playerStats, statData);

            } catch (Exception e) {
                Timber.e(e, "parseMyTeam crashed");
                return null;
            }
        }

        return teamStats;
    }

    /**
     * Parses an article body into feed items. A missing body gives null rather than an empty list.
     */
    public static List<VisualStatStyles.BaseFeedItem> parseArticleBody(final String source) {
        List<VisualStatStyles.BaseFeedItem> items;
        if (TextUtils.isEmpty(source)) {
            items = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                List<HashMap<String, Object>> otherBodyDictionary = (List<HashMap<String, Object>>) contents.get("body");

                if (otherBodyDictionary == null) {
                    items = null;
                } else {
                    items = new ArrayList<>();
                    for (HashMap<String, Object> otherDictionary : otherBodyDictionary) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(otherDictionary);
                        if (feedItem != null) {
                            items.add(feedItem);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "parseArticleBody crashed");
                items = null;
            }
        }
        return items;
    }

    /**
     * Parses stats central sections. A missing or empty sections list gives null.
     */
    public static List<VisualStatStyles.BaseFeedItem> parseStatsCentralJson(final String source) {
        List<VisualStatStyles.BaseFeedItem> items;
        if (TextUtils.isEmpty(source)) {
            items = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);

                List<HashMap<String, Object>> cards = (List<HashMap<String, Object>>) contents.get("sections");

                if (Utils.isEmpty(cards)) {
                    items = null;
                } else {
                    items = new ArrayList<>(cards.size());
                    for (HashMap<String, Object> card : cards) {
                        VisualStatStyles.BaseFeedItem cardItem = SMFeedItemParse.createFeedItem(card);
                        if (cardItem != null) {
                            items.add(cardItem);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "parseStatsCentralJson crashed");
                items = null;
            }
        }
        return items;
    }

    /**
     * Parses player stats for the keys supplied by the caller. The keys are not read from the
     * feed, and each player gets one text and one subText value per key.
     */
    public static ArrayList<TeamStats.PlayerStat> parseTeamPlayerStats(final String source, final List<String> keys) {
        ArrayList<TeamStats.PlayerStat> playerStats;

        if (TextUtils.isEmpty(source)) {
            playerStats = null;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> contents = mapper.readValue(source, HashMap.class);
                ArrayList<HashMap<String, Object>> playerStatsContent = (ArrayList<HashMap<String, Object>>) contents.get("playerStats");
                playerStats = new ArrayList<>();

                for (HashMap<String, Object> player : playerStatsContent) {
                    final Integer playerID = (Integer) player.get("playerID");
                    final TeamStats.PlayerStat playerStat = new TeamStats.PlayerStat(playerID);
                    HashMap<String, Object> textConent = (HashMap<String, Object>) player.get("text");
                    HashMap<String, Object> subTextConent = (HashMap<String, Object>) player.get("subText");
                    for (String key : keys) {
                        String textValue = (String) textConent.get(key);
                        String subTextValue = (String) subTextConent.get(key);
                        playerStat.addTextValue(key, textValue);
                        playerStat.addSubTextValue(key, subTextValue);
                    }
                    playerStats.add(playerStat);
                }

            } catch (Exception e) {
                Timber.e(e, "parseStatsCentralJson crashed");
                playerStats = null;
            }
        }

        return playerStats;
    }
}
