/*
 * Extends the base binding to also bind the value TextView from id detail, after the superclass
 * has bound label. It keeps its own target reference and has no unbind override, so unbind clears
 * only label.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;

public class TrainingConfigurationAdapter$SimpleItemViewHolder_ViewBinding extends TrainingConfigurationAdapter$ItemViewHolder_ViewBinding {
    private TrainingConfigurationAdapter.SimpleItemViewHolder target;

    @UiThread
    public TrainingConfigurationAdapter$SimpleItemViewHolder_ViewBinding(TrainingConfigurationAdapter.SimpleItemViewHolder simpleItemViewHolder, View view) {
        super(simpleItemViewHolder, view);
        this.target = simpleItemViewHolder;
        simpleItemViewHolder.value = (TextView) Utils.findRequiredViewAsType(view, R.id.detail, "field 'value'", TextView.class);
    }
}
