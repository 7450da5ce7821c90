package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's Assertions under its shrunk name (served nowhere).
 */
public final class a_2 {
    private a_2() {
    }

    /** checkNotNull: the reference itself, or a NullPointerException when it is null. */
    public static <T> T e(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
