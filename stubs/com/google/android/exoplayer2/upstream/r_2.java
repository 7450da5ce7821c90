package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (served nowhere): keeps the user agent the
 * app would send.
 */
public class r_2 implements j_2.a_2 {
    private final String userAgent;

    public r_2(Context context, String userAgent, p_2 bandwidthMeter) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
