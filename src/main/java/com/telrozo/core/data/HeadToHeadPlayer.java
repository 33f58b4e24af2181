/*
 * Keeps the stored JSON for a head-to-head comparison, keyed by a players-id string, and parses it
 * into stat table items on first request. Both strings go through getContentValues and
 * parseCursor, while the parsed tables stay in memory only. WRAP_CURSOR turns a query result into
 * one instance.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;

public class HeadToHeadPlayer implements DbObject {

    private String playersIds;
    private String json;

    /**
     * Cache filled from json by getStatTables on the first call. setJson does not reset it.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statTables;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.PLAYERS_IDS, playersIds);
        cv.put(Db.JSON, json);
        return cv;
    }

    public static HeadToHeadPlayer parseCursor(Cursor cursor) {
        HeadToHeadPlayer p = new HeadToHeadPlayer();
        p.setPlayersIds(cursor.getString(cursor.getColumnIndex(Db.PLAYERS_IDS)));
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return p;
    }

    public void setPlayersIds(String playersIds) {
        this.playersIds = playersIds;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatTables() {
        if (statTables == null) {
            // Parsed once; later calls return this same list even if json has changed since.
            statTables = Parser.parseHeadToHeadTables(json);
        }
        return statTables;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/headtoheadplayer");

        @Column("TEXT")
        public static final String PLAYERS_IDS = "playersIds";

        @Column("TEXT")
        public static final String JSON = "json";

    }

    public static final Function<Cursor, HeadToHeadPlayer> WRAP_CURSOR = new Function<Cursor, HeadToHeadPlayer>() {
        @Override
        public HeadToHeadPlayer apply(Cursor c) {
            // An empty cursor yields a fresh instance with both fields null, rather than null
            // itself.
            return c.moveToFirst() ? parseCursor(c) : new HeadToHeadPlayer();
        }
    };
}
