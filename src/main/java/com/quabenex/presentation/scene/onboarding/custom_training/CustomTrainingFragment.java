/*
 * Runs the custom-training screen: onCreateView binds the views, injects the presenter from a
 * freshly built component, starts the fill animation and then starts the presenter. As the
 * CustomTrainingService, the fragment offers openHome, which opens home and finishes the host
 * activity. onDestroyView destroys the presenter.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jorgecastillo.FillableLoader;
import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

import app.navigation.ActivityNavigator;
import butterknife.BindView;
import butterknife.ButterKnife;
import customtraining.CustomTrainingListener;
import customtraining.CustomTrainingPresenter;
import customtraining.CustomTrainingService;

/**
 * Shows the logo and a filling loader while the user's custom training is built, then opens home.
 */
public class CustomTrainingFragment extends BaseFragment implements CustomTrainingService {
    CustomTrainingPresenter presenter;

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.custom_svg_loader)
    FillableLoader mSvgLoader;

    public static CustomTrainingFragment newInstance() {
        return new CustomTrainingFragment();
    }

    /**
     * Builds a new component on each call; its module holds this fragment as the service, along
     * with the fragment's context.
     */
    private CustomTrainingListener getComponent() {
        return CustomTrainingComponent.builder()
                .dependencies(getAppComponent())
                .module(new CustomTrainingModule(this, getContext()))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_training, container, false);
        ButterKnife.bind(this, view);
        getComponent().inject(this);
        mSvgLoader.start();
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter stays null when the view was destroyed before injection ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void openHome() {
        // Skipped once the fragment is detached, because getContext() would then be null and
        // requireActivity() would throw.
        if (isAdded()) {
            ActivityNavigator.openHome(getContext());
            requireActivity().finish();
        }
    }
}
