package com.google.android.gms.internal.base;

import codec.ClassSchemaUpdates;

public final class zap {

  /**
   * Single schema entry named "moduleinstall" with value 7L.
   */
  public static final ClassSchemaUpdates zaa = new ClassSchemaUpdates("moduleinstall", 7L);

  /**
   * Array holding only zaa; same instance, not a copy.
   */
  public static final ClassSchemaUpdates[] zab = new ClassSchemaUpdates[] {zaa};
}
