/*
 * Stores a match summary as one row of a ProviGen-backed table. The match id sits on the outer
 * object, while every other value lives in the nested Qs holder that the getters and setters reach
 * into directly. getContentValues flattens the id and all Qs fields into columns named by Db, and
 * parseCursor reads the same columns back into a new instance through the setters. The two methods
 * must therefore list matching columns.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class WidgetMatch implements DbObject {

    /**
     * A non-static inner class, so each Qs belongs to a WidgetMatch instance. Its SerializedName
     * annotations tell Gson which JSON keys, such as matchstate and utcStartTime, fill these
     * fields.
     */
    protected class Qs {
        @SerializedName("matchstate")
        private String state;
        /**
         * Team ids are ints here and are stored in INTEGER columns, while scores, times and state
         * stay strings.
         */
        @SerializedName("homeTeamID")
        private int homeTeamId;
        @SerializedName("awayTeamID")
        private int awayTeamId;
        private String homeTeamName;
        private String awayTeamName;
        private String venueName;
        @SerializedName("utcStartTime")
        private String startTime;
        private String homeScore;
        private String awayScore;
        private String quarterString;
        private String timeString;
    }

    private String id; // matchID

    /**
     * Created up front so the setters that parseCursor calls have a holder to write into on a new
     * instance.
     */
    private Qs qs = new Qs();

    /**
     * Both team ids go in as Integer values. A new WidgetMatch with no ids set writes 0 for each,
     * because int fields default to 0.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(WidgetMatch.Db.ID, this.id);
        cv.put(WidgetMatch.Db.STATE, qs.state);
        cv.put(WidgetMatch.Db.HOME_TEAM_ID, qs.homeTeamId);
        cv.put(WidgetMatch.Db.AWAY_TEAM_ID, qs.awayTeamId);
        cv.put(WidgetMatch.Db.HOME_TEAM_NAME, qs.homeTeamName);
        cv.put(WidgetMatch.Db.AWAY_TEAM_NAME, qs.awayTeamName);
        cv.put(WidgetMatch.Db.VENUE_NAME, qs.venueName);
        cv.put(WidgetMatch.Db.START_TIME, qs.startTime);
        cv.put(WidgetMatch.Db.HOME_SCORE, qs.homeScore);
        cv.put(WidgetMatch.Db.AWAY_SCORE, qs.awayScore);
        cv.put(WidgetMatch.Db.QUATER_STRING, qs.quarterString);
        cv.put(WidgetMatch.Db.TIME_STRING, qs.timeString);
        return cv;
    }

    /**
     * Reads the cursor's current row without moving the cursor, so the caller must position it
     * first. Every Db column must be present, because getColumnIndex returns -1 for a missing
     * column and the get call that follows then fails.
     */
    public static WidgetMatch parseCursor(Cursor cursor) {
        WidgetMatch c = new WidgetMatch();
        c.setId(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.ID)));
        c.setState(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.STATE)));
        c.setHomeTeamId(cursor.getInt(cursor.getColumnIndex(WidgetMatch.Db.HOME_TEAM_ID)));
        c.setAwayTeamId(cursor.getInt(cursor.getColumnIndex(WidgetMatch.Db.AWAY_TEAM_ID)));
        c.setHomeTeamName(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.HOME_TEAM_NAME)));
        c.setAwayTeamName(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.AWAY_TEAM_NAME)));
        c.setVenueName(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.VENUE_NAME)));
        c.setStartTime(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.START_TIME)));
        c.setHomeScore(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.HOME_SCORE)));
        c.setAwayScore(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.AWAY_SCORE)));
        c.setQuarterString(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.QUATER_STRING)));
        c.setTimeString(cursor.getString(cursor.getColumnIndex(WidgetMatch.Db.TIME_STRING)));
        return c;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the whole holder and drops any values set before. Every accessor dereferences qs,
     * so it must not be passed null.
     */
    public void setQs(Qs qs) {
        this.qs = qs;
    }

    public String getState() {
        return qs.state;
    }

    public void setState(String state) {
        qs.state = state;
    }

    public int getHomeTeamId() {
        return qs.homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        qs.homeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return qs.awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        qs.awayTeamId = awayTeamId;
    }

    public String getHomeTeamName() {
        return qs.homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        qs.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return qs.awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        qs.awayTeamName = awayTeamName;
    }

    public String getVenueName() {
        return qs.venueName;
    }

    public void setVenueName(String venueName) {
        qs.venueName = venueName;
    }

    public String getStartTime() {
        return qs.startTime;
    }

    public void setStartTime(String startTime) {
        qs.startTime = startTime;
    }

    public String getHomeScore() {
        return qs.homeScore;
    }

    public void setHomeScore(String homeScore) {
        qs.homeScore = homeScore;
    }

    public String getAwayScore() {
        return qs.awayScore;
    }

    public void setAwayScore(String awayScore) {
        qs.awayScore = awayScore;
    }

    public String getQuarterString() {
        return qs.quarterString;
    }

    public void setQuarterString(String quarterString) {
        qs.quarterString = quarterString;
    }

    public void setTimeString(String timeString) {
        qs.timeString = timeString;
    }

    /**
     * ProviGen contract for the match table: column names with their SQL types, plus the content
     * URI. The string values are the real column names, so AWAY_TEAM_ID maps to awayTeamID while
     * HOME_TEAM_ID maps to homeTeamId. getContentValues and parseCursor both use the constants, so
     * this spelling matters only to raw queries.
     */
    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        public final static String ID = "id";

        @Column(Column.Type.TEXT)
        public final static String STATE = "state";

        @Column(Column.Type.INTEGER)
        public final static String HOME_TEAM_ID = "homeTeamId";

        @Column(Column.Type.INTEGER)
        public final static String AWAY_TEAM_ID = "awayTeamID";

        @Column(Column.Type.TEXT)
        public final static String HOME_TEAM_NAME = "homeTeamName";

        @Column(Column.Type.TEXT)
        public final static String AWAY_TEAM_NAME = "awayTeamName";

        @Column(Column.Type.TEXT)
        public final static String VENUE_NAME = "venueName";

        @Column(Column.Type.TEXT)
        public final static String START_TIME = "startTime";

        @Column(Column.Type.TEXT)
        public final static String HOME_SCORE = "homeScore";

        @Column(Column.Type.TEXT)
        public final static String AWAY_SCORE = "awayScore";

        @Column(Column.Type.TEXT)
        public final static String QUATER_STRING = "quarterString";

        @Column(Column.Type.TEXT)
        public final static String TIME_STRING = "timeString";

        @ContentUri
        public static final Uri CONTENT_URI = Uri
                .parse("content://english.premier.live.uk/widgetmatch");

    }

}
