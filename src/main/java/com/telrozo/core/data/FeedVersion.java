/*
 * Pairs a feed key with a numeric version and turns them into a row for the feed-version table
 * that Db declares. The long version is stored in an INTEGER column, and no read-back code lives
 * in this class.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class FeedVersion implements DbObject {

    private String feedKey;
    private long version;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.FEED_KEY, feedKey);
        cv.put(Db.VERSION, version);
        return cv;
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/feedversion");

        @Column("TEXT")
        public static final String FEED_KEY = "feedKey";

        @Column("INTEGER")
        public static final String VERSION = "version";

    }

}
