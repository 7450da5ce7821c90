/*
 * The fragment builds its component lazily and injects in onCreate, so the presenter exists before
 * onCreateView asks it to finish the training. showSummary fills the four texts from a view model.
 * The confirm button submits the feedback and lets the host ToolbarActivity refresh the training
 * and open the summary; when shown as a dialog, the fragment dismisses itself. The presenter is
 * disposed in onDestroy, which pairs with the injection in onCreate.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

import com.quabenex.legacy.ui.ToolbarActivity;
import navigation.Navigator;

/**
 * The finish-training screen: shows the summary of the training just done (repetitions,
 * calories, duration, load) and, on confirm, sends the workout feedback and opens the training
 * summary.
 */
public class FinishTrainingFragment extends BaseFragment implements FinishTrainingView {
    FinishTrainingPresenter presenter;
    Navigator helper;
    private FinishTrainingComponent component;
    private TextView repetitionsText;
    private TextView caloriesText;
    private TextView durationText;
    private TextView loadText;

    public static FinishTrainingFragment newInstance() {
        return new FinishTrainingFragment();
    }

    public FinishTrainingComponent getComponent() {
        // Built once and cached, so later calls reuse the same graph.
        if (component == null) {
            component = FinishTrainingComponentImpl.builder()
                    .setModule(new FinishTrainingModule(this, getContext()))
                    .setBaseModule(getAppComponent())
                    .build();
        }
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected here rather than in onCreateView, so a view recreated without a new onCreate
        // keeps the same presenter.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_training, container, false);
        repetitionsText = view.findViewById(R.id.finish_training_repetitions);
        caloriesText = view.findViewById(R.id.finish_training_calories);
        durationText = view.findViewById(R.id.finish_training_duration);
        loadText = view.findViewById(R.id.finish_training_load);
        view.findViewById(R.id.finish_training_button).setOnClickListener(v -> finishTraining());
        // Runs only after the four texts are found, because showSummary writes to them.
        presenter.finishTraining();
        return view;
    }

    private void finishTraining() {
        // The feedback is sent before navigating; the cast below requires the host to be a
        // ToolbarActivity, whether or not the fragment is shown as a dialog.
        presenter.submitFeedback();
        // As home opens it: the checked-in training is refreshed from the server, then the summary
        // opens; the host closes when this is its screen.
        ((ToolbarActivity) getActivity()).checkTrainingAndNavigate(!getShowsDialog(), "finish_training");
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @Override
    public void showSummary(FinishTrainingViewModel viewModel) {
        // String.valueOf is needed here, because setText with a bare int would treat it as a
        // string resource id.
        repetitionsText.setText(String.valueOf(viewModel.repetitions));
        caloriesText.setText(viewModel.caloriesText);
        durationText.setText(viewModel.durationText);
        loadText.setText(viewModel.loadText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }
}
