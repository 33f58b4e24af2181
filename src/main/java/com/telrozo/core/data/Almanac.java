/*
 * Holds one team's almanac as a raw JSON string for storage, plus an in-memory list of parsed
 * years. getContentValues writes only the team id and the JSON into the row described by the Db
 * contract. The years list is never persisted, so after loading it must be rebuilt by calling
 * addYear.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.telrozo.core.data.types.VisualStatStyles;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

public class Almanac implements DbObject {

    private String teamId;
    private String json;
    /**
     * Stays null until the first addYear call, so getYearsList returns null for an almanac that
     * has no years.
     */
    private List<Year> yearsList;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.TEAM_ID, teamId);
        cv.put(Db.JSON, json);
        return cv;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void addYear (Year year) {
        if (yearsList == null) {
            yearsList = new ArrayList<Year> ();
        }
        yearsList.add(year);
    }

    public List<Year> getYearsList () {
        return yearsList;
    }

    /**
     * One titled group of feed items, built whole in the constructor and with no setters.
     */
    public static class Year {

        private String title;
        private ArrayList<VisualStatStyles.BaseFeedItem> tableItems;

        public Year(String title, ArrayList<VisualStatStyles.BaseFeedItem> tableItems) {
            this.title = title;
            this.tableItems = tableItems;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<VisualStatStyles.BaseFeedItem> getTableItems () {
            return tableItems;
        }
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/almanac");

        @Column("TEXT")
        public static final String TEAM_ID = "teamId";

        @Column("TEXT")
        public static final String JSON = "json";

    }
}
