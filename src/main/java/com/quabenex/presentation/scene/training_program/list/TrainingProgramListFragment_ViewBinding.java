/*
 * Fills the fragment's recycler view from the inflated layout after the superclass binding has
 * run.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class TrainingProgramListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingProgramListFragment target;

  @UiThread
  public TrainingProgramListFragment_ViewBinding(TrainingProgramListFragment target, View source) {
    super(target, source);
    this.target = target;

    // Required: a layout without recycler_view, or with a view of another type there, fails at
    // binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
