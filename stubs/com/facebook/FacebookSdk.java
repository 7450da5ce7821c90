package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (sign-in with Facebook is not part of this build).
 */
public final class FacebookSdk {
    private static boolean sInitialized;

    public static void sdkInitialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
