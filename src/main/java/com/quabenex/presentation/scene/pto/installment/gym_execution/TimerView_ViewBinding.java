/*
 * Binds the timer's five views from the inflated layout and clears them again on unbind.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

import eightbitlab.com.blurview.BlurView;

public class TimerView_ViewBinding implements Unbinder {
  private TimerView target;

  @UiThread
  public TimerView_ViewBinding(TimerView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'mActionLayout'", FrameLayout.class);
    target.mActionText = Utils.findRequiredViewAsType(source, R.id.action_text_view, "field 'mActionText'", TextView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'mTimeLayout'", FrameLayout.class);
    target.mCounterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text_view, "field 'mCounterTextView'", TextView.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'mBlurView'", BlurView.class);
  }

  /**
   * Works once: target is cleared first, so a second call throws IllegalStateException, and each
   * bound field of the TimerView is set to null, so the view must not touch them afterwards.
   */
  @Override
  public void unbind() {
    TimerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionLayout = null;
    target.mActionText = null;
    target.mTimeLayout = null;
    target.mCounterTextView = null;
    target.mBlurView = null;
  }
}
