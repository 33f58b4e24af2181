/*
 * Holds a TV guide as maps filled through setters: channels by id, lists of guide matches by
 * region key, matches by key and regions, plus a title. getMatchesByRegion joins the match lists
 * with the channel map. It keeps only the broadcast times whose channel has the wanted type, then
 * sorts the remaining matches by their first kept time. This means matches and channels must both
 * be set before that call.
 */
package com.telrozo.core.data.types;

import android.text.TextUtils;

import com.telrozo.core.data.Match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TVGuideOld {
    private HashMap<String, TVGuideChannel> channels;
    private HashMap<String, ArrayList<TVGuideMatch>> matches;
    private HashMap<String, Match> matchDict;
    private HashMap<String, TVGuideRegion> regions;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, TVGuideRegion> getRegions() {
        return regions;
    }

    public void setRegions(HashMap<String, TVGuideRegion> regions) {
        this.regions = regions;
    }

    public HashMap<String, TVGuideChannel> getChannels() {
        return channels;
    }

    public void setChannels(HashMap<String, TVGuideChannel> channels) {
        this.channels = channels;
    }

    public HashMap<String, ArrayList<TVGuideMatch>> getMatches() {
        return matches;
    }

    public void setMatches(HashMap<String, ArrayList<TVGuideMatch>> matches) {
        this.matches = matches;
    }

    public HashMap<String, Match> getMatchDict() {
        return matchDict;
    }

    public void setMatchDict(HashMap<String, Match> matchDict) {
        this.matchDict = matchDict;
    }

    public ArrayList<TVGuideMatch> getMatchesByRegion(String region, final String channelType) {
        // Returns null, not an empty list, when matches was never set.
        if (matches == null) return null;

        // A null or empty region falls back to the key "vic".
        if (TextUtils.isEmpty(region)) region = "vic";

        ArrayList<TVGuideMatch> resultMatches = new ArrayList<TVGuideMatch>();

        // The region key must be present in matches. An absent key gives null here, and iterating
        // over null throws NullPointerException.
        ArrayList<TVGuideMatch> regionMatches = matches.get(region);
        for (TVGuideMatch guideMatch : regionMatches) {
            ArrayList<TVGuideMatchTime> finalTimes = new ArrayList<TVGuideMatchTime>();

            for (TVGuideMatchTime matchTime : guideMatch.getTimes()) {
                // Every time's channel id must be a key in channels; otherwise getChannelType is
                // called on null.
                String matchChannelType = channels.get(matchTime.getChannelId()).getChannelType();

                // "all" is matched case-sensitively and keeps every time. Any other value is
                // compared to the channel's type ignoring case, so "Free" keeps times on a channel
                // typed "free".
                if (channelType.equals("all") || matchChannelType.equalsIgnoreCase(channelType)) {
                    finalTimes.add(matchTime);
                }
            }

            if (finalTimes.size() > 0) {
                // Builds a new TVGuideMatch that holds only the kept times, so the stored match
                // keeps its full list. A match with no kept times is dropped.
                TVGuideMatch finalMatch = new TVGuideMatch(guideMatch.getId(), finalTimes);
                resultMatches.add(finalMatch);
            }
        }

        // Sorts in ascending order by the first kept time, in milliseconds, and uses explicit
        // comparisons instead of subtraction so long values cannot overflow an int. For example,
        // matches whose first times are 20:00 and 18:30 come out as 18:30, then 20:00. The times
        // inside a match are not re-sorted.
        Collections.sort(resultMatches, new Comparator<TVGuideMatch>() {
            public int compare(TVGuideMatch one, TVGuideMatch two) {
                long oneTime = one.getTimes().get(0).getStartTime().getTime();
                long twoTime = two.getTimes().get(0).getStartTime().getTime();

                return oneTime > twoTime ? 1 : oneTime < twoTime ? -1 : 0;
            }
        });

        return resultMatches;
    }

}
