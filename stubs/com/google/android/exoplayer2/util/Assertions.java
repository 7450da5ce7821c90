package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's Assertions (served nowhere).
 */
public final class Assertions {
    private Assertions() {
    }

    /** The reference itself, or a NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
