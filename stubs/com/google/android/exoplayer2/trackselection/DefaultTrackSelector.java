package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (served nowhere); the stand-in player has one
 * track, so there is nothing to select.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(Context context) {
    }
}
