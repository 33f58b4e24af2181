/*
 * Holds one snapshot of a live match as a tree of plain value objects: scores and weather, lineup
 * pitches and stats tables, a match clock, period and drive timelines, an action field of shots,
 * per-event replays, a player directory and news items. A caller builds every nested object first
 * and hands them all to the single root constructor, which stores each reference as given. After
 * that the tree is read through getters, and the only root fields that change later are the three
 * lineup lists behind setters. Most nested classes just keep their constructor arguments, while a
 * few methods derive display values: a bulleted highlights string, an abbreviated timeline title,
 * a player display name, and typed or keyed lookups into player collections. No method copies,
 * validates or synchronises the lists, maps and sparse arrays it hands out, so callers share and
 * can mutate the same instances.
 */
package com.telrozo.core.data.types;

import android.text.TextUtils;
import android.util.SparseArray;

import com.telrozo.core.data.NewsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Root of the tree. Every field except the two substitute lists and the on-field item list is
 * assigned once in the constructor, and those three stay null until their setters run.
 */
public class LiveMatchOld {

    /**
     * Integer entries for the away side's substitutes. It is not a constructor argument, so it is
     * null until setLineUpsListSubstituteAway is called.
     */
    private ArrayList<Integer> lineUpsListSubstituteAway;

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by every other
     * holder of this object.
     */
    public ArrayList<Integer> getLineUpsListSubstituteAway() {
        return lineUpsListSubstituteAway;
    }

    /**
     * Replaces the reference outright without copying; passing null clears it.
     */
    public void setLineUpsListSubstituteAway(ArrayList<Integer> lineUpsListSubstituteAway) {
        this.lineUpsListSubstituteAway = lineUpsListSubstituteAway;
    }

    /**
     * Home counterpart of the away substitute list, with the same null-until-set rule.
     */
    private ArrayList<Integer> lineUpsListSubstituteHome;

    public ArrayList<Integer> getLineUpsListSubstituteHome() {
        return lineUpsListSubstituteHome;
    }

    public void setLineUpsListSubstituteHome(ArrayList<Integer> lineUpsListSubstituteHome) {
        this.lineUpsListSubstituteHome = lineUpsListSubstituteHome;
    }

    /**
     * Assigned only from the constructor's last argument and read back unchanged by getNewsItems.
     */
    private ArrayList<NewsItem> newsItems;

    /**
     * Returns the field declared further down, which is assigned from the constructor's
     * actionField argument.
     */
    public ActionField getActionField() {
        return actionField;
    }

    /**
     * Pairs the legend keys with the shot markers for one pitch view. Both lists are kept exactly
     * as passed to the constructor.
     */
    public static class ActionField {
        private ArrayList<Key> keys;
        private ArrayList<Shot> shots;

        public ArrayList<Key> getKeys() {
            return keys;
        }

        public ArrayList<Shot> getShots() {
            return shots;
        }

        /**
         * One legend entry: a title string with an image string, neither checked for null.
         */
        public static class Key {
            private String title;
            private String image;

            public Key(String title, String image) {
                this.title = title;
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * A single marker on the action field, holding a position list, a player id and event id,
         * an image, a dot colour, a style and a z value. The position is returned as the same list
         * that was passed in.
         */
        public static class Shot {
            private ArrayList<Double> position;

            private int playerId;

            private int eventId;
            private String image;

            private String dotColor;
            private String style;

            private int z;

            public Shot(ArrayList<Double> position, int playerId, int eventId, String image, String dotColor, String style, int z) {
                this.position = position;
                this.playerId = playerId;
                this.eventId = eventId;
                this.image = image;
                this.dotColor = dotColor;
                this.style = style;
                this.z = z;
            }

            public ArrayList<Double> getPosition() {
                return position;
            }

            public int getEventId() {
                return eventId;
            }

            public String getDotColor() {
                return dotColor;
            }

            public String getStyle() {
                return style;
            }

            public int getZ() {
                return z;
            }
        }

        public ActionField(ArrayList<Key> keys, ArrayList<Shot> shots) {
            this.keys = keys;
            this.shots = shots;
        }
    }

    /**
     * One match event with its clock text, headline and subtext, the acting team id, its shot
     * replays and a goal map. The root keeps these in a SparseArray keyed by int.
     */
    public static class Event {
        private int eventId;

        private String time;
        private String text;
        private String subText;

        private int teamId;

        /**
         * Named shortReplays but typed as a list of ShotReplay; getShortReplays returns this same
         * list.
         */
        private ArrayList<ShotReplay> shortReplays;

        /**
         * A replay segment for one player: a line string, a dot colour and a start and end
         * position. Each position is a Double list read by index.
         */
        public static class ShotReplay {
            private int playerId;

