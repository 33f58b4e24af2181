/*
 * Holds app settings that are filled in field by field through setters, unlike the
 * constructor-built types beside it. It groups fixture notification strings, ad and logo flags,
 * splash and sponsor image strings, push channels in sections, app data, news providers and a
 * remote navigation item. Nothing is computed here: each getter returns whatever was last set,
 * which is null or false if its setter was never called.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.RemoteTabNavigationItem;

import java.util.ArrayList;

public class SettingsOld {

    /**
     * The competition id is kept as a String, not a number, so callers compare it as text.
     */
    private String fixtureNotificationCompetitionId;
    private String fixtureNotificationTitle;
    private String fixtureNotificationText;
    private String fixtureNotificationImage;

    /**
     * Both flags start as false, so ads and official logos stay off until their setters are
     * called.
     */
    private boolean isFixtureAdsVisible = false;
    private boolean useOfficialLogos = false;

    private String splashImage;
    // LineUps sponsor
    private String sponsorLineUpsImage;
    /**
     * The light variant is stored apart from sponsorLineUpsImage. Nothing in this class chooses
     * between the two.
     */
    private String sponsorLineUpsImageLight;
    private String sponsorWormImage;

    private ArrayList<String> channelSectionTitles;
    /**
     * Holds one inner list of PushChannel per section. The titles are in a separate list with its
     * own setter, so this class does not keep the two lists the same length.
     */
    private ArrayList<ArrayList<PushChannel>> channelSections;
    private ArrayList<AppData> appData;
    private ArrayList<SettingsNewsProvider> newsProviders;

    /**
     * Stays null until setRemoteNavigationItem is called.
     */
    private RemoteTabNavigationItem remoteNavigationItem;

    public ArrayList<SettingsNewsProvider> getNewsProviders() {
        return newsProviders;
    }

    public void setNewsProviders(ArrayList<SettingsNewsProvider> newsProviders) {
        this.newsProviders = newsProviders;
    }

    public ArrayList<ArrayList<PushChannel>> getChannelSections() {
        return channelSections;
    }

    public void setChannelSections(ArrayList<ArrayList<PushChannel>> channelSections) {
        this.channelSections = channelSections;
    }

    public ArrayList<String> getChannelSectionTitles() {
        return channelSectionTitles;
    }

    public void setChannelSectionTitles(ArrayList<String> channelSectionTitles) {
        this.channelSectionTitles = channelSectionTitles;
    }

    public ArrayList<AppData> getAppData() {
        return appData;
    }

    public void setAppData(ArrayList<AppData> appData) {
        this.appData = appData;
    }

    public boolean isUseOfficialLogos() {
        return useOfficialLogos;
    }

    public void setUseOfficialLogos(boolean useOfficialLogos) {
        this.useOfficialLogos = useOfficialLogos;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public String getSponsorLineUpsImage() {
        return sponsorLineUpsImage;
    }

    public void setSponsorLineUpsImage(String sponsorLineUpsImage) {
        this.sponsorLineUpsImage = sponsorLineUpsImage;
    }

    public String getSponsorWormImage() {
        return sponsorWormImage;
    }

    public String getSponsorLineUpsImageLight() {
        return sponsorLineUpsImageLight;
    }

    public void setSponsorLineUpsImageLight(String sponsorLineUpsImageLight) {
        this.sponsorLineUpsImageLight = sponsorLineUpsImageLight;
    }

    public void setSponsorWormImage(String sponsorWormImage) {
        this.sponsorWormImage = sponsorWormImage;
    }

    public RemoteTabNavigationItem getRemoteNavigationItem() {
        return remoteNavigationItem;
    }

    public void setRemoteNavigationItem(RemoteTabNavigationItem remoteNavigationItem) {
        this.remoteNavigationItem = remoteNavigationItem;
    }

    public boolean isFixtureAdsVisible() {
        return isFixtureAdsVisible;
    }

    /**
     * The setter is named setIsFixtureAdsVisible, while the getter is isFixtureAdsVisible.
     */
    public void setIsFixtureAdsVisible(boolean isFixtureAdsVisible) {
        this.isFixtureAdsVisible = isFixtureAdsVisible;
    }

    public String getFixtureNotificationCompetitionId() {
        return fixtureNotificationCompetitionId;
    }

    public void setFixtureNotificationCompetitionId(String fixtureNotificationCompetitionId) {
        this.fixtureNotificationCompetitionId = fixtureNotificationCompetitionId;
    }

    public String getFixtureNotificationTitle() {
        return fixtureNotificationTitle;
    }

    public void setFixtureNotificationTitle(String fixtureNotificationTitle) {
        this.fixtureNotificationTitle = fixtureNotificationTitle;
    }

    public void setFixtureNotificationText(String fixtureNotificationText) {
        this.fixtureNotificationText = fixtureNotificationText;
    }

    public void setFixtureNotificationImage(String fixtureNotificationImage) {
        this.fixtureNotificationImage = fixtureNotificationImage;
    }
}
