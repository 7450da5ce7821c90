/*
 * Binds the fragment's RecyclerView. The constructor lets BaseFragment_ViewBinding bind its part,
 * keeps the target, then finds R.id.recycler_view in the source view through
 * ViewFinder.findRequiredView and assigns it to mRecyclerView.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import viewbinding.ViewFinder;

public class TrainingProgramStepsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingProgramStepsFragment target;

  @UiThread
  public TrainingProgramStepsFragment_ViewBinding(TrainingProgramStepsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = ViewFinder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
