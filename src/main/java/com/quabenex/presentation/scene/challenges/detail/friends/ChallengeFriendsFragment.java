/*
 * Fragment listing the friends of one challenge, serving as a ChallengeFriendsView. onCreateView
 * binds views, injects dependencies through the Dagger component, and wires the services button
 * and the list. Each onResume pushes the challenge id into a load relay. showFriends and
 * showEmptyState switch between the list and the services layout. Taps on the services button and
 * on the adapter's share row are exposed as Observables, and shareChallenge opens the share link.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import challengefriends.ChallengeFriendsComponent;
import challengefriends.ChallengeFriendsData;
import challengefriends.ChallengeFriendsPresenter;
import challengefriends.ChallengeFriendsView;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;

import app.ui.LoadingDialog;

public class ChallengeFriendsFragment extends BaseFragment implements ChallengeFriendsView, ComponentProvider {

    /**
     * Nothing in this class assigns the adapter. setupServicesButton and getShareClicks both need
     * it, so it must be set by the inject call that runs before them.
     */
    ChallengeFriendsAdapter adapter;

    String challengeId;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.services_button)
    RelativeLayout mServicesButton;

    @BindView(R.id.services_layout)
    LinearLayout mServicesLayout;

    ChallengeFriendsPresenter presenter;

    private final PublishRelay loadSubject = PublishRelay.create();
    private final PublishRelay servicesSubject = PublishRelay.create();

    private void setupServicesButton() {
        // Taps become Empty values, and the empty handler drops errors.
        y6.a_2.a(mServicesButton).map(o -> new Empty()).subscribe(servicesSubject, error -> { });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    public static ChallengeFriendsFragment newInstance(Bundle bundle) {
        ChallengeFriendsFragment challengeFriendsFragment = new ChallengeFriendsFragment();
        challengeFriendsFragment.setArguments(bundle);
        return challengeFriendsFragment;
    }

    @Override
    public Observable getServicesClicks() {
        return this.servicesSubject;
    }

    @Override
    public void shareChallenge() {
        // When the i3.a_2.n check on h3.f_2 passes, a share is built from base_url_share and
        // clipboard_text_share. Otherwise the base_url_share link is opened with a VIEW intent.
        if (i3.a_2.n(h3.f_2.class)) {
            new i3.a_2(getActivity()).j(new h3.f_2.a_2().h(Uri.parse(getString(R.string.base_url_share))).p(getString(R.string.clipboard_text_share)).n());
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.clipboard_text_share));
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.base_url_share))));
    }

    @Override
    public Observable getShareClicks() {
        return this.adapter.getShareClicks();
    }

    @Override
    public ChallengeFriendsComponent getComponent() {
        // Each call builds a new component from the app component and a module given this view and
        // the context.
        return DaggerChallengeFriendsComponent.builder()
                .applicationComponent(getAppComponent())
                .challengeFriendsModule(new ChallengeFriendsModule(this, getContext()))
                .build();
    }

    @Override
    public Observable getLoadRequests() {
        return this.loadSubject;
    }

    @Override
    public void showFriends(ChallengeFriendsData data) {
        this.adapter.setData(data);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.mServicesLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_challenge_friends, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // Injection runs after view binding and before setupServicesButton, which needs the
        // injected adapter.
        getComponent().inject(this);
        // Missing arguments or a missing key leave the id as an empty string, which is still
        // pushed on resume.
        this.challengeId = (getArguments() != null ? getArguments().getString("CHALLENGE_ID", "") : "");
        setupServicesButton();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChallengeFriendsPresenter presenter = this.presenter;
        if (presenter != null) {
            // The null check covers a fragment destroyed before injection set the presenter.
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A PublishRelay delivers only to current subscribers, so a subscriber that attaches after
        // this point misses the request. The load repeats on every resume.
        this.loadSubject.accept(this.challengeId);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showEmptyState() {
        this.mRecyclerView.setVisibility(View.GONE);
        this.mServicesLayout.setVisibility(View.VISIBLE);
    }
}
