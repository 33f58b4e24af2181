/*
 * A competition round that is read from JSON through Gson field names and stored in a ProviGen
 * content provider table. getContentValues and parseCursor cover only the id, the three names and
 * the competition id; matches and type live only in memory, so a round loaded from the table has
 * null matches and the default standart type. compareTo orders rounds by id, and TRANSFORM_CURSOR
 * maps the cursor's current row without moving the cursor.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

public class Round implements DbObject, Comparable {

    /**
     * The two kinds of round; each new Round starts as standart.
     */
    public static enum Type {
        standart,
        date
    }

    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String NAME = "name";

        @Column(Column.Type.TEXT)
        String SHORT_NAME = "shortName";

        @Column(Column.Type.TEXT)
        String MINI_NAME = "miniName";

        @Column(Column.Type.TEXT)
        String COMPETITION_ID = "competitionId";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/round");

    }

    /**
     * Gson fills this field from the JSON key roundID, while the table column is still named id.
     */
    @SerializedName("roundID")
    private String id;
    private String name;
    private String shortName;
    private String miniName;
    /**
     * Neither written by getContentValues nor read by parseCursor.
     */
    private List<Match> matches;
    private String competitionId;
    private Type type = Type.standart;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, getId());
        cv.put(Db.NAME, getName());
        cv.put(Db.SHORT_NAME, shortName);
        cv.put(Db.MINI_NAME, miniName);
        cv.put(Db.COMPETITION_ID, getCompetitionId());
        return cv;
    }

    /**
     * Compares ids as plain strings, so "10" sorts before "9". A null id sorts before any other id.
     * Any exception, such as an argument that is not a Round, is swallowed and reported as equal (0).
     */
    @Override
    public int compareTo(Object another) {
        int compared = 0;
        try {
            String otherId = ((Round) another).getId();
            if (this.getId() == null || otherId == null) {
                // Worked cases: this null and other "5" gives -1; this "5" and other null gives 1;
                // both null gives 0.
                compared = this.getId() == null ? (otherId == null ? 0 : -1) : 1;
            } else {
                compared = this.getId().compareTo(otherId);
            }
        } catch (Exception ex) {
        }
        return compared;
    }

    /**
     * Only the five stored columns are set; type keeps its standart default and matches stays
     * null.
     */
    public static Round parseCursor(Cursor cursor) {
        Round c = new Round();
        c.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        c.setName(cursor.getString(cursor.getColumnIndex(Db.NAME)));
        c.setShortName(cursor.getString(cursor.getColumnIndex(Db.SHORT_NAME)));
        c.setMiniName(cursor.getString(cursor.getColumnIndex(Db.MINI_NAME)));
        c.setCompetitionId(cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID)));
        return c;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setMiniName(String miniName) {
        this.miniName = miniName;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Unlike the WRAP_CURSOR functions of the other tables, this one never calls moveToFirst, so
     * it maps whatever row the cursor is on and suits row-by-row mapping while the caller steps
     * through the result.
     */
    public static final Function<Cursor, Round> TRANSFORM_CURSOR = new Function<Cursor, Round>() {
        @Override
        public Round apply(Cursor cursor) {
            return Round.parseCursor(cursor);
        }
    };
}
