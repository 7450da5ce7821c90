/*
 * Wires the twelve views of a top-level comment row into the fields of
 * CommentsAdapter.CommentViewHolder when constructed, and nulls them again in unbind. Each view is
 * looked up under the source view by its layout id and the expected widget class. unbind clears
 * the held target first, so it works once and a second call throws IllegalStateException.
 */
package com.quabenex.presentation.common.ui.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class CommentsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses a null value to reject
   * repeated calls.
   */
  private CommentsAdapter.CommentViewHolder target;

  @UiThread
  public CommentsAdapter$CommentViewHolder_ViewBinding(CommentsAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.avatarImageView = ViewFinder.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarImageView'", ImageView.class);
    target.badgeImageView = ViewFinder.findRequiredViewAsType(source, R.id.badge_image_view, "field 'badgeImageView'", ImageView.class);
    target.reportContainer = ViewFinder.findRequiredViewAsType(source, R.id.report_container, "field 'reportContainer'", RelativeLayout.class);
    target.likeContainer = ViewFinder.findRequiredViewAsType(source, R.id.like_container, "field 'likeContainer'", LinearLayout.class);
    target.reportImageView = ViewFinder.findRequiredViewAsType(source, R.id.report_image_view, "field 'reportImageView'", ImageView.class);
    target.userNameTextView = ViewFinder.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.timeTextView = ViewFinder.findRequiredViewAsType(source, R.id.comment_time_text_view, "field 'timeTextView'", TextView.class);
    target.commentTextView = ViewFinder.findRequiredViewAsType(source, R.id.comment_text_view, "field 'commentTextView'", TextView.class);
    target.likeTextView = ViewFinder.findRequiredViewAsType(source, R.id.like_text_view, "field 'likeTextView'", TextView.class);
    target.likesCountTextView = ViewFinder.findRequiredViewAsType(source, R.id.likes_count_text_view, "field 'likesCountTextView'", TextView.class);
    target.likeImageView = ViewFinder.findRequiredViewAsType(source, R.id.like_image_view, "field 'likeImageView'", ImageView.class);
    // answer_container takes the place of the reply row's see-more container. CommentViewHolder's
    // constructor subscribes to its clicks right after binding, so this field has to be set by
    // then.
    target.answerContainer = ViewFinder.findRequiredViewAsType(source, R.id.answer_container, "field 'answerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields keeps a second unbind from reaching the
    // holder.
    this.target = null;

    target.avatarImageView = null;
    target.badgeImageView = null;
    target.reportContainer = null;
    target.likeContainer = null;
    target.reportImageView = null;
    target.userNameTextView = null;
    target.timeTextView = null;
    target.commentTextView = null;
    target.likeTextView = null;
    target.likesCountTextView = null;
    target.likeImageView = null;
    target.answerContainer = null;
  }
}
