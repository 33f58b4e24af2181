/*
 * Describes one ladder tab: a title, a team style string and the list of columns to show, with
 * Parcel support and a clone that copies the column list.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LadderTab implements Parcelable, Cloneable {

    private String title;
    private String teamStyle;

    private ArrayList<LadderColumn> ladderColumn;

    public LadderTab(String title, String teamStyle, ArrayList<LadderColumn> ladderColumn) {
        this.title = title;
        this.teamStyle = teamStyle;
        this.ladderColumn = ladderColumn;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTeamStyle() {
        return this.teamStyle;
    }

    public ArrayList<LadderColumn> getLadderColumns() {
        return this.ladderColumn;
    }

    //-- Parcel

    protected LadderTab(Parcel in) {
        this.title = in.readString();
        this.teamStyle = in.readString();

        // A flag byte of 1 means a column list follows; 0 restores null, matching writeToParcel.
        if (in.readByte() == 1) {
            this.ladderColumn = new ArrayList<>();
            in.readList(this.ladderColumn, LadderColumn.class.getClassLoader());
        } else {
            this.ladderColumn = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.teamStyle);

        if (this.ladderColumn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.ladderColumn);
        }
    }

    public static final Parcelable.Creator<LadderTab> CREATOR = new Parcelable.Creator<LadderTab>() {
        @Override
        public LadderTab createFromParcel(Parcel in) {
            return new LadderTab(in);
        }

        @Override
        public LadderTab[] newArray(int size) {
            return new LadderTab[size];
        }
    };

    @Override
    public Object clone() {
        // ArrayList.clone copies the list but not the LadderColumn objects, so both tabs share
        // column instances, while adding or removing columns in one leaves the other alone;
        // ladderColumn must be non-null, or this throws NullPointerException.
        return  new LadderTab(title, teamStyle, (ArrayList<LadderColumn>) ladderColumn.clone());
    }
}
