/*
 * Assigns all fourteen bound view fields of ChallengeRankingDetailFragment from the inflated
 * source by their resource ids, after the base binding has run with the same target and source.
 * Each lookup asks for a concrete class, so the layout must declare the two empty-state panels as
 * RelativeLayout, the three photos as ImageView, the seven texts as TextView and the two lists as
 * RecyclerView. The fields must be filled before showRankingDetail runs, because it writes to
 * every one of them.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewFinder;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class ChallengeRankingDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ChallengeRankingDetailFragment target;

    @UiThread
    public ChallengeRankingDetailFragment_ViewBinding(ChallengeRankingDetailFragment target, View source) {
        super(target, source);

        // The target is kept so the binding can refer back to the fragment it filled.
        this.target = target;

        // The string argument names the field each lookup is for.
        target.subscribedEmptyState = ViewFinder.findRequiredViewAsType(source, R.id.subscribedEmptyState, "field 'subscribedEmptyState'", RelativeLayout.class);
        target.concludedEmptyState = ViewFinder.findRequiredViewAsType(source, R.id.concludedEmptyState, "field 'concludedEmptyState'", RelativeLayout.class);
        // The friend photo view and the friend score image both receive the same URL in
        // showRankingDetail, while myScoreProfileImage gets the user's own photo.
        target.friendProfilePhoto = ViewFinder.findRequiredViewAsType(source, R.id.friendProfilePhoto, "field 'friendProfilePhoto'", ImageView.class);
        target.myScoreProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.myScoreProfileImage, "field 'myScoreProfileImage'", ImageView.class);
        target.friendScoreProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.friendScoreProfileImage, "field 'friendScoreProfileImage'", ImageView.class);
        target.friendProfileName = ViewFinder.findRequiredViewAsType(source, R.id.friendProfileName, "field 'friendProfileName'", TextView.class);
        target.friendBtTime = ViewFinder.findRequiredViewAsType(source, R.id.friendBtTime, "field 'friendBtTime'", TextView.class);
        target.friendConcludedChallenges = ViewFinder.findRequiredViewAsType(source, R.id.friendConcludedChallenges, "field 'friendConcludedChallenges'", TextView.class);
        target.friendSubscribedChallenges = ViewFinder.findRequiredViewAsType(source, R.id.friendSubscribedChallenges, "field 'friendSubscribedChallenges'", TextView.class);
        target.comparationTitle = ViewFinder.findRequiredViewAsType(source, R.id.comparationTitle, "field 'comparationTitle'", TextView.class);
        target.scoreText = ViewFinder.findRequiredViewAsType(source, R.id.scoreText, "field 'scoreText'", TextView.class);
        target.subscriptionTitleText = ViewFinder.findRequiredViewAsType(source, R.id.subscriptionTitleText, "field 'subscriptionTitleText'", TextView.class);
        // The two lists are looked up independently of the other views, so the order of these
        // assignments does not matter.
        target.friendSubscriptionRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.friendSubscriptionRecyclerView, "field 'friendSubscriptionRecyclerView'", RecyclerView.class);
        target.friendConcludedRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.friendConcludedRecyclerView, "field 'friendConcludedRecyclerView'", RecyclerView.class);
    }
}
