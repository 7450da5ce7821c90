package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (its artifacts do not resolve in this build): it hands out
 * trackers that send nothing.
 */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
