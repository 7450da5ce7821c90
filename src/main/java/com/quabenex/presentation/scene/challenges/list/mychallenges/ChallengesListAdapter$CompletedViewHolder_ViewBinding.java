/*
 * Connects a completed-challenge row holder to its inflated row. The constructor finds five
 * required child views by id in source and stores each in the holder's matching field, and unbind
 * releases them. Butter Knife's findRequiredViewAsType throws if a view is missing or has another
 * type, and the quoted field description appears in that error.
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

public class ChallengesListAdapter$CompletedViewHolder_ViewBinding
  implements Unbinder
{
  private ChallengesListAdapter.CompletedViewHolder target;

  @UiThread
  public ChallengesListAdapter$CompletedViewHolder_ViewBinding(ChallengesListAdapter.CompletedViewHolder target, View source)
  {
    this.target = target;
    target.titleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.thumbImageView = (ImageView)Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", ImageView.class);
    target.badgeLockContainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.badge_lock_container, "field 'badgeLockContainer'", RelativeLayout.class);
    // Only completed rows bind this badge image view, which the holder fills from badgeUrl or
    // clears.
    target.badgeImageView = (ImageView)Utils.findRequiredViewAsType(source, R.id.badge_image_view, "field 'badgeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChallengesListAdapter.CompletedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call reaches the null check above and
    // throws.
    this.target = null;

    // Nulling each field keeps the holder from holding on to the row's views after unbinding.
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.thumbImageView = null;
    target.badgeLockContainer = null;
    target.badgeImageView = null;
  }
}
