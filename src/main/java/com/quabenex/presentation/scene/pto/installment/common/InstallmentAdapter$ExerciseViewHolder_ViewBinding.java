package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds exercise row views; the change indicator is fetched as a plain View, the rest are cast to
 * their types.
 */
public class InstallmentAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
    private InstallmentAdapter.ExerciseViewHolder target;

    @UiThread
    public InstallmentAdapter$ExerciseViewHolder_ViewBinding(final InstallmentAdapter.ExerciseViewHolder target, final View source) {
        this.target = target;
        target.rootRelativeLayout = Utils.findRequiredViewAsType(source, 2131363309, "field 'rootRelativeLayout'", RelativeLayout.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, 2131362397, "field 'iconImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, 2131362399, "field 'nameTextView'", TextView.class);
        target.repetitionTextView = Utils.findRequiredViewAsType(source, 2131362420, "field 'repetitionTextView'", TextView.class);
        target.exerciseDoneCheckBox = Utils.findRequiredViewAsType(source, 2131362394, "field 'exerciseDoneCheckBox'", CheckBox.class);
        target.exerciseDoneCheckBoxLayout = Utils.findRequiredViewAsType(source, 2131362395, "field 'exerciseDoneCheckBoxLayout'", RelativeLayout.class);
        target.exerciseChangeIndicator = Utils.findRequiredView(source, 2131362392, "field 'exerciseChangeIndicator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        final InstallmentAdapter.ExerciseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootRelativeLayout = null;
        target.iconImageView = null;
        target.nameTextView = null;
        target.repetitionTextView = null;
        target.exerciseDoneCheckBox = null;
        target.exerciseDoneCheckBoxLayout = null;
        target.exerciseChangeIndicator = null;
    }
}
