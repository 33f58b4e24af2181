/*
 * Stores a competition's ladder as a title plus four JSON strings for tabs, rows, legend and sort,
 * and turns each string into a typed list when its getter is first called. The strings are what
 * getContentValues writes and parseCursor reads back, and the parsed lists are never stored. A
 * list that parses to a non-null value is cached and reused. Gson can fill the object, with the
 * competitionID key mapped onto competitionId.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;

public class Ladder implements DbObject {

    @SerializedName("competitionID")
    private String competitionId;
    private String title;
    private String tabsJson;
    private String rowJson;
    private String legendJson;
    private String sortJson;

    /**
     * Lazy caches for the four JSON strings. The setters do not clear them, so a JSON change after
     * the first get is not reflected.
     */
    private ArrayList<LadderTab> tabList;
    private ArrayList<LadderRow> rowList;
    private ArrayList<LadderLegend> legendList;
    private ArrayList<LadderSort> sortList;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.COMPETITION_ID, competitionId);
        cv.put(Db.TITLE, title);
        cv.put(Db.TABS_JSON, tabsJson);
        // The row JSON is saved under the sections column, and parseCursor reads it from that same
        // column, so the two must change together.
        cv.put(Db.SECTIONS_JSON, rowJson);
        cv.put(Db.LEGEND_JSON, legendJson);
        cv.put(Db.SORT_JSON, sortJson);
        return cv;
    }

    /**
     * Reads the cursor's current row by column name without moving it, so the cursor must project
     * all six Db columns.
     */
    public static Ladder parseCursor(Cursor cursor) {
        Ladder c = new Ladder();
        c.setCompetitionId(cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID)));
        c.setTitle(cursor.getString((cursor.getColumnIndex(Db.TITLE))));
        c.setTabsJson(cursor.getString((cursor.getColumnIndex(Db.TABS_JSON))));
        c.setRowJson(cursor.getString((cursor.getColumnIndex(Db.SECTIONS_JSON))));
        c.setLegendJson(cursor.getString((cursor.getColumnIndex(Db.LEGEND_JSON))));
        c.setSortJson(cursor.getString((cursor.getColumnIndex(Db.SORT_JSON))));
        return c;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public void setTabsJson(String tabsJson) {
        this.tabsJson = tabsJson;
    }

    public void setRowJson(String rowJson) {
        this.rowJson = rowJson;
    }

    public void setLegendJson(String legendJson) {
        this.legendJson = legendJson;
    }

    public void setSortJson(String sortJson) {
        this.sortJson = sortJson;
    }

    public ArrayList<LadderTab> getTabList() {
        if (tabList == null) {
            tabList = Parser.parseLadderTabList(tabsJson);
        }
        return tabList;
    }

    public ArrayList<LadderRow> getRowList() {
        if (rowList == null) {
            // Row data is parsed with the section-list parser, matching the sections column it is
            // stored in.
            rowList = Parser.parseLadderSectionList(rowJson);
        }
        return rowList;
    }

    public ArrayList<LadderLegend> getLegendList() {
        if (legendList == null) {
            legendList = Parser.parseLadderLegendList(legendJson);
        }
        return legendList;
    }

    public ArrayList<LadderSort> getSortList() {
        if (sortList == null) {
            sortList = Parser.parseLadderSortList(sortJson);
        }
        return sortList;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/ladder");

        @Column("TEXT")
        public static final String COMPETITION_ID = "competitionId";

        @Column("TEXT")
        public static final String TITLE = "title";

        @Column("TEXT")
        public static final String TABS_JSON = "tabsJson";

        @Column("TEXT")
        public static final String SECTIONS_JSON = "sectionsJson";

        @Column("TEXT")
        public static final String LEGEND_JSON = "legendJson";

        @Column("TEXT")
        public static final String SORT_JSON = "sortJson";

    }

    /**
     * Maps whichever row the cursor is positioned on, so callers must move it first. It has no
     * fallback for an empty cursor.
     */
    public static final Function<Cursor, Ladder> TRANSFORM_CURSOR = new Function<Cursor, Ladder>() {
        @Override
        public Ladder apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

}
