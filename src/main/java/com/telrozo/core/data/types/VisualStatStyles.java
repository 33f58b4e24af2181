/*
 * Serializable value objects that describe stat cards in a feed, grouped as static nested classes
 * of one container. Most classes that extend BaseFeedItem pass a fixed
 * FeedItemDisplayFragment.FeedItemType to its constructor, so getType() on a card reports which
 * layout its fields belong to. PlayerTop and PlayerTopPerformer pass null instead and appear as
 * list entries of TopPlayers and TopPerformers. Helpers such as SubValue, Graph, SeriesObject,
 * PointObject, Quadrant and GridNumberSection do not extend BaseFeedItem and are parts inside a
 * card. Constructors store every argument as given and getters hand back the same references, so
 * lists passed in stay shared with the caller. The only fields reassigned after construction are
 * BaseFeedItem's left/right flag (which Split2x1 writes on the two items it wraps), the Split2x1
 * title, and the key list TopBrowse builds on first request.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.PlayerStatData;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields or methods of its own and only namespaces the nested classes. They are all
 * static, so each one is created without an enclosing VisualStatStyles instance, for example new
 * VisualStatStyles.TextBlock(text).
 */
public class VisualStatStyles implements Serializable{

    /**
     * Card of player stats with a browse button. Besides its display strings it carries
     * fullStatsId and fullStatsVersion, and it derives a key list from the stat entries when that
     * list is first requested.
     */
    public static class TopBrowse extends BaseFeedItem implements Serializable
    {
        private String title;
        private String browseButtonText;
        private String fullStatsId;
        private Long fullStatsVersion;
        /**
         * Stored by reference, not copied. The list must be non-null by the time getKeys is first
         * called.
         */
        private ArrayList<PlayerStatData> playerStatData;
        private List<String> keys; //built lazily from the keys of playerStatData

        /**
         * Leaves keys null so that the first getKeys call builds it. The type passed up is always
         * TOP_BROWSE.
         */
        public TopBrowse(String title, String browseButtonText, String fullStatsId, Long fullStatsVersion, ArrayList<PlayerStatData> playerStatData)
        {
            super(FeedItemDisplayFragment.FeedItemType.TOP_BROWSE);
            this.title = title;
            this.browseButtonText = browseButtonText;
            this.fullStatsId = fullStatsId;
            this.fullStatsVersion = fullStatsVersion;
            this.playerStatData = playerStatData;
        }

        public String getTitle()
        {
            return title;
        }

        public String getBrowseButtonText()
        {
            return browseButtonText;
        }

        public String getFullStatsId()
        {
            return fullStatsId;
        }

        /**
         * Returns the stored list itself, so edits made through it change the card. Once getKeys
         * has run, however, those edits no longer reach the cached keys.
         */
        public ArrayList<PlayerStatData> getPlayerStatData()
        {
            return playerStatData;
        }

        /**
         * Builds the key list once, in the same order as playerStatData, with one key per entry
         * and duplicates kept. Every later call returns that same list object. For entries whose
         * keys are "goals", "goals", "assists" the result is ["goals", "goals", "assists"].
         * Because keys is not transient, a cached list is serialized with the card, and a
         * deserialized copy skips the rebuild.
         */
        public List<String> getKeys()
        {
            // The null test is the only cache marker. An empty playerStatData yields an empty but
            // non-null list, which is then kept and never rebuilt.
            if (keys == null)
            {
                keys = new ArrayList<String>();
                // A for-each over a null list throws NullPointerException. At that point keys
                // already holds the new empty list, so the next call returns that empty list
                // instead of retrying.
                for (PlayerStatData data : playerStatData)
                {
                    // A null element throws NullPointerException here. Keys is then left holding
                    // only the keys read before that element, and later calls return that partial
                    // list.
                    keys.add(data.getKey());
                }
            }
            return keys;
        }
    }

    /**
     * Titled card of PlayerTop entries, kept in the order of the list passed in. The entries carry
     * a null type of their own.
     */
    public static class TopPlayers extends BaseFeedItem implements Serializable{
        private String title;
        private List<PlayerTop> players;

        public TopPlayers(String title, List<PlayerTop> players)
        {
            super(FeedItemDisplayFragment.FeedItemType.TOP_PLAYERS);
            this.title = title;
            this.players = players;
        }

        public String getTitle() {
            return title;
        }

        public List<PlayerTop> getPlayers() {
            return players;
        }
    }

    /**
     * Titled card of PlayerTopPerformer entries. Like TopPlayers, it only stores and returns the
     * list, with no sorting and no limit on its length.
     */
    public static class TopPerformers extends BaseFeedItem implements Serializable {
        private String title;
        private List<PlayerTopPerformer> players;
        public TopPerformers(String title, List<PlayerTopPerformer> players)
        {
            super(FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS);
            this.title = title;
            this.players = players;
        }

        public String getTitle() {
            return title;
        }

        public List<PlayerTopPerformer> getPlayers() {
            return players;
        }
    }

    /**
     * Card with a title, start and end labels, and a list field that is a single String rather
     * than a collection. Nothing here splits or parses that string.
     */
    public static class MatchMap extends BaseFeedItem implements Serializable{
        private String title;
        private String list;
        private String startLabel;
        private String endLabel;

        public MatchMap (String title, String list, String startLabel, String endLabel)
        {
            // The type passed up is always MATCH_MAP. No argument is checked, so nulls are stored
            // as given.
            super(FeedItemDisplayFragment.FeedItemType.MATCH_MAP);
            this.title = title;
            this.list = list;
            this.startLabel = startLabel;
            this.endLabel = endLabel;
        }

