package com.telrozo.core.data;

/**
 * Wraps a match id and its quick score so they can be copied into the plain {@link WidgetMatch} fields.
 */
public class WidgetMatchWrapperQuickScores extends WidgetMatch {
    private String matchID;
    private Qs quickScore;

    /**
     * Copies matchID and quickScore into the WidgetMatch fields. Call it before getContentValues.
     * A null quickScore leaves qs null.
     */
    public void syncWrappedAttribs() {
        this.setId(matchID);
        this.setQs(quickScore);
    }
}
