/*
 * Opens a window without a title that holds the Brightcove stub player and hands it the video id
 * from the intent.
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;
import android.view.Window;

import com.brightcove.player.stub.VideoStubView;
import com.telrozo.core.ui.BaseNoActionBarActivity;

import english.premier.live.uk.R;

/**
 * Full screen player for the Brightcove video whose id comes in the "video_brightcover" extra.
 */
public class BrightcoveVideoActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if it comes
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brightcove_video);

        VideoStubView videoView = (VideoStubView) findViewById(R.id.video_view);
        videoView.setVideoId(getIntent().getStringExtra("video_brightcover"));
    }
}
