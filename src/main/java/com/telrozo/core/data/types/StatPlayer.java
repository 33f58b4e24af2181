/*
 * Pairs a player id string with a map of stat values keyed by string and typed only as Object.
 */
package com.telrozo.core.data.types;

import java.util.HashMap;

public class StatPlayer {
    private HashMap<String, Object> stats;
    private String playerId;

    public StatPlayer(HashMap<String, Object> stats, String playerId) {
        this.stats = stats;
        this.playerId = playerId;
    }

}
