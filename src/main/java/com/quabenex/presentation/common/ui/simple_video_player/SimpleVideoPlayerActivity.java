/*
 * Opens a back-arrow toolbar page, puts a VideoView with a media controller into its fragment
 * container and plays the URL from the intent. When playback completes, the activity sets
 * RESULT_OK and finishes, so a caller that opened it for a result can tell a video played to its
 * end from leaving early.
 */
package com.quabenex.presentation.common.ui.simple_video_player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Plays one video from its URL and closes when it ends; opened by ActivityNavigator.openVideoPlayer
 * (and for a result by its callers).
 */
public class SimpleVideoPlayerActivity extends ToolbarActivity {

    public static final String EXTRA_VIDEO_URL = "VIDEO_URL";

    public static Intent newIntent(Context context, String videoUrl) {
        return new Intent(context, SimpleVideoPlayerActivity.class).putExtra(EXTRA_VIDEO_URL, videoUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        // The player is built in code and added to the generic container of the toolbar layout; no
        // layout file defines it.
        VideoView video = new VideoView(this);
        ((FrameLayout) findViewById(R.id.fragment_container)).addView(video);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(player -> {
            setResult(RESULT_OK);
            finish();
        });
        // Uri.parse throws on a null string, so the intent must carry EXTRA_VIDEO_URL, as
        // newIntent ensures.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL)));
        video.start();
    }
}
