/*
 * Extends the base binding to also bind valueSwitch from id toggle, after the superclass has bound
 * label. It keeps its own target reference and has no unbind override, so unbind clears only
 * label.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;

public class TrainingConfigurationAdapter$SwitchItemViewHolder_ViewBinding extends TrainingConfigurationAdapter$ItemViewHolder_ViewBinding {
    private TrainingConfigurationAdapter.SwitchItemViewHolder target;

    @UiThread
    public TrainingConfigurationAdapter$SwitchItemViewHolder_ViewBinding(TrainingConfigurationAdapter.SwitchItemViewHolder switchItemViewHolder, View view) {
        super(switchItemViewHolder, view);
        this.target = switchItemViewHolder;
        switchItemViewHolder.valueSwitch = (Switch) Utils.findRequiredViewAsType(view, R.id.toggle, "field 'valueSwitch'", Switch.class);
    }
}
