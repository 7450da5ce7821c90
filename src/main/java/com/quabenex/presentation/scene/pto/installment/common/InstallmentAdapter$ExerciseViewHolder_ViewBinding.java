/*
 * Fills InstallmentAdapter.ExerciseViewHolder's seven view fields from an exercise row layout and
 * clears them on unbind. The constructor looks up each view by id. unbind nulls target and every
 * field, and it may run only once.
 */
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
import com.quabenex.R;

public class InstallmentAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
    private InstallmentAdapter.ExerciseViewHolder target;

    @UiThread
    public InstallmentAdapter$ExerciseViewHolder_ViewBinding(final InstallmentAdapter.ExerciseViewHolder target, final View source) {
        this.target = target;
        target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root_relative_layout, "field 'rootRelativeLayout'", RelativeLayout.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.exercise_name_text_view, "field 'nameTextView'", TextView.class);
        target.repetitionTextView = Utils.findRequiredViewAsType(source, R.id.repetition_text_view, "field 'repetitionTextView'", TextView.class);
        target.exerciseDoneCheckBox = Utils.findRequiredViewAsType(source, R.id.exercise_done_check_box, "field 'exerciseDoneCheckBox'", CheckBox.class);
        target.exerciseDoneCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.exercise_done_check_box_layout, "field 'exerciseDoneCheckBoxLayout'", RelativeLayout.class);
        // Looked up as a plain View with no type check, matching the field's declared type.
        target.exerciseChangeIndicator = Utils.findRequiredView(source, R.id.exercise_change_indicator, "field 'exerciseChangeIndicator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the method reject a second call before touching
        // any field. After this, the holder keeps no view references, and code that reads these
        // fields must expect null.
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
