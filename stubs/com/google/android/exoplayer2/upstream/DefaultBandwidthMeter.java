package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter (served nowhere): nothing is streamed, so there
 * is nothing to measure.
 */
public class DefaultBandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
