/*
 * Holds a stat key, a display title and a list of integer player values, and can be moved between
 * Android components as a Parcelable or by Java serialization. writeToParcel writes key, title and
 * list in that order, and the Parcel constructor reads them back in the same order, so changing
 * one side alone mixes up the fields.
 */
package com.telrozo.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerStatData implements Parcelable, Serializable {
    private String key;
    private String title;
    private ArrayList<Integer> players;

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getPlayers.
     */
    public PlayerStatData(String key, String title, ArrayList<Integer> playersStats) {
        this.key = key;
        this.title = title;
        this.players = playersStats;
    }

    public String getKey() {
        return key;
    }


    public String getTitle() {
        return title;
    }

    public ArrayList<Integer> getPlayers() {
        return players;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeList(this.players);
    }

    public static final Parcelable.Creator<PlayerStatData> CREATOR = new Parcelable.Creator<PlayerStatData>() {
        @Override
        public PlayerStatData createFromParcel(Parcel source) {
            return new PlayerStatData(source);
        }

        @Override
        public PlayerStatData[] newArray(int size) {
            return new PlayerStatData[size];
        }
    };

    protected PlayerStatData(Parcel in) {
        this.key = in.readString();
        this.title = in.readString();
        // readList appends into an existing list, so a fresh one is made before reading.
        this.players = new ArrayList<Integer>();
        in.readList(this.players, List.class.getClassLoader());
    }
}