            private String playerName;

            private String line;
            private String dotColor;
            private ArrayList<Double> startPosition;
            private ArrayList<Double> endPosition;

            public ShotReplay(int playerId, String playerName, String line, String dotColor, ArrayList<Double> startPosition, ArrayList<Double> endPosition) {
                this.playerId = playerId;
                this.playerName = playerName;
                this.line = line;
                this.dotColor = dotColor;
                this.startPosition = startPosition;
                this.endPosition = endPosition;
            }

            public String getPlayerName() {
                return playerName;
            }

            public String getDotColor() {
                return dotColor;
            }

            public ArrayList<Double> getStartPosition() {
                return startPosition;
            }

            /**
             * Reads index 0 of startPosition, turns it into text with String.valueOf and parses it
             * back, so 12.5 comes out as 12.5. A list with no elements throws
             * IndexOutOfBoundsException, and a null element becomes the text null, which makes
             * parseDouble throw NumberFormatException.
             */
            public double getStartX() {
                return Double.parseDouble(String.valueOf(startPosition.get(0)));
            }

            /**
             * Same conversion as getStartX but from index 1, so startPosition must hold at least
             * two elements.
             */
            public double getStartY() {
                return Double.parseDouble(String.valueOf(startPosition.get(1)));
            }

            /**
             * Uses index 0 of endPosition, with the same round trip through text and the same
             * failures on an empty list or a null entry.
             */
            public double getEndX() {
                return Double.parseDouble(String.valueOf(endPosition.get(0)));
            }

            /**
             * Index 1 of endPosition; it fails the same way when that list has fewer than two
             * elements.
             */
            public double getEndY() {
                return Double.parseDouble(String.valueOf(endPosition.get(1)));
            }
        }

        /**
         * Goal map for this event, stored as given; it is null if the builder passes null.
         */
        private GoalMap goalMap;

        /**
         * An image string plus a position list; only the position has a getter.
         */
        public static class GoalMap {
            private String image;
            private ArrayList<Double> position;

            public GoalMap(String image, ArrayList<Double> position) {
                this.image = image;
                this.position = position;
            }

            public ArrayList<Double> getPosition() {
                return position;
            }
        }
        /**
         * Parameters arrive in field order and are stored without checks. The replay list and goal
         * map are kept by reference.
         */
        public Event(int eventId, String time, String text, String subText, int teamId, ArrayList<ShotReplay> shortReplays, GoalMap goalMap) {

            this.eventId = eventId;
            this.time = time;
            this.text = text;
            this.subText = subText;

            this.teamId = teamId;

            this.shortReplays = shortReplays;
            this.goalMap = goalMap;
        }

        public int getEventId() {
            return eventId;
        }

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public String getSubText() {
            return subText;
        }

        public int getTeamId() {
            return teamId;
        }

        public ArrayList<ShotReplay> getShortReplays() {
            return shortReplays;
        }

        public GoalMap getGoalMap() {
            return goalMap;
        }
    }

    /**
     * A lineup pitch header that pairs a title with a Double position list.
     */
    public static class SMLineUpsFieldHeader {
        private String title;
        private ArrayList<Double> position;

        public SMLineUpsFieldHeader(String title, ArrayList<Double> position) {
            this.title = title;
            this.position = position;
        }
    }

    /**
     * One row comparing an away and a home player on a single stat, with the row's stat title and
     * a position colour and label. The constructor takes the away pair before the home pair, so
     * swapping the arguments swaps the sides.
     */
    public static class SMLineUpsListOnFieldItem {
        private int awayPlayerId;
        private String awayStatValue;

        private int homePlayerId;
        private String homeStatValue;

        private String statTitle;

        private String positionColor;
        private String positionLabel;

        public SMLineUpsListOnFieldItem(int awayPlayerId, String awayStatValue, int homePlayerId, String homeStatValue, String statTitle, String positionColor, String positionLabel) {

            this.awayPlayerId = awayPlayerId;
            this.awayStatValue = awayStatValue;

            this.homePlayerId = homePlayerId;
            this.homeStatValue = homeStatValue;

            this.statTitle = statTitle;

            this.positionColor = positionColor;
            this.positionLabel = positionLabel;
        }

        public int getAwayPlayerId() {
            return awayPlayerId;
        }

        public String getAwayStatValue() {
            return awayStatValue;
        }

        public int getHomePlayerId() {
            return homePlayerId;
        }

        public String getHomeStatValue() {
            return homeStatValue;
        }

        public String getStatTitle() {
            return statTitle;
        }

        public String getPositionColor() {
            return positionColor;
        }

