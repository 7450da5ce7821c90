/*
 * Displays one friend's ranking detail: profile photos and texts, a vertical list of subscribed
 * challenges and a grid of concluded ones. onCreateView binds the views, injects dependencies
 * through a component, reads the friend id from the arguments and pushes it into the relay exposed
 * by friendDetailRequests. showRankingDetail later fills the screen from a
 * ChallengeRankingDetailViewData. Each of the two lists is replaced by its own empty-state panel
 * when its collection is empty.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import challengerankingdetail.ChallengeRankingDetailComponent;
import challengerankingdetail.ChallengeRankingDetailModule;
import challengerankingdetail.ChallengeRankingDetailPresenter;
import challengerankingdetail.ChallengeRankingDetailView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.LayoutUtils;
import com.quabenex.presentation.common.base.BaseFragment;
import com.bumptech.glide.Glide;

import component.api.ComponentProvider;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

public class ChallengeRankingDetailFragment extends BaseFragment implements ChallengeRankingDetailView, ComponentProvider {

    /**
     * A PublishRelay keeps no value, so the id pushed in onCreateView reaches only subscribers
     * that are already attached by then.
     */
    private final PublishRelay friendRequests = PublishRelay.create();
    ChallengeRankingDetailPresenter presenter;

    @BindView(R.id.friendSubscriptionRecyclerView)
    RecyclerView friendSubscriptionRecyclerView;
    @BindView(R.id.friendConcludedRecyclerView)
    RecyclerView friendConcludedRecyclerView;
    @BindView(R.id.subscribedEmptyState)
    RelativeLayout subscribedEmptyState;
    @BindView(R.id.concludedEmptyState)
    RelativeLayout concludedEmptyState;
    @BindView(R.id.friendProfilePhoto)
    ImageView friendProfilePhoto;
    @BindView(R.id.myScoreProfileImage)
    ImageView myScoreProfileImage;
    @BindView(R.id.friendScoreProfileImage)
    ImageView friendScoreProfileImage;
    @BindView(R.id.friendProfileName)
    TextView friendProfileName;
    @BindView(R.id.friendBtTime)
    TextView friendBtTime;
    @BindView(R.id.friendConcludedChallenges)
    TextView friendConcludedChallenges;
    @BindView(R.id.friendSubscribedChallenges)
    TextView friendSubscribedChallenges;
    @BindView(R.id.comparationTitle)
    TextView comparationTitle;
    @BindView(R.id.scoreText)
    TextView scoreText;
    @BindView(R.id.subscriptionTitleText)
    TextView subscriptionTitleText;

    private SubscribedChallangesAdapter subscribedAdapter;
    private ConcludedChalangesAdapter concludedAdapter;
    /**
     * Stays 0 when there are no arguments or when the key is missing from them.
     */
    private int friendId;


    /**
     * The bundle is set directly as the fragment's arguments, so it must carry
     * "RANKING_DETAIL_FRIEND_ID" for a real friend to be shown.
     */
    public static ChallengeRankingDetailFragment newInstance(Bundle bundle) {
        ChallengeRankingDetailFragment fragmentDemo = new ChallengeRankingDetailFragment();
        fragmentDemo.setArguments(bundle);
        return fragmentDemo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_challenges_ranking_detail, container, false);
        ButterKnife.bind(this, root);
        // Injection runs before the accept below, so anything wired up during inject is already
        // attached when the id is emitted.
        getComponent().inject(this);

        if (getArguments() != null) {
            friendId = getArguments().getInt("RANKING_DETAIL_FRIEND_ID", 0);
        }

        // The id is emitted once per view creation, and 0 is still emitted when no argument was
        // found; a recreated view sends a new request.
        friendRequests.accept(friendId);

        return root;

    }

    /**
     * Glide.with(imageView) ties the request to that view's lifecycle; thumb_illustration is shown
     * while loading, and the result is circle-cropped.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.thumb_illustration))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    @Override
    public Observable friendDetailRequests() {
        return friendRequests;
    }

    @Override
    public ChallengeRankingDetailComponent getComponent() {
        // A new component is built on each call, with a module that receives this fragment as its
        // view.
        return DaggerChallengeRankingDetailComponent.builder().applicationComponent(getAppComponent())
                .challengeRankingDetailModule(new ChallengeRankingDetailModule(this, getContext())).build();
    }

    @Override
    public void showRankingDetail(ChallengeRankingDetailViewData viewData) {

        loadImage(friendProfilePhoto, viewData.friendPhotoUrl);
        // The friend's photo fills two views, the profile header and the score comparison.
        loadImage(friendScoreProfileImage, viewData.friendPhotoUrl);
        loadImage(myScoreProfileImage, viewData.myPhotoUrl);

        friendBtTime.setText(viewData.btTime);
        friendProfileName.setText(viewData.friendName);
        friendConcludedChallenges.setText(viewData.concludedChallengesText);
        friendSubscribedChallenges.setText(viewData.subscribedChallengesText);


        comparationTitle.setText(viewData.comparationTitle);
        scoreText.setText(viewData.scoreText);
        subscriptionTitleText.setText(viewData.subscriptionTitle);


        // subscribedChallenges must not be null, since isEmpty is called on it directly.
        if (viewData.subscribedChallenges.isEmpty()) {
            subscribedEmptyState.setVisibility(View.VISIBLE);
            friendSubscriptionRecyclerView.setVisibility(View.GONE);
        } else {
            subscribedEmptyState.setVisibility(View.GONE);
            friendSubscriptionRecyclerView.setVisibility(View.VISIBLE);
            // Each call creates a fresh adapter and layout manager instead of updating the
            // existing ones.
            subscribedAdapter = new SubscribedChallangesAdapter(viewData.subscribedChallenges, getContext());
            friendSubscriptionRecyclerView.setAdapter(subscribedAdapter);
            friendSubscriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        if (viewData.concludedChallenges.isEmpty()) {
            concludedEmptyState.setVisibility(View.VISIBLE);
            friendConcludedRecyclerView.setVisibility(View.GONE);
        } else {
            concludedEmptyState.setVisibility(View.GONE);
            friendConcludedRecyclerView.setVisibility(View.VISIBLE);

            concludedAdapter = new ConcludedChalangesAdapter(viewData.concludedChallenges, getContext());
            friendConcludedRecyclerView.setAdapter(concludedAdapter);
            // The grid's column count comes from LayoutUtils.getSpanCount for the current context.
            friendConcludedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), LayoutUtils.getSpanCount(getContext())));
        }


    }
}
