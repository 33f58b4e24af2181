/*
 * Wraps the stored JSON for the ask-the-expert content and parses it on demand into an
 * AskTheExpertOld. The JSON string is the only state that travels. getContentValues writes it,
 * parseCursor and WRAP_CURSOR read it back, and it is the only field written to and read from a
 * Parcel.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class AskTheExpert implements Parcelable, DbObject {

    private String json;
    /**
     * Parse cache filled by getAskTheExpertOld. setJson does not clear it, so once it is filled a
     * later JSON change is not seen.
     */
    private AskTheExpertOld askTheExpertOld;

    public AskTheExpert() {}

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.JSON, json);
        // Every instance writes the same id value, so all rows saved from this class share one
        // key.
        cv.put(Db.ID, "1");
        return cv;
    }

    public static AskTheExpert parseCursor(Cursor cursor) {
        AskTheExpert p = new AskTheExpert();
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return p;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public AskTheExpertOld getAskTheExpertOld() {
        if (askTheExpertOld == null) {
            askTheExpertOld = Parser.parseAskTheExpert(json);
        }
        return askTheExpertOld;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON is written, and the parsed object is rebuilt lazily after unparceling.
        // This single write must match the single read in the Parcel constructor.
        dest.writeString(this.json);
    }

    public static Parcelable.Creator<AskTheExpert> CREATOR = new Parcelable.Creator<AskTheExpert>() {
        @Override
        public AskTheExpert createFromParcel(Parcel source) {
            return new AskTheExpert(source);
        }

        @Override
        public AskTheExpert[] newArray(int size) {
            return new AskTheExpert[size];
        }
    };

    private AskTheExpert(Parcel in) {
        this.json = in.readString();
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/askexpert");

        @Column("TEXT")
        public static final String ID = "id";

        @Column("TEXT")
        public static final String JSON = "json";

    }

    public static final Function<Cursor, AskTheExpert> WRAP_CURSOR = new Function<Cursor, AskTheExpert>() {
        @Override
        public AskTheExpert apply(Cursor c) {
            // Reads the first row when there is one. An empty cursor yields an object whose JSON
            // is null.
            return c.moveToFirst() ? parseCursor(c) : new AskTheExpert();
        }
    };
}
