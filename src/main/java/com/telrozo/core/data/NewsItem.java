/*
 * Holds one news feed item and moves it between three forms. It becomes a ContentValues row for
 * the table described by the nested Db contract, is rebuilt from Cursor rows through parseCursor
 * or parseCursorFull (also exposed as Guava Functions), and is flattened to and from a Parcel. The
 * light cursor parse leaves article and bodyJson unset, while the full parse adds them;
 * getContentValues always writes both. The article body arrives as raw JSON and is parsed into
 * feed items only on the first getBodyItems call. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

/**
 * {@link NewsItem} represents a news feed item document.
 * <p/>
 * It also provides some convenient methods for storing items in
 * the DB and parsing DB results.
 */
public class NewsItem implements Parcelable, DbObject {

    private String id;
    private String viewType;
    private String displayType;
    private String headline;
    private long dateTime;
    private int providerId;

    /**
     * Stored as 1 or 0 in an INTEGER column and as a single byte in the parcel.
     */
    private boolean leadArticle;

    private String imageUrl;
    private String sharingText;
    private String sharingUrl;
    private String sharingRetweetId;
    private String teams;
    private String abstractText;
    private String subHeadline;
    private String navTitle;
    private String link;
    /**
     * Written to the DB and the parcel, but read back from a cursor only by parseCursorFull.
     */
    private String article;
    private boolean nativeScrollSpeed;
    private boolean isYouTube;
    private String teamId;
    private int type;
    private String mediaUrl;
    private String mediaType;
    private String imagePlaceholder;
    private String newsSourceImage;
    private String advTag;
    private String brightcoverId;
    /**
     * Raw article body JSON. It is the source that getBodyItems parses, and its emptiness is what
     * isArticleLoaded tests.
     */
    private String bodyJson;
    /**
     * Lazily filled cache of the parsed body. It is never stored in the DB or the parcel, so a
     * restored item parses bodyJson again on first use.
     */
    private List<VisualStatStyles.BaseFeedItem> bodyItems;


    /**
     * Reads whatever row the cursor is already on, without moving it, and gives the light item
     * without article or body JSON; this fits mapping each row while iterating.
     */
    public static final Function<Cursor, NewsItem> TRANSFORM_CURSOR = new Function<Cursor, NewsItem>() {
        @Override
        public NewsItem apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };


    /**
     * Reads only the first row of the cursor and returns the full item including article and body
     * JSON, for single-item queries.
     */
    public static final Function<Cursor, NewsItem> WRAP_CURSOR_FULL = new Function<Cursor, NewsItem>() {
        @Override
        public NewsItem apply(Cursor input) {
            // moveToFirst is false for an empty cursor; the caller then gets a fresh NewsItem with
            // null strings, zero numbers and false flags rather than null.
            if (input.moveToFirst()) {
                return parseCursorFull(input);
            } else {
                return new NewsItem();
            }
        }
    };

