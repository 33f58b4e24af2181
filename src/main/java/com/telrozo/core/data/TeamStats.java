/*
 * Bundles a team's per-player stat entries with a list of stat data. Each PlayerStat keeps a
 * player id and two string maps, text and sub-text, keyed by strings the caller chooses.
 */
package com.telrozo.core.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TeamStats {

    private ArrayList<PlayerStat> playerStats;
    private ArrayList<PlayerStatData> statData;

    /**
     * Keeps the given list references as they are, so later changes by the caller show through the
     * getters.
     */
    public TeamStats(ArrayList<PlayerStat> playerStats, ArrayList<PlayerStatData> statData) {
        this.playerStats = playerStats;
        this.statData = statData;
    }

    public ArrayList<PlayerStat> getPlayerStats() {
        return playerStats;
    }

    public ArrayList<PlayerStatData> getStatData() {
        return statData;
    }

    public static class PlayerStat implements Serializable {
        private HashMap<String, String> text = new HashMap<String, String>();
        private HashMap<String, String> subText = new HashMap<String, String>();
        private Integer playerId;

        public PlayerStat(Integer playerId) {
            this.playerId = playerId;
        }

        /**
         * Adding a key that is already present replaces its earlier value, as HashMap.put does.
         */
        public void addTextValue(String key, String value) {
            text.put(key, value);
        }

        public void addSubTextValue(String key, String value) {
            subText.put(key, value);
        }

        public Integer getPlayerId() {
            return playerId;
        }

        /**
         * Returns the live map, not a copy, so callers can change this entry's text.
         */
        public HashMap<String, String> getText() {
            return text;
        }

        public HashMap<String, String> getSubText() {
            return subText;
        }
    }
}
