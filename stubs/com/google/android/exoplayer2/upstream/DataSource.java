package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DataSource (served nowhere): only the factory type.
 */
public interface DataSource {
    interface Factory {
    }
}
