/*
 * One section of a ladder sort: a title, a group title, a 1-based separator row index (0 for none)
 * and the ordered team ids it shows, with Parcel support.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LadderSortSection implements Parcelable {

    private String title;
    private String groupTitle;
    private int separatorIndex;
    /**
     * May be null after unparcelling; LadderSort's lookups call size() on it and need it to be
     * non-null.
     */
    private ArrayList<Integer> teamIds;

    public LadderSortSection(String title, String groupTitle, int separatorIndex, ArrayList<Integer> teamIds) {
        this.title = title;
        this.separatorIndex = separatorIndex;
        this.teamIds = teamIds;
        this.groupTitle = groupTitle;
    }

    public String getTitle() { return this.title; }

    public String getGroupTitle() { return this.groupTitle; }

    public int getSeparatorIndex() { return this.separatorIndex; }

    public ArrayList<Integer> getTeamIds() {
        return this.teamIds;
    }

    //------------------------
    //region .. Parcel ..
    //------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.separatorIndex);

        // A flag byte comes before the list, so a null teamIds is restored as null rather than as
        // an empty list; the Parcel constructor checks the same byte right after reading
        // separatorIndex.
        if (this.teamIds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.teamIds);
        }
    }

    private LadderSortSection(Parcel in) {
        this.title = in.readString();
        this.groupTitle = in.readString();
        this.separatorIndex = in.readInt();

        if (in.readByte() == 1) {
            this.teamIds = new ArrayList<>();
            // readList appends the Integer values to the new list, keeping the team order.
            in.readList(this.teamIds, Integer.class.getClassLoader());
        } else {
            this.teamIds = null;
        }
    }

    public static final Parcelable.Creator<LadderSortSection> CREATOR = new Parcelable.Creator<LadderSortSection>() {
        @Override
        public LadderSortSection createFromParcel(Parcel source) {
            return new LadderSortSection(source);
        }

        @Override
        public LadderSortSection[] newArray(int size) {
            return new LadderSortSection[size];
        }
    };

    //endregion
}
