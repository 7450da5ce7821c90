package com.google.android.gms.analytics;

/**
 * Stand-in for a Google Analytics tracker (see GoogleAnalytics).
 */
public class Tracker {
}
