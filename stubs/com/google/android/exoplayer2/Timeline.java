package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Timeline (served nowhere): the stand-in player has one window.
 */
public class Timeline {
    public int getWindowCount() {
        return 1;
    }
}
