/*
 * Stores a full stats JSON string under its own id in a ProviGen content provider table, unlike
 * the neighbouring single-row tables that always write "1". parseCursor and WRAP_CURSOR read the
 * id and JSON back, and getTeamPlayersStats parses the JSON into team player stats for the
 * requested keys, caching the first result.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

public class StatsFull implements DbObject {


    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String STATS_JSON = "statsJson";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/statsfull");
    }

    private String id;
    private String statsJson;
    /**
     * Cached result of the first getTeamPlayersStats call; not stored in the table.
     */
    private ArrayList<TeamStats.PlayerStat> teamPlayerStats;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.STATS_JSON, statsJson);
        // The caller must set id; if it is left null, a null id is written.
        cv.put(Db.ID, id);
        return cv;
    }

    public StatsFull() {
    }

    /**
     * The keys matter only on the first call: calling with ["goals"] and then ["assists"] returns
     * the goals-based list both times, because the cache is already set.
     */
    public ArrayList<TeamStats.PlayerStat> getTeamPlayersStats(List<String> keys) {
        if (teamPlayerStats == null) {
            teamPlayerStats = Parser.parseTeamPlayerStats(statsJson, keys);
        }
        return teamPlayerStats;
    }

    public String getStatsJson() {
        return statsJson;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static StatsFull parseCursor(Cursor cursor) {
        StatsFull p = new StatsFull();
        p.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
        p.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        return p;
    }

    public static final Function<Cursor, StatsFull> WRAP_CURSOR = new Function<Cursor, StatsFull>() {
        @Override
        public StatsFull apply(Cursor c) {
            // Only the first row is read; an empty cursor gives an instance with null id and JSON.
            return c.moveToFirst() ? StatsFull.parseCursor(c) : new StatsFull();
        }
    };


}
