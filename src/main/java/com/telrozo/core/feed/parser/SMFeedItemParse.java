/*
 * Turns one loosely typed key/value map, describing a single feed element, into a typed item
 * object for display. The single public method reads the "type" key, resolves it to an enum value
 * through FeedItemDisplayFragment.getFeedItemType, and walks a chain of equality checks. The
 * matching branch casts and parses the keys it needs and passes them to one item constructor.
 * SPLIT_2X1 calls the same method again for its two children, and the NUMBER_GRID branches hand
 * each box map to a private helper. Anything thrown along the way is logged, and the caller gets
 * null instead of a partly built item.
 */
package com.telrozo.core.feed.parser;

import com.telrozo.core.data.PlayerStatData;
import com.telrozo.core.data.types.NewsItemBody;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * There are no fields and every member is static, so no state carries between calls. Each result
 * depends only on the map passed in.
 */
public class SMFeedItemParse {

    /**
     * Returns null in three cases: the map is null, the resolved type has no branch here, or any
     * step throws. Generic casts such as (ArrayList<String>) check only the outer container class
     * at run time. Elements of the wrong type pass through unnoticed and fail later, wherever the
     * item's lists are read.
     */
    public static VisualStatStyles.BaseFeedItem createFeedItem(HashMap<String, Object> tableDataDictionary)
    {
        // One try block covers every branch. A ClassCastException from a wrongly typed value, a
        // NullPointerException from a missing nested map, and a NumberFormatException from
        // non-numeric text all land in the catch below. Each of them discards the whole item,
        // never just one field.
        try {
            // Stays null when the map itself is null. Null equals none of the enum constants
            // tested below, so every branch is skipped and the method returns null without
            // throwing.
            FeedItemDisplayFragment.FeedItemType type = null;
            if (tableDataDictionary != null) {
                // A "type" value that is not a String throws ClassCastException here and ends in
                // the catch. A resolved value with no matching branch below reaches the final
                // return null.
                String typeString = (String) tableDataDictionary.get("type");
                type = FeedItemDisplayFragment.getFeedItemType(typeString);
            }


            if (type == FeedItemDisplayFragment.FeedItemType.TABLE_HEADER) {
                // Absent keys give a null title or a null list. The header is still built, because
                // nothing in this branch dereferences either value.
                String mainTitle = (String) tableDataDictionary.get("mainTitle");
                ArrayList<String> columnTitles = (ArrayList<String>) tableDataDictionary.get("columnTitles");
                VisualStatStyles.TableHeader tableHeader = new VisualStatStyles.TableHeader(mainTitle, columnTitles);
                return tableHeader;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_SPLIT) {
                String title = (String) tableDataDictionary.get("title");
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextValue");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextValue");
                // Prefixing "" turns any value into its text before parsing, so Integer 3 and
                // String "3" both give 3.0, and Double 0.75 gives 0.75. A missing key produces the
                // text "null", which throws NumberFormatException, so both chart values are
                // required for this item to exist.
                Double leftChartValue = Double.parseDouble("" + tableDataDictionary.get("leftChartValue"));
                Double rightChartValue = Double.parseDouble("" + tableDataDictionary.get("rightChartValue"));
                return new VisualStatStyles.BarGraphSplit(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.TABLE_ROW) {
                // The columns list is taken as is; its elements are not checked to be strings.
                String label = (String) tableDataDictionary.get("label");
                ArrayList<String> columns = (ArrayList<String>) tableDataDictionary.get("columns");
                VisualStatStyles.TableRow tableRow = new VisualStatStyles.TableRow(label, columns);
                return tableRow;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.SECTION_HEADER) {
                // Only "title" is read. A missing title yields a header with a null title rather
                // than a failure.
                String title = (String) tableDataDictionary.get("title");
                VisualStatStyles.SectionHeader header = new VisualStatStyles.SectionHeader(title);
                return header;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.EXTERNAL_LINK) {
                String title = (String) tableDataDictionary.get("title");
                // All three values must be Strings or absent. A non-String url throws
                // ClassCastException and drops the link.
                String url = (String) tableDataDictionary.get("url");
                String message = (String) tableDataDictionary.get("message");
                VisualStatStyles.ExternalLink externalLink = new VisualStatStyles.ExternalLink(title, url, message);
                return externalLink;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.AD) {
                // Uses containsKey, not a null check. A map holding "adUnitID" mapped to null
                // gives a null id and does not fall back to "adTag". The "adTag" value is used
                // only when the "adUnitID" key is absent entirely.
                String adUnitId = tableDataDictionary.containsKey("adUnitID") ? (String) tableDataDictionary.get("adUnitID") : (String) tableDataDictionary.get("adTag");
                VisualStatStyles.AdItem adItem = new VisualStatStyles.AdItem(adUnitId);
                return adItem;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.PLAYER) {
                // Both ids must be Integer instances. A Long or Double value throws
                // ClassCastException and the item becomes null, while a missing key simply gives a
                // null id.
                Integer teamId = (Integer) tableDataDictionary.get("teamID");
                Integer playerId = (Integer) tableDataDictionary.get("playerID");
                String subText = (String) tableDataDictionary.get("subText");
                // The constructor takes the player id before the team id, the reverse of the order
                // the keys are read above.
                VisualStatStyles.PlayerStat playerStat = new VisualStatStyles.PlayerStat(playerId, teamId, subText);
                return playerStat;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.TEXT_BLOCK) {
                // The text is passed unchanged. A missing key gives a block with null text.
                String text = (String) tableDataDictionary.get("text");
                VisualStatStyles.TextBlock textBlock = new VisualStatStyles.TextBlock(text);
                return textBlock;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.ODDS_MATCH) {
                String title = (String) tableDataDictionary.get("title");
                String url = (String) tableDataDictionary.get("url");
                String logoImageID = (String) tableDataDictionary.get("logoImageID");
                // Odds are read as Strings, not parsed. A numeric value in the map, such as Double
                // 2.5, throws ClassCastException and discards the match.
                String homeOdds = (String) tableDataDictionary.get("homeOdds");
                String awayOdds = (String) tableDataDictionary.get("awayOdds");
                String drawOdds = (String) tableDataDictionary.get("drawOdds");
                String awayOddsTitle = (String) tableDataDictionary.get("awayOddsTitle");
                String homeOddsTitle = (String) tableDataDictionary.get("homeOddsTitle");
                String drawOddsTitle = (String) tableDataDictionary.get("drawOddsTitle");

                // Both restriction values stay null when the map has no "restrictions" key.
                String restrictionType = null;
                List<String> restrictionRegions = null;
                // containsKey is true even when the key maps to null. In that case
                // restrictionDict.get throws NullPointerException and the whole match is dropped.
                // The nested value must be a HashMap (or subclass) for the cast to pass.
                if (tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictionDict = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictionDict.get("type");
                    // The regions list is cast to ArrayList but stored as a List. Its elements are
                    // not checked to be strings.
                    restrictionRegions = (ArrayList<String>) restrictionDict.get("regions");
                }
                // Titles are passed in home, away, draw order, while they are read away, home,
                // draw. Keep the argument positions matched to the constructor when editing.
                VisualStatStyles.OddsMatch oddsMatch = new VisualStatStyles.OddsMatch(title, url, logoImageID, homeOdds, awayOdds, drawOdds, homeOddsTitle, awayOddsTitle, drawOddsTitle, restrictionType, restrictionRegions);
                return oddsMatch;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.STREAK) {
                // Reads the same three keys as the FORM branch below; the only difference is the
                // item class built.
                String title = (String) tableDataDictionary.get("title");
                String leftStreak = (String) tableDataDictionary.get("leftStreak");
                String rightStreak = (String) tableDataDictionary.get("rightStreak");
                VisualStatStyles.Streak streak = new VisualStatStyles.Streak(title, leftStreak, rightStreak);
                return streak;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.FORM) {
                String title = (String) tableDataDictionary.get("title");
                String leftStreak = (String) tableDataDictionary.get("leftStreak");
                String rightStreak = (String) tableDataDictionary.get("rightStreak");
                // Same keys as STREAK, wrapped in a Form instead. Both accept missing keys as
                // null.
                VisualStatStyles.Form form = new VisualStatStyles.Form(title, leftStreak, rightStreak);
                return form;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.SEPERATOR) {
                // Carries nothing but its type, so the base class is built directly and the map's
                // other keys are ignored.
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.SEPERATOR);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.PADDING) {
                // Like SEPERATOR, this only tags a BaseFeedItem with its type; no keys besides
                // "type" are read.
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.PADDING);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.LEFT_RIGHT_TEXT) {
                // All three strings are optional. A missing "left" or "right" gives a null side.
                String title = (String) tableDataDictionary.get("title");
                String left = (String) tableDataDictionary.get("left");
                String right = (String) tableDataDictionary.get("right");
                VisualStatStyles.LeftRightText leftRightText = new VisualStatStyles.LeftRightText(title, left, right);
                return leftRightText;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.BOTTOM_LINE) {
                // Another type-only item; BOTTOM_LINE and LINE differ solely in the enum value
                // stored.
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.BOTTOM_LINE);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.LINE) {
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.LINE);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.SPLIT_2X1) {
                // The children are full item maps with their own "type" key. An absent key gives a
                // null map, and the recursive call returns null for it at once.
                HashMap<String, Object> leftItemDict = (HashMap<String, Object>) tableDataDictionary.get("leftItem");
                HashMap<String, Object> rightItemDict = (HashMap<String, Object>) tableDataDictionary.get("rightItem");
                // A child that throws is caught and logged inside its own recursive call and comes
                // back null, so a bad child never aborts the parent. Nesting another SPLIT_2X1 as
                // a child works the same way, with depth limited only by the map.
                VisualStatStyles.BaseFeedItem leftItem = SMFeedItemParse.createFeedItem(leftItemDict);
                VisualStatStyles.BaseFeedItem rightItem = SMFeedItemParse.createFeedItem(rightItemDict);

                // Null children are replaced with Split2x1Padding, so the split always holds two
                // non-null items, for example a valid left stat beside a padding cell.
                if (leftItem == null)
                    leftItem = new VisualStatStyles.Split2x1Padding();
                if (rightItem == null)
                    rightItem = new VisualStatStyles.Split2x1Padding();

                VisualStatStyles.Split2x1 splitItem = new VisualStatStyles.Split2x1(leftItem, rightItem);
                // The title is set after construction, and a missing key sets it to null. A
                // non-String title still throws and drops the whole split, including its parsed
                // children.
                splitItem.setTitle((String)tableDataDictionary.get("title"));
                return splitItem;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.EVENT_LIST) {
                // The "data" list is optional here. When absent, the loop is skipped and an
                // EventList with an empty list is built, unlike the LINE_GRAPH, RADIAL_MULTI and
                // PAST_MATCHES branches, which throw on a missing list.
                ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) tableDataDictionary.get("data");
                ArrayList<VisualStatStyles.EventListItem> eventList = new ArrayList<VisualStatStyles.EventListItem>();

                if (dataList != null) {
                    // Each entry must be a HashMap. A null entry throws NullPointerException on
                    // get and drops the whole event list, not just that row.
                    for (HashMap<String, Object> dataMap: dataList) {
                        Integer teamId = (Integer)dataMap.get("teamID");
                        String text = (String)dataMap.get("text");
                        // EventListItem takes the text first and the team id second. teamID must
                        // be an Integer or absent.
                        eventList.add(new VisualStatStyles.EventListItem(text, teamId));
                    }
                }

                VisualStatStyles.EventList eventListItem = new VisualStatStyles.EventList(eventList);
                return eventListItem;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_1) {
                // Requires the "graph", "field1" and "field2" maps. If any is missing, its get
                // call throws NullPointerException and the graph is discarded.
                String title = (String) tableDataDictionary.get("title");

                HashMap<String, Object> graphDict = (HashMap<String, Object>) tableDataDictionary.get("graph");
                String graphText = (String) graphDict.get("text");
                // Parsed through its text form, so Integer 64 and String "64" both give 64.0. A
                // missing value gives "null" and throws, dropping the item.
                Double graphValue = Double.parseDouble("" + graphDict.get("value"));

                HashMap<String, Object> field1Dict = (HashMap<String, Object>) tableDataDictionary.get("field1");
                String f1_label = (String) field1Dict.get("label");
                // Field values are read as Strings, so a numeric "value" in a field map throws
                // ClassCastException, unlike the graph value above, which may be any type.
                String f1_value = (String) field1Dict.get("value");
                String f1_color = (String) field1Dict.get("color");

                HashMap<String, Object> field2Dict = (HashMap<String, Object>) tableDataDictionary.get("field2");
                String f2_label = (String) field2Dict.get("label");
                String f2_value = (String) field2Dict.get("value");
                String f2_color = (String) field2Dict.get("color");

                // Each field is passed as label, color, value, while it is read as label, value,
                // color.
                VisualStatStyles.RadialGraph1 radiantGraph = new VisualStatStyles.RadialGraph1(title, graphValue, graphText, f1_label, f1_color, f1_value, f2_label, f2_color, f2_value);
                return radiantGraph;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_2) {
                // The "graph" map is still required: graphDict.get("text") throws before the inner
                // try is reached.
                String title = (String) tableDataDictionary.get("title");
                HashMap<String, Object> graphDict = (HashMap<String, Object>) tableDataDictionary.get("graph");
                String graphText = (String) graphDict.get("text");
                // Starts at 0.0 so that a failed parse leaves a usable value.
                Double graphValue = 0.0;
                // This inner try catches any exception, so a missing or non-numeric value such as
                // "n/a" gives 0.0 and the graph is still built, unlike RADIAL_GRAPH_1.
                try{
                    graphValue = Double.parseDouble("" + graphDict.get("value"));
                } catch(Exception e) {}
                VisualStatStyles.RadialGraph2 radialGraph = new VisualStatStyles.RadialGraph2(title, graphText, graphValue);
                return radialGraph;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_2) {
                String title = (String) tableDataDictionary.get("title");
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextValue");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextValue");
                // Both chart values are required and parsed as in BAR_GRAPH_SPLIT. The two
                // sub-text strings below are optional and may be null.
                Double leftChartValue = Double.parseDouble("" + tableDataDictionary.get("leftChartValue"));
                Double rightChartValue = Double.parseDouble("" + tableDataDictionary.get("rightChartValue"));
                String leftChartSubTextValue = (String) tableDataDictionary.get("leftChartSubTextValue");
                String rightChartSubTextValue = (String) tableDataDictionary.get("rightChartSubTextValue");
                VisualStatStyles.BarGraph2 barGraphItem = new VisualStatStyles.BarGraph2(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue, leftChartSubTextValue, rightChartSubTextValue);
                return barGraphItem;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_5) {
                String title = (String) tableDataDictionary.get("title");
                String leftChartTextTitle = (String) tableDataDictionary.get("leftChartTextTitle");
                String rightChartTextTitle = (String) tableDataDictionary.get("rightChartTextTitle");
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextValue");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextValue");
                // Defaults to 0.0 when "chartSplit" is absent or null. A present but non-numeric
                // value still throws NumberFormatException and drops the item, since no inner try
                // guards it.
                Double chartSplit = 0.0;
                if (tableDataDictionary.get("chartSplit") != null) {
                    // Any numeric type is accepted through its text form, e.g. Integer 60 gives
                    // 60.0 and Double 0.6 gives 0.6.
                    chartSplit = Double.parseDouble("" + tableDataDictionary.get("chartSplit"));
                }
                VisualStatStyles.BarGraph5 barGraphItem = new VisualStatStyles.BarGraph5(title,leftChartTextTitle,
                        rightChartTextTitle,leftChartTextValue, rightChartTextValue, chartSplit);
                return barGraphItem;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.QUADRANT_GRAPH) {
                // The "quadrants" map must exist and hold all four of "top", "bottom", "left" and
                // "right". A missing one throws NullPointerException at its own get("text") and
                // discards the graph.
                HashMap<String, Object> quadicts = (HashMap<String, Object>) tableDataDictionary.get("quadrants");
                HashMap<String, Object> quad = (HashMap<String, Object>) quadicts.get("top");
                // Quadrant values are cast, not parsed. They must be Double instances or null: an
                // Integer 5 throws ClassCastException and drops the graph, while a Double 5.0
                // passes.
                VisualStatStyles.Quadrant top = new VisualStatStyles.Quadrant((String)quad.get("text"), (Double)quad.get("value"));
                HashMap<String, Object> quad1 = (HashMap<String, Object>) quadicts.get("bottom");
                VisualStatStyles.Quadrant bottom = new VisualStatStyles.Quadrant((String)quad1.get("text"), (Double)quad1.get("value"));
                HashMap<String, Object> quad2 = (HashMap<String, Object>) quadicts.get("left");
                VisualStatStyles.Quadrant left = new VisualStatStyles.Quadrant((String)quad2.get("text"), (Double)quad2.get("value"));
                HashMap<String, Object> quad3 = (HashMap<String, Object>) quadicts.get("right");
                VisualStatStyles.Quadrant right = new VisualStatStyles.Quadrant((String)quad3.get("text"), (Double)quad3.get("value"));
                // Quadrants are read top, bottom, left, right but added top, right, bottom, left.
                // Index 1 of the list is therefore the right quadrant.
                ArrayList<VisualStatStyles.Quadrant> quadrants = new ArrayList<VisualStatStyles.Quadrant>();
                quadrants.add(top);
                quadrants.add(right);
                quadrants.add(bottom);
                quadrants.add(left);

                String title = (String) tableDataDictionary.get("title");
                String value = (String) tableDataDictionary.get("value");
                // Like the quadrant values, maxValue must be a Double or absent. The overall
                // "value" is a String, not a number.
                Double maxValue = (Double)tableDataDictionary.get("maxValue");
                VisualStatStyles.QuadrantGraph quadrantGraph = new VisualStatStyles.QuadrantGraph(title, value, maxValue, quadrants);
                return quadrantGraph;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.GRAPHS_3) {
                String title = (String) tableDataDictionary.get("title");
                // All three graph maps are required. Each is read the same way, with label and
                // valueText as Strings and value parsed from its text form.
                HashMap<String, Object> graph1Hash = (HashMap<String, Object>) tableDataDictionary.get("graph1");
                String label1 = (String)graph1Hash.get("label");
                String valueText1 = (String)graph1Hash.get("valueText");
                // Integer 12 gives 12.0 and String "12.5" gives 12.5. A missing value gives "null"
                // and throws, dropping all three graphs together.
                Double value1 = Double.parseDouble("" + graph1Hash.get("value"));
                VisualStatStyles.Graph graph1 = new VisualStatStyles.Graph(label1, valueText1, value1);

                HashMap<String, Object> graph2Hash = (HashMap<String, Object>) tableDataDictionary.get("graph2");
                String label2 = (String)graph2Hash.get("label");
                String valueText2 = (String)graph2Hash.get("valueText");
                Double value2 = Double.parseDouble("" + graph2Hash.get("value"));
                VisualStatStyles.Graph graph2 = new VisualStatStyles.Graph(label2, valueText2, value2);

                HashMap<String, Object> graph3Hash = (HashMap<String, Object>) tableDataDictionary.get("graph3");
                String label3 = (String)graph3Hash.get("label");
                String valueText3 = (String)graph3Hash.get("valueText");
                Double value3 = Double.parseDouble("" + graph3Hash.get("value"));
                VisualStatStyles.Graph graph3 = new VisualStatStyles.Graph(label3, valueText3, value3);
                return new VisualStatStyles.Graphs3(title, graph1, graph2, graph3);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.SECTION_TABLE_3) {
                // Each section list is optional; an absent one leaves its list empty. The three
                // loops below differ only in their source key and target list.
                ArrayList<VisualStatStyles.SectionTable3.Section> tableSection1 = new ArrayList<VisualStatStyles.SectionTable3.Section>();
                ArrayList<HashMap<String, Object>> section1 = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("section1");
                if (section1 != null) {
                    for (HashMap<String, Object> sectionRow: section1) {
                        // All four entries must be Strings or absent. Colors are passed through as
                        // text and not interpreted here.
                        String sectionLabel = (String)sectionRow.get("label");
                        String labelColor =(String)sectionRow.get("labelColor");
                        String value = (String)sectionRow.get("value");
                        String valueColor = (String)sectionRow.get("valueColor");
                        VisualStatStyles.SectionTable3.Section newSection = new VisualStatStyles.SectionTable3.Section(sectionLabel, labelColor, value, valueColor);
                        // Rows keep the order of the input list.
                        tableSection1.add(newSection);
                    }
                }

                ArrayList<VisualStatStyles.SectionTable3.Section> tableSection2 = new ArrayList<VisualStatStyles.SectionTable3.Section>();
                ArrayList<HashMap<String, Object>> section2 = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("section2");
                if (section2 != null) {
                    for (HashMap<String, Object> sectionRow: section2) {
                        String sectionLabel = (String)sectionRow.get("label");
                        String labelColor =(String)sectionRow.get("labelColor");
                        String value = (String)sectionRow.get("value");
                        String valueColor = (String)sectionRow.get("valueColor");
                        VisualStatStyles.SectionTable3.Section newSection = new VisualStatStyles.SectionTable3.Section(sectionLabel, labelColor, value, valueColor);
                        tableSection2.add(newSection);
                    }
                }

                ArrayList<VisualStatStyles.SectionTable3.Section> tableSection3 = new ArrayList<VisualStatStyles.SectionTable3.Section>();
                ArrayList<HashMap<String, Object>> section3 = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("section3");
                if (section3 != null) {
                    for (HashMap<String, Object> sectionRow: section3) {
                        String sectionLabel = (String)sectionRow.get("label");
                        String labelColor =(String)sectionRow.get("labelColor");
                        String value = (String)sectionRow.get("value");
                        String valueColor = (String)sectionRow.get("valueColor");
                        VisualStatStyles.SectionTable3.Section newSection = new VisualStatStyles.SectionTable3.Section(sectionLabel, labelColor, value, valueColor);
                        tableSection3.add(newSection);
                    }
                }

                // Read after the sections, though the order does not matter because nothing here
                // depends on it. A missing title gives null.
                String title = (String) tableDataDictionary.get("title");
                VisualStatStyles.SectionTable3 sectionTable3 = new VisualStatStyles.SectionTable3(title, tableSection1, tableSection2, tableSection3);
                return sectionTable3;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_DETAIL) {
                // valueText is optional; every other field in this branch is also optional.
                String valueText = (String)tableDataDictionary.get("valueText");

                // Has three outcomes. Absent or null gives null; numeric text or a Number is
                // parsed, e.g. Integer 40 gives 40.0; a present but non-numeric value such as "-"
                // gives 0.0. Only NumberFormatException is caught, so the item survives bad text.
                Double valueOne = null;
                if(tableDataDictionary.get("value1") != null){
                    String valueOneText = "" + tableDataDictionary.get("value1");
                    try{
                        valueOne = Double.parseDouble(valueOneText);
                    }catch (NumberFormatException e){
                        valueOne = 0.0;
                    }
                }

                // Same rules as value1: null when absent, parsed when numeric, 0.0 when present
                // but non-numeric.
                Double valueTwo = null;
                if(tableDataDictionary.get("value2") != null){
                    String valueTwoText = "" + tableDataDictionary.get("value2");
                    try{
                        valueTwo = Double.parseDouble(valueTwoText);
                    }catch (NumberFormatException e){
                        valueTwo = 0.0;
                    }
                }

                // All nine field strings start null, so an absent field map leaves its three
                // values null instead of failing.
                String fieldLabel1 = null;
                String fieldColor1 = null;
                String fieldValue1 = null;

                String fieldLabel2 = null;
                String fieldColor2 = null;
                String fieldValue2 = null;

                String fieldLabel3 = null;
                String fieldColor3 = null;
                String fieldValue3 = null;

                // Each field map is optional. When present, its values must be Strings; a numeric
                // "value" throws ClassCastException and drops the whole graph.
                HashMap<String, Object> fieldOne =
                        (HashMap<String, Object>) tableDataDictionary.get("field1");
                if(fieldOne != null) {
                    fieldLabel1 = (String) fieldOne.get("label");
                    fieldColor1 = (String) fieldOne.get("color");
                    fieldValue1 = (String) fieldOne.get("value");
                }

                HashMap<String, Object> fieldTwo = (
                        HashMap<String, Object>) tableDataDictionary.get("field2");
                if(fieldTwo != null) {
                    fieldLabel2 = (String) fieldTwo.get("label");
                    fieldColor2 = (String) fieldTwo.get("color");
                    fieldValue2 = (String) fieldTwo.get("value");
                }

                HashMap<String, Object> fieldThree =
                        (HashMap<String, Object>) tableDataDictionary.get("field3");
                if(fieldThree != null) {
                    fieldLabel3 = (String) fieldThree.get("label");
                    fieldColor3 = (String) fieldThree.get("color");
                    fieldValue3 = (String) fieldThree.get("value");
                }

                String title = (String) tableDataDictionary.get("title");

                // Fields go to the constructor as label, color, value, which differs from the
                // order read from the map (label, color, value matches here, but title comes last,
                // unlike most branches).
                VisualStatStyles.DetailedBarGraph barGraphDetail =
                        new VisualStatStyles.DetailedBarGraph(valueText, valueOne, valueTwo,
                        fieldLabel1, fieldColor1, fieldValue1, fieldLabel2, fieldColor2, fieldValue2, fieldLabel3, fieldColor3,
                        fieldValue3, title);

                return barGraphDetail;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.SHOT_CHART) {
                // The goals cast checks only the outer ArrayList. The inner lists and their Double
                // elements are not checked until something reads them.
                String value = (String)tableDataDictionary.get("value");
                ArrayList<ArrayList<Double>> goals = (ArrayList<ArrayList<Double>>)tableDataDictionary.get("goals");

                // All twelve field strings default to null, so each absent field map simply leaves
                // its four values unset.
                String fieldOneLabel = null;
                String fieldOneLabelColor =  null;
                String fieldOneValue =  null;
                String fieldOneValueColor =  null;

                String fieldTwoLabel = null;
                String fieldTwoLabelColor =  null;
                String fieldTwoValue =  null;
                String fieldTwoValueColor =  null;

                String fieldThreeLabel = null;
                String fieldThreeLabelColor =  null;
                String fieldThreeValue =  null;
                String fieldThreeValueColor =  null;

                // Shot chart fields carry separate labelColor and valueColor keys, where
                // BAR_GRAPH_DETAIL reads a single "color".
                HashMap<String, Object> fieldOne = (HashMap<String, Object>)tableDataDictionary.get("field1");
                if(fieldOne != null) {
                    fieldOneLabel = (String) fieldOne.get("label");
                    fieldOneLabelColor = (String) fieldOne.get("labelColor");
                    fieldOneValue = (String) fieldOne.get("value");
                    fieldOneValueColor = (String) fieldOne.get("valueColor");
                }

                HashMap<String, Object> fieldTwo = (HashMap<String, Object>)tableDataDictionary.get("field2");
                if(fieldTwo != null) {
                    fieldTwoLabel = (String) fieldTwo.get("label");
                    fieldTwoLabelColor = (String) fieldTwo.get("labelColor");
                    fieldTwoValue = (String) fieldTwo.get("value");
                    fieldTwoValueColor = (String) fieldTwo.get("valueColor");
                }

                HashMap<String, Object> fieldThree = (HashMap<String, Object>)tableDataDictionary.get("field3");
                if(fieldThree != null) {
                    fieldThreeLabel = (String) fieldThree.get("label");
                    fieldThreeLabelColor = (String) fieldThree.get("labelColor");
                    fieldThreeValue = (String) fieldThree.get("value");
                    fieldThreeValueColor = (String) fieldThree.get("valueColor");
                }

                String title = (String) tableDataDictionary.get("title");

                // Title comes first here, then value and goals, then four strings per field in
                // label, labelColor, value, valueColor order.
                VisualStatStyles.ShotChart shotChart = new VisualStatStyles.ShotChart(title, value, goals,
                        fieldOneLabel, fieldOneLabelColor, fieldOneValue, fieldOneValueColor,
                        fieldTwoLabel, fieldTwoLabelColor, fieldTwoValue, fieldTwoValueColor,
                        fieldThreeLabel, fieldThreeLabelColor, fieldThreeValue, fieldThreeValueColor);

                return shotChart;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.PLAYER_MAP) {
                // The "bodyParts" map is required: a missing one makes the first bodyParts.get
                // throw NullPointerException, discarding the map item.
                HashMap<String, Object> bodyParts = (HashMap<String, Object>)tableDataDictionary.get("bodyParts");

                // Each part stays null unless its own map is present, so the PlayerMap may receive
                // any mix of null and built parts.
                VisualStatStyles.PlayerMap.PlayerMapBodyPart leftPart = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart rightPart = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart headPart = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart bodyPart = null;

                HashMap<String, Object> left = (HashMap<String, Object>) bodyParts.get("left");
                if(left != null) {
                    String bodyValue = (String) left.get("value");
                    String valueColor = (String) left.get("valueColor");
                    // scoredWith must be a Boolean or absent. A missing key passes a null Boolean,
                    // not false, to the part constructor.
                    Boolean scoredWith = (Boolean) left.get("scoredWith");
                    leftPart = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(bodyValue, valueColor, scoredWith);
                }

                HashMap<String, Object> right = (HashMap<String, Object>) bodyParts.get("right");
                if(right != null) {
                    String bodyValue = (String) right.get("value");
                    String valueColor = (String) right.get("valueColor");
                    Boolean scoredWith = (Boolean) right.get("scoredWith");
                    rightPart = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(bodyValue, valueColor, scoredWith);
                }

                HashMap<String, Object> head = (HashMap<String, Object>) bodyParts.get("head");
                if(head != null) {
                    String bodyValue = (String) head.get("value");
                    String valueColor = (String) head.get("valueColor");
                    Boolean scoredWith = (Boolean) head.get("scoredWith");
                    headPart = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(bodyValue, valueColor, scoredWith);
                }

                HashMap<String, Object> body = (HashMap<String, Object>) bodyParts.get("body");
                if(body != null) {
                    String bodyValue = (String) body.get("value");
                    String valueColor = (String) body.get("valueColor");
                    Boolean scoredWith = (Boolean) body.get("scoredWith");
                    bodyPart = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(bodyValue, valueColor, scoredWith);
                }

                String title = (String)tableDataDictionary.get("title");

                // Parts are passed in left, right, head, body order, matching the order they are
                // read.
                VisualStatStyles.PlayerMap playerMap = new VisualStatStyles.PlayerMap(title, leftPart, rightPart, headPart, bodyPart);

                return playerMap;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.LINE_GRAPH) {
                // Both label lists are optional and unchecked beyond being ArrayLists.
                ArrayList<String> columns = (ArrayList<String>)tableDataDictionary.get("columns");
                ArrayList<String> rows = (ArrayList<String>)tableDataDictionary.get("rows");
                // Defaults to 1.0 when absent or null. When present it is parsed from its text
                // form, e.g. "0.5" gives 0.5, and non-numeric text throws and drops the graph.
                Double heightRatio = 1.0;
                if (tableDataDictionary.get("heightRatio") != null) {
                    heightRatio = Double.parseDouble("" + tableDataDictionary.get("heightRatio"));
                }
                // The "series" list is required: a null list throws NullPointerException when the
                // loop starts and discards the whole graph.
                ArrayList<HashMap<String, Object>> seriesArray = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("series");

                ArrayList<VisualStatStyles.SeriesObject> series = new ArrayList<VisualStatStyles.SeriesObject>();
                for (HashMap<String, Object> seriesObject: seriesArray) {
                    String colour = (String)seriesObject.get("color");
                    String pointLabel = (String)seriesObject.get("pointLabel");
                    // zIndex must be an Integer and isAbove a Boolean. Either may be absent and
                    // pass null.
                    Integer zIndex = (Integer)seriesObject.get("zIndex");
                    Boolean isAbove = (Boolean)seriesObject.get("isAbove");
                    String seriesLabel = (String)seriesObject.get("seriesLabel");

                    // Every series needs its own "data" list. A missing one throws in the inner
                    // loop and drops the whole graph, not just that series.
                    ArrayList<ArrayList<Object>> dataArray = (ArrayList<ArrayList<Object>>)seriesObject.get("data");
                    ArrayList<VisualStatStyles.PointObject> points = new ArrayList<VisualStatStyles.PointObject>();
                    // Each point is a list whose first two entries are x and y; further entries
                    // are ignored. A point with fewer than two entries throws
                    // IndexOutOfBoundsException. For example, [3, "7.5"] becomes PointObject(3.0,
                    // 7.5).
                    for (ArrayList<Object> dataPoint: dataArray) {
                        Double x = Double.parseDouble(dataPoint.get(0) + "");
                        Double y = Double.parseDouble(dataPoint.get(1) + "");
                        points.add(new VisualStatStyles.PointObject(x, y));
                    }

                    // Series and points keep their input order.
                    series.add(new VisualStatStyles.SeriesObject(colour, pointLabel, zIndex, isAbove, seriesLabel, points));
                }

                VisualStatStyles.LineGraph lineGraph = new VisualStatStyles.LineGraph(columns, rows, heightRatio, series);
                return lineGraph;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.RADIAL_MULTI) {
                String title = (String)tableDataDictionary.get("title");
                String value = (String)tableDataDictionary.get("value");
                ArrayList<VisualStatStyles.SubValue> subValues = new ArrayList<VisualStatStyles.SubValue>();
                // The "subValues" list is required: null throws on loop entry and the whole item
                // is null.
                ArrayList<HashMap<String, Object>> subValuesDict = (ArrayList<HashMap<String, Object>>) tableDataDictionary.get("subValues");

                for (HashMap<String, Object> obj: subValuesDict) {
                    String subValueTitle = (String) obj.get("title");
                    String subValueLabel = (String)obj.get("label");
                    // Each sub value must be numeric, e.g. Integer 25 gives 25.0. A missing one
                    // throws and drops the entire radial item.
                    Double subValueValue = Double.parseDouble("" + obj.get("value"));
                    subValues.add(new VisualStatStyles.SubValue(subValueTitle, subValueLabel, subValueValue));
                }

                return new VisualStatStyles.RadialMulti(title, value, subValues);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.GAUGE) {
                String title = (String)tableDataDictionary.get("title");
                // A primitive double defaulting to 0.0, so the gauge always gets a number.
                double value = 0.0;
                // Only NumberFormatException is caught. A missing value becomes "null", fails to
                // parse, and leaves 0.0 while the gauge is still built.
                try {
                    value = Double.parseDouble("" + tableDataDictionary.get("value"));
                } catch (NumberFormatException ignore) {}
                String valueText = (String)tableDataDictionary.get("valueText");
                String subValueText = (String)tableDataDictionary.get("subValueText");
                VisualStatStyles.Gauge gauge = new VisualStatStyles.Gauge(title, value, valueText, subValueText);
                return gauge;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_1) {
                // Each box map is required. A null map makes the helper throw
                // NullPointerException, which is still inside this try, so the grid becomes null.
                // The cast to HashMap<String, String> is unchecked.
                VisualStatStyles.GridNumberSection g0 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box1"));
                return new VisualStatStyles.GridNumber1(g0);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2) {
                // Boxes are parsed in key order, box1 then box2. A failure in either discards the
                // grid.
                VisualStatStyles.GridNumberSection g0 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection g1 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box2"));
                return new VisualStatStyles.GridNumber2(g0, g1);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_3) {
                // Three boxes follow the same rule: all must be present maps with String values.
                VisualStatStyles.GridNumberSection g0 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection g1 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box2"));
                VisualStatStyles.GridNumberSection g2 = parseGridNumberSection((HashMap<String, String>)tableDataDictionary.get("box3"));
                return new VisualStatStyles.GridNumber3(g0, g1, g2);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.KEY_NUMBER) {
                String text = (String)tableDataDictionary.get("text");
                // The number is read as a String. An Integer value throws ClassCastException and
                // drops the item.
                String number = (String)tableDataDictionary.get("number");
                VisualStatStyles.KeyNumber keyNumber = new VisualStatStyles.KeyNumber(text, number);
                return keyNumber;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.TREND_GRAPH_2) {
                // Team ids must be Integer instances or absent.
                Integer homeId = (Integer)tableDataDictionary.get("homeTeamID");
                Integer awayId = (Integer)tableDataDictionary.get("awayTeamID");
                // The "periods" list is required: null throws on loop entry and discards the
                // graph.
                ArrayList<HashMap<String, Object>> periodDictArray = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("periods");
                ArrayList<VisualStatStyles.TrendPeriod> trendPeriod = new ArrayList<VisualStatStyles.TrendPeriod>();

                for (HashMap<String, Object> periodDict : periodDictArray) {
                    String title = (String)periodDict.get("title");
                    // Both team values are required in every period and parsed from their text
                    // form, e.g. Integer 55 gives 55.0. One missing value in any period drops the
                    // whole graph.
                    Double homeTeamValue = Double.parseDouble("" + periodDict.get("homeTeamValue"));
                    Double awayTeamValue = Double.parseDouble("" + periodDict.get("awayTeamValue"));
                    String homeTeamTextValue = (String)periodDict.get("homeTeamTextValue");
                    String awayTeamTextValue = (String)periodDict.get("awayTeamTextValue");
                    trendPeriod.add(new VisualStatStyles.TrendPeriod(title, homeTeamValue, awayTeamValue, homeTeamTextValue, awayTeamTextValue));
                }

                VisualStatStyles.TrendGraph2 trendGraph = new VisualStatStyles.TrendGraph2(homeId, awayId, trendPeriod);
                return trendGraph;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.PAST_MATCHES) {
                // The "matches" list is required; a null list throws when the loop starts.
                ArrayList<HashMap<String, Object>> matchDictArray = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("matches");

                ArrayList<VisualStatStyles.PastMatchItem> pastMatches = new ArrayList<VisualStatStyles.PastMatchItem>();
                for (HashMap<String, Object> matchDict: matchDictArray) {
                    String title = (String)matchDict.get("title");
                    // Parsed through text. Integer 7 and String "7" give 7, but Double 7.0 becomes
                    // "7.0", which Integer.parseInt rejects, and a missing id becomes "null".
                    // Either failure drops the whole list.
                    Integer winningTeamId = Integer.parseInt(""+ matchDict.get("winningTeamID"));
                    String result = (String)matchDict.get("result");
                    String margin = (String)matchDict.get("margin");
                    pastMatches.add(new VisualStatStyles.PastMatchItem(title, winningTeamId, result, margin));
                }
                VisualStatStyles.PastMatches pastMatch = new VisualStatStyles.PastMatches(pastMatches);
                return pastMatch;
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.MATCH_RESULT2) {
                // winningTeam is a String here, not a team id, and may be null.
                String winningTeam = (String)tableDataDictionary.get("winningTeam");
                Integer leftTeamID = (Integer)tableDataDictionary.get("leftTeamID");
                Integer rightTeamID = (Integer)tableDataDictionary.get("rightTeamID");
                String leftScore = (String)tableDataDictionary.get("leftScore");
                String rightScore = (String)tableDataDictionary.get("rightScore");
                String venue = (String)tableDataDictionary.get("venue");
                String matchName = (String)tableDataDictionary.get("matchName");
                // The constructor takes the two scores between the left and right team ids, not
                // grouped with their teams.
                return new VisualStatStyles.MatchResult2(winningTeam, leftTeamID, leftScore, rightScore, rightTeamID, venue, matchName);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.MATCH_RESULT) {
                // A missing flag passes a null Boolean rather than false.
                Boolean matchIsSelectable = (Boolean)tableDataDictionary.get("matchIsSelectable");
                String subText = (String)tableDataDictionary.get("subText");
                Integer leftTeamID = (Integer)tableDataDictionary.get("leftTeamID");
                String leftScore = (String)tableDataDictionary.get("leftScore");
                String rightScore = (String)tableDataDictionary.get("rightScore");
                Integer rightTeamID = (Integer)tableDataDictionary.get("rightTeamID");
                return new VisualStatStyles.MatchResult(matchIsSelectable, subText, leftTeamID, leftScore, rightScore, rightTeamID);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.TEXT) {
                String value = (String)tableDataDictionary.get("value");
                // Returns a NewsItemBody class from a method typed to
                // VisualStatStyles.BaseFeedItem; this compiles only because that class is
                // assignable to BaseFeedItem.
                return new NewsItemBody.Text(value);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.VIDEO) {
                // Both flags must be Booleans or absent; missing ones pass null.
                Boolean isYouTube = (Boolean) tableDataDictionary.get("isYouTube");
                Boolean prerollAd = (Boolean) tableDataDictionary.get("prerollAd");
                String imageUrl = (String) tableDataDictionary.get("image");
                String videoUrl = (String) tableDataDictionary.get("video");
                String tagLine = (String) tableDataDictionary.get("tagLine");

                String restrictionType = null;
                List<String> restrictionRegions = null;
                // Same restriction handling as ODDS_MATCH: a "restrictions" key mapped to null
                // throws here and the video is discarded.
                if (tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictionDict = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictionDict.get("type");
                    restrictionRegions = (ArrayList<String>) restrictionDict.get("regions");
                }

                return new NewsItemBody.Video(isYouTube, prerollAd, imageUrl, videoUrl, tagLine, restrictionType, restrictionRegions);
            }

            else if (type == FeedItemDisplayFragment.FeedItemType.VIDEO_BRIGHTCOVE) {
                // The id is read as a String, so a numeric id value throws ClassCastException.
                String brightcoveId = (String)tableDataDictionary.get("brightcoveID");
                String image = (String)tableDataDictionary.get("image");
                String tagLine = (String)tableDataDictionary.get("tagLine");

                String restrictionType = null;
                List<String> restrictionRegions = null;
                // Restrictions follow the same containsKey rule as the other video branch.
                if (tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictionDict = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictionDict.get("type");
                    restrictionRegions = (ArrayList<String>) restrictionDict.get("regions");
                }

                return new NewsItemBody.BrightcoveVideo(brightcoveId, image, tagLine, restrictionType, restrictionRegions);
            }

            else if(type == FeedItemDisplayFragment.FeedItemType.POLL){
                // All five header values are Strings and may be absent.
                String pollId = (String)tableDataDictionary.get("pollID");
                String tintColor = (String)tableDataDictionary.get("tintColor");
                String title = (String)tableDataDictionary.get("title");
                String question = (String)tableDataDictionary.get("question");
                String sponsorImage = (String)tableDataDictionary.get("sponsorImage");
                List<NewsItemBody.Poll.Option> options = new ArrayList<>();
                // The "options" list is required; null throws on loop entry.
                ArrayList<HashMap<String, Object>> optionsData = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("options");
                for(HashMap<String, Object>  o :optionsData){
                    String label = (String)o.get("label");
                    // count and id are unboxed to int. A missing or null entry throws
                    // NullPointerException, and a Long throws ClassCastException; either drops the
                    // whole poll.
                    int count = (Integer)o.get("count");
                    int id = (Integer)o.get("id");
                    // Options keep their input order.
                    options.add(new NewsItemBody.Poll.Option(label,count,id));
                }
                return new NewsItemBody.Poll(pollId,tintColor,title,question,sponsorImage,options);

            }

            else if(type == FeedItemDisplayFragment.FeedItemType.EXCERPT){
                String value = (String)tableDataDictionary.get("value");
                // Excerpt text is passed unchanged; a missing value gives null.
                return new NewsItemBody.Excerpt(value);
            }

            else if(type == FeedItemDisplayFragment.FeedItemType.MATCH_MAP){
                String title = (String)tableDataDictionary.get("title");
                // The "list" value is a single String, not a parsed list.
                String list = (String)tableDataDictionary.get("list");
                String startLabel = (String)tableDataDictionary.get("startLabel");
                String endLabel = (String)tableDataDictionary.get("endLabel");
                return new VisualStatStyles.MatchMap(title, list, startLabel, endLabel);
            }

            else if(type == FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS){
                String title = (String)tableDataDictionary.get("title");
                List<VisualStatStyles.PlayerTopPerformer> players = new ArrayList<>();
                // The "data" list is required; a null list throws and the item is null.
                ArrayList<HashMap<String, Object>> playersData = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("data");
                for(HashMap<String, Object>  o :playersData){

                    Integer playerId = (Integer)o.get("playerID");
                    String subText = (String)o.get("subText");
                    // Cast to the List interface instead of ArrayList, so any List implementation
                    // passes. Elements are not checked.
                    List<String> values = (List<String>)o.get("values");
                    List<String> titles = (List<String>)o.get("titles");
                    players.add(new VisualStatStyles.PlayerTopPerformer(playerId, subText, values, titles));
                }
                return new VisualStatStyles.TopPerformers(title,players);
            }

            else if(type == FeedItemDisplayFragment.FeedItemType.TOP_PLAYERS){
                String title = (String)tableDataDictionary.get("title");
                List<VisualStatStyles.PlayerTop> players = new ArrayList<>();
                ArrayList<HashMap<String, Object>> playersData = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("data");
                for(HashMap<String, Object>  o :playersData){
                    Integer playerId = (Integer)o.get("playerID");
                    // Reads "colour", not "color" as other branches do, so data keyed "color"
                    // leaves this null.
                    String color  = (String)o.get("colour");
                    String text = (String)o.get("text");
                    // Players keep their input order.
                    players.add(new VisualStatStyles.PlayerTop(playerId, color, text));
                }
                return new VisualStatStyles.TopPlayers(title,players);
            }

            else if(type == FeedItemDisplayFragment.FeedItemType.TOP_BROWSE){
                ArrayList<PlayerStatData> statData = new ArrayList<>();
                // The "data" list is required; null throws on loop entry.
                ArrayList<HashMap<String, Object>> playersData = (ArrayList<HashMap<String, Object>>)tableDataDictionary.get("data");
                for(HashMap<String, Object>  o :playersData){
                    String key = (String)o.get("key");
                    String title = (String)o.get("title");
                    // The player id list is unchecked, so its elements need not be Integers until
                    // something reads them.
                    ArrayList<Integer> players = (ArrayList<Integer>)o.get("players");

                    statData.add(new PlayerStatData(key, title,players));
                }
                String title = (String)tableDataDictionary.get("title");
                String browseButtonText = (String)tableDataDictionary.get("browseButtonText");
                String fullStatsId = (String)tableDataDictionary.get("fullStatsID");
                // Must be a Long or absent. An Integer value throws ClassCastException and
                // discards the whole browse item.
                Long fullStatsVersion = (Long)tableDataDictionary.get("fullStatsVersion");
                return new VisualStatStyles.TopBrowse(title, browseButtonText, fullStatsId, fullStatsVersion, statData);
            }

        } catch (Exception e) {
            // Logs with an empty message, so the exception's own type and stack trace are the only
            // record of which key failed.
            Timber.e(e, "");
        }

        // Reached after a caught exception, for a null map, or when no branch matched the type.
        return null;
    }

    /**
     * Builds one grid box from six String keys; any missing key yields a null field. A null
     * dictionary throws NullPointerException at the first get.
     */
    private static VisualStatStyles.GridNumberSection parseGridNumberSection(HashMap<String, String> dictionary) {
        // Each get result is implicitly cast to String. A non-String value throws
        // ClassCastException, which reaches the catch in createFeedItem because the call happens
        // inside that try.
        String label = dictionary.get("label");
        String labelColor = dictionary.get("labelColor");
        String value = dictionary.get("value");
        String valueColor = dictionary.get("valueColor");
        String subValue = dictionary.get("subValue");
        String subValueColor = dictionary.get("subValueColor");
        return new VisualStatStyles.GridNumberSection(label, labelColor, value, valueColor, subValue, subValueColor);
    }
}
