package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers analytics kit (not part of this build).
 */
public class Answers extends Kit {
}
