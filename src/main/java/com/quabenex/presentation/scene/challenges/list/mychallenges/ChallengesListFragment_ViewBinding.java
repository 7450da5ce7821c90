/*
 * Binds the base class's views first, then looks up the fragment's RecyclerView by id in the same
 * source view; the lookup throws if recycler_view is missing or is not a RecyclerView.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class ChallengesListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChallengesListFragment target;

  @UiThread
  public ChallengesListFragment_ViewBinding(ChallengesListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
