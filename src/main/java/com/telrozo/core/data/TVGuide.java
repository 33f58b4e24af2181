/*
 * Keeps the TV guide as one JSON string stored under the fixed id "1" in a ProviGen content
 * provider table. parseCursor and WRAP_CURSOR load the JSON back, and getTVGuideOld parses it into
 * a TVGuideOld on first use and keeps the result.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class TVGuide implements DbObject {

    private String json;

    private TVGuideOld tvGuideOld;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.JSON, json);
        // Every instance writes the same id, "1".
        cv.put(Db.ID, "1");
        return cv;
    }

    public static TVGuide parseCursor(Cursor cursor) {
        TVGuide p = new TVGuide();
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return p;
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String JSON = "json";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/tvguide");
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Parsed only once, so set json before the first call; a null parse result is retried on the
     * next call.
     */
    public TVGuideOld getTVGuideOld() {
        if (tvGuideOld == null) {
            tvGuideOld = Parser.parseTVGuide(json);
        }
        return tvGuideOld;
    }

    public static final Function<Cursor, TVGuide> WRAP_CURSOR = new Function<Cursor, TVGuide>() {
        @Override
        public TVGuide apply(Cursor c) {
            // An empty result gives a TVGuide whose json is null.
            return c.moveToFirst() ? TVGuide.parseCursor(c) : new TVGuide();
        }
    };

}
