/*
 * Holds one navigation tab's title, index, URL and two image strings, filled through setters and
 * read through getters, with no logic or checks.
 */
package com.telrozo.core.data;

public class RemoteTabNavigationItem {

    private String url;
    private String title;
    /**
     * Stays 0 when never set, as an int field cannot be null.
     */
    private int tabIndex;
    private String imageNormal;
    private String imageActive;

    public String getTitle() {
        return title;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getUrl() {
        return url;
    }

    public String getImageNormal() {
        return imageNormal;
    }

    public String getImageActive() {
        return imageActive;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    public void setImageActive(String imageActive) {
        this.imageActive = imageActive;
    }
}
