/*
 * Holds, for one image type, a URL template and a JSON string of versions. An instance can be
 * saved as a row of the image-versions table and can also be passed between components as a
 * Parcelable. No parsing happens here; the strings are carried unchanged.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class ImageVersion implements Parcelable, DbObject {

    private String imageType;
    private String urlTemplate;
    private String versionsJson;

    /**
     * Public so callers can create instances without a Parcel, alongside the private Parcel
     * constructor.
     */
    public ImageVersion() {}

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.IMAGE_TYPE, imageType);
        cv.put(Db.VERSIONS_JSON, versionsJson);
        cv.put(Db.URL_TEMPLATE, urlTemplate);
        return cv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order imageType, versionsJson, urlTemplate must match the read order in the
        // Parcel constructor, because Parcel strings are read back by position, not by name.
        dest.writeString(this.imageType);
        dest.writeString(this.versionsJson);
        dest.writeString(this.urlTemplate);
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ImageVersion> CREATOR = new Parcelable.Creator<ImageVersion>() {
        @Override
        public ImageVersion createFromParcel(Parcel source) {
            return new ImageVersion(source);
        }

        @Override
        public ImageVersion[] newArray(int size) {
            return new ImageVersion[size];
        }
    };

    private ImageVersion(Parcel in) {
        this.imageType = in.readString();
        this.versionsJson = in.readString();
        this.urlTemplate = in.readString();
    }

    public interface Db extends ProviGenBaseContract {

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live.uk/imageversions");

        @Column("TEXT")
        public static final String IMAGE_TYPE = "imageType";

        @Column("TEXT")
        public static final String VERSIONS_JSON = "versionsJson";

        @Column("TEXT")
        public static final String URL_TEMPLATE = "urlTemplate";

    }
}
