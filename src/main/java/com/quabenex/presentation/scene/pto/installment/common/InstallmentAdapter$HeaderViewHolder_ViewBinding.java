package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the header's containers, labels and background image by resource id.
 */
public class InstallmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private InstallmentAdapter.HeaderViewHolder target;

    @UiThread
    public InstallmentAdapter$HeaderViewHolder_ViewBinding(final InstallmentAdapter.HeaderViewHolder target, final View source) {
        this.target = target;
        target.containerLayout = Utils.findRequiredViewAsType(source, 2131362179, "field 'containerLayout'", RelativeLayout.class);
        target.muscleGroupTextView = Utils.findRequiredViewAsType(source, 2131363016, "field 'muscleGroupTextView'", TextView.class);
        target.sessionFinishedDescTextView = Utils.findRequiredViewAsType(source, 2131363407, "field 'sessionFinishedDescTextView'", TextView.class);
        target.caloriesTextView = Utils.findRequiredViewAsType(source, 2131363645, "field 'caloriesTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, 2131363646, "field 'durationTextView'", TextView.class);
        target.exerciseCountTextView = Utils.findRequiredViewAsType(source, 2131363647, "field 'exerciseCountTextView'", TextView.class);
        target.circularProgressBarLayout = Utils.findRequiredViewAsType(source, 2131363168, "field 'circularProgressBarLayout'", RelativeLayout.class);
        target.backgroundImageView = Utils.findRequiredViewAsType(source, 2131362676, "field 'backgroundImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final InstallmentAdapter.HeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.containerLayout = null;
        target.muscleGroupTextView = null;
        target.sessionFinishedDescTextView = null;
        target.caloriesTextView = null;
        target.durationTextView = null;
        target.exerciseCountTextView = null;
        target.circularProgressBarLayout = null;
        target.backgroundImageView = null;
    }
}
