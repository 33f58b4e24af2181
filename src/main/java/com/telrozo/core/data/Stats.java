/*
 * Keeps stats as one JSON string stored under the fixed id "1" in a ProviGen content provider
 * table, and passes only that string through a Parcel. getStatsOld parses the JSON into a StatsOld
 * once and caches it. WRAP_CURSOR reads the first row and, unlike the similar wrappers for other
 * tables here, parses the JSON at once, so the cache is warm before the object reaches its caller.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class Stats implements Parcelable, DbObject {

    private String statsJson;

    /**
     * Parsed and cached form of statsJson; neither stored nor parcelled.
     */
    private StatsOld statsOld;

    public Stats() {
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.STATS_JSON, statsJson);
        // The id is always "1", whatever the instance holds.
        cv.put(Db.ID, "1");
        return cv;
    }

    public static Stats parseCursor(Cursor cursor) {
        Stats p = new Stats();
        p.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
        return p;
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String STATS_JSON = "statsJson";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/stats");
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    /**
     * Parses on the first call only; a null parse result makes the next call parse again.
     */
    public StatsOld getStatsOld() {
        if (statsOld == null) {
            statsOld = Parser.parseStats(statsJson);
        }
        return statsOld;
    }

    public static final Function<Cursor, Stats> WRAP_CURSOR = new Function<Cursor, Stats>() {
        @Override
        public Stats apply(Cursor c) {
            Stats p;
            if (c.moveToFirst()) {
                p = Stats.parseCursor(c);
                // Called only for its side effect of filling the cache while the cursor result is
                // mapped; an empty cursor skips it and returns a Stats with null JSON.
                p.getStatsOld();
            } else {
                p = new Stats();
            }
            return p;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statsJson);
    }

    /**
     * Restores just the JSON, so getStatsOld parses again on the receiving side.
     */
    private Stats(Parcel in) {
        this.statsJson = in.readString();
    }

    public static Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
