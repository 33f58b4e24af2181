/*
 * One broadcast slot of a match: a channel id, the raw UTC start string, a delay string, and a
 * Date parsed from the start string.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.util.DateUtils;

import java.util.Date;

public class TVGuideMatchTime {
    public String channelId;
    public String utcStartTime;
    public Date startTime;
    public String delay;

    public TVGuideMatchTime(String channelId, String utcStartTime, String delay) {
        this.channelId = channelId;
        this.utcStartTime = utcStartTime;
        this.delay = delay;
        // startTime is derived only here. Assigning a new value to the public utcStartTime field
        // later does not update it.
        this.startTime = DateUtils.parseStringToDate(utcStartTime);
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDelay() {
        return delay;
    }
}
