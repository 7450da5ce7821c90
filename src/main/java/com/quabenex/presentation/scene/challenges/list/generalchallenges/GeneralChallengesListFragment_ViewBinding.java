/*
 * Binds the fragment's RecyclerView by id, after the base class binding has handled its own views.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import viewbinding.ViewFinder;

public class GeneralChallengesListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GeneralChallengesListFragment target;

  @UiThread
  public GeneralChallengesListFragment_ViewBinding(GeneralChallengesListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_challenges, "field 'mRecyclerView'", RecyclerView.class);
  }
}
