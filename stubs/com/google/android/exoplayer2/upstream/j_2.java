package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DataSource (served nowhere); the stand-in player reads no media, so
 * only the factory type is kept.
 */
public interface j_2 {
    /** DataSource.Factory */
    interface a_2 extends DataSource.Factory {
    }
}
