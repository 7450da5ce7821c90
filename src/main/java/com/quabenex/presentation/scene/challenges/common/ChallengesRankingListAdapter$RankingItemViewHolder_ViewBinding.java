/*
 * ButterKnife binding for a ranking row holder. The constructor copies views from the row into the
 * holder's fields, and unbind clears them. Every lookup is optional, so one holder class serves
 * both the list-item and show-more layouts: any view a layout lacks leaves its field null, which
 * bind checks before use.
 */
package com.quabenex.presentation.scene.challenges.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.quabenex.R;

import butterknife.internal.Utils;

public class ChallengesRankingListAdapter$RankingItemViewHolder_ViewBinding implements Unbinder {
    private ChallengesRankingListAdapter.RankingItemViewHolder target;

    @UiThread
    public ChallengesRankingListAdapter$RankingItemViewHolder_ViewBinding(ChallengesRankingListAdapter.RankingItemViewHolder rankingItemViewHolder, View view) {
        this.target = rankingItemViewHolder;
        rankingItemViewHolder.container = (ConstraintLayout) Utils.findOptionalViewAsType(view, R.id.containerLayout, "field 'container'", ConstraintLayout.class);
        // The separator is found without a type check, and a missing id leaves it null.
        rankingItemViewHolder.separator =  view.findViewById(R.id.separator);
        rankingItemViewHolder.friendImage = (ImageView) Utils.findOptionalViewAsType(view, R.id.user_image, "field 'friendImage'", ImageView.class);
        rankingItemViewHolder.friendName = (TextView) Utils.findOptionalViewAsType(view, R.id.user_name, "field 'friendName'", TextView.class);
        rankingItemViewHolder.friendPoints = (TextView) Utils.findOptionalViewAsType(view, R.id.info_View, "field 'friendPoints'", TextView.class);
        rankingItemViewHolder.showMoreButton = (ConstraintLayout) Utils.findOptionalViewAsType(view, R.id.show_more, "field 'showMoreButton'", ConstraintLayout.class);
    }

  @Override
  public void unbind() {
    ChallengesRankingListAdapter.RankingItemViewHolder target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.separator = null;
    target.friendImage = null;
    target.friendName = null;
    target.friendPoints = null;
    target.showMoreButton = null;
  }
}
