package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so a region can travel in Bundles and Intents.
 */
public class TVGuideRegion implements Parcelable {
    private String name;
    private String id;
    private String timezone;

    public TVGuideRegion(String name, String id, String timezone) {
        this.name = name;
        this.id = id;
        this.timezone = timezone;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns only the name, so anything that displays the object through toString shows the name.
     */
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, id, timezone must match the read order in the Parcel
        // constructor.
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(timezone);
    }

    // The Parcelable CREATOR
    public static final Parcelable.Creator<TVGuideRegion> CREATOR
            = new Parcelable.Creator<TVGuideRegion>() {
        public TVGuideRegion createFromParcel(Parcel in) {
            return new TVGuideRegion(in);
        }

        public TVGuideRegion[] newArray(int size) {
            return new TVGuideRegion[size];
        }
    };

    // Private constructor used by above CREATOR to reconstruct the object
    private TVGuideRegion(Parcel in) {
        // Reads in the same order writeToParcel writes. Reordering either side mixes up the
        // values.
        name = in.readString();
        id = in.readString();
        timezone = in.readString();
    }
}
