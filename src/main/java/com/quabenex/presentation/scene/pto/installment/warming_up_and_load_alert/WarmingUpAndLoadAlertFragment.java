/*
 * Shows the warming-up picture and a start button that stays disabled until the presenter reports,
 * through finishLoading, that the installment is loaded. The presenter is injected in onCreate
 * from a lazily built component, and onCreateView then asks it for the gender and the installment.
 * The start button calls observeEnvironment, and so does finishLoading itself when the
 * alert-hidden argument is true. The presenter answers with openHomeEnvironment or
 * openOtherEnvironment, each of which launches the execution screen for the argument's installment
 * id and then closes this fragment, whether it runs as a dialog or inside its own activity.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

import app.navigation.ActivityNavigator;

/**
 * The warming-up and load alert shown before a gym training: it shows the warming-up picture for
 * the user's gender and, once the installment is loaded, lets the user start; the training then
 * opens in the environment the user chose. With the alert hidden it goes straight on.
 */
public class WarmingUpAndLoadAlertFragment extends BaseFragment implements WarmingUpAndLoadAlertView {
    static final String ALERT_HIDDEN = "ALERT_HIDDEN";
    static final String INSTALLMENT_ID = "INSTALLMENT_ID";

    MediaPlayer mediaPlayer;
    WarmingUpAndLoadAlertPresenter presenter;
    private WarmingUpAndLoadAlertComponent component;
    private View startButton;
    private ImageView genderImage;

    /**
     * Shared with WarmingUpAndLoadAlertActivity.newIntent, so the activity's extras and a dialog's
     * arguments carry the same two keys.
     */
    static Bundle arguments(boolean shouldAlertBeHidden, int installmentId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ALERT_HIDDEN, shouldAlertBeHidden);
        bundle.putInt(INSTALLMENT_ID, installmentId);
        return bundle;
    }

    public static WarmingUpAndLoadAlertFragment newInstance(boolean shouldAlertBeHidden, int installmentId) {
        WarmingUpAndLoadAlertFragment fragment = new WarmingUpAndLoadAlertFragment();
        fragment.setArguments(arguments(shouldAlertBeHidden, installmentId));
        return fragment;
    }

    /**
     * Built on first use and then kept, so repeated calls return the same graph; the module
     * receives this fragment as the view and its current context.
     */
    private WarmingUpAndLoadAlertComponent getComponent() {
        if (component == null) {
            component = DaggerWarmingUpAndLoadAlertComponent.builder()
                    .module(new WarmingUpAndLoadAlertModule(this, getContext()))
                    .appComponent(getAppComponent())
                    .build();
        }
        return component;
    }

    /**
     * Falls back to -1 when there are no arguments or the key is absent, and that value is still
     * passed to the navigator.
     */
    private int installmentId() {
        return getArguments() == null ? -1 : getArguments().getInt(INSTALLMENT_ID, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because that method calls the presenter
        // straight away.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warming_up_and_load_alert, container, false);
        genderImage = view.findViewById(R.id.warming_up_gender_image);
        startButton = view.findViewById(R.id.warming_up_start_button);
        // Disabled until finishLoading, so the user cannot start before the installment is loaded.
        startButton.setEnabled(false);
        startButton.setOnClickListener(v -> presenter.observeEnvironment());
        presenter.loadGender();
        presenter.loadInstallment();
        return view;
    }

    @Override
    public void finishLoading() {
        startButton.setEnabled(true);
        // With the alert hidden the user never taps start; the flow goes on as soon as loading
        // ends.
        if (getArguments() != null && getArguments().getBoolean(ALERT_HIDDEN, false)) {
            presenter.observeEnvironment();
        }
    }

    @Override
    public void showGender(GenderRequest genderRequest) {
        // Any option other than MALE shows the female picture.
        genderImage.setImageResource(genderRequest.option == GenderRequest.Option.MALE
                ? R.drawable.warming_up_male : R.drawable.warming_up_female);
    }

    @Override
    public void openHomeEnvironment() {
        ActivityNavigator.openHomeInstallmentExecution(getContext(), installmentId());
        close();
    }

    @Override
    public void openOtherEnvironment() {
        ActivityNavigator.openGymInstallmentExecution(getContext(), installmentId());
        close();
    }

    /**
     * As a dialog the fragment dismisses itself; hosted by an activity it finishes that activity
     * instead, and it does nothing when already detached.
     */
    private void close() {
        if (getShowsDialog()) {
            dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dispose();
        mediaPlayer.release();
    }
}
