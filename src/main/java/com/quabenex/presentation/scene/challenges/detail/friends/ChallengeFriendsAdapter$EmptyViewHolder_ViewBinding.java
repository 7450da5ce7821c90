/*
 * ButterKnife binding that fills the empty-state holder's share button from the row view and
 * clears it on unbind. The lookup is required, so a layout without share_button makes binding
 * throw rather than leave the field null. A second unbind throws because target is already
 * cleared.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import butterknife.internal.Utils;

public class ChallengeFriendsAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private ChallengeFriendsAdapter.EmptyViewHolder target;

    @UiThread
    public ChallengeFriendsAdapter$EmptyViewHolder_ViewBinding(ChallengeFriendsAdapter.EmptyViewHolder emptyViewHolder, View view) {
        this.target = emptyViewHolder;
        emptyViewHolder.mShareButton = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.share_button, "field 'mShareButton'", RelativeLayout.class);
    }

  @Override
  public void unbind() {
    ChallengeFriendsAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareButton = null;
  }
}
