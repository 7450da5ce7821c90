/*
 * Binds a circuit header holder's name text and check icon from its item view, and clears both
 * references again on unbind.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class HomeInstallmentExecutionAdapter$CircuitHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeInstallmentExecutionAdapter.CircuitHeaderViewHolder target;

  @UiThread
  public HomeInstallmentExecutionAdapter$CircuitHeaderViewHolder_ViewBinding(HomeInstallmentExecutionAdapter.CircuitHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each view is found by id in source and assigned as the stated widget type; the quoted string
    // names the holder field that receives it.
    target.nameTextView = ViewFinder.findRequiredViewAsType(source, R.id.circuit_header_name_text_view, "field 'nameTextView'", TextView.class);
    target.checkedImageView = ViewFinder.findRequiredViewAsType(source, R.id.checkedImageView, "field 'checkedImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInstallmentExecutionAdapter.CircuitHeaderViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.checkedImageView = null;
  }
}
