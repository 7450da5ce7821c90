/*
 * Looks up the rest dialog's proceed and rest time TextViews in the given view by id and stores
 * them on the dialog; unbind clears both fields and the target.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class RestDialog_ViewBinding implements Unbinder {
    private RestDialog target;

    @UiThread
    public RestDialog_ViewBinding(RestDialog target, View source) {
        this.target = target;

        target.mProceedTextView = ViewFinder.findViewAsType(source, R.id.proceed_text, "field 'mProceedTextView'", TextView.class);
        target.mRestTimeIndicatorTextView = ViewFinder.findViewAsType(source, R.id.restTimeIndicator, "field 'mRestTimeIndicatorTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RestDialog target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mProceedTextView = null;
        target.mRestTimeIndicatorTextView = null;
    }
}
