/*
 * Binds the fragment's proceed container, proceed button and preferences RecyclerView by id, after
 * the base fragment binding runs. Each lookup fails with an error naming the field if the view is
 * missing or has another type. It declares no unbind override, so it clears none of these three
 * fields itself.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class TrainingConfigurationFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TrainingConfigurationFragment target;

    @UiThread
    public TrainingConfigurationFragment_ViewBinding(TrainingConfigurationFragment trainingConfigurationFragment, View view) {
        super(trainingConfigurationFragment, view);
        this.target = trainingConfigurationFragment;
        trainingConfigurationFragment.mProceedButtonContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.proceed_button_container, "field 'mProceedButtonContainer'", FrameLayout.class);
        trainingConfigurationFragment.mProceedButton = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.proceed_button, "field 'mProceedButton'", RelativeLayout.class);
        trainingConfigurationFragment.mPreferencesRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.preferences_recycler, "field 'mPreferencesRecyclerView'", RecyclerView.class);
    }
}
