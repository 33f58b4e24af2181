/*
 * Holds a legend title and colour string and carries them across a Parcel: writeToParcel writes
 * the title then the colour, and CREATOR rebuilds the object through the private Parcel
 * constructor.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ladder legend entry: a title and the colour string that marks its rows.
 */
public class LadderLegend implements Parcelable {

    private String title;
    private String color;

    public LadderLegend(String title, String color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return this.title;
    }

    public String getColor() {
        return this.color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.color);
    }

    /**
     * Reads in the same order writeToParcel writes; swapping the two reads would swap title and
     * colour.
     */
    private LadderLegend(Parcel in) {
        this.title = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<LadderLegend> CREATOR = new Parcelable.Creator<LadderLegend>() {
        @Override
        public LadderLegend createFromParcel(Parcel source) {
            return new LadderLegend(source);
        }

        @Override
        public LadderLegend[] newArray(int size) {
            // Gives an array of nulls for the framework to fill.
            return new LadderLegend[size];
        }
    };
}
