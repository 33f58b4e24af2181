/*
 * Holds a player profile as three collections set once through the constructor: tabs of feed
 * items, header records in a map keyed by string, and past matches grouped into titled lists.
 * There are no setters, but the getters return the stored lists themselves, so a caller that edits
 * a returned list changes this object. HistoryMatch keeps its fields as raw values and builds its
 * one-line summary from them on demand.
 */
package com.telrozo.core.data.types;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerProfileDataOld {
    private ArrayList<PlayerProfileTabData> tabs;
    private HashMap<String, PlayerProfileHeaderData> headers;
    private ArrayList<HistoryMatchList> historyMatchLists;

    public PlayerProfileDataOld(ArrayList<PlayerProfileTabData> tabs, HashMap<String, PlayerProfileHeaderData> headers, ArrayList<HistoryMatchList> historyMatchLists) {
        this.tabs = tabs;
        this.headers = headers;
        this.historyMatchLists = historyMatchLists;
    }

    public ArrayList<PlayerProfileTabData> getTabs() {
        return tabs;
    }

    public ArrayList<HistoryMatchList> getHistoryMatchLists() {
        return historyMatchLists;
    }

    /**
     * A titled group of past matches; the list is kept by reference exactly as passed in.
     */
    public static class HistoryMatchList {

        private String title;
        private ArrayList<HistoryMatch> matches;

        public HistoryMatchList(String title, ArrayList<HistoryMatch> matches) {
            this.title = title;
            this.matches = matches;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<HistoryMatch> getMatches() {
            return matches;
        }

    }

    /**
     * One past match. startTime is kept as an unparsed string, and only getVsMatchString reads it.
     */
    public static class HistoryMatch {

        private long matchId;
        private int rating;
        private String score;
        private String startTime;
        private String round;
        private int teamId;
        private String teamName;
        private String matchResult;

        public HistoryMatch(long matchId, int rating, String score, String startTime, String round,
                            int teamId, String teamName, String matchResult) {
            this.matchId = matchId;
            this.rating = rating;
            this.score = score;
            this.startTime = startTime;
            this.round = round;
            this.teamId = teamId;
            this.teamName = teamName;
            this.matchResult = matchResult;
        }

        public long getMatchId() {
            return matchId;
        }

        public int getRating() {
            return rating;
        }

        public String getScore() {
            return score;
        }

        public String getRound() {
            return round;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getMatchResult() {
            return matchResult;
        }

        /**
         * Builds "vs <teamName>, <round>, <year>", where year is the first four characters of
         * startTime. For example, teamName "Reds", round "Round 7" and startTime
         * "2019-05-04T14:00" give "vs Reds, Round 7, 2019".
         */
        public String getVsMatchString() {
            String year = "";
            try {
                if (!TextUtils.isEmpty(startTime)) {
                    // A startTime shorter than four characters makes substring throw. The catch
                    // then leaves year empty, as it is for a null or empty startTime, so the
                    // result ends in ", ".
                    year = startTime.substring(0, 4);
                }
            } catch (Exception err) {
                // silent
            }
            // A null teamName or round is printed as the text "null" by string concatenation.
            return "vs " + teamName + ", " + round + ", " + year;
        }

    }

}
