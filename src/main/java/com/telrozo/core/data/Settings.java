/*
 * Keeps the app's settings as one JSON string that is stored in a ProviGen content provider table
 * and can be passed as a Parcelable. getContentValues always writes the fixed id "1" with the
 * JSON, parseCursor and WRAP_CURSOR read the JSON back, and getSettingsOld parses it into a
 * SettingsOld on first use. Only the JSON crosses a Parcel, so a received copy parses it again
 * when asked.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class Settings implements Parcelable, DbObject {

    private String json;

    /**
     * Cached parse of json; not stored in the table and not parcelled.
     */
    private SettingsOld settingsOld;

    public Settings() {
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.JSON, json);
        // Every Settings instance writes the same id, "1".
        cv.put(Db.ID, "1");
        return cv;
    }

    /**
     * The id column is not read back; only the JSON matters once loaded.
     */
    public static Settings parseCursor(Cursor cursor) {
        Settings p = new Settings();
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return p;
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String JSON = "json";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/settings");
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Parses only on the first call, so set json before calling; later setJson calls do not
     * refresh the cache.
     */
    public SettingsOld getSettingsOld() {
        if (settingsOld == null) {
            settingsOld = Parser.parseSettingsOld(json);
        }
        return settingsOld;
    }

    public static final Function<Cursor, Settings> WRAP_CURSOR = new Function<Cursor, Settings>() {
        @Override
        public Settings apply(Cursor c) {
            // An empty result gives a Settings whose json is null.
            return c.moveToFirst() ? Settings.parseCursor(c) : new Settings();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.json);
    }

    /**
     * Used only by CREATOR; reads the single string written by writeToParcel.
     */
    private Settings(Parcel in) {
        this.json = in.readString();
    }

    public static Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };
}
