/*
 * Fills CommentsFragment's view fields when constructed: the base binding runs first, then
 * mRecyclerView is looked up by its id in the source view and cast to RecyclerView.
 */
package com.quabenex.presentation.common.ui.comments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import viewbinding.ViewFinder;

public class CommentsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; set once in the constructor.
   */
  private CommentsFragment target;

  @UiThread
  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = ViewFinder.findViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
