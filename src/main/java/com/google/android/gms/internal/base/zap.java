/*
 * Holds one Feature constant, moduleinstall at version 7, plus a one-element array containing only
 * it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zap {

  public static final Feature zaa = new Feature("moduleinstall", 7L);

  public static final Feature[] zab = new Feature[] {zaa};
}
