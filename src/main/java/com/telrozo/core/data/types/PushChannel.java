/*
 * Describes one push-notification channel: its identifier, a label, a description, a flag marking
 * it as team-specific, and a list of team ids. The teams list is stored and returned as the same
 * reference, and this class does not check it against the flag.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class PushChannel {

    private String channel;
    private String label;
    private String description;
    private boolean teamSpecific;

    private ArrayList<Integer> teams;

    public PushChannel(String channel, String label, String description, boolean teamSpecific, ArrayList<Integer> teams) {
        this.channel = channel;
        this.label = label;
        this.description = description;
        this.teamSpecific = teamSpecific;
        this.teams = teams;
    }

    public String getChannel() {
        return channel;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean isTeamSpecific() {
        return teamSpecific;
    }

    public ArrayList<Integer> getTeams() {
        return teams;
    }
}
