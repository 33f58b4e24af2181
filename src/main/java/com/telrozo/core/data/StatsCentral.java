/*
 * Keeps the stats-central feed as one JSON string stored under the fixed id "1" in a ProviGen
 * content provider table. getSections turns the JSON into a list of VisualStatStyles.BaseFeedItem
 * sections on first use and caches the list. Only the JSON is written to the table or to a Parcel,
 * so a loaded or unparcelled copy builds its sections again when first asked.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

public class StatsCentral implements Parcelable, DbObject {


    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String STATS_JSON = "statsJson";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/statscentral");
    }

    private String statsJson;
    /**
     * Lazily parsed from statsJson; left out of both the table row and the Parcel.
     */
    private List<VisualStatStyles.BaseFeedItem> sections;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.STATS_JSON, statsJson);
        // Each instance writes the same id, "1".
        cv.put(Db.ID, "1");
        return cv;
    }

    public StatsCentral() {
    }

    public String getStatsJson() {
        return statsJson;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public static StatsCentral parseCursor(Cursor cursor) {
        StatsCentral p = new StatsCentral();
        p.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
        return p;
    }

    /**
     * The list is built once, so setting new JSON after the first call leaves the old sections in
     * place; a null result is parsed again next time.
     */
    public List<VisualStatStyles.BaseFeedItem> getSections() {
        if (sections == null) {
            sections = Parser.parseStatsCentralJson(statsJson);
        }
        return sections;
    }

    public static final Function<Cursor, StatsCentral> WRAP_CURSOR = new Function<Cursor, StatsCentral>() {
        @Override
        public StatsCentral apply(Cursor c) {
            // An empty result gives an instance with null JSON and no sections built.
            return c.moveToFirst() ? StatsCentral.parseCursor(c) : new StatsCentral();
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
     * Protected, so CREATOR and any subclass can rebuild from the single string writeToParcel
     * writes.
     */
    protected StatsCentral(Parcel in) {
        this.statsJson = in.readString();
    }

    public static final Parcelable.Creator<StatsCentral> CREATOR = new Parcelable.Creator<StatsCentral>() {
        @Override
        public StatsCentral createFromParcel(Parcel source) {
            return new StatsCentral(source);
        }

        @Override
        public StatsCentral[] newArray(int size) {
            return new StatsCentral[size];
        }
    };
}
