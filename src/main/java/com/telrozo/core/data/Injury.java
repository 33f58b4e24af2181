/*
 * Maps an injury record for one player between a database row and an object, with two further text
 * fields, i and d, stored as they are. parseCursor reads the row a cursor points at. The two
 * Function constants wrap it for the two ways callers hand over a cursor.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class Injury implements DbObject {

    private String playerId;
    private String i;
    private String d;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.PLAYER_ID, playerId);
        cv.put(Db.I, i);
        cv.put(Db.D, d);
        return cv;
    }

    public static Injury parseCursor(Cursor cursor) {
        Injury p = new Injury();
        p.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
        p.setI(cursor.getString(cursor.getColumnIndex(Db.I)));
        p.setD(cursor.getString(cursor.getColumnIndex(Db.D)));
        return p;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setI (String i) {
        this.i = i;
    }

    public void setD(String d) {
        this.d = d;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/injury");

        @Column("TEXT")
        public static final String PLAYER_ID = "playerId";

        @Column("TEXT")
        public static final String I = "i";

        @Column("TEXT")
        public static final String D = "d";

    }

    /**
     * Moves to the first row itself, and returns an empty Injury with all fields null when the
     * cursor has no rows.
     */
    public static final Function<Cursor, Injury> WRAP_CURSOR = new Function<Cursor, Injury>() {
        @Override
        public Injury apply(Cursor c) {
            return c.moveToFirst() ? parseCursor(c) : new Injury();
        }
    };

    /**
     * Reads the current row without moving the cursor, so the caller must position it first, for
     * example while iterating.
     */
    public static final Function<Cursor, Injury> TRANSFORM_CURSOR = new Function<Cursor, Injury>() {

        @Override
        public Injury apply(Cursor cursor) {
            return parseCursor(cursor);
        }

    };

}
