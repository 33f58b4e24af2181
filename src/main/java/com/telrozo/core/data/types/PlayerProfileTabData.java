/*
 * One titled tab of a player profile: a title, a header id string and the feed items it holds, all
 * kept by reference from the constructor.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class PlayerProfileTabData {

    private String title;
    private String headerId;
    private ArrayList<VisualStatStyles.BaseFeedItem> tabContent;

    public String getTitle() {
        return title;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getTabContent() {
        return tabContent;
    }

    public PlayerProfileTabData(String title, String headerId, ArrayList<VisualStatStyles.BaseFeedItem> tabContent) {
        this.title = title;
        this.headerId = headerId;
        this.tabContent = tabContent;
    }

}
