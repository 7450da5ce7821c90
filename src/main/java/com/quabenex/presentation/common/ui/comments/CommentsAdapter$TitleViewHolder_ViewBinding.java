/*
 * Binds the comments title text view into TitleViewHolder.titleTextView, where the adapter writes
 * the comment count. unbind clears it once; a repeated call throws IllegalStateException because
 * target is already null.
 */
package com.quabenex.presentation.common.ui.comments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class CommentsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.TitleViewHolder target;

  @UiThread
  public CommentsAdapter$TitleViewHolder_ViewBinding(CommentsAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.comments_title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
