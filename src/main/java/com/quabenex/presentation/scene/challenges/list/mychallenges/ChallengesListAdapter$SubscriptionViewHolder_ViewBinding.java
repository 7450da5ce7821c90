/*
 * Connects a subscription row holder to its inflated row. The constructor finds four required
 * child views by id in source and assigns them to the holder, and unbind sets them back to null. A
 * missing view, or one of the wrong type, makes findRequiredViewAsType throw, and the quoted field
 * description names it in the error.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.quabenex.R;

public class ChallengesListAdapter$SubscriptionViewHolder_ViewBinding
  implements Unbinder
{
  private ChallengesListAdapter.SubscriptionViewHolder target;

  @UiThread
  public ChallengesListAdapter$SubscriptionViewHolder_ViewBinding(ChallengesListAdapter.SubscriptionViewHolder target, View source)
  {
    this.target = target;
    target.titleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.thumbImageView = (ImageView)Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", ImageView.class);
    target.badgeLockContainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.badge_lock_container, "field 'badgeLockContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChallengesListAdapter.SubscriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind twice throws instead of silently nulling the fields again.
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.thumbImageView = null;
    target.badgeLockContainer = null;
  }
}
