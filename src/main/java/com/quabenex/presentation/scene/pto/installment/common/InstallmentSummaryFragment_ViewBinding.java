package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

/**
 * Binds the exercise list on top of the base fragment bindings.
 */
public class InstallmentSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InstallmentSummaryFragment target;

    @UiThread
    public InstallmentSummaryFragment_ViewBinding(final InstallmentSummaryFragment target, final View source) {
        super(target, source);
        this.target = target;
        target.mExerciseRecyclerView = Utils.findRequiredViewAsType(source, 2131362419, "field 'mExerciseRecyclerView'", RecyclerView.class);
    }
}
