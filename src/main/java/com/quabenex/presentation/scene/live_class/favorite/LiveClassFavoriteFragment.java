/*
 * Shows the favorite live classes list and acts as the presenter's view. onCreateView binds the
 * views, injects the adapter and presenter from a new component, then attaches the adapter; the
 * presenter subscribes to this fragment's streams while it is being built. Each onResume requests
 * a reload, results come back through showLiveClasses, and onDestroy disposes the presenter.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import errors.ErrorDisplayBuilder;
import io.reactivex.Observable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;
import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;

public class LiveClassFavoriteFragment
        extends BaseFragment
        implements LiveClassFavoriteView, ComponentProvider {

    /**
     * Each value requests a reload; the presenter ignores the value itself.
     */
    private final PublishRelay eventBus = PublishRelay.create();
    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.empty_state) View emptyStateView;

    LiveClassFavoriteAdapter adapter;
    LiveClassFavoritePresenter presenter;

    private void setupRecyclerView() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The empty-state view is visible only for an empty list. The adapter receives the list in
     * both cases.
     */
    @Override
    public void showLiveClasses(List liveClasses) {
        if (liveClasses.isEmpty()) {
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            emptyStateView.setVisibility(View.GONE);
        }
        adapter.setItems(liveClasses);
    }

    @Override
    public Observable getEventStream() {
        return eventBus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the list and empty_state views, or the binding fails.
        View view = inflater.inflate(R.layout.fragment_live_class_history, container, false);
        ButterKnife.bind(this, view);

        // Must come after ButterKnife.bind and before setupRecyclerView, which attaches the
        // injected adapter.
        getComponent().inject(this);
        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run, so the presenter is subscribed and this reload is handled,
        // including on the first resume.
        eventBus.accept(new Empty());
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }

    @Override
    public Observable getItemEvents() {
        return adapter.getEvents();
    }

    /**
     * Builds a new component on every call.
     */
    @Override
    public LiveClassFavoriteComponent getComponent() {
        return LiveClassFavoriteComponentImpl
                .builder()
                .dependencies(getAppComponent())
                .module(new LiveClassFavoriteModule(this, getContext()))
                .build();
    }
}
