/*
 * Describes a competition that Gson can fill from feed data, with the competitionID key mapped
 * onto id, and that is saved to and read back from the competition table described by Db.
 * getContentValues and parseCursor cover the same six columns, so adding a stored field means
 * changing both of them plus the contract. The rounds list is not among those columns, so it does
 * not survive a round trip through the database.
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

public class Competition implements DbObject {

    @SerializedName("competitionID")
    private String id;
    private String name;
    private String shortName;
    /**
     * Defaults to 1 until a setter, Gson or parseCursor replaces it.
     */
    private int currentRound = 1;
    private String twoLineName;

    private String placeholderText;

    private List<Round> rounds;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, id);
        cv.put(Db.PLACEHOLDER_TEXT, placeholderText);
        cv.put(Db.TWO_LINE_NAME, twoLineName);
        cv.put(Db.NAME, name);
        cv.put(Db.SHORT_NAME, shortName);
        cv.put(Db.CURRENT_ROUND, currentRound);
        return cv;
    }

    /**
     * Builds an in-memory competition for the given team with id "0", the team's name and round 1.
     * The placeholder, short and two-line names stay null, and myTeam must not be null.
     */
    public static Competition createMyTeamCompetition(Team myTeam) {
        Competition competition = new Competition();
        competition.setId("0");
        competition.setName(myTeam.getName());
        competition.setCurrentRound(1);
        return competition;
    }

    /**
     * Reads the row the cursor currently points at without moving it. Each column is looked up by
     * name, so the cursor must project all six Db columns.
     */
    public static Competition parseCursor(Cursor cursor) {
        Competition c = new Competition();
        c.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        c.setName(cursor.getString((cursor.getColumnIndex(Db.NAME))));
        c.setPlaceholderText(cursor.getString((cursor.getColumnIndex(Db.PLACEHOLDER_TEXT))));
        c.setTwoLineName(cursor.getString((cursor.getColumnIndex(Db.TWO_LINE_NAME))));
        c.setShortName(cursor.getString((cursor.getColumnIndex(Db.SHORT_NAME))));
        c.setCurrentRound(cursor.getInt((cursor.getColumnIndex(Db.CURRENT_ROUND))));
        return c;
    }

    /**
     * Maps the cursor's current row, so the caller must position the cursor first. The WRAP_CURSOR
     * helpers elsewhere move to the first row themselves, but this one does not.
     */
    public static final Function<Cursor, Competition> TRANSFORM_CURSOR = new Function<Cursor, Competition>() {

        @Override
        public Competition apply(Cursor cursor) {
            return parseCursor(cursor);
        }

    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaceholderText (String placeholderText) {
        this.placeholderText = placeholderText;
    }

    public void setTwoLineName(String twoLineName) {
        this.twoLineName = twoLineName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName (String shortName) {
        this.shortName = shortName;
    }

    public List<Round> getRounds() {
        return rounds;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(int currentRound) {
        this.currentRound = currentRound;
    }

    @Override
    public String toString() {
        // Returns the name as is, which is null when no name was set.
        return name;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/competition");

        @Column("TEXT")
        public static final String ID = "id";

        @Column("TEXT")
        public static final String PLACEHOLDER_TEXT = "placeholderText";

        @Column("TEXT")
        public static final String TWO_LINE_NAME = "twoLineName";

        @Column("TEXT")
        public static final String NAME = "name";

        @Column("TEXT")
        public static final String SHORT_NAME = "shortName";

        @Column("INTEGER")
        public static final String CURRENT_ROUND = "currentRound";

    }

}
