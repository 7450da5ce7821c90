/*
 * Looks up the five row views of a challenge holder by id when the holder is built and writes them
 * into its fields; unbind sets them back to null.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class GeneralChallengesListAdapter$GeneralChallengeViewHolder_ViewBinding implements Unbinder {
  private GeneralChallengesListAdapter.GeneralChallengeViewHolder target;

  @UiThread
  public GeneralChallengesListAdapter$GeneralChallengeViewHolder_ViewBinding(GeneralChallengesListAdapter.GeneralChallengeViewHolder target,
      View source) {
    this.target = target;

    // The ids come from the item_general_challenge layout, which the adapter inflates for view
    // type 1.
    target.backgroundImage = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'backgroundImage'", ImageView.class);
    target.lockLinearLayout = ViewFinder.findRequiredViewAsType(source, R.id.linear_lock, "field 'lockLinearLayout'", LinearLayout.class);
    target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_subtitle, "field 'subtitleTextView'", TextView.class);
    target.levelTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_level, "field 'levelTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralChallengesListAdapter.GeneralChallengeViewHolder target = this.target;
    // A second unbind throws instead of running twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the guard above work, and it drops the reference to the
    // holder.
    this.target = null;

    target.backgroundImage = null;
    target.lockLinearLayout = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.levelTextView = null;
  }
}
