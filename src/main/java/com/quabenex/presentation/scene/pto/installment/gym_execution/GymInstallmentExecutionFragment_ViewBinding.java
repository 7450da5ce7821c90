/*
 * Binds the fragment's root layout, loader progress bar and timer view from the inflated view,
 * after the parent binding has bound the summary fields it inherits.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentSummaryFragment_ViewBinding;

public class GymInstallmentExecutionFragment_ViewBinding extends
        InstallmentSummaryFragment_ViewBinding {
  private GymInstallmentExecutionFragment target4;

  @UiThread
  public GymInstallmentExecutionFragment_ViewBinding(GymInstallmentExecutionFragment target,
      View source) {
    super(target, source);

    this.target4 = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, so the layout
    // must contain all three views.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ext_profile_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'mTimerView'", TimerView.class);
  }
}
