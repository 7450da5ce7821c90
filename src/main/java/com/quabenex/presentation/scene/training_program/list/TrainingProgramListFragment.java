/*
 * Shows the program list and acts as the presenter's view. onCreateView binds views, builds a new
 * component and injects the adapter and presenter, whose constructor subscribes to this fragment's
 * resume and click streams; each onResume then emits into the resume relay to trigger a load, and
 * item clicks lead to the detail screen.
 */
package com.quabenex.presentation.scene.training_program.list;

import app.navigation.ActivityNavigator;


import io.reactivex.Observable;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay2.PublishRelay;

public class TrainingProgramListFragment extends BaseFragment implements TrainingProgramListView, ComponentProvider {

    TrainingProgramListPresenter presenter;

    TrainingProgramListAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * A PublishRelay keeps no past values, so only resumes after the presenter subscribes in
     * onCreateView reach it.
     */
    private final PublishRelay resumeRelay = PublishRelay.create();

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public Observable observeItemClicks() {
        // Reduces a clicked item to its id, so the presenter never sees card data.
        return adapter.getClickObservable().map(clickedItem -> new ProgramId(((TrainingProgramItem) clickedItem).id));
    }

    @Override
    public void showItems(TrainingProgramListData itemsViewModel) {
        adapter.setData(itemsViewModel);
    }

    @Override
    public Observable getResumeRelay() {
        return resumeRelay;
    }

    @Override
    public void showMessage(String programId) {
        // Opens the detail screen for the given program id.
        ActivityNavigator.openTrainingProgramDetail(getContext(), programId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_program_list, container, false);
        ButterKnife.bind(this, v);

        // Injection must follow view binding and come before setupRecyclerView, which attaches the
        // injected adapter.
        getComponent().inject(this);
        setupRecyclerView();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is null if onCreateView never ran.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeRelay.accept(new Empty());
    }

    @Override
    public ScreenComponent getComponent() {
        return TrainingProgramListComponent.builder().dependencies(getAppComponent())
                .module(new TrainingProgramListModule(this, getContext()))
                .build();
    }
}
