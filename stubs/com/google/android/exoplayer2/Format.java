package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Format (served nowhere): the media format that decoder callbacks pass
 * on. The code only hands it through.
 */
public final class Format {
}
