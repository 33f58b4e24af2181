/*
 * Flattens an ordered list of sections, each holding team ids, into one run of positions numbered
 * from 0. For each position it answers which team it holds, which section it falls in, its 1-based
 * row within that section, and whether that row matches the section's separator index. Each lookup
 * walks the sections, adding up their sizes, until the position falls below the running total. The
 * total count is cached in itemsCount, which is not parcelled and is rebuilt on first use after
 * unparcelling.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LadderSort implements Parcelable {

    private String title;
    private int itemsCount = 0;
    private ArrayList<LadderSortSection> sortSections;

    public LadderSort(String title, ArrayList<LadderSortSection> sortSections) {
        this.title = title;
        this.sortSections = sortSections;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Sums all section sizes on the first call and keeps the sum; while the sum is 0, the loop
     * runs again on each call. Every section must have a non-null teamIds list.
     */
    public int getItemsCount() {
        if (this.sortSections == null) return 0;

        if (this.itemsCount == 0) {
            for (LadderSortSection sortSection : this.sortSections) {
                this.itemsCount += sortSection.getTeamIds().size();
            }
        }

        return this.itemsCount;
    }

    /**
     * With section sizes 3 and 2, position 4 fails 4 < 3 and sets prevSize to 3, then passes 4 < 5
     * and returns the second section's team id at index 1. Returns -1 past the total or when there
     * are no sections.
     */
    public int getTeamIdItem(int position) {
        if (this.sortSections != null) {
            int prevSize = 0, size = 0;
            for (LadderSortSection sortSection : this.sortSections) {
                size += sortSection.getTeamIds().size();
                if (position < size) {
                    return sortSection.getTeamIds().get(position - prevSize);
                }
                else {
                    prevSize = size;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the 0-based index of the section that holds the position, or 0 when the position is
     * past the end or there are no sections, so out-of-range positions report the first section.
     */
    public int getSectionId(int position) {
        if (this.sortSections != null) {
            int sectionId = 0, size = 0;
            for (LadderSortSection sortSection : this.sortSections) {
                size += sortSection.getTeamIds().size();
                if (position < size) {
                    return sectionId;
                }
                else {
                    sectionId++;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * With an empty but non-null section list, getSectionId gives 0 and get(0) throws
     * IndexOutOfBoundsException.
     */
    public String getSectionTitle(int position) {
        if (this.sortSections == null) return "";
        return this.sortSections.get(this.getSectionId(position)).getTitle();
    }

    public String getSectionGroupTitle(int position) {
        if (this.sortSections == null) return "";
        return this.sortSections.get(this.getSectionId(position)).getGroupTitle();
    }

    /**
     * Returns the 1-based row inside the section, for example 2 for position 4 with sizes 3 and 2;
     * past the end it gives 1, and with null sections 0.
     */
    public int getRowNumber(int position) {

        if (this.sortSections != null) {
            int prevSize = 0, size = 0;
            for (LadderSortSection sortSection : this.sortSections) {
                size += sortSection.getTeamIds().size();
                if (position < size) {
                    return (position - prevSize) + 1;
                }
                else {
                    prevSize = size;
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * True only when the section's separatorIndex is non-zero and equals the 1-based row number; a
     * separatorIndex of 0 means no separator.
     */
    public boolean hasSeparatorLine(int position) {

        if (this.sortSections != null) {
            int prevSize = 0, size = 0;
            for (LadderSortSection sortSection : this.sortSections) {
                size += sortSection.getTeamIds().size();
                if (position < size) {
                    return (sortSection.getSeparatorIndex() != 0 && sortSection.getSeparatorIndex() == ((position - prevSize) + 1));
                }
                else {
                    prevSize = size;
                }
            }
        }
        return false;
    }

    //------------------------
    //region .. Parcel ..
    //------------------------

    private LadderSort(Parcel in) {
        this.title = in.readString();

        // The leading byte tells null (0) apart from a list (1), so a null list and an empty list
        // survive parcelling as different values.
        if (in.readByte() == 1) {
            this.sortSections = new ArrayList<>();
            in.readList(this.sortSections, LadderSortSection.class.getClassLoader());
        } else {
            this.sortSections = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);

        if (this.sortSections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.sortSections);
        }
    }

    public static final Parcelable.Creator<LadderSort> CREATOR = new Parcelable.Creator<LadderSort>() {
        @Override
        public LadderSort createFromParcel(Parcel source) {
            return new LadderSort(source);
        }

        @Override
        public LadderSort[] newArray(int size) {
            return new LadderSort[size];
        }
    };

    //endregion
}
