/*
 * Binds the circuit rest dialog's next-exercise title on top of the base rest dialog's bindings.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class HomeInstallmentExecutionCircuitRestDialog_ViewBinding extends RestDialog_ViewBinding {
  private HomeInstallmentExecutionCircuitRestDialog target5;

  @UiThread
  public HomeInstallmentExecutionCircuitRestDialog_ViewBinding(
      HomeInstallmentExecutionCircuitRestDialog target5, View source) {
    // The parent constructor binds the shared rest dialog views before this title is looked up.
    super(target5, source);
    this.target5 = target5;

    target5.mNextExerciseTitle = ViewFinder.findRequiredViewAsType(source, R.id.nextExerciseTitle, "field 'mNextExerciseTitle'", TextView.class);
  }
}
