package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters (served nowhere): the playback speed.
 */
public class k0_2 {
    public final float speed;

    public k0_2(float speed) {
        this.speed = speed;
    }
}
