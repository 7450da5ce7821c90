/*
 * Sets the fragment's mRecyclerView to the RecyclerView with id recycler_steps found in the
 * inflated source, after the base fragment binding has handled its own fields; the field
 * description string labels that lookup.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import viewbinding.ViewFinder;

public class ChallengeStepsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChallengeStepsFragment target;

  @UiThread
  public ChallengeStepsFragment_ViewBinding(ChallengeStepsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_steps, "field 'mRecyclerView'", RecyclerView.class);
  }
}
