/*
 * Bundles the data for a match preview: weather and line-up field objects from LiveMatchOld,
 * players in a SparseArray, and four feed-item lists for the history, preview, head-to-head and
 * KPI tables. Everything is fixed in the constructor and returned by reference, so edits made
 * through a getter change this object.
 */
package com.telrozo.core.data.types;

import android.util.SparseArray;

import java.util.ArrayList;

public class PreviewMatchOld {
    private LiveMatchOld.LiveMatchWeather weather;
    private LiveMatchOld.LiveMatchLineUpsField lineUpsField;
    /**
     * The players map is keyed by int. SparseArray.get(int) returns null for a key that is not
     * present.
     */
    private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players;
    private ArrayList<VisualStatStyles.BaseFeedItem> historyTable;
    private ArrayList<VisualStatStyles.BaseFeedItem> previewTable;
    private ArrayList<VisualStatStyles.BaseFeedItem> headToHeadTable;
    private ArrayList<VisualStatStyles.BaseFeedItem> kpis;

    /**
     * The four feed-item lists share one type, so swapping two of them compiles and fills the
     * wrong table.
     */
    public PreviewMatchOld(LiveMatchOld.LiveMatchWeather weather, LiveMatchOld.LiveMatchLineUpsField lineUpsField,
                           SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players,
                           ArrayList<VisualStatStyles.BaseFeedItem> historyTable, ArrayList<VisualStatStyles.BaseFeedItem> previewTable,
                           ArrayList<VisualStatStyles.BaseFeedItem> headToHeadTable, ArrayList<VisualStatStyles.BaseFeedItem> kpis) {
        this.weather = weather;
        this.lineUpsField = lineUpsField;
        this.players = players;
        this.historyTable = historyTable;
        this.previewTable = previewTable;
        this.headToHeadTable = headToHeadTable;
        this.kpis = kpis;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getHeadToHeadTable() {
        return headToHeadTable;
    }

    /**
     * Returns the kpis field; the getter's name differs from the field's name.
     */
    public ArrayList<VisualStatStyles.BaseFeedItem> getKpiTable() {
        return kpis;
    }

    public LiveMatchOld.LiveMatchWeather getWeather() {
        return weather;
    }

    public LiveMatchOld.LiveMatchLineUpsField getLineUpsField() {
        return lineUpsField;
    }

    public SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers() {
        return players;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getHistoryTable() {
        return historyTable;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getPreviewTable() {
        return previewTable;
    }
}
