package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit base class (crash reporting is not part of this build).
 */
public abstract class Kit {
}
