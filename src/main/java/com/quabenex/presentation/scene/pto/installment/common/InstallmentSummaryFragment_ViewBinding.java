/*
 * Binds the exercise RecyclerView into InstallmentSummaryFragment after the superclass constructor
 * has made the base fragment's bindings.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class InstallmentSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InstallmentSummaryFragment target;

    @UiThread
    public InstallmentSummaryFragment_ViewBinding(final InstallmentSummaryFragment target, final View source) {
        super(target, source);
        this.target = target;
        // Fails with an exception naming the field if the id is absent or the view is not a
        // RecyclerView.
        target.mExerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.installment_summary_fragment_exercise_recycler_view, "field 'mExerciseRecyclerView'", RecyclerView.class);
    }
}
