/*
 * Describes one column of a ladder table: a title, a column key string and an optional bold flag,
 * and can be sent through a Parcel.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

public class LadderColumn implements Parcelable {
    private String title;
    private String column;
    /**
     * Boxed so that it can be absent; isBold() treats null as false.
     */
    private Boolean isBold;

    public LadderColumn(String title, String column, Boolean isBold) {
        this.title = title;
        this.column = column;
        this.isBold = isBold;
    }

    public boolean isBold() {
        return isBold == null ? false : isBold;
    }

    public String getTitle() {
        return title;
    }

    public String getColumn() {
        return column;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.column);
        // writeValue keeps a null Boolean distinct from false, and the Parcel constructor reads it
        // back with readValue from the same third position.
        dest.writeValue(this.isBold);
    }

    private LadderColumn(Parcel in) {
        this.title = in.readString();
        this.column = in.readString();
        this.isBold = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static Creator<LadderColumn> CREATOR = new Creator<LadderColumn>() {
        public LadderColumn createFromParcel(Parcel source) {
            return new LadderColumn(source);
        }

        public LadderColumn[] newArray(int size) {
            return new LadderColumn[size];
        }
    };
}