        public String getPositionLabel() {
            return positionLabel;
        }
    }

    /**
     * Lineup marker for one player: colour, id, position label and position list, an on-field flag
     * and a list of flag overlays.
     */
    public static class SMLineUpsFieldPlayer {
        private String colour;
        private int playerID;
        private String positionLabel;
        private ArrayList<Double> position;
        private boolean onField;
        private ArrayList<SMLineUpsFieldPlayerFlag> flags;

        public SMLineUpsFieldPlayer(String colour, int playerID, String positionLabel, ArrayList<Double> position, boolean onField, ArrayList<SMLineUpsFieldPlayerFlag> flags) {
            this.colour = colour;
            this.playerID = playerID;
            this.positionLabel = positionLabel;
            this.position = position;
            this.onField = onField;
            this.flags = flags;
        }
    }

    /**
     * An overlay image string placed at its own Double position list.
     */
    public static class SMLineUpsFieldPlayerFlag {
        private String imageString;
        private ArrayList<Double> position;

        public SMLineUpsFieldPlayerFlag(String imageString, ArrayList<Double> position) {
            this.imageString = imageString;
            this.position = position;
        }
    }

    /**
     * One period of the action timeline: its events in list order plus a length and a proportional
     * length. Both are boxed, so they can be null and must be checked before unboxing.
     */
    public static class LiveMatchActionTimeLinePeriod {
        private ArrayList<LiveMatchActionTimeLinePeriodEvent> events;

        private Integer length;
        private Double proportionalLength;

        public LiveMatchActionTimeLinePeriod(ArrayList<LiveMatchActionTimeLinePeriodEvent> events, Integer length, Double proportionalLength) {
            this.events = events;
            this.length = length;
            this.proportionalLength = proportionalLength;
        }

        public ArrayList<LiveMatchActionTimeLinePeriodEvent> getEvents() {
            return events;
        }

        public Integer getLength() {
            return length;
        }

        public Double getProportionalLength() {
            return proportionalLength;
        }
    }

    /**
     * Commentary attached to one drive event: a team id, header text, main text, secondary text
     * and an image string.
     */
    public static class LiveMatchActionTimeLineDriveEventCommentary {
        private int teamId;
        private String secondaryText;

        private String headerText;
        private String text;
        private String image;

