package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Plays a free class's video: hosts VideoPlayerFragment, which reads the class from the extra
 * "class_information" and registers itself here so Back reaches it.
 */
public class VideoPlayerActivity extends ToolbarActivity {
    private VideoPlayerFragment videoPlayerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showToolbar = false;
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_container, false);
        if (savedInstanceState == null) {
            replaceContentFragment(new VideoPlayerFragment());
        }
    }

    public void setVideoPlayerFragment(VideoPlayerFragment fragment) {
        this.videoPlayerFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (videoPlayerFragment != null && videoPlayerFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
