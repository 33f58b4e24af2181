/*
 * Holds a venue's id, abbreviation, name and location. It maps the venue to a ProviGen-backed
 * table through getContentValues and the Db contract, and converts it to and from JSON with Gson.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Venue implements DbObject, Serializable {

    public static interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public final static String ID = "id";

        @Column(Column.Type.TEXT)
        public final static String ABBREVIATION = "abbreviation";

        @Column(Column.Type.TEXT)
        public final static String NAME = "name";

        @Column(Column.Type.TEXT)
        public final static String LOCATION = "location";

        @ContentUri
        public static final Uri CONTENT_URI = Uri
                .parse("content://english.premier.live.uk/venue");
    }

    /**
     * Gson reads and writes this field under the key venueID, so toJson and fromJson round-trip
     * with the same key.
     */
    @SerializedName("venueID")
    private String id;
    private String abbreviation;
    private String name;
    private String location;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Venue.Db.ID, this.id);
        cv.put(Venue.Db.ABBREVIATION, this.abbreviation);
        cv.put(Venue.Db.NAME, this.name);
        cv.put(Venue.Db.LOCATION, this.location);
        return cv;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null for null or empty input without calling Gson. Otherwise, malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public static Venue fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken yields the plain Venue type, the same as passing Venue.class.
        Type type = (new TypeToken<Venue>() {
        }).getType();
        return gson.fromJson(json, type);
    }

    public String getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

}
