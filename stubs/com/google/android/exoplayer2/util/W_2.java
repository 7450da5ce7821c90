package com.google.android.exoplayer2.util;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's Util under its shrunk name (served nowhere): the user-agent helper,
 * the same as Util.getUserAgent.
 */
public final class W_2 {
    private W_2() {
    }

    /** getUserAgent */
    public static String n0(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
