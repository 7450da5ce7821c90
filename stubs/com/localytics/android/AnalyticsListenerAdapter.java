package com.localytics.android;

/**
 * Stand-in for the Localytics SDK's session listener (not served); the stand-in opens no sessions.
 */
public class AnalyticsListenerAdapter {
    public void localyticsSessionDidOpen(boolean firstSession, boolean upgrade, boolean resume) {
    }
}
