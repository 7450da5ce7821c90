/*
 * Binds the add-comment row's text view into AddCommentViewHolder.addTextView when constructed,
 * and clears it in unbind. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.quabenex.presentation.common.ui.comments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class CommentsAdapter$AddCommentViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.AddCommentViewHolder target;

  @UiThread
  public CommentsAdapter$AddCommentViewHolder_ViewBinding(CommentsAdapter.AddCommentViewHolder target,
      View source) {
    this.target = target;

    target.addTextView = ViewFinder.findRequiredViewAsType(source, R.id.add_comment_text_view, "field 'addTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.AddCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTextView = null;
  }
}