    /**
     * Keys are the Db column names; every field except the bodyItems cache goes in. Booleans
     * become 1 or 0 because their columns are INTEGER.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, id);
        cv.put(Db.VIEW_TYPE, viewType);
        cv.put(Db.DISPLAY_TYPE, displayType);
        cv.put(Db.HEADLINE, headline);
        cv.put(Db.DATETIME, dateTime);
        cv.put(Db.PROVIDER_ID, providerId);

        // Read back by comparing to 1, so this 1/0 encoding must stay in step with parseCursor.
        cv.put(Db.IS_LEAD_ARTICLE, leadArticle ? 1 : 0);

        cv.put(Db.IMAGE_URL, imageUrl);
        cv.put(Db.SHARING_TEXT, sharingText);
        cv.put(Db.SHARING_URL, sharingUrl);
        cv.put(Db.SHARING_RETWEET_ID, sharingRetweetId);
        cv.put(Db.TEAMS, teams);
        cv.put(Db.ABSTRACT_TEXT, abstractText);
        cv.put(Db.SUBHEADLINE, subHeadline);
        cv.put(Db.NAV_TITLE, navTitle);
        cv.put(Db.LINK, link);
        cv.put(Db.ARTICLE, article);
        cv.put(Db.NATIVE_SCROLL_SPEED, nativeScrollSpeed ? 1 : 0);
        cv.put(Db.IS_YOUTUBE, isYouTube ? 1 : 0);
        cv.put(Db.TEAM_ID, teamId);
        cv.put(Db.TYPE, type);
        cv.put(Db.MEDIA_URL, mediaUrl);
        cv.put(Db.MEDIA_TYPE, mediaType);
        cv.put(Db.IMAGE_PLACEHOLDER, imagePlaceholder);
        cv.put(Db.ADV_TAG, advTag);
        cv.put(Db.NEWS_SOURCE_IMAGE, newsSourceImage);

        // Body JSON and article are put even when null, so an item read with the light parse and
        // saved again writes nulls into those columns.
        cv.put(Db.BODY_JSON, bodyJson);
        cv.put(Db.BRIGHTCOVER_ID, brightcoverId);

        return cv;
    }

    /**
     * The cursor must already be on a row and its projection must include every column read here.
     * Article and body JSON are skipped, so the result reports isArticleLoaded false.
     */
    public static NewsItem parseCursor(Cursor cursor) {
        NewsItem item = new NewsItem();
        item.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        item.setViewType(cursor.getString(cursor.getColumnIndex(Db.VIEW_TYPE)));
        item.setDisplayType(cursor.getString(cursor.getColumnIndex(Db.DISPLAY_TYPE)));
        item.setHeadline(cursor.getString(cursor.getColumnIndex(Db.HEADLINE)));
        item.setDateTime(cursor.getLong(cursor.getColumnIndex(Db.DATETIME)));
        item.setProviderId(cursor.getInt(cursor.getColumnIndex(Db.PROVIDER_ID)));

        // Only a stored value of exactly 1 yields true; 0, null (read as 0) or any other number
        // gives false.
        item.setLeadArticle(cursor.getInt(cursor.getColumnIndex(Db.IS_LEAD_ARTICLE)) == 1);

        item.setImageUrl(cursor.getString(cursor.getColumnIndex(Db.IMAGE_URL)));
        item.setSharingText(cursor.getString(cursor.getColumnIndex(Db.SHARING_TEXT)));
        item.setSharingUrl(cursor.getString(cursor.getColumnIndex(Db.SHARING_URL)));
        item.setSharingRetweetId(cursor.getString(cursor.getColumnIndex(Db.SHARING_RETWEET_ID)));
        item.setTeams(cursor.getString(cursor.getColumnIndex(Db.TEAMS)));
        item.setAbstractText(cursor.getString(cursor.getColumnIndex(Db.ABSTRACT_TEXT)));
        item.setSubHeadline(cursor.getString(cursor.getColumnIndex(Db.SUBHEADLINE)));
        item.setNavTitle(cursor.getString(cursor.getColumnIndex(Db.NAV_TITLE)));
        item.setLink(cursor.getString(cursor.getColumnIndex(Db.LINK)));
        item.setNativeScrollSpeed(cursor.getInt(cursor.getColumnIndex(Db.NATIVE_SCROLL_SPEED)) == 1);
        item.setYouTube(cursor.getInt(cursor.getColumnIndex(Db.IS_YOUTUBE)) == 1);
        item.setTeamId(cursor.getString(cursor.getColumnIndex(Db.TEAM_ID)));
        item.setType(cursor.getInt(cursor.getColumnIndex(Db.TYPE)));
        item.setMediaUrl(cursor.getString(cursor.getColumnIndex(Db.MEDIA_URL)));
        item.setMediaType(cursor.getString(cursor.getColumnIndex(Db.MEDIA_TYPE)));
        item.setImagePlaceholder(cursor.getString(cursor.getColumnIndex(Db.IMAGE_PLACEHOLDER)));
        item.setAdvTag(cursor.getString(cursor.getColumnIndex(Db.ADV_TAG)));
        item.setNewsSourceImage(cursor.getString(cursor.getColumnIndex(Db.NEWS_SOURCE_IMAGE)));

        item.setBrightcoverId(cursor.getString(cursor.getColumnIndex(Db.BRIGHTCOVER_ID)));

        return item;
    }

