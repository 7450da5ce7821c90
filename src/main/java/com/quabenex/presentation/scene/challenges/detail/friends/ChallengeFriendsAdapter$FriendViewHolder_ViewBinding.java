/*
 * ButterKnife binding for a friend row that copies the title text and photo image into the holder
 * and clears both on unbind. Both lookups are required, so a layout lacking either id throws
 * during binding. This is what lets FriendViewHolder.bind use the fields without null checks.
 * Calling unbind twice throws.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import butterknife.internal.Utils;

public class ChallengeFriendsAdapter$FriendViewHolder_ViewBinding implements Unbinder {
    private ChallengeFriendsAdapter.FriendViewHolder target;

    @UiThread
    public ChallengeFriendsAdapter$FriendViewHolder_ViewBinding(ChallengeFriendsAdapter.FriendViewHolder friendViewHolder, View view) {
        this.target = friendViewHolder;
        friendViewHolder.titleTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTextView'", TextView.class);
        friendViewHolder.photoImageView = (ImageView) Utils.findRequiredViewAsType(view, R.id.image, "field 'photoImageView'", ImageView.class);
    }

  @Override
  public void unbind() {
    ChallengeFriendsAdapter.FriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.photoImageView = null;
  }
}
