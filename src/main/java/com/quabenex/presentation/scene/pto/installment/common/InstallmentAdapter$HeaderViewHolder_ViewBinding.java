/*
 * Fills InstallmentAdapter.HeaderViewHolder's eight header views, covering text, progress ring
 * layout and background image, from the header layout, and clears them on unbind. The constructor
 * looks up each view by id and type. unbind may run only once.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quabenex.R;

public class InstallmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private InstallmentAdapter.HeaderViewHolder target;

    @UiThread
    public InstallmentAdapter$HeaderViewHolder_ViewBinding(final InstallmentAdapter.HeaderViewHolder target, final View source) {
        this.target = target;
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
        target.muscleGroupTextView = Utils.findRequiredViewAsType(source, R.id.muscle_group_text_view, "field 'muscleGroupTextView'", TextView.class);
        target.sessionFinishedDescTextView = Utils.findRequiredViewAsType(source, R.id.session_finished_desc_text_view, "field 'sessionFinishedDescTextView'", TextView.class);
        target.caloriesTextView = Utils.findRequiredViewAsType(source, R.id.calories_text_view, "field 'caloriesTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.duration_text_view, "field 'durationTextView'", TextView.class);
        target.exerciseCountTextView = Utils.findRequiredViewAsType(source, R.id.exercise_count_text_view, "field 'exerciseCountTextView'", TextView.class);
        target.circularProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar_layout, "field 'circularProgressBarLayout'", RelativeLayout.class);
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws IllegalStateException. Clearing containerLayout is why the
        // header's fade callback checks that field for null before using it.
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
