/*
 * Hosts the list screen and serves as the presenter's view. It inflates and binds the layout,
 * injects the adapter and the presenter through a freshly built component, and sets the adapter on
 * the RecyclerView. Each resume pushes an Empty into a refresh relay that the presenter listens
 * to. The presenter's navigation calls open plans, program detail or challenge detail.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import io.reactivex.Observable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityNavigator;
import app.ui.PickerAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;


import component.api.ComponentProvider;

import java.util.List;

import com.jakewharton.rxrelay2.PublishRelay;

public class GeneralChallengesListFragment extends BaseFragment implements GeneralChallengesView,
        ComponentProvider {
    private final PublishRelay refreshSubject = PublishRelay.create();
    GeneralChallengesListAdapter adapter;
    GeneralChallengesListPresenter presenter;
    @BindView(R.id.recycler_challenges) RecyclerView mRecyclerView;
    private Dialog dialog;

    //region Lifecycle

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_challenge_list, container, false);
        ButterKnife.bind(this, view);
        // Injection must follow ButterKnife.bind and come before initViews, which uses the
        // injected adapter. Building the presenter here also subscribes it to refreshSubject
        // before onResume emits.
        getComponent().injectMembers(this);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // PublishRelay drops values that have no subscriber, so this only starts a load because
        // the presenter subscribed in onCreateView.
        refreshSubject.accept(new Empty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreateView never ran.
        if (presenter != null) presenter.dispose();
    }

    //endregion

    private void initViews() {
        mRecyclerView.setAdapter(adapter);
        dialog = new PickerAlertDialog.Builder(getContext(), R.style.Picker_Theme_Alert_Dialog)
                .setTitleRes(R.string.participate_more_plans)
                .setMessageRes(R.string.remember_that_free_challenges_available)
                .setPositiveButton(R.string.see_plans, (d, i) -> openSubscription())
                .setNegativeButton(R.string.btn_turn_back, null)
                .build();
    }

    @Override
    public void showChallenges(List items) {
        adapter.setItems(items);
    }

    @Override public Observable<Empty> getRefreshSubject() {
        return refreshSubject;
    }

    @Override public void openSubscription() {
        ActivityNavigator.openChallengesWithPlans(getContext());
    }

    /**
     * Opens program detail; the presenter calls this for unlocked program rows.
     */
    @Override public void showMessage(String id) {
        ActivityNavigator.openTrainingProgramDetail(getContext(), id);
    }

    @Override public Observable<ChallengeListItem> getChallengeClicks() {
        return adapter.getClicks();
    }

    /**
     * Opens challenge detail; the presenter calls this for challenge rows that are neither over
     * the limit nor locked without free days.
     */
    @Override public void showError(String id) {
        ActivityNavigator.openChallengeDetail(getContext(), id);
    }

    @Override public GeneralChallengesComponent getComponent() {
        // Each call builds a new component that has this fragment as the view and its context as
        // the context.
        return DaggerGeneralChallengesComponent.builder()
                .appComponent(getAppComponent())
                .generalChallengesModule(new GeneralChallengesModule(this, getContext()))
                .build();
    }
}
