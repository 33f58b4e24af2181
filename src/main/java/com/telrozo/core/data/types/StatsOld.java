/*
 * Holds the stat format items and the stat players, each list assigned through its own setter and
 * kept by reference.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class StatsOld {

    private ArrayList<StatFormatItem> formatItems;
    private ArrayList<StatPlayer> players;

    public void setPlayers(ArrayList<StatPlayer> players) {
        this.players = players;
    }

    public void setFormatItems(ArrayList<StatFormatItem> formatItems) {
        this.formatItems = formatItems;
    }

}
