/*
 * Describes how one stat is labelled and formatted: a key, a title and a stat title, format
 * strings for stats and for players, and an int sort order. Of these, only sortOrder is read back
 * through a getter.
 */
package com.telrozo.core.data.types;

public class StatFormatItem {
    private String key;
    private String title;
    private String statTitle;
    private String statFormat;
    private String playerFormat;
    private int sortOrder;

    public StatFormatItem(String key, String title, String statTitle, String statFormat, String playerFormat, int sortOrder) {
        this.key = key;
        this.title = title;
        this.statTitle = statTitle;
        this.statFormat = statFormat;
        this.playerFormat = playerFormat;
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
