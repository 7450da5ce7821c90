/*
 * Binds the see-more row's container into SeeMoreCommentsViewHolder.seeMoreButton; the holder
 * turns clicks on it into load-more events. unbind clears the field and throws
 * IllegalStateException if it is called again after the target was cleared.
 */
package com.quabenex.presentation.common.ui.comments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class CommentsAdapter$SeeMoreCommentsViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.SeeMoreCommentsViewHolder target;

  @UiThread
  public CommentsAdapter$SeeMoreCommentsViewHolder_ViewBinding(CommentsAdapter.SeeMoreCommentsViewHolder target,
      View source) {
    this.target = target;

    target.seeMoreButton = ViewFinder.findRequiredViewAsType(source, R.id.see_more_container, "field 'seeMoreButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.SeeMoreCommentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeMoreButton = null;
  }
}
