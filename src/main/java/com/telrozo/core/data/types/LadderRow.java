/*
 * Holds one ladder row: a team id, a legend colour, a string of next-five home/away values and a
 * list of cell value lists, and carries them through a Parcel. The constructor leaves isGroupTitle
 * false and groupTitle null, but both are still written to and read from the Parcel.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LadderRow implements Parcelable {

    private int teamId;

    private String legendColor;

    private boolean isGroupTitle = false;
    private String groupTitle;

    /**
     * A list of string lists; writeList stores each inner list as a nested value in the Parcel.
     */
    private ArrayList<ArrayList<String>> values;
    private String nextFiveHomeAwayValues;

    public LadderRow(int teamId, String legendColor, String nextFiveHomeAwayValues, ArrayList<ArrayList<String>> values) {
        this.teamId = teamId;
        this.legendColor = legendColor;
        this.nextFiveHomeAwayValues = nextFiveHomeAwayValues;
        this.values = values;
    }

    /**
     * The int is auto-boxed to Integer, so this never returns null.
     */
    public Integer getTeamId() {
        return this.teamId;
    }

    public ArrayList<ArrayList<String>> getValues() {
        return values;
    }

    public String getLegendColor() {
        return legendColor;
    }

    public String getNextFiveHomeAwayValues() {
        return this.nextFiveHomeAwayValues;
    }

    //------------------------
    //region .. Parcel ..
    //------------------------

    protected LadderRow(Parcel in) {
        // Reads must follow writeToParcel's order exactly: teamId, legendColor, isGroupTitle byte,
        // groupTitle, nextFiveHomeAwayValues, values.
        this.teamId = in.readInt();
        this.legendColor = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false.
        this.isGroupTitle = in.readByte() != 0;
        this.groupTitle = in.readString();
        this.nextFiveHomeAwayValues = in.readString();
        this.values = new ArrayList<>();
        // readList appends into the list created just above, so the field must be initialised
        // first.
        in.readList(this.values, List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teamId);
        dest.writeString(this.legendColor);
        dest.writeByte((byte) (this.isGroupTitle ? 1 : 0));
        dest.writeString(this.groupTitle);
        dest.writeString(this.nextFiveHomeAwayValues);
        dest.writeList(this.values);
    }

    public static final Parcelable.Creator<LadderRow> CREATOR = new Parcelable.Creator<LadderRow>() {
        @Override
        public LadderRow createFromParcel(Parcel source) {
            return new LadderRow(source);
        }

        @Override
        public LadderRow[] newArray(int size) {
            return new LadderRow[size];
        }
    };

    //endregion
}
