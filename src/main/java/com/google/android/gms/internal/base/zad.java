/*
 * Holds one Feature constant, CLIENT_TELEMETRY at version 1, plus a one-element array wrapping it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zad {

  public static final Feature zaa = new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] zab = new Feature[] {zaa};
}
