/*
 * Builds an InstallmentTextFormatter from a Context, reaching its package-private constructor from
 * within the same package.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import android.content.Context;
import javax.inject.Provider;

public abstract class InstallmentTextFormatterFactory implements Provider {

  public static InstallmentTextFormatter create(Context context) {
    return new InstallmentTextFormatter(context);
  }

}
