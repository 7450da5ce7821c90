package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (crash reporting is not part of this build).
 */
public class Crashlytics extends Kit {
}
