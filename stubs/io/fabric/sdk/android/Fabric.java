package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (crash reporting is not part of this build): starting the kits does nothing.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
