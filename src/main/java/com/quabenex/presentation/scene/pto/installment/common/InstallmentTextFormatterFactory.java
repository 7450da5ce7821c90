package com.quabenex.presentation.scene.pto.installment.common;

import android.content.Context;

/**
 * Factory so callers outside the package can build the package-private formatter.
 */
public abstract class InstallmentTextFormatterFactory implements P6.a_2 {

  public static InstallmentTextFormatter create(Context context) {
    return new InstallmentTextFormatter(context);
  }

}
