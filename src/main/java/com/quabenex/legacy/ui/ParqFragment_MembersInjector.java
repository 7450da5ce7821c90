/*
 * Copies a location callback object and a Context into a ParqFragment's fields, one static setter
 * per field; the private constructor leaves the class with no instances.
 */
package com.quabenex.legacy.ui;

import android.content.Context;

import indicator.IndicatorCallbacks;

/**
 * Sets the questionnaire's injected fields; called by AppComponentImpl.injectParq.
 */
public final class ParqFragment_MembersInjector {
    private ParqFragment_MembersInjector() {
    }

    public static void injectLocation(ParqFragment instance, IndicatorCallbacks location) {
        instance.location = location;
    }

    public static void injectSession(ParqFragment instance, Context session) {
        instance.session = session;
    }
}
