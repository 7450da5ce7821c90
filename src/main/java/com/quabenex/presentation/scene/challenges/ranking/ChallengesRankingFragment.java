/*
 * Shows the friends ranking list and opens a friend's detail screen when a row is clicked.
 * onCreateView binds views, injects dependencies through a component built from the app component
 * and a module holding this fragment, then creates the adapter and subscribes to its row clicks.
 * Every onResume pushes an Empty into the relay returned by rankingRequests, and showRanking
 * receives the resulting data. onDestroy destroys the presenter when one is set.
 */
package com.quabenex.presentation.scene.challenges.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import challengesranking.ChallengesRankingComponent;
import challengesranking.ChallengesRankingModule;
import challengesranking.ChallengesRankingPresenter;
import challengesranking.ChallengesRankingView;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.scene.challenges.common.ChallengesRankingData;
import com.quabenex.presentation.scene.challenges.common.ChallengesRankingListAdapter;

import component.api.ComponentProvider;

import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailActivity;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

public class ChallengesRankingFragment extends BaseFragment implements ChallengesRankingView, ComponentProvider {

    /**
     * A PublishRelay keeps no value, so only subscribers attached at the moment of an accept
     * receive that signal.
     */
    private final PublishRelay emptyEvents = PublishRelay.create();
    private final PublishRelay spareEvents = PublishRelay.create();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChallengesRankingListAdapter adapter;

    @Override
    public ChallengesRankingComponent getComponent() {
        // A new component is built on every call, with a module that receives this fragment as its
        // view along with the current context.
        return DaggerChallengesRankingComponent.builder().applicationComponent(getAppComponent())
                .challengesRankingModule(new ChallengesRankingModule(this, getContext())).build();
    }

    ChallengesRankingPresenter presenter;

    @Override
    public Observable rankingRequests() {
        return emptyEvents;
    }

    private void initAdapter() {
        adapter = new ChallengesRankingListAdapter(2,
                new ChallengesRankingData(),
                getContext());
    }

    private void bindAdapterData() {
        // Each row click emits an id that is cast to Integer and used as the friend id for the
        // detail screen; addDisposable registers the subscription.
        addDisposable(adapter.getRowClicks()
                .doOnNext(id -> startActivity(ChallengeRankingDetailActivity.createIntent(getContext(), (Integer) id)))
                .subscribe());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_challenges_ranking, container, false);
        ButterKnife.bind(this, root);
        getComponent().inject(this);
        // initAdapter must run before bindAdapterData, because bindAdapterData reads
        // adapter.getRowClicks and would hit a null adapter otherwise.
        initAdapter();
        bindAdapterData();
        return root;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a presenter that was never assigned.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This fires on every resume, so coming back from the detail screen triggers a fresh
        // ranking request.
        emptyEvents.accept(new Empty());
    }

    @Override
    public void showRanking(ChallengesRankingData data) {
        // Each call sets the data, re-attaches the same adapter and installs a fresh vertical
        // LinearLayoutManager.
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }
}
