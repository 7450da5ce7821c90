/*
 * Hosts the my-challenges list and acts as the presenter's view. onCreateView binds views, injects
 * the presenter and adapter through a freshly built component, and then attaches the adapter. Each
 * onResume emits into resumeSubject, which the presenter uses to decide whether to reload. The
 * adapter's click streams go out to the presenter, and results come back through showData,
 * showMessage, showToast and openStore.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.quabenex.R;
import butterknife.ButterKnife;

import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import app.navigation.ActivityNavigator;

import component.api.ComponentProvider;


import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;

public class ChallengesListFragment extends BaseFragment implements ChallengesListView, ComponentProvider {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  ChallengesListPresenter presenter;
  ChallengesListAdapter adapter;

  private final PublishRelay reloadSubject = PublishRelay.create();
  private final PublishRelay resumeSubject = PublishRelay.create();

  /**
   * Delegates to the adapter, so the adapter must already be injected when the presenter
   * subscribes, which it does in its constructor.
   */
  @Override
  public Observable completedClicks() {
    return adapter.completedClickStream();
  }

  @Override
  public Observable resumeStream() {
    return resumeSubject;
  }

  @Override
  public void openStore() {
    ActivityNavigator.openChallengesWithPlans(getContext());
  }

  @Override
  public Observable subscriptionClicks() {
    return adapter.subscriptionClickStream();
  }

  /**
   * Opens the training program detail screen, passing the value as its id; the presenter passes a
   * challenge id here.
   */
  @Override
  public void showMessage(String message) {
    ActivityNavigator.openTrainingProgramDetail(getContext(), message);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_my_challenges, container, false);
    ButterKnife.bind(this, rootView);

    // Must run after ButterKnife.bind and before setupRecyclerView, which hands the injected
    // adapter to the RecyclerView.
    getComponent().inject(this);

    setupRecyclerView();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Emits one event per resume; the presenter reloads only if one of its two status checks
    // returns true or nothing has loaded yet.
    resumeSubject.accept(new Empty());
  }

  @Override
  public void showData(ChallengesListData data) {
    adapter.setData(data);
  }

  @Override
  public void showToast(String message) {
    // Opens the challenge detail screen with the given challenge id.
    ActivityNavigator.openChallengeDetail(getContext(), message);
  }

  /**
   * Builds a new component on every call, with a new module that wraps this fragment and its
   * context.
   */
  @Override
  public ChallengesListComponent getComponent() {
    return ChallengesListComponentImpl.builder()
        .applicationComponent(getAppComponent())
        .challengesListModule(new ChallengesListModule(this, getContext()))
        .build();
  }

  // Private

  private void setupRecyclerView() {
    final boolean useWideLayout = getResources().getBoolean(R.bool.isTablet);
    // Tablets get 7 columns and other devices get 4.
    layoutManager = new GridLayoutManager(getContext(), useWideLayout ? 7 : 4, GridLayoutManager.VERTICAL, false);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Every position spans the full column count, so each row fills the width and the grid
        // acts as a single column.
        return useWideLayout ? 7 : 4;
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
  }

  private GridLayoutManager layoutManager;
}