        public String getTitle() {
            return title;
        }

        public String getList() {
            return list;
        }

        public String getStartLabel() {
            return startLabel;
        }

        public String getEndLabel() {
            return endLabel;
        }
    }

    /**
     * Gauge card with a numeric value plus two labelled entries, each made of a label, a colour
     * string and a value string. The entry values stay text, and no code here links them to the
     * Double value.
     */
    public static class RadialGraph1 extends BaseFeedItem implements Serializable {
        private String title;
        private Double value; //this is the decimal setup for the gauge
        private String graphText;
        private String labelOne;
        private String colorOne;
        private String valueOne;
        private String labelTwo;
        private String colorTwo;
        private String valueTwo;

        /**
         * Takes title as the first parameter although it is assigned last. Order has no effect
         * here because every field is written exactly once.
         */
        public RadialGraph1(String title, Double value, String graphText, String labelOne, String colorOne, String valueOne, String labelTwo, String colorTwo, String valueTwo) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_1);
            this.value = value;
            this.graphText = graphText;
            this.labelOne = labelOne;
            this.colorOne = colorOne;
            this.valueOne = valueOne;
            this.labelTwo = labelTwo;
            this.colorTwo = colorTwo;
            this.valueTwo = valueTwo;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }

        public String getGraphText() {
            return graphText;
        }

        public String getLabelOne() {
            return labelOne;
        }

        public String getColorOne() {
            return colorOne;
        }

        public String getValueOne() {
            return valueOne;
        }

        public String getLabelTwo() {
            return labelTwo;
        }

        public String getColorTwo() {
            return colorTwo;
        }

        public String getValueTwo() {
            return valueTwo;
        }
    }

    /**
     * A part of a RadialMulti rather than a card. It does not extend BaseFeedItem, so it has no
     * type and no left/right flag.
     */
    public static class SubValue implements Serializable{
        private String title;
        private String label;
        private Double value;

        public SubValue(String title, String label, Double value)
        {
            this.title = title;
            this.label = label;
            this.value= value;
        }

        public String getTitle()
        {
            return title;
        }

        public String getLabel()
        {
            return label;
        }

        public Double getValue()
        {
            return value;
        }
    }

    /**
     * Card whose headline value is a String while each SubValue carries a Double. The headline is
     * therefore not computed from the sub-values here.
     */
    public static class RadialMulti extends BaseFeedItem implements Serializable {
        private String title;
        private String value;
        /**
         * Final only fixes the reference. The list returned by getSubValues can still be edited,
         * and those edits show in the card.
         */
        private final ArrayList<SubValue> subValues;

        public RadialMulti(String title, String value, ArrayList<SubValue> subValues) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_MULTI);
            this.title = title;
            this.value = value;
            this.subValues = subValues;
        }

        public String getTitle() {
            return title;
        }

        public String getValue()
        {
            return value;
        }

        public ArrayList<SubValue> getSubValues() {
            return subValues;
        }
    }

    /**
     * Line chart card with no title. Columns and rows are string lists, heightRatio is a Double,
     * and each SeriesObject in series brings its own colour, labels and PointObject list.
     */
    public static class LineGraph extends BaseFeedItem implements Serializable {
        private ArrayList<String> columns;
        private ArrayList<String> rows;
        private Double heightRatio;
        /**
         * Each series holds its own point list. Nothing here requires the series to share x values
         * with each other or to match the columns list in length.
         */
        private ArrayList<SeriesObject> series;

        public LineGraph(ArrayList<String> columns, ArrayList<String> rows, Double heightRatio, ArrayList<SeriesObject> series) {
            super(FeedItemDisplayFragment.FeedItemType.LINE_GRAPH);
            this.columns = columns;
            this.rows = rows;
            this.heightRatio = heightRatio;
            this.series = series;
        }

        public ArrayList<String> getColumns() {
            return columns;
        }

        public ArrayList<String> getRows() {
            return rows;
        }

        public Double getHeightRatio() {
            return heightRatio;
        }

        public ArrayList<SeriesObject> getSeries() {
            return series;
        }
    }

    /**
     * Gauge card that pairs a numeric value with two display strings. The strings are supplied
     * separately and are not formatted from value here.
     */
    public static class Gauge extends BaseFeedItem implements Serializable {
        private String title;
        private Double value; //this is the decimal setup for the gauge
        private String valueText;
        private String subValueText;

        /**
         * Value is stored as given with no range check, and a null Double is accepted.
         */
        public Gauge(String title, Double value, String valueText, String subValueText) {
            super(FeedItemDisplayFragment.FeedItemType.GAUGE);
            this.title = title;
            this.value = value;
            this.valueText = valueText;
            this.subValueText = subValueText;
        }

        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }

        public String getSubValueText() {
            return subValueText;
        }
    }

    /**
     * Result card for two teams identified by int ids, so an id is never null. The scores are
     * Strings kept exactly as supplied, along with a selectable flag and a sub-text.
     */
    public static class MatchResult extends BaseFeedItem implements Serializable {
        private boolean matchIsSelectable;
        private String subText;
        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;

        /**
         * Stores every argument as given. Nothing checks that the score strings are numeric or
         * that the two team ids differ.
         */
        public MatchResult(boolean matchIsSelectable, String subText, int leftTeamID, String leftScore, String rightScore, int rightTeamID)  {
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT);
            this.matchIsSelectable = matchIsSelectable;
            this.subText = subText;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
        }

        public String getSubText() {
            return subText;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }
    }

    /**
     * Variant of MatchResult that has a venue, a match name and winningTeam instead of the
     * selectable flag and sub-text. Its MATCH_RESULT2 type is what distinguishes it.
     */
    public static class MatchResult2 extends BaseFeedItem implements Serializable {
        private String winningTeam;
        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;
        private String venue;
        private String matchName;

        public MatchResult2(String winningTeam, int leftTeamID, String leftScore, String rightScore, int rightTeamID, String venue, String matchName) {
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT2);
            this.winningTeam = winningTeam;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
            this.venue = venue;
            this.matchName = matchName;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }

        public String getVenue() {
            return venue;
        }

        public String getMatchName() {
            return matchName;
        }
    }

    /**
     * Card with a title and exactly three Graph slots. Each slot is set independently, and any of
     * them may be null because the constructor does not check.
     */
    public static class Graphs3 extends BaseFeedItem implements Serializable {
        private String title;
        private Graph graph1;
        private Graph graph2;
        private Graph graph3;

        /**
         * Each Graph lands in the slot matching its argument position, from graph1 to graph3.
         */
        public Graphs3(String title, Graph graph1, Graph graph2, Graph graph3) {
            super(FeedItemDisplayFragment.FeedItemType.GRAPHS_3);
            this.title = title;
            this.graph1 = graph1;
            this.graph2 = graph2;
            this.graph3 = graph3;
        }

        public String getTitle() {
            return title;
        }

        public Graph getGraph1() {
            return graph1;
        }

        public Graph getGraph2() {
            return graph2;
        }

        public Graph getGraph3() {
            return graph3;
        }
    }

    /**
     * Label, value text and numeric value for one graph inside Graphs3. Its fields have no access
     * modifier, so classes in the same package can read or change them directly, bypassing the
     * getters.
     */
    public static class Graph implements Serializable {
        String label;
        String valueText;
        Double value;

        public Graph(String label, String valueText, Double value) {
            this.label = label;
            this.valueText = valueText;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValueText() {
            return valueText;
        }

        public Double getValue() {
            return value;
        }
    }

    /**
     * One line of a LineGraph. zIndex and isAbove are boxed, so they may be null, and unboxing a
     * null one throws NullPointerException.
     */
    public static class SeriesObject implements Serializable {
        private String color;
        private String pointLabel;
        private Integer zIndex;
        private Boolean isAbove;
        private String seriesLabel;
        /**
         * Points are kept in the order given. Nothing here sorts them by x.
         */
        private ArrayList<PointObject> points;

        public SeriesObject(String color, String pointLabel, Integer zIndex, Boolean isAbove, String seriesLabel, ArrayList<PointObject> points) {
            this.color = color;
            this.pointLabel = pointLabel;
            this.zIndex = zIndex;
            this.isAbove = isAbove;
            this.seriesLabel = seriesLabel;
            this.points = points;
        }

        public String getColor() {
            return color;
        }

        public String getSeriesLabel() {
            return seriesLabel;
        }

        public ArrayList<PointObject> getPoints() {
            return points;
        }
    }

    /**
     * Plain x and y coordinates stored as primitive doubles, so neither can be null.
     */
    public static class PointObject implements Serializable {
        private double x;
        private double y;

        public PointObject(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    /**
     * Titled table card made of three separate lists of Section. The lists are independent, so
     * nothing here makes their lengths match.
     */
    public static class SectionTable3 extends BaseFeedItem implements Serializable {
        private ArrayList<Section> section1;
        private ArrayList<Section> section2;
        private ArrayList<Section> section3;
        private String title;

        public SectionTable3(String title, ArrayList<Section> section1, ArrayList<Section> section2, ArrayList<Section> section3) {
            super(FeedItemDisplayFragment.FeedItemType.SECTION_TABLE_3);
            this.section1 = section1;
            this.section2 = section2;
            this.section3 = section3;
            this.title = title;
        }

        public ArrayList<Section> getSection1() {
            return section1;
        }

        public ArrayList<Section> getSection2() {
            return section2;
        }

        public ArrayList<Section> getSection3() {
            return section3;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One labelled value in a SectionTable3, referred to from outside as
         * SectionTable3.Section. The label and the value each carry their own colour string.
         */
        public static class Section implements Serializable {
            private String sectionLabel;
            private String labelColor;
            private String value;
            private String valueColor;

            public Section(String sectionLabel, String labelColor, String value, String valueColor) {
                this.sectionLabel = sectionLabel;
                this.labelColor = labelColor;
                this.value = value;
                this.valueColor = valueColor;
            }

            public String getSectionLabel() {
                return sectionLabel;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getValue() {
                return value;
            }

            public String getValueColor() {
                return valueColor;
            }
        }
    }

    /**
     * Bar graph card with a value text, two numeric values, and three triplets of label, colour
     * and value.
     */
    public static class DetailedBarGraph extends BaseFeedItem implements Serializable{
        private String title;
        private String valueText;
        private Double valueOne;
        private Double valueTwo;
        private String fieldLabel1;
        private String fieldColor1;
        private String fieldValue1;
        private String fieldLabel2;
        private String fieldColor2;
        private String fieldValue2;
        private String fieldLabel3;
        private String fieldColor3;
        private String fieldValue3;

        /**
         * Unlike most constructors in this file, title is the last parameter rather than the
         * first, so calls must keep that order. The type passed up is always BAR_GRAPH_DETAIL.
         */
        public DetailedBarGraph(String valueText, Double valueOne, Double valueTwo, String fieldLabel1, String fieldColor1, String fieldValue1, String fieldLabel2, String fieldColor2, String fieldValue2, String fieldLabel3, String fieldColor3, String fieldValue3, String title) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_DETAIL);
            this.title = title;
            this.valueText = valueText;
            this.valueOne = valueOne;
            this.valueTwo = valueTwo;
            this.fieldLabel1 = fieldLabel1;
            this.fieldColor1 = fieldColor1;
            this.fieldValue1 = fieldValue1;
            this.fieldLabel2 = fieldLabel2;
            this.fieldColor2 = fieldColor2;
            this.fieldValue2 = fieldValue2;
            this.fieldLabel3 = fieldLabel3;
            this.fieldColor3 = fieldColor3;
            this.fieldValue3 = fieldValue3;
        }

        public String getTitle() {
            return title;
        }

        public String getValueText() {
            return valueText;
        }

        public Double getValueOne() {
            return valueOne;
        }

        public Double getValueTwo() {
            return valueTwo;
        }

        public String getFieldLabel1() {
            return fieldLabel1;
        }

        public String getFieldValue1() {
            return fieldValue1;
        }

        public String getFieldLabel2() {
            return fieldLabel2;
        }

        public String getFieldValue2() {
            return fieldValue2;
        }

        public String getFieldLabel3() {
            return fieldLabel3;
        }

        public String getFieldValue3() {
            return fieldValue3;
        }
    }

    /**
     * Shot chart card with a title, a value string, a nested list of goal numbers, and three
     * label/value rows. Each row has separate colours for its label and its value.
     */
    public static class ShotChart extends BaseFeedItem implements Serializable {
        private String value = null;
        /**
         * The outer list holds one inner list of Doubles per goal. getGoals returns the outer list
         * itself, so edits through it change the card.
         */
        private ArrayList<ArrayList<Double>> goals = null;
        private String fieldOneLabel = null;
        private String fieldOneLabelColor = null;
        private String fieldOneValue = null;
        private String fieldOneValueColor = null;
        private String fieldTwoLabel = null;
        private String fieldTwoLabelColor = null;
        private String fieldTwoValue = null;
        private String fieldTwoValueColor = null;
        private String fieldThreeLabel = null;
        private String fieldThreeLabelColor = null;
        private String fieldThreeValue = null;
        private String fieldThreeValueColor = null;
        private String title;

        public ShotChart(String title, String value, ArrayList<ArrayList<Double>> goals, String fieldOneLabel, String fieldOneLabelColor, String fieldOneValue, String fieldOneValueColor, String fieldTwoLabel, String fieldTwoLabelColor, String fieldTwoValue, String fieldTwoValueColor, String fieldThreeLabel, String fieldThreeLabelColor, String fieldThreeValue, String fieldThreeValueColor) {
            super(FeedItemDisplayFragment.FeedItemType.SHOT_CHART);
            this.title = title;
            this.value = value;
            this.goals = goals;
            this.fieldOneLabel = fieldOneLabel;
            this.fieldOneLabelColor = fieldOneLabelColor;
            this.fieldOneValue = fieldOneValue;
            this.fieldOneValueColor = fieldOneValueColor;
            this.fieldTwoLabel = fieldTwoLabel;
            this.fieldTwoLabelColor = fieldTwoLabelColor;
            this.fieldTwoValue = fieldTwoValue;
            this.fieldTwoValueColor = fieldTwoValueColor;
            this.fieldThreeLabel = fieldThreeLabel;
            this.fieldThreeLabelColor = fieldThreeLabelColor;
            this.fieldThreeValue = fieldThreeValue;
            this.fieldThreeValueColor = fieldThreeValueColor;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public ArrayList<ArrayList<Double>> getGoals() {
            return goals;
        }

        public String getFieldOneLabel() {
            return fieldOneLabel;
        }

        public String getFieldOneValue() {
            return fieldOneValue;

        }

        public String getFieldTwoLabel() {
            return fieldTwoLabel;
        }

        public String getFieldTwoValue() {
            return fieldTwoValue;
        }

        public String getFieldThreeLabel() {
            return fieldThreeLabel;
        }

        public String getFieldThreeValue() {
            return fieldThreeValue;
        }
    }

    /**
     * Card with a title plus four PlayerMapBodyPart slots named left, right, head and body. Each
     * slot is stored as given and may be null.
     */
    public static class PlayerMap extends BaseFeedItem implements Serializable {
        private PlayerMapBodyPart leftPart = null;
        private PlayerMapBodyPart rightPart = null;
        private PlayerMapBodyPart headPart = null;
        private PlayerMapBodyPart bodyPart = null;
        private String title;

        /**
         * The constructor takes its slots in the order title, left, right, head, body, matching
         * the getter names.
         */
        public PlayerMap(String title, PlayerMapBodyPart leftPart, PlayerMapBodyPart rightPart, PlayerMapBodyPart headPart, PlayerMapBodyPart bodyPart) {
            super(FeedItemDisplayFragment.FeedItemType.PLAYER_MAP);
            this.title = title;
            this.leftPart = leftPart;
            this.rightPart = rightPart;
            this.headPart = headPart;
            this.bodyPart = bodyPart;
        }

        public String getTitle() {
            return title;
        }

        public PlayerMapBodyPart getLeftPart() {
            return leftPart;
        }

        public PlayerMapBodyPart getRightPart() {
            return rightPart;
        }

        public PlayerMapBodyPart getHeadPart() {
            return headPart;
        }

        public PlayerMapBodyPart getBodyPart() {
            return bodyPart;
        }

        /**
         * Value for one body region: display text, its colour, and a scoredWith flag. The flag is
         * a boxed Boolean, so it may be null and must be checked before it is used in a condition.
         */
        public static class PlayerMapBodyPart implements Serializable {
            private String bodyValue;
            private String valueColor;
            private Boolean scoredWith;

            public PlayerMapBodyPart(String bodyValue, String valueColor, Boolean scoredWith) {
                this.bodyValue = bodyValue;
                this.valueColor = valueColor;
                this.scoredWith = scoredWith;
            }

            public String getBodyValue() {
                return bodyValue;
            }

            public String getValueColor() {
                return valueColor;
            }

            public Boolean getScoredWith() {
                return scoredWith;
            }
        }
    }

    /**
     * Card that places two other feed items side by side. Its constructor tags the given items as
     * left and right. The constructor does not set the title, so it stays null until setTitle is
     * called.
     */
    public static class Split2x1 extends BaseFeedItem implements Serializable {
        private String title;
        private BaseFeedItem leftItem;
        private BaseFeedItem rightItem;

        public Split2x1(BaseFeedItem leftItem, BaseFeedItem rightItem) {
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1);
            this.leftItem = leftItem;
            // Marks the passed-in item itself, so the flag change is visible to any other holder
            // of that object. A null leftItem throws NullPointerException here, before rightItem
            // is stored.
            this.leftItem.setLeft();
            this.rightItem = rightItem;
            // If the same object is passed as both items, this later call wins and that item
            // reports isLeft() false in both slots.
            this.rightItem.setRight();
        }

        public BaseFeedItem getLeftItem() {
            return leftItem;
        }

        public BaseFeedItem getRightItem() {
            return rightItem;
        }

        public String getTitle() {
            return title;
        }

        /**
         * This is the only way to give the split a title, since the constructor leaves it null.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Two-team trend card holding home and away team ids plus a list of TrendPeriod values. Each
     * period holds both teams' numbers side by side.
     */
    public static class TrendGraph2 extends BaseFeedItem implements Serializable {
        private int homeTeamId;
        private int awayTeamId;
        private ArrayList<TrendPeriod> periods;

        public TrendGraph2(int homeTeamId, int awayTeamId, ArrayList<TrendPeriod> periods)
        {
            super(FeedItemDisplayFragment.FeedItemType.TREND_GRAPH_2);
            this.homeTeamId = homeTeamId;
            this.awayTeamId = awayTeamId;
            this.periods = periods;
        }

        public int getHomeTeamId() {
            return homeTeamId;
        }

        public int getAwayTeamId() {
            return awayTeamId;
        }

        public ArrayList<TrendPeriod> getPeriods() {
            return periods;
        }
    }

    /**
     * One period of a TrendGraph2, with a numeric value and a text value per side. The numbers are
     * primitive doubles, and the text is supplied separately rather than formatted from them here.
     */
    public static class TrendPeriod implements Serializable {
        private String title;
        private double homeValue;
        private double awayValue;
        private String homeTextValue;
        private String awayTextValue;

        public TrendPeriod(String title, double homeValue, double awayValue, String homeTextValue, String awayTextValue) {

            this.title = title;
            this.homeValue = homeValue;
            this.awayValue = awayValue;
            this.homeTextValue = homeTextValue;
            this.awayTextValue = awayTextValue;
        }

        public String getTitle() {
            return title;
        }

        public double getHomeValue() {
            return homeValue;
        }

        public double getAwayValue() {
            return awayValue;
        }

        public String getHomeTextValue() {
            return homeTextValue;
        }

        public String getAwayTextValue() {
            return awayTextValue;
        }
    }

    /**
     * Carries nothing but the SPLIT_2X1_PADDING type. Its isLeft stays at the default true unless
     * something calls setRight.
     */
    public static class Split2x1Padding extends BaseFeedItem implements Serializable {
        public Split2x1Padding() {
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1_PADDING);
        }
    }

    /**
     * One quadrant of a QuadrantGraph, made of a caption and a Double value.
     */
    public static class Quadrant implements Serializable {
        private String text;
        private Double value;

        public Quadrant(String text, Double value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public Double getValue() {
            return value;
        }
    }

    /**
     * Card that holds four quadrants in one list, addressed by position, together with a maxValue
     * and a value string.
     */
    public static class QuadrantGraph extends BaseFeedItem implements Serializable {
        private String title;
        private String value;
        private Double maxValue;
        private ArrayList<Quadrant> quadrants;

        /**
         * maxValue is stored as given. Nothing here checks that the quadrant values stay at or
         * below it.
         */
        public QuadrantGraph(String title, String value, Double maxValue, ArrayList<Quadrant> quadrants) {
            super(FeedItemDisplayFragment.FeedItemType.QUADRANT_GRAPH);
            this.title = title;
            this.value = value;
            this.maxValue = maxValue;
            // The list must hold at least four entries in the order top, right, bottom, left. The
            // constructor does not check this, so a shorter list fails only later, when a getter
            // reads a missing index, and a null list fails on the first getter call.
            this.quadrants = quadrants;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        /**
         * Reads index 0. Each quadrant getter reads a fixed index, so with a three-entry list this
         * getter works but getQuadrantLeft throws IndexOutOfBoundsException. Entries past index 3
         * are not read by any getter here.
         */
        public Quadrant getQuadrantTop() {
            return quadrants.get(0);
        }

        /**
         * Index 1 is the right quadrant.
         */
        public Quadrant getQuadrantRight() {
            return quadrants.get(1);
        }

        /**
         * Index 2 is the bottom quadrant.
         */
        public Quadrant getQuadrantBottom() {
            return quadrants.get(2);
        }

        /**
         * Index 3, the fourth entry, is the left quadrant. A list with fewer than four entries
         * throws here.
         */
        public Quadrant getQuadrantLeft() {
            return quadrants.get(3);
        }
    }

    /**
     * Two-bar comparison card with text and numeric values for each side. It also has optional
     * sub-texts, which only the seven-argument constructor fills.
     */
    public static class BarGraph2 extends BaseFeedItem implements Serializable {
        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;
        private String leftChartSubTextValue;
        private String rightChartSubTextValue;

        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue, String leftChartSubTextValue, String rightChartSubTextValue) {
            // Delegates to the five-argument constructor, and the this(...) call must be the first
            // statement. The type and the shared fields are therefore set in one place before the
            // two sub-texts are added.
            this(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue);
            this.leftChartSubTextValue = leftChartSubTextValue;
            this.rightChartSubTextValue = rightChartSubTextValue;
        }

        /**
         * Leaves both sub-text fields null, so their getters return null for cards built this way.
         */
        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_2);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getLeftChartValue() {
            return leftChartValue;
        }

        public Double getRightChartValue() {
            return rightChartValue;
        }

        public String getLeftChartSubTextValue() {
            return leftChartSubTextValue;
        }

        public String getRightChartSubTextValue() {
            return rightChartSubTextValue;
        }
    }

    /**
     * Has the same fields as BarGraph2's five-argument form but the type BAR_GRAPH_SPLIT, so only
     * the type tells the two apart.
     */
    public static class BarGraphSplit extends BaseFeedItem implements Serializable {
        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;

        public BarGraphSplit(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_SPLIT);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getLeftChartValue() {
            return leftChartValue;
        }

        public Double getRightChartValue() {
            return rightChartValue;
        }
    }

    /**
     * Holds three GridNumberSection slots numbered from 0. GridNumber2 and GridNumber1 below
     * follow the same pattern with fewer slots and their own types.
     */
    public static class GridNumber3 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;
        private GridNumberSection section1;
        private GridNumberSection section2;

        public GridNumber3(GridNumberSection section0, GridNumberSection section1, GridNumberSection section2) {
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_3);
            this.section0 = section0;
            this.section1 = section1;
            this.section2 = section2;
        }

        public GridNumberSection getSection0() {
            return section0;
        }

        public GridNumberSection getSection1() {
            return section1;
        }

        public GridNumberSection getSection2() {
            return section2;
        }
    }

    /**
     * Two-slot version, typed NUMBER_GRID_2.
     */
    public static class GridNumber2 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;
        private GridNumberSection section1;

        public GridNumber2(GridNumberSection section0, GridNumberSection section1) {
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2);
            this.section0 = section0;
            this.section1 = section1;
        }

        public GridNumberSection getSection0() {
            return section0;
        }

        public GridNumberSection getSection1() {
            return section1;
        }
    }

    /**
     * Single-slot version, typed NUMBER_GRID_1.
     */
    public static class GridNumber1 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;


        public GridNumber1(GridNumberSection section0) {
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_1);
            this.section0 = section0;
        }

        public GridNumberSection getSection0() {
            return section0;
        }
    }

    /**
     * One cell of a number grid: a label and a value, each with a colour, plus an optional
     * sub-value and its colour.
     */
    public static class GridNumberSection implements Serializable {
        private String label;
        private String labelColor;
        private String value;
        private String valueColor;
        private String subValue;
        private String subValueColor;

        /**
         * Leaves subValue and subValueColor null.
         */
        public GridNumberSection(String label, String labelColor, String value, String valueColor) {
            this.label = label;
            this.labelColor = labelColor;
            this.value = value;
            this.valueColor = valueColor;
        }

        public GridNumberSection(String label, String labelColor, String value, String valueColor, String subValue, String subValueColor) {
            // Delegates so the four shared fields are set once, then adds the sub-value pair.
            this(label, labelColor, value, valueColor);
            this.subValue = subValue;
            this.subValueColor = subValueColor;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public String getValue() {
            return value;
        }

        public String getValueColor() {
            return valueColor;
        }

        public String getSubValue() {
            return subValue;
        }
    }

    /**
     * Card holding a title, a URL string and a message. The URL is stored as plain text and is not
     * parsed or checked here.
     */
    public static class ExternalLink extends BaseFeedItem implements Serializable {
        private String title;
        private String url;
        private String message;

        public ExternalLink(String title, String url, String message) {
            super(FeedItemDisplayFragment.FeedItemType.EXTERNAL_LINK);
            this.title = title;
            this.url = url;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Card that carries a single text string, typed TEXT_BLOCK.
     */
    public static class TextBlock extends BaseFeedItem implements Serializable {
        private String text;

        public TextBlock(String text) {
            super(FeedItemDisplayFragment.FeedItemType.TEXT_BLOCK);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Card that carries only an ad item id string, typed AD.
     */
    public static class AdItem extends BaseFeedItem implements Serializable {
        private String adItemId;

        public AdItem(String adItemId) {
            super(FeedItemDisplayFragment.FeedItemType.AD);
            this.adItemId = adItemId;
        }

        public String getAdItemId() {
            return adItemId;
        }
    }

    /**
     * Header card that carries only a title, typed SECTION_HEADER.
     */
    public static class SectionHeader extends BaseFeedItem implements Serializable {
        private String title;

        public SectionHeader(String title) {
            super(FeedItemDisplayFragment.FeedItemType.SECTION_HEADER);
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Two-sided bar card with label and value text for each side. It has one Double chartSplit
     * shared by both sides rather than a number per side.
     */
    public static class BarGraph5 extends BaseFeedItem implements Serializable {
        private String title;
        private String leftChartTextLabel;
        private String rightChartTextLabel;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double chartSplit;

        /**
         * chartSplit is stored as given, with no range check.
         */
        public BarGraph5(String title, String leftChartTextLabel, String rightChartTextLabel, String leftChartTextValue, String rightChartTextValue, Double chartSplit) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_5);
            this.title = title;
            this.leftChartTextLabel = leftChartTextLabel;
            this.rightChartTextLabel = rightChartTextLabel;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.chartSplit = chartSplit;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextLabel() {
            return leftChartTextLabel;
        }

        public String getRightChartTextLabel() {
            return rightChartTextLabel;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getChartSplit() {
            return chartSplit;
        }
    }

    /**
     * Radial graph card with a title, a text and a single Double. Unlike RadialGraph1, it has no
     * labelled entries.
     */
    public static class RadialGraph2 extends BaseFeedItem implements Serializable {
        private String title;
        private String graphText;
        private Double graphValue;

        public RadialGraph2(String title, String graphText, Double graphValue) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_2);
            this.title = title;
            this.graphText = graphText;
            this.graphValue = graphValue;
        }

        public String getTitle() {
            return title;
        }

        public String getGraphText() {
            return graphText;
        }

        public Double getGraphValue() {
            return graphValue;
        }
    }

    /**
     * Odds card with home, away and draw odds and their titles, a link, a logo image id, and a
     * region restriction made of a type string and a list of regions.
     */
    public static class OddsMatch extends BaseFeedItem implements Serializable {
        public static String RESTRICTION_ALLOW = "allow"; //listed regions show, all others are hidden
        public static String RESTRICTION_DENY = "deny"; //listed regions are hidden, all others are allowed
        private String title;
        private String url;
        private String logoImageID;
        private String homeOdds;
        private String awayOdds;
        private String drawOdds;
        private String awayOddsTitle;
        private String homeOddsTitle;
        private String drawOddsTitle;
        /**
         * Holds the raw string passed in. The constructor does not compare it with
         * RESTRICTION_ALLOW or RESTRICTION_DENY, so any value, including null, is stored.
         */
        private String restrictionType;
        private List<String> restrictionRegions;

        /**
         * Takes homeOddsTitle before awayOddsTitle, although the fields are declared the other way
         * round. Each argument still lands in its matching field.
         */
        public OddsMatch(String title, String url, String logoImageID, String homeOdds, String awayOdds, String drawOdds, String homeOddsTitle, String awayOddsTitle, String drawOddsTitle, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.ODDS_MATCH);
            this.title = title;
            this.url = url;
            this.logoImageID = logoImageID;
            this.homeOdds = homeOdds;
            this.awayOdds = awayOdds;
            this.drawOdds = drawOdds;
            this.awayOddsTitle = awayOddsTitle;
            this.homeOddsTitle = homeOddsTitle;
            this.drawOddsTitle = drawOddsTitle;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getDrawOdds() {
            return drawOdds;
        }

        public String getDrawOddsTitle() {
            return drawOddsTitle;
        }

        public String getAwayOddsTitle() {
            return awayOddsTitle;
        }

        public String getHomeOddsTitle() {
            return homeOddsTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getLogoImageID() {
            return logoImageID;
        }

        public String getHomeOdds() {
            return homeOdds;
        }

        public String getAwayOdds() {
            return awayOdds;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
    }

    /**
     * Card for one player, with a sub-text line. The player and team ids are boxed Integers and
     * may therefore be null.
     */
    public static class PlayerStat extends BaseFeedItem implements Serializable {

        private String subText;
        private Integer playerId;
        private Integer teamId;

        /**
         * Takes playerId and teamId first and subText last, although subText is the first field
         * declared.
         */
        public PlayerStat(Integer playerId, Integer teamId, String subText)  {
            super(FeedItemDisplayFragment.FeedItemType.PLAYER);
            this.subText = subText;
            this.playerId = playerId;
            this.teamId = teamId;
        }

        public String getSubText() {
            return subText;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }

    /**
     * An entry of TopPerformers rather than a standalone card. It holds a player id, a sub-text,
     * and two string lists, values and titles, stored without any check that their lengths match.
     */
    public static class PlayerTopPerformer extends BaseFeedItem implements Serializable {
        private Integer playerId;
        private String subText;
        private List<String> values;
        private List<String> titles;

        public PlayerTopPerformer(Integer playerId,  String subText, List<String> values,  List<String> titles)  {
            // Passes a null type, so getType() returns null for this entry, and a switch on that
            // result would throw NullPointerException.
            super(null);
            this.playerId = playerId;
            this.subText = subText;
            this.values = values;
            this.titles = titles;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public String getSubText() {
            return subText;
        }

        public List<String> getValues() {
            return values;
        }

        public List<String> getTitles() {
            return titles;
        }
    }

    /**
     * An entry of TopPlayers, holding a player id, a colour string and a text line.
     */
    public static class PlayerTop extends BaseFeedItem implements Serializable {
        private Integer playerId;
        private String color;
        private String text;

        public PlayerTop(Integer playerId, String color, String text)  {
            // Passes a null type, like PlayerTopPerformer, so getType() returns null.
            super(null);
            this.playerId = playerId;
            this.color = color;
            this.text = text;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Two-sided card with a title and a left and a right streak string, typed FORM.
     */
    public static class Form extends BaseFeedItem implements Serializable {

        private String title;
        private String leftStreak;
        private String rightStreak;

        public Form(String title, String leftStreak, String rightStreak)  {
            super(FeedItemDisplayFragment.FeedItemType.FORM);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftStreak() {
            return leftStreak;
        }

        public String getRightStreak() {
            return rightStreak;
        }
    }

    /**
     * Holds the same three fields as Form but is typed STREAK, so the two are told apart only by
     * their type.
     */
    public static class Streak extends BaseFeedItem implements Serializable {
        private String title;
        private String leftStreak;
        private String rightStreak;

        public Streak(String title, String leftStreak, String rightStreak) {
            super(FeedItemDisplayFragment.FeedItemType.STREAK);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getLeftStreak() {
            return leftStreak;
        }

        public String getRightStreak() {
            return rightStreak;
        }
    }

    /**
     * Card with a title plus a left and a right text, typed LEFT_RIGHT_TEXT.
     */
    public static class LeftRightText extends BaseFeedItem implements Serializable {
        private String title;
        private String left;
        private String right;

        public LeftRightText(String title, String left, String right) {
            super(FeedItemDisplayFragment.FeedItemType.LEFT_RIGHT_TEXT);
            this.title = title;
            this.left = left;
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }
    }

    /**
     * Header row for a table, holding a main title and a list of column titles.
     */
    public static class TableHeader extends BaseFeedItem implements Serializable {
        private String mainTitle;
        private ArrayList<String> columnTitles;

        public TableHeader(String mainTitle, ArrayList<String> columnTitles)
        {
            super(FeedItemDisplayFragment.FeedItemType.TABLE_HEADER);
            this.mainTitle = mainTitle;
            this.columnTitles = columnTitles;
        }

        public ArrayList<String> getColumnTitles() {
            return columnTitles;
        }

        public String getMainTitle() {
            return mainTitle;
        }
    }

    /**
     * One table row, holding a label and its column strings. It is a separate card from
     * TableHeader, so nothing here matches its column count to a header's.
     */
    public static class TableRow extends BaseFeedItem implements Serializable{
        private String label;
        private ArrayList<String> columns;

        public TableRow(String label, ArrayList<String> columns)
        {
            super(FeedItemDisplayFragment.FeedItemType.TABLE_ROW);
            this.label = label;
            this.columns = columns;
        }

        public ArrayList<String> getColumns() {
            return columns;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Card that wraps a list of EventListItem entries in the order given.
     */
    public static class EventList extends BaseFeedItem implements Serializable {
        private ArrayList<EventListItem> eventList;

        public EventList(ArrayList<EventListItem> eventList) {
            super(FeedItemDisplayFragment.FeedItemType.EVENT_LIST);
            this.eventList = eventList;
        }

        public ArrayList<EventListItem> getEventList()
        {
            return eventList;
        }
    }

    /**
     * One event line, holding its text and the int id of its team.
     */
    public static class EventListItem implements Serializable{
        private String text;
        private int teamId;

        public EventListItem(String text, int teamId)
        {
            this.text = text;
            this.teamId = teamId;
        }

        public String getText() {
            return text;
        }

        public int getTeamId() {
            return teamId;
        }
    }

    /**
     * Card that wraps a list of PastMatchItem entries in the order given.
     */
    public static class PastMatches extends BaseFeedItem implements Serializable{
        private ArrayList<PastMatchItem> pastMatches;

        public PastMatches(ArrayList<PastMatchItem> pastMatches) {
            super(FeedItemDisplayFragment.FeedItemType.PAST_MATCHES);
            this.pastMatches = pastMatches;
        }

        public ArrayList<PastMatchItem> getPastMatches()
        {
            return pastMatches;
        }
    }

    /**
     * One past match, holding a title, the winning team id as an int, and result and margin
     * strings.
     */
    public static class PastMatchItem implements Serializable {

        private String title;
        private int winningTeamId;
        private String result;
        private String margin;

        public PastMatchItem(String title, int winningTeamId, String result, String margin)
        {
            this.title = title;
            this.winningTeamId = winningTeamId;
            this.result = result;
            this.margin = margin;
        }

        public String getTitle() {
            return title;
        }

        public int getWinningTeamId()
        {
            return winningTeamId;
        }

        public String getResult()
        {
            return result;
        }

        public String getMargin()
        {
            return margin;
        }

    }

    /**
     * Card that pairs a caption with a number kept as a String, so the value keeps exactly the
     * characters supplied.
     */
    public static class KeyNumber extends BaseFeedItem implements Serializable{
        private String text;
        private String number;

        public KeyNumber(String text, String number) {
            super(FeedItemDisplayFragment.FeedItemType.KEY_NUMBER);
            this.text = text;
            this.number = number;
        }

        public String getText() {
            return text;
        }

        public String getNumber() { return number; }
    }

    /**
     * Common base of every card. It records the FeedItemType given at construction, which has no
     * setter and so stays fixed. It also holds a left/right flag that Split2x1 sets on the items
     * it wraps.
     */
    public static class BaseFeedItem implements Serializable{
        private FeedItemDisplayFragment.FeedItemType type;
        /**
         * Starts true, so an item that never has setRight called reports itself as left.
         */
        private boolean isLeft = true;

        /**
         * Accepts null, as PlayerTop and PlayerTopPerformer pass.
         */
        public BaseFeedItem(FeedItemDisplayFragment.FeedItemType type) {
            this.type = type;
        }

        /**
         * Returns the type fixed at construction. This is null for PlayerTop and
         * PlayerTopPerformer, and for every other subclass it is the constant that subclass's
         * constructor passes.
         */
        public FeedItemDisplayFragment.FeedItemType getType() {
            return type;
        }

        /**
         * Called by the Split2x1 constructor on its left item. Calling it again has no further
         * effect.
         */
        public void setLeft() {
            this.isLeft = true;
        }

        /**
         * Called by the Split2x1 constructor on its right item. After that, only a setLeft call
         * turns the flag back.
         */
        public void setRight() {
            this.isLeft = false;
        }

        /**
         * Reflects the last setLeft or setRight call, or true if neither was ever called.
         */
        public boolean isLeft() {
            return isLeft;
        }
    }


}
