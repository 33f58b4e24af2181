/*
 * Stand-in for the Brightcove player SDK, which no package registry serves. It is not the SDK:
 * it shows "Video <id>" for the video it is given and plays nothing.
 */
package com.brightcove.player.stub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain view in place of a Brightcove video player.
 */
public class VideoStubView extends TextView {

    public VideoStubView(Context context) {
        this(context, null);
    }

    public VideoStubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Shows which video would play; nothing is fetched or played.
     */
    public void setVideoId(String videoId) {
        setText("Video " + videoId);
    }
}
