/*
 * Binds an ItemViewHolder's label TextView from the view with id main_text, and clears it again on
 * unbind.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class TrainingConfigurationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TrainingConfigurationAdapter.ItemViewHolder target;

    @UiThread
    public TrainingConfigurationAdapter$ItemViewHolder_ViewBinding(TrainingConfigurationAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // findRequiredViewAsType fails if main_text is missing or is not a TextView; the string
        // names the field in that error.
        itemViewHolder.label = (TextView) Utils.findRequiredViewAsType(view, R.id.main_text, "field 'label'", TextView.class);
    }

    /**
     * The first call nulls target, so a second unbind throws IllegalStateException.
     */
    public void unbind() {
        TrainingConfigurationAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            this.target = null;
            itemViewHolder.label = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
