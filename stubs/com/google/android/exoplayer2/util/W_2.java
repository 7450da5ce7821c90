package com.google.android.exoplayer2.util;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's Util under its shrunk name (served nowhere): the user-agent helper,
 * the same as Util.getUserAgent, and castNonNull.
 */
public final class W_2 {
    private W_2() {
    }

    /** castNonNull: the reference, unchecked. */
    public static <T> T j(T value) {
        return value;
    }

    /** getUserAgent */
    public static String n0(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