        public LiveMatchActionTimeLineDriveEventCommentary(int teamId, String secondaryText, String headerText, String text, String image) {
            this.teamId = teamId;
            this.secondaryText = secondaryText;
            this.headerText = headerText;
            this.text = text;
            this.image = image;

        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public String getHeaderText() {
            return headerText;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Links a play id to its commentary. The constructor sits above the field declarations but
     * assigns both fields.
     */
    public static class LiveMatchActionTimeLineDriveEvent {
        public LiveMatchActionTimeLineDriveEvent(int playId, LiveMatchActionTimeLineDriveEventCommentary commentary) {
            this.playId = playId;
            this.commentary = commentary;
        }

        private int playId;
        private LiveMatchActionTimeLineDriveEventCommentary commentary;

        public LiveMatchActionTimeLineDriveEventCommentary getCommentary() {
            return commentary;
        }
    }

    /**
     * A drive on the action timeline: its events in list order, the team id and three display
     * strings, all stored as passed.
     */
    public static class LiveMatchActionTimeLineDrive {
        private List<LiveMatchActionTimeLineDriveEvent> events;

        private int teamId;
        private String title;
        private String details;
        private String subDetails;

        public LiveMatchActionTimeLineDrive
                (List<LiveMatchActionTimeLineDriveEvent> events, int teamId, String title, String details, String subDetails) {
            this.events = events;
            this.teamId = teamId;
            this.title = title;
            this.details = details;
            this.subDetails = subDetails;
        }

        public List<LiveMatchActionTimeLineDriveEvent> getEvents() {
            return events;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getSubDetails() {
            return subDetails;
        }
    }

    /**
     * One timestamped entry within a timeline period, carrying commentary and a boxed score
     * change.
     */
    public static class LiveMatchActionTimeLinePeriodEvent {
        /**
         * The -1 initializer is always replaced, because the only constructor assigns eventId from
         * its argument.
         */
        private int eventId = -1;

        /**
         * Seconds and scoreChange are boxed Integers. A null reaches callers unchanged, and
         * unboxing it throws NullPointerException.
         */
        private Integer seconds;
        private LiveMatchActionTimeLinePeriodEventCommentary commentary;
        private Integer scoreChange;

        /**
         * Argument order is seconds, commentary, scoreChange, eventId, which differs from the
         * field order, so callers must follow the signature.
         */
        public LiveMatchActionTimeLinePeriodEvent(Integer seconds, LiveMatchActionTimeLinePeriodEventCommentary commentary, Integer scoreChange, int eventId) {
            this.seconds = seconds;
            this.commentary = commentary;
            this.scoreChange = scoreChange;
            this.eventId = eventId;
        }

        public Integer getSeconds() {
            return seconds;
        }

        public LiveMatchActionTimeLinePeriodEventCommentary getCommentary() {
            return commentary;
        }

        public Integer getScoreChange() {
            return scoreChange;
        }

        public int getEventId() {
            return eventId;
        }
    }

    /**
     * Commentary text and images for a period event, with team and player ids as boxed Integers
     * that may be null and a home-side flag.
     */
    public static class LiveMatchActionTimeLinePeriodEventCommentary {
        private String subText;
        private String text;
        private String image;
        private Integer teamId;
        private Integer playerId;
        private String scrubberImage;
        /**
         * Boxed, yet never null. Its only write is in the constructor, which boxes a primitive
         * boolean, so getIsHomeTeam can unbox it without a NullPointerException.
         */
        private Boolean isHomeTeam;

        public boolean getIsHomeTeam() {
            return isHomeTeam;
        }

        public LiveMatchActionTimeLinePeriodEventCommentary(String subText, String text, String image, Integer teamId, Integer playerId, String scrubberImage, boolean isHomeTeam) {
            this.subText = subText;
            this.text = text;
            this.image = image;
            this.teamId = teamId;
            this.playerId = playerId;
            this.scrubberImage = scrubberImage;
            this.isHomeTeam = isHomeTeam;
        }

        public String getSubText() {
            return subText;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }

    /**
     * The lineup pitch as two lists, headers and players, both returned as the same instances
     * passed in.
     */
    public static class LiveMatchLineUpsField {
        private ArrayList<LiveMatchLineUpsFieldHeader> headers;
        private ArrayList<LiveMatchLineUpsFieldPlayer> players;


        public LiveMatchLineUpsField(ArrayList<LiveMatchLineUpsFieldHeader> headers, ArrayList<LiveMatchLineUpsFieldPlayer> players) {
            this.headers = headers;
            this.players = players;
        }

        public ArrayList<LiveMatchLineUpsFieldHeader> getHeaders() {
            return headers;
        }

        public ArrayList<LiveMatchLineUpsFieldPlayer> getPlayers() {
            return players;
        }

    }

    /**
     * A player on the lineup pitch with a boxed id, a boxed on-field flag and a position list;
     * each is null if the builder passes null.
     */
    public static class LiveMatchLineUpsFieldPlayer {
        private Integer playerId;
        private Boolean onField;
        private ArrayList<Double> position;

        public LiveMatchLineUpsFieldPlayer(Integer playerId, Boolean onField, ArrayList<Double> position) {
            this.playerId = playerId;
            this.onField = onField;
            this.position = position;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Boolean getOnField() {
            return onField;
        }

        public ArrayList<Double> getPosition() {
            return position;
        }
    }

    /**
     * A header on the lineup pitch. The constructor takes position before title, the reverse of
     * the getters' order.
     */
    public static class LiveMatchLineUpsFieldHeader {
        private ArrayList<Double> position;
        private String title;

        public LiveMatchLineUpsFieldHeader(ArrayList<Double> position, String title) {
            this.position = position;
            this.title = title;
        }

        public ArrayList<Double> getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Clock state: current period, seconds elapsed within it, and whether that period is complete.
     * All three are boxed and returned exactly as given.
     */
    public static class LiveMatchMatchClock {
        private Integer currentPeriod;
        private Integer secondsElapsedInCurrentPeriod;
        private Boolean currentPeriodIsComplete;

        public LiveMatchMatchClock(Integer currentPeriod, Integer secondsElapsedInCurrentPeriod, Boolean currentPeriodIsComplete) {
            this.currentPeriod = currentPeriod;
            this.secondsElapsedInCurrentPeriod = secondsElapsedInCurrentPeriod;
            this.currentPeriodIsComplete = currentPeriodIsComplete;
        }

        public Integer getCurrentPeriod() {
            return currentPeriod;
        }

        public Integer getSecondsElapsedInCurrentPeriod() {
            return secondsElapsedInCurrentPeriod;
        }

        public Boolean getCurrentPeriodIsComplete() {
            return currentPeriodIsComplete;
        }
    }

    /**
     * Directory entry for one player, reached through the root's players sparse array and
     * getPlayerById.
     */
    public static class LiveMatchTeamPlayer {
        private Integer teamId;
        private Integer number;
        private Integer playerId;
        private String position;

        private String firstName;
        private String lastName;
        private String knownName;
        private Integer rating;

        /**
         * Parameters run firstName, lastName, knownName, number, playerId, position, teamId,
         * rating, which differs from the field order above.
         */
        public LiveMatchTeamPlayer(String firstName, String lastName, String knownName, Integer number, Integer playerId, String position, Integer teamId, Integer rating) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.knownName = knownName;
            this.number = number;
            this.playerId = playerId;
            this.position = position;
            this.teamId = teamId;
            this.rating = rating;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public Integer getNumber() {
            return number;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public String getPosition() {
            return position;
        }

        /**
         * TextUtils.isEmpty is true for null and for an empty string. A knownName of K therefore
         * wins over any other names and gives K, while a null or empty knownName falls back to
         * first name, a space and last name, so A and B give A B.
         */
        public String getFullName() {
            return !TextUtils.isEmpty(knownName) ? knownName : firstName + " " + lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public Integer getRating() {
            return rating;
        }

        public String getKnownName() {
            return knownName;
        }

    }
    /**
     * A titled group in the multi stats table: a map from team id string to that team's player
     * list, plus the columns shown for the group.
     */
    public static class LiveMatchLineUpsStatsTableMultiGroup {
        private String title;
        /**
         * Values are typed as Object, but getPlayers expects each value to be a List of Integer.
         */
        private HashMap<String, Object> players;

        private List<LiveMatchLineUpsStatsTableMultiColumn> columns;

        public LiveMatchLineUpsStatsTableMultiGroup(String title, HashMap<String, Object> players,
                List<LiveMatchLineUpsStatsTableMultiColumn> columns) {

            this.title = title;
            this.players = players;
            this.columns = columns;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns null for a team id with no entry. A value that is not a List throws
         * ClassCastException here, and because the element type is not checked at run time, a
         * non-Integer element only fails when a caller reads it as an Integer.
         */
        public List<Integer> getPlayers(String teamId) {
            return (List<Integer>) players.get(teamId);
        }

        public List<LiveMatchLineUpsStatsTableMultiColumn> getColumns() {
            return columns;
        }
    }

    /**
     * A column of the multi stats table: a title to display and a key string.
     */
    public static class LiveMatchLineUpsStatsTableMultiColumn {
        private String title;
        private String key;

        public LiveMatchLineUpsStatsTableMultiColumn(String title, String key) {
            this.title = title;
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Scoreboard data from the constructor's scores argument, read through getScores.
     */
    private LiveMatchScores scores;

    /**
     * Returns the field declared near the end of the class. It is null until
     * setLineUpsListOnFieldItems runs, because the constructor does not take it.
     */
    public ArrayList<SMLineUpsListOnFieldItem> getLineUpsListOnFieldItems() {
        return lineUpsListOnFieldItems;
    }

    public void setLineUpsListOnFieldItems(ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems) {
        this.lineUpsListOnFieldItems = lineUpsListOnFieldItems;
    }

    /**
     * Per-player row of the multi stats table: an id, a rating and a map of string values.
     */
    public static class LiveMatchLineUpsStatsTableMultiPlayer {
        private int playerId;

        private int rating;

        /**
         * string  key → the string value
         */
        private HashMap<String, String> values;

        public LiveMatchLineUpsStatsTableMultiPlayer
                (int playerId, int rating, HashMap<String, String> values) {
            this.playerId = playerId;
            this.rating = rating;
            this.values = values;

        }

        /**
         * Returns the map itself, not a copy, so edits by a caller change this row.
         */
        public HashMap<String, String> getValues() {
            return values;
        }
    }

    /**
     * The multi-group stats table: a list of groups, a map from player key string to row, and a
     * maximum rating.
     */
    public static class LiveMatchLineUpsStatsTableMulti {
        private int maximumRating;
        private HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> players;

        private List<LiveMatchLineUpsStatsTableMultiGroup> groups;

        /**
         * Argument order is groups, players, maximumRating, the reverse of the field declarations.
         */
        public LiveMatchLineUpsStatsTableMulti(List<LiveMatchLineUpsStatsTableMultiGroup> groups, HashMap<String,
                LiveMatchLineUpsStatsTableMultiPlayer> players, int maximumRating) {
            this.maximumRating = maximumRating;
            this.groups = groups;
            this.players = players;
        }

        public List<LiveMatchLineUpsStatsTableMultiGroup> getGroups() {
            return groups;
        }

        /**
         * Keyed by String, so a lookup with a key of another type, such as an Integer, finds
         * nothing and returns null.
         */
        public HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> getPlayers() {
            return players;
        }
    }

    /**
     * Scoreboard block: odds, scores and clock as ready-made strings, plus weather, detail items
     * and highlight lines.
     */
    public static class LiveMatchScores {
        private String homeOdds;
        private String awayOdds;

        private LiveMatchWeather weather;

        /**
         * Scores are kept as strings, not numbers, so no parsing or arithmetic happens in this
         * class.
         */
        private String homeScore;
        private String awayScore;

        private String clockStringPeriod;
        private String clockStringTime;

        /**
         * Typed by the base class; entries can be instances of the subclasses below and are told
         * apart by getType or instanceof.
         */
        private ArrayList<LiveMatchScoresDetailItem> detailItems;
        private ArrayList<String> highlights;

        public LiveMatchScores(String homeOdds, String awayOdds, LiveMatchWeather weather, String homeScore, String awayScore, String clockStringPeriod, String clockStringTime, ArrayList<LiveMatchScoresDetailItem> detailItems, ArrayList<String> highlights) {
            this.homeOdds = homeOdds;
            this.awayOdds = awayOdds;
            this.weather = weather;
            this.homeScore = homeScore;
            this.awayScore = awayScore;
            this.clockStringPeriod = clockStringPeriod;
            this.clockStringTime = clockStringTime;
            this.detailItems = detailItems;
            this.highlights = highlights;
        }

        public ArrayList<String> getHighlights() {
            return highlights;
        }

        public LiveMatchWeather getWeather() {
            return weather;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public String getAwayScore() {
            return awayScore;
        }

        public String getClockStringPeriod() {
            return clockStringPeriod;
        }

        public String getClockStringTime() {
            return clockStringTime;
        }

        public ArrayList<LiveMatchScoresDetailItem> getDetailItems() {
            return detailItems;
        }

        /**
         * Builds one string with a bullet and a space before each highlight and a newline between
         * entries but none after the last, so [A, B] gives bullet A, newline, bullet B. A null
         * list gives null, while an empty list gives an empty string because the loop never runs.
         */
        public String getHighligtsText() {
            if (highlights == null)
                return null;
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < highlights.size(); i++) {
                text.append("\u2022 ").append(highlights.get(i));
                // Skipping the separator on the final index keeps the result free of a trailing
                // newline.
                if (i != highlights.size() - 1)
                    text.append("\n");
            }

            return text.toString();
        }
    }

    /**
     * Weather display data: an image string, a text and an imageVersion string.
     */
    public static class LiveMatchWeather {
        private String image;
        private String text;
        private String imageVersion;

        public LiveMatchWeather(String image, String text, String imageVersion) {
            this.image = image;
            this.text = text;
            this.imageVersion = imageVersion;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        public String getImageVersion() {
            return imageVersion;
        }
    }

    /**
     * Base for scoreboard detail items. The type string is its only state, and each of the three
     * subclasses in this file passes it to super before adding its own fields.
     */
    public static class LiveMatchScoresDetailItem {
        private String type;

        public LiveMatchScoresDetailItem(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Box score table: a header list with home and away value lists, each returned as the same
     * list given.
     */
    public static class LiveMatchScoresDetailItemBoxScores extends LiveMatchScoresDetailItem {
        private ArrayList<String> headers;
        private ArrayList<String> homeValues;
        private ArrayList<String> awayValues;

        public LiveMatchScoresDetailItemBoxScores(String type, ArrayList<String> headers, ArrayList<String> homeValues, ArrayList<String> awayValues) {
            super(type);
            this.headers = headers;
            this.homeValues = homeValues;
            this.awayValues = awayValues;
        }

        public ArrayList<String> getHeaders() {
            return headers;
        }

        public ArrayList<String> getHomeValues() {
            return homeValues;
        }

        public ArrayList<String> getAwayValues() {
            return awayValues;
        }
    }

    /**
     * A titled list of top players, with the type passed up to the base class.
     */
    public static class LiveMatchScoresDetailItemTopPlayers extends LiveMatchScoresDetailItem {
        private String title;
        private ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players;

        public LiveMatchScoresDetailItemTopPlayers(String type, String title, ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players) {
            super(type);
            this.title = title;
            this.players = players;
        }

        public ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> getPlayers() {
            return players;
        }
    }

    /**
     * A top-player entry. The constructor takes playerName before subText, while the fields list
     * subText first, so the two strings must be passed in signature order.
     */
    public static class LiveMatchScoresDetailItemTopPlayersPlayer {
        private int playerId;
        private int teamId;
        private String subText;
        private String playerName;

        public LiveMatchScoresDetailItemTopPlayersPlayer(int playerId, int teamId, String playerName, String subText) {
            this.playerId = playerId;
            this.teamId = teamId;
            this.subText = subText;
            this.playerName = playerName;
        }

        public String getPlayerName() {
            return playerName;
        }

        public int getPlayerId() {
            return playerId;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getSubText() {
            return subText;
        }
    }

    /**
     * The constructor takes image, border, isHomeTeam, time and title in that order. The fields
     * are declared after the methods in a different order.
     */
    public static class LiveMatchScoresTimeLineEvent {

        public LiveMatchScoresTimeLineEvent(String image, String border, boolean isHomeTeam, String time, String title) {
            this.image = image;
            this.border = border;
            this.isHomeTeam = isHomeTeam;
            this.time = time;
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns the value passed as border to the constructor. Callers get that string under
         * this name.
         */
        public String getBorder() {
            return border;
        }

        private String title;
        private boolean isHomeTeam;
        private String time;
        private String border;
        private String image;

        public String getTime() {
            return time;
        }

        /**
         * Splits title on whitespace using StringTokenizer's default delimiters. With two or more
         * tokens it returns the first letter of the first token, a dot and a space, then the
         * second token, so A B C gives A. B and any later tokens are dropped; a single token comes
         * back unchanged.
         */
        public String getShortTitle() {
            // A null title makes the tokenizer constructor throw, and an empty or blank title
            // makes nextToken throw NoSuchElementException. The catch turns both cases into an
            // empty string.
            try {
                StringTokenizer st = new StringTokenizer(title);
                String fName = st.nextToken();
                if (st.hasMoreTokens()) {
                    String lName = st.nextToken();
                    return fName.substring(0, 1) + ". " + lName;
                }
                else {
                    return fName;
                }
            }
            catch (Exception e) {
                return "";
            }
        }

        public boolean isHomeTeam() {
            return isHomeTeam;
        }
    }

    /**
     * Timeline detail item: a placeholder string and the list of timeline events, with its type
     * passed to super.
     */
    public static class LiveMatchScoresTimeLineItem extends LiveMatchScoresDetailItem {
        private String timelinePlaceholder;
        private ArrayList<LiveMatchScoresTimeLineEvent> events;

        public LiveMatchScoresTimeLineItem(String type, String timelinePlaceholder, ArrayList<LiveMatchScoresTimeLineEvent> events) {
            super(type);
            this.timelinePlaceholder = timelinePlaceholder;
            this.events = events;
        }

        public ArrayList<LiveMatchScoresTimeLineEvent> getEvents() {
            return events;
        }
    }

    /**
     * The single-group lineup stats table: column definitions, one row per player, and a boxed
     * maximum rating that may be null.
     */
    public static class LiveMatchLineUpsStatsTable {
        private ArrayList<LiveMatchLineUpsStatsTableColumn> columns;
        private ArrayList<LiveMatchLineUpsStatsTablePlayer> players;

        private Integer maximumRating;

        public LiveMatchLineUpsStatsTable(ArrayList<LiveMatchLineUpsStatsTableColumn> columns, ArrayList<LiveMatchLineUpsStatsTablePlayer> players, Integer maximumRating) {
            this.columns = columns;
            this.players = players;
            this.maximumRating = maximumRating;
        }

        public ArrayList<LiveMatchLineUpsStatsTableColumn> getColumns() {
            return columns;
        }

        public ArrayList<LiveMatchLineUpsStatsTablePlayer> getPlayers() {
            return players;
        }

        public Integer getMaximumRating() {
            return maximumRating;
        }
    }

    /**
     * Column definition with a title, a type string and a boxed higherIsBetter flag.
     */
    public static class LiveMatchLineUpsStatsTableColumn {
        private String title;
        private String type;
        private Boolean higherIsBetter;

        public LiveMatchLineUpsStatsTableColumn(String title, String type, Boolean higherIsBetter) {
            this.title = title;
            this.type = type;
            this.higherIsBetter = higherIsBetter;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A row of the single-group stats table. Some fields come from the constructor and the rest
     * from setters.
     */
    public static class LiveMatchLineUpsStatsTablePlayer {
        private String teamId;
        private int num;
        private int playerId;
        private String position;
        private ArrayList<String> values;
        private int rating;
        private String firstName;
        private String lastName;
        private String imageVersion;

        /**
         * Only playerId, values and rating are set here. teamId, num, position, firstName and
         * lastName stay null or 0 until their setters are called.
         */
        public LiveMatchLineUpsStatsTablePlayer(int playerId, ArrayList<String> values, int rating) {
            this.playerId = playerId;
            this.values = values;
            this.rating = rating;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getPlayerId() {
            return playerId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public ArrayList<String> getValues() {
            return values;
        }

        public int getRating() {
            return rating;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getImageVersion() {
            return imageVersion;
        }

        /**
         * Takes a boxed Integer but stores it into an int, so passing null throws
         * NullPointerException during unboxing.
         */
        public void setRating(Integer rating) {
            this.rating = rating;
        }
    }

    /**
     * Written only through setLineUpsListOnFieldItems; the constructor leaves it null.
     */
    private ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems;

    /**
     * Trend rows as VisualStatStyles.BaseFeedItem entries, stored from the constructor and
     * returned by reference.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> trendTable;

    public ArrayList<VisualStatStyles.BaseFeedItem> getTrendTable()
    {
        return trendTable;
    }

    private LiveMatchLineUpsStatsTable lineUpsStatsTable;
    private LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti;

    private ArrayList<VisualStatStyles.BaseFeedItem> statsTable;
    /**
     * Events keyed by int in a SparseArray; getEvents returns the array itself.
     */
    private SparseArray<Event> events;

    private LiveMatchMatchClock matchClock;

    private LiveMatchLineUpsField lineUpsField;

    private ArrayList<LiveMatchActionTimeLinePeriod> actionTimeLinePeriods;

    private ArrayList<LiveMatchActionTimeLineDrive> actionTimelineDrives;

    /**
     * Root-level maximum rating, separate from the one inside the single-group stats table; the
     * two are set independently by the builder.
     */
    private Integer maximumRating;

    private ActionField actionField;

    private Long matchId;

    /**
     * Player directory keyed by int; getPlayerById reads from it.
     */
    private SparseArray<LiveMatchTeamPlayer> players;


    // root node constructor
    public LiveMatchOld(Long matchId,
                   LiveMatchScores scores,
                   LiveMatchLineUpsStatsTable lineUpsStatsTable,
                   LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti,
                   SparseArray<LiveMatchTeamPlayer> players,
                   ArrayList<VisualStatStyles.BaseFeedItem> statsTable,
                   LiveMatchMatchClock matchClock,
                   LiveMatchLineUpsField lineUpsField,
                   ArrayList<LiveMatchActionTimeLinePeriod> actionTimeLinePeriods,
                   ArrayList<LiveMatchActionTimeLineDrive> actionTimelineDrives,
                   ArrayList<VisualStatStyles.BaseFeedItem> trendTable,
                   Integer maximumRating,
                   ActionField actionField, SparseArray<Event> events, ArrayList<NewsItem> newsItems) {
        // Every argument is stored by reference with no copy or null check, so the builder and
        // this object share the same lists and sparse arrays. actionField, events and newsItems
        // are the last three parameters, but events is assigned before actionField here.
        this.matchId = matchId;
        this.scores = scores;
        this.lineUpsStatsTable = lineUpsStatsTable;
        this.lineupsStatsTableMulti = lineupsStatsTableMulti;
        this.players = players;
        this.statsTable = statsTable;
        this.matchClock = matchClock;
        this.lineUpsField = lineUpsField;
        this.actionTimeLinePeriods = actionTimeLinePeriods;
        this.actionTimelineDrives = actionTimelineDrives;
        this.trendTable = trendTable;
        this.maximumRating = maximumRating;
        this.events = events;
        this.actionField = actionField;
        this.newsItems = newsItems;
    }

    public LiveMatchScores getScores() {
        return scores;
    }

    public LiveMatchLineUpsStatsTable getLineUpsStatsTable() {
        return lineUpsStatsTable;
    }

    public LiveMatchLineUpsStatsTableMulti getLineupsStatsTableMulti() {
        return lineupsStatsTableMulti;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatsTable() {
        return statsTable;
    }

    public LiveMatchMatchClock getMatchClock() {
        return matchClock;
    }

    public SparseArray<Event> getEvents() {
        return events;
    }

    public LiveMatchLineUpsField getLineUpsField() {
        return lineUpsField;
    }

    /**
     * Periods come back in the order the builder placed them in the list.
     */
    public ArrayList<LiveMatchActionTimeLinePeriod> getActionTimeLinePeriods() {
        return actionTimeLinePeriods;
    }

    public ArrayList<LiveMatchActionTimeLineDrive> getActionTimelineDrives() {
        return actionTimelineDrives;
    }

    public Integer getMaximumRating() {
        return maximumRating;
    }

    public SparseArray<LiveMatchTeamPlayer> getPlayers() {
        return players;
    }

    /**
     * A null players array gives null instead of throwing, and SparseArray.get also returns null
     * for an id with no entry. For example, getPlayerById(7) is null unless a player was stored
     * under key 7.
     */
    public LiveMatchTeamPlayer getPlayerById(int playerId) {
        return players == null ? null : players.get(playerId);
    }

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }

}
