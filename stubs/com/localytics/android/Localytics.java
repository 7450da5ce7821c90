package com.localytics.android;

import android.app.Application;
import android.util.Log;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the Localytics analytics SDK (not served): the calls the app makes are logged and
 * nothing is sent anywhere.
 */
public final class Localytics {
    private static final String TAG = "Localytics";

    public enum ProfileScope { APPLICATION, ORGANIZATION }

    private Localytics() {
    }

    /**
     * Nothing is registered here. The SDK hooks the application's activity lifecycle to open and
     * close sessions, so no listener set below is ever called.
     */
    public static void autoIntegrate(Application application) {
    }

    public static void setOptions(Map<String, Object> options) {
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void setAnalyticsListener(AnalyticsListenerAdapter listener) {
    }

    public static void setMessagingListener(MessagingListenerAdapter listener) {
    }

    public static void setNotificationsDisabled(boolean disabled) {
    }

    public static void setCustomDimension(int dimension, String value) {
        Log.d(TAG, "dimension " + dimension + "=" + value);
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
        Log.d(TAG, "profile " + attribute + "=" + value);
    }

    public static void setProfileAttribute(String attribute, long value, ProfileScope scope) {
        Log.d(TAG, "profile " + attribute + "=" + value);
    }

    public static void setProfileAttribute(String attribute, Date value, ProfileScope scope) {
        Log.d(TAG, "profile " + attribute + "=" + value);
    }

    public static void tagEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.d(TAG, "event " + event + " " + attributes);
    }

    public static void tagScreen(String screen) {
        Log.d(TAG, "screen " + screen);
    }

    public static void tagCustomerLoggedIn(Customer customer, String method, Map<String, String> attributes) {
        Log.d(TAG, "logged in " + method);
    }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) {
        Log.d(TAG, "logged out");
    }
}
