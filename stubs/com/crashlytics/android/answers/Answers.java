package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers analytics kit (not part of this build).
 */
public class Answers extends Kit {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /** Analytics are not sent anywhere in this build. */
    public void logPurchase(PurchaseEvent event) {
    }
}