    /**
     * Runs the light parse, then adds the two large text columns, so the projection must also
     * contain ARTICLE and BODY_JSON.
     */
    public static NewsItem parseCursorFull(Cursor cursor) {
        NewsItem item = parseCursor(cursor);
        item.setArticle(cursor.getString(cursor.getColumnIndex(Db.ARTICLE)));

        item.setBodyJson(cursor.getString(cursor.getColumnIndex(Db.BODY_JSON)));

        return item;
    }

    /**
     * The first call parses bodyJson through Parser.parseArticleBody and caches the list; later
     * calls return that same cached list.
     */
    public List<VisualStatStyles.BaseFeedItem> getBodyItems() {
        if (bodyItems == null) {
            bodyItems = Parser.parseArticleBody(bodyJson);
        }
        return bodyItems;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    /**
     * Left empty because every field is filled afterwards by the cursor parsers, setters or
     * factory code.
     */
    public NewsItem() {

    }

    /*** getters and setters ***/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setLeadArticle(boolean leadArticle) {
        this.leadArticle = leadArticle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public void setSharingRetweetId(String sharingRetweetId) {
        this.sharingRetweetId = sharingRetweetId;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setNativeScrollSpeed(boolean nativeScrollSpeed) {
        this.nativeScrollSpeed = nativeScrollSpeed;
    }

    public boolean isYouTube() {
        return isYouTube;
    }

    public void setYouTube(boolean isYouTube) {
        this.isYouTube = isYouTube;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getImagePlaceholder() {
        return imagePlaceholder;
    }

    public String getNewsSourceImage() {
        return newsSourceImage;
    }

    public void setNewsSourceImage(String newsSourceImage) {
        this.newsSourceImage = newsSourceImage;
    }

    public void setImagePlaceholder(String imagePlaceholder) {
        this.imagePlaceholder = imagePlaceholder;
    }

    public String getBrightcoverId() {
        return brightcoverId;
    }

    public void setBrightcoverId(String brightcoverId) {
        this.brightcoverId = brightcoverId;
    }

    public void setAdvTag(String advTag) {
        this.advTag = advTag;
    }

    /**
     * True only once body JSON holds text. Items from parseCursor or a new empty item report false
     * until parseCursorFull or setBodyJson supplies it.
     */
    public boolean isArticleLoaded() {
        return !TextUtils.isEmpty(bodyJson);
    }

    /* PARCELING */

    @Override
    public int describeContents() {
        // Zero because the parcel carries only strings and primitives, with no file descriptors.
        return 0;
    }

    /**
     * The write order here is the read order in the private Parcel constructor. Adding, removing
     * or moving one field without the matching change there shifts every later read. Booleans go
     * out as bytes, and bodyItems is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.viewType);
        dest.writeString(this.displayType);
        dest.writeString(this.headline);
        dest.writeLong(this.dateTime);
        dest.writeInt(this.providerId);
        dest.writeByte(leadArticle ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeString(this.sharingText);
        dest.writeString(this.sharingUrl);
        dest.writeString(this.sharingRetweetId);
        dest.writeString(this.teams);
        dest.writeString(this.abstractText);
        dest.writeString(this.subHeadline);
        dest.writeString(this.navTitle);
        dest.writeString(this.link);
        dest.writeString(this.article);
        dest.writeByte(nativeScrollSpeed ? (byte) 1 : (byte) 0);
        dest.writeByte(isYouTube ? (byte) 1 : (byte) 0);
        dest.writeString(this.teamId);
        dest.writeInt(this.type);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.mediaType);
        dest.writeString(this.imagePlaceholder);
        dest.writeString(this.advTag);
        dest.writeString(this.newsSourceImage);
        dest.writeString(this.bodyJson);
        dest.writeString(this.brightcoverId);
    }

    /**
     * Android calls this to rebuild items from a parcel, for example when a NewsItem travels in an
     * Intent or Bundle.
     */
    public static Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any non-zero byte is read as
     * true.
     */
    private NewsItem(Parcel in) {
        this.id = in.readString();
        this.viewType = in.readString();
        this.displayType = in.readString();
        this.headline = in.readString();
        this.dateTime = in.readLong();
        this.providerId = in.readInt();
        this.leadArticle = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.sharingText = in.readString();
        this.sharingUrl = in.readString();
        this.sharingRetweetId = in.readString();
        this.teams = in.readString();
        this.abstractText = in.readString();
        this.subHeadline = in.readString();
        this.navTitle = in.readString();
        this.link = in.readString();
        this.article = in.readString();
        this.nativeScrollSpeed = in.readByte() != 0;
        this.isYouTube = in.readByte() != 0;
        this.teamId = in.readString();
        this.type = in.readInt();
        this.mediaUrl = in.readString();
        this.mediaType = in.readString();
        this.imagePlaceholder = in.readString();
        this.advTag = in.readString();
        this.newsSourceImage = in.readString();
        this.bodyJson = in.readString();
        this.brightcoverId = in.readString();
    }

    /**
     * ProviGen contract for the news table. Each annotated constant is both the column name and
     * the key used in getContentValues and the cursor parsers, so renaming a value changes the
     * stored column.
     */
    public interface Db extends ProviGenBaseContract {

        @Column(Column.Type.TEXT)
        String ID = "id";

        @Column(Column.Type.TEXT)
        String VIEW_TYPE = "viewType";

        @Column(Column.Type.TEXT)
        String DISPLAY_TYPE = "displayType";

        @Column(Column.Type.TEXT)
        String HEADLINE = "headline";

        /**
         * INTEGER columns here hold the long timestamp and int values that the cursor reads with
         * getLong and getInt.
         */
        @Column(value = Column.Type.INTEGER)
        String DATETIME = "dateTime";

        @Column(value = Column.Type.INTEGER)
        String PROVIDER_ID = "providerId";

        /**
         * Boolean flag column, holding the 1/0 values written by getContentValues.
         */
        @Column(value = Column.Type.INTEGER)
        String IS_LEAD_ARTICLE = "leadArticle";


        @Column(Column.Type.TEXT)
        String IMAGE_URL = "imageUrl";

        @Column(Column.Type.TEXT)
        String SHARING_TEXT = "sharingText";

        @Column(Column.Type.TEXT)
        String SHARING_URL = "sharingUrl";

        @Column(Column.Type.TEXT)
        String SHARING_RETWEET_ID = "sharingRetweetId";

        @Column(Column.Type.TEXT)
        String TEAMS = "teams";

        @Column(Column.Type.TEXT)
        String ABSTRACT_TEXT = "abstractText";

        @Column(Column.Type.TEXT)
        String SUBHEADLINE = "subHeadline";

        @Column(Column.Type.TEXT)
        String NAV_TITLE = "navTitle";

        @Column(Column.Type.TEXT)
        String LINK = "link";

        @Column(Column.Type.TEXT)
        String ARTICLE = "article";

        @Column(value = Column.Type.INTEGER)
        String NATIVE_SCROLL_SPEED = "nativeScrollSpeed";

        @Column(value = Column.Type.INTEGER)
        String IS_YOUTUBE = "isYouTube";

        @Column(Column.Type.TEXT)
        String TEAM_ID = "teamId";

        @Column(value = Column.Type.INTEGER)
        String TYPE = "type";

        @Column(Column.Type.TEXT)
        String MEDIA_URL = "mediaUrl";

        @Column(Column.Type.TEXT)
        String MEDIA_TYPE = "mediaType";

        @Column(Column.Type.TEXT)
        String IMAGE_PLACEHOLDER = "imagePlaceholder";

        @Column(Column.Type.TEXT)
        String NEWS_SOURCE_IMAGE = "newsSourceImage";

        /**
         * Holds the raw body JSON text; only parseCursorFull reads it back.
         */
        @Column(Column.Type.TEXT)
        String BODY_JSON = "bodyJson";

        @Column(Column.Type.TEXT)
        String BRIGHTCOVER_ID = "brightcoveId";

        @Column(Column.Type.TEXT)
        String ADV_TAG = "advTag";


        /**
         * Content URI that ProviGen binds to this table through the ContentUri annotation.
         */
        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/news");
    }


}
