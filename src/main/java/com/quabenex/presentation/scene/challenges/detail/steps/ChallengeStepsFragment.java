/*
 * Hosts the challenge steps list and serves as the view that the presenter drives. User actions
 * reach the presenter as Rx streams: some adapter clicks are exposed directly or remapped, while
 * dialogs, lifecycle callbacks and the host activity's bus push into PublishRelay fields. The
 * presenter answers by calling the show, update and open methods here, which fill the adapter,
 * show dialogs or navigate through ActivityNavigator. Injection happens in onCreateView before
 * loadSubject fires and before onResume emits the challenge id, because a PublishRelay keeps no
 * events for subscribers that attach later.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import app.navigation.ActivityNavigator;

import app.ui.PickerAlertDialog;

import contract.ChallengeStepsView;

import contract.ChallengeStepsFragmentMembers;

import com.quabenex.presentation.scene.training_program.detail.steps.AdapterState;

import component.api.ComponentProvider;

import navigation.Navigator;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.custom_camera.CameraPreviewActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;

public class ChallengeStepsFragment extends BaseFragment implements ChallengeStepsView, ComponentProvider {

    @Inject
    ChallengeStepsPresenter disposable;

    @Inject
    Navigator permissionRequester;

    @Inject
    ChallengeStepsAdapter stepsAdapter;

    @BindView(R.id.recycler_steps)
    RecyclerView mRecyclerView;

    /**
     * Read from the arguments in onCreateView, with an empty string when absent. It is sent on
     * every resume and stamped onto each download change.
     */
    String challengeId;

    private String challengeName;

    /**
     * Only the finish dialog is reused. The other dialog fields are overwritten each time their
     * dialog is built.
     */
    private Dialog leaveDialog;

    private Dialog infoDialog;

    private Dialog confirmDialog;

    private Dialog finishDialog;

    /**
     * Filled by setupRecyclerView with subscribe clicks mapped to challengeId.
     */
    private final PublishRelay<String> stepClicks = PublishRelay.create();

    private final PublishRelay<String> challengeIdSubject = PublishRelay.create();

    private final PublishRelay<Empty> loadSubject = PublishRelay.create();

    /**
     * Fed by the host activity's bus in onAttach. The presenter answers each event by asking to
     * finish or by navigating back.
     */
    private final PublishRelay<Empty> activitySubject = PublishRelay.create();

    /**
     * Fed by the OK button of the remove-step dialog.
     */
    private final PublishRelay<AdapterState> retrySubject = PublishRelay.create();

    /**
     * Fed by the OK button of the confirm dialog.
     */
    private final PublishRelay<AdapterState> confirmSubject = PublishRelay.create();

    @Override
    public ChallengeStepsFragmentMembers getComponent() {
        // Builds a new component on each call, with a module that holds this fragment and its
        // context. onCreateView uses it once to inject the fields above.
        return ChallengeStepsComponent.builder().setParentComponent(getAppComponent()).setModule(new ChallengeStepsModule(this, getContext())).build();
    }

    /**
     * Uses the given bundle as the arguments; onCreateView reads the challenge id from the
     * CHALLENGE_ID key.
     */
    public static ChallengeStepsFragment newInstance(Bundle args) {
        ChallengeStepsFragment fragment = new ChallengeStepsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Observable<Empty> activityStream() {
        return activitySubject;
    }

    @Override
    public Observable<String> challengeIdStream() {
        return challengeIdSubject;
    }

    @Override
    public Observable<Empty> loadStream() {
        return loadSubject;
    }

    @Override
    public Observable<String> stepTapClicks() {
        return stepsAdapter.getStepClicks();
    }

    @Override
    public io.reactivex.Observable<AdapterState> stepChanges() {
        // Each download click from the adapter is stamped with this challenge's id and has
        // challengeName appended to its detail text before it reaches the presenter. The same
        // AdapterState object is changed and passed on. The presenter later sends detail,
        // programId and stepId to CompleteChallengeStep.
        return stepsAdapter.getDownloadClicks().map(change -> {
            change.programId = this.challengeId;
            change.detail += this.challengeName;
            return change;
        });
    }

    @Override
    public Observable<AdapterState> confirmStream() {
        return confirmSubject;
    }

    @Override
    public Observable<String> completeClicks() {
        // The presenter treats each emitted string as a URL and passes it to openUrl.
        return stepsAdapter.getAdditionalClicks();
    }

    @Override
    public Observable<String> leaveClicks() {
        // The presenter answers each emission with the generic error dialog from showError.
        return stepsAdapter.getLockedStepClicks();
    }

    /**
     * Each emission makes the presenter refetch badges and access and rebuild the step list.
     */
    @Override
    public Observable<Empty> removeClicks() {
        return stepsAdapter.getTryAgainClicks();
    }

    @Override
    public Observable<AdapterState> retryClicks() {
        return retrySubject;
    }

    /**
     * Emits the challenge id, not the clicked item's id, for every subscribe click from the
     * adapter.
     */
    public Observable<String> getStepClicks() {
        return stepClicks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a ChallengeDetailActivity host with a non-null bus is wired. Every bus event,
        // whatever its content, becomes an Empty on activitySubject.
        if (context instanceof ChallengeDetailActivity) {
            ChallengeDetailActivity activity = (ChallengeDetailActivity) context;

            if (activity.getBus() != null) {
                addDisposable(activity.getBus().subscribe(event -> activitySubject.accept(new Empty())));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_steps, container, false);
        // Views are bound before injection and before setupRecyclerView, which needs
        // mRecyclerView.
        ButterKnife.bind(this, view);

        // Injection must come before loadSubject fires below; a PublishRelay does not replay, so
        // an event emitted before subscription is lost.
        getComponent().injectMembers(this);

        challengeId = getArguments() != null ? getArguments().getString("CHALLENGE_ID", "") : "";

        setupRecyclerView();

        // Signals that a fresh load begins. The presenter resets its firstLoad flag, so the next
        // bound response skips the milestone checks.
        loadSubject.accept(new Empty());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against the case where injection in onCreateView never ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Emits the id again on every resume, so the presenter re-checks the history each time the
        // screen comes back and may reload the steps.
        challengeIdSubject.accept(challengeId);
    }

    @Override
    public void showSteps(StepsResponse response) {
        stepsAdapter.setState(response);

        // The rate dialog helper is called on every steps update, not only on the first one.
        AppUtils.RateDialogHelper.showRateDialog(getActivity());

        // Stored so that stepChanges can append it to the detail of each later download change.
        challengeName = response.challengeInfo.name;
    }

    @Override
    public void updateStep(AdapterState change, boolean leave) {
        stepsAdapter.updateStepLocked(change, leave);
    }

    @Override
    public void showConfirm(AdapterState change) {
        showConfirmDialog(change).show();
    }

    @Override
    public void showFinish() {
        showFinishDialog().show();
    }

    @Override
    public void openChallengeExecution(String stepId) {
        ActivityNavigator.openChallengeExecution(getContext(), stepId);
    }

    @Override
    public void openChallengeHalfCompleted(String stepId) {
        ActivityNavigator.openChallengeHalfCompleted(getActivity(), challengeId, getResources().getBoolean(R.bool.chest_on_right));
    }

    @Override
    public void openChallengeCompleted(String stepId) {
        ActivityNavigator.openChallengeCompleted(getActivity(), stepId, getResources().getBoolean(R.bool.chest_on_right));
    }

    @Override
    public void openUrl(String url) {
        ActivityNavigator.openUrl(getContext(), url);
    }

    @Override
    public void openChallengeDetailWithPlans() {
        ActivityNavigator.openChallengeDetailWithPlans(getContext(), challengeId);
    }

    @Override
    public void showRemoveStep(AdapterState change) {
        // When offline, only a network-error toast appears and the remove dialog is not built, so
        // no retry event reaches the presenter.
        if (AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
            showRemoveStepDialog(change).show();
        } else {
            AppUtils.showToast(getString(R.string.alert_network_error), getContext());
        }
    }

    @Override
    public void showError() {
        showErrorDialog().show();
    }

    @Override
    public void onNavigateBack() {
        closeScreen();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(stepsAdapter);

        // Every subscribe click is mapped to this screen's challengeId and forwarded into
        // stepClicks, which getStepClicks exposes. The clicked item's own value is dropped.
        stepsAdapter.getSubscribeClicks().map(id -> challengeId).subscribe(stepClicks);

        // Each selfie click starts a new inner subscription to permissionRequester.n with the
        // camera permission. The result's b flag chooses between the camera preview in CHALLENGE
        // mode for this challenge and the fallback below.
        stepsAdapter.getSelfieClicks().subscribe(s -> permissionRequester.n(Manifest.permission.CAMERA)
            .subscribe(permissionResult -> {
                if (permissionResult.b) {
                    // Permission granted
                    ActivityNavigator.openCameraPreview(getContext(), CameraPreviewActivity.CameraMode.CHALLENGE, challengeId);
                } else {
                    // If not and system dialog is no longer available, show settings dialog
                    if (!permissionResult.c) {
                        new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
                            .setMessage(getString(R.string.camera_permission_settings))
                            .setNegativeButtonText(getString(R.string.label_cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                            .setPositiveButtonText(getString(R.string.goto_settings).toUpperCase(), (dialog, which) -> {
                                // Open Settings App
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI built from the context's package name points the
                                // settings screen at this app's own details page.
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            })
                            .show();
                    } else {
                        // Reached when the request was denied but could still be asked again. The
                        // user stays on this screen.
                    }
                }
            }));
    }

    /**
     * Built anew on each call and stored in leaveDialog. OK pushes the change into confirmSubject,
     * which the presenter turns into an UpdateChallengeTitle request; cancel only dismisses the
     * dialog.
     */
    private Dialog showConfirmDialog(AdapterState change) {
        leaveDialog = new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
            .setTitleRes(R.string.mainmessage_challengerm)
            .setMessageRes(R.string.message_challengerm)
            .setPositiveButtonText(getString(R.string.OK).toUpperCase(), (dialog, which) -> confirmSubject.accept(change))
            .setNegativeButtonText(getString(R.string.label_cancel).toUpperCase(), null)
            .build();

        return leaveDialog;
    }

    /**
     * OK emits the change on retrySubject, where the presenter marks it as pending and sends
     * CompleteChallengeStep, and it also updates the adapter row at once. The presenter later
     * calls updateStep with the final state.
     */
    private Dialog showRemoveStepDialog(AdapterState change) {
        confirmDialog = new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
            .setTitleRes(R.string.remove_step_title)
            .setMessageRes(R.string.mainmessage_removechallenge)
            .setPositiveButtonText(getString(R.string.OK).toUpperCase(), (dialog, which) -> {
                retrySubject.accept(change);
                stepsAdapter.updateStep(change);
            })
            .setNegativeButtonText(getString(R.string.label_cancel).toUpperCase(), null)
            .build();

        return confirmDialog;
    }

    private Dialog showFinishDialog() {
        // Unlike the other dialogs, this one is built once and then reused. OK closes the screen
        // even while requests are still pending.
        if (finishDialog == null) {
            finishDialog = new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
                .setTitleRes(R.string.mainmessage_challengerm)
                .setMessageRes(R.string.challenge_leave_message)
                .setPositiveButtonText(getString(R.string.OK).toUpperCase(), (dialog, which) -> closeScreen())
                .setNegativeButtonText(getString(R.string.label_cancel).toUpperCase(), null)
                .build();
        }

        return finishDialog;
    }

    private Dialog showErrorDialog() {
        // Shows a fixed generic message with only an OK button. The presenter uses it for
        // locked-step clicks.
        infoDialog = new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
            .setTitle(getString(R.string.something_wrong_title))
            .setMessage(getString(R.string.something_wrong_message))
            .setPositiveButtonText(getString(R.string.OK).toUpperCase(), null)
            .build();

        return infoDialog;
    }

}
