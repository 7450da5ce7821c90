package com.google.android.gms.internal.base;

import codec.ClassSchemaUpdates;

public final class zad {

  /**
   * Single schema entry named "CLIENT_TELEMETRY" with value 1L.
   */
  public static final ClassSchemaUpdates zaa = new ClassSchemaUpdates("CLIENT_TELEMETRY", 1L);

  /**
   * Array holding only zaa; same instance, not a copy.
   */
  public static final ClassSchemaUpdates[] zab = new ClassSchemaUpdates[] {zaa};
}
