package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * A match in the TV guide with its broadcast times.
 */
public class TVGuideMatch {

    private long id;
    private ArrayList<TVGuideMatchTime> times;

    public TVGuideMatch(long matchId, ArrayList<TVGuideMatchTime> times) {
        this.id = matchId;
        this.times = times;
    }

    public long getId() {
        return this.id;
    }

    public ArrayList<TVGuideMatchTime> getTimes() {
        return this.times;
    }
}
