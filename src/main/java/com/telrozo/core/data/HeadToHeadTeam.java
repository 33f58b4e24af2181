/*
 * Keeps the stored JSON for a head-to-head comparison, keyed by a teams-id string, and parses it
 * into stat table items on first request, using the same parser as the player comparison.
 * getContentValues and parseCursor move the two strings, and the parsed tables are held only in
 * memory. WRAP_CURSOR builds one instance from a query result.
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

public class HeadToHeadTeam implements DbObject {

    private String teamsIds;
    private String json;

    /**
     * Filled lazily by getStatTables and not cleared by setJson, so it reflects the JSON present
     * at the first call.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statTables;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.TEAMS_IDS, teamsIds);
        cv.put(Db.JSON, json);
        return cv;
    }

    public static HeadToHeadTeam parseCursor(Cursor cursor) {
        HeadToHeadTeam p = new HeadToHeadTeam();
        // The key column is looked up by the name held in TEAMS_IDS, so that constant and the
        // cursor's projection must agree.
        p.setTeamsIds(cursor.getString(cursor.getColumnIndex(Db.TEAMS_IDS)));
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return p;
    }

    public void setTeamsIds (String teamsIds) {
        this.teamsIds = teamsIds;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatTables() {
        if (statTables == null) {
            statTables = Parser.parseHeadToHeadTables(json);
        }
        return statTables;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/headtoheadteam");

        @Column("TEXT")
        public static final String TEAMS_IDS = "teamsId";

        @Column("TEXT")
        public static final String JSON = "json";

    }

    public static final Function<Cursor, HeadToHeadTeam> WRAP_CURSOR = new Function<Cursor, HeadToHeadTeam>() {
        @Override
        public HeadToHeadTeam apply(Cursor c) {
            return c.moveToFirst() ? parseCursor(c) : new HeadToHeadTeam();
        }
    };
}
