/*
 * Shows a training program's steps in a RecyclerView and serves as the DescriptionItem view for
 * TrainingProgramStepsPresenter. onCreateView binds the layout, has a new StepsComponent inject
 * the adapter and presenter, reads the program id from the arguments, wires the list and emits on
 * createSubject. User actions leave the fragment as Observables: PublishRelays it feeds itself
 * (loads, coupon codes, remove and delete confirmations, add events from the host activity) and
 * adapter click streams, several stamped with programId. Calls into the view methods update the
 * adapter, show dialogs or open other screens through ActivityNavigator.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import app.navigation.ActivityNavigator;
import app.ui.PickerAlertDialog;


import component.api.ComponentProvider;

import io.reactivex.Observable;


import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.custom_camera.CameraPreviewActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;

public class TrainingProgramStepsFragment extends BaseFragment implements DescriptionItem, ComponentProvider {

  /**
   * A PublishRelay does not replay, so a value accepted before a subscriber attaches never reaches
   * that subscriber. loadSubject carries programId on resume, after a coupon is inserted and after
   * shareProgram.
   */
  private final PublishRelay loadSubject = PublishRelay.create();
  private final PublishRelay removeSubject = PublishRelay.create();
  private final PublishRelay deleteSubject = PublishRelay.create();
  private final PublishRelay addSubject = PublishRelay.create();
  private final PublishRelay selectionSubject = PublishRelay.create();
  /**
   * Receives the coupon field's text each time submit is tapped in the input dialog.
   */
  private final PublishRelay couponCodeSubject = PublishRelay.create();
  private final PublishRelay createSubject = PublishRelay.create();
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  TrainingProgramStepsAdapter adapter;
  /**
   * Read from the TRAINING_PROGRAM_ID argument in onCreateView, and "" when it is missing. The
   * click maps read this field when an event fires, not when they are set up.
   */
  String programId;
  private Dialog infoDialog;
  private Dialog exitDialog;
  private Dialog inputDialog;
  private Dialog stepRemoveDialog;
  private Dialog stepCancelDialog;
  TrainingProgramStepsPresenter presenter;
  private String lastDetailSuffix;

  private Dialog createInputDialog() {
    // Built once and then reused; returns null when it has not been built yet and the fragment has
    // no Context.
    if (inputDialog == null && getContext() != null) {
      inputDialog = new Dialog(getContext(), R.style.SuccessDialog);
      // Clears the typed code on every dismiss, so reopening the dialog starts with an empty
      // field.
      inputDialog.setOnDismissListener(dialog -> ((EditText) inputDialog.findViewById(R.id.coupon_code)).getText().clear());
      inputDialog.setCanceledOnTouchOutside(false);
      inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      inputDialog.setContentView(R.layout.dialog_input_coupon);

      // Cancel clears the field and dismisses the dialog; this subscription is held in
      // disposables.
      disposables.add(RxView.clicks(inputDialog.findViewById(R.id.cancel))
        .subscribe(v -> {
          ((EditText) inputDialog.findViewById(R.id.coupon_code)).getText().clear();
          inputDialog.dismiss();
        }));

      // Each submit tap sends the current text to couponCodeSubject and leaves the dialog open,
      // because only onCouponInserted dismisses it. Errors from the click stream go to the empty
      // handler.
      RxView.clicks(inputDialog.findViewById(R.id.submit))
        .map(v -> ((EditText) inputDialog.findViewById(R.id.coupon_code)).getText().toString())
        .subscribe(couponCodeSubject, error -> { });
    }
    return inputDialog;
  }

  private Dialog createDeleteDialog(AdapterState state) {
    // A new dialog is built on each call and replaces the field; its yes button emits the same
    // state on deleteSubject.
    stepCancelDialog = new PickerAlertDialog.Builder(getContext(), R.style.SuccessDialog)
      .setTitleRes(R.string.training_program_step_cancel_title)
      .setMessageRes(R.string.training_program_step_cancel_description)
      .setPositiveButtonText(getString(R.string.yes).toUpperCase(), (dialog, which) -> deleteSubject.accept(state))
      .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), null)
      .build();

    return stepCancelDialog;
  }

  private Dialog createRemoveDialog(AdapterState state) {
    stepRemoveDialog = new PickerAlertDialog.Builder(getContext(), R.style.SuccessDialog)
      .setTitleRes(R.string.training_program_step_remove_title)
      .setMessageRes(R.string.training_program_step_remove_description)
      .setPositiveButtonText(getString(R.string.yes).toUpperCase(), (dialog, which) -> {
        // The removal is emitted before the adapter marks the step, so relay subscribers run
        // before markStepDownloaded.
        removeSubject.accept(state);
        adapter.markStepDownloaded(state);
      })
      .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), null)
      .build();

    return stepRemoveDialog;
  }

  private Dialog createExitDialog() {
    // Built only once and reused; it carries no per-step state.
    if (exitDialog == null) {
      exitDialog = new PickerAlertDialog.Builder(getContext(), R.style.SuccessDialog)
        .setTitleRes(R.string.training_program_step_cancel_title)
        .setMessageRes(R.string.training_program_step_exit_description)
        .setPositiveButtonText(getString(R.string.yes).toUpperCase(), (dialog, which) -> closeScreen())
        .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), null)
        .build();
    }

    return exitDialog;
  }

  private Dialog createInfoDialog() {
    // Rebuilt on every call and stored in infoDialog.
    infoDialog = new PickerAlertDialog.Builder(getContext(), R.style.SuccessDialog)
      .setTitle(getString(R.string.martial_arts_fragment_title))
      .setMessage(getString(R.string.martial_arts_fragment_sub_title))
      .setPositiveButtonText(getString(R.string.yes).toUpperCase(), null)
      .build();

    return infoDialog;
  }

  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    mRecyclerView.setAdapter(adapter);

    // The buy click is replaced by the programId current at click time, and onCreateView sets that
    // field just before this method runs.
    adapter.getBuyClicks().map(empty -> programId).subscribe(selectionSubject);
  }

  private void requestLoad() {
    loadSubject.accept(programId);
  }

  public static TrainingProgramStepsFragment newInstance(Bundle arg) {
    TrainingProgramStepsFragment fragment = new TrainingProgramStepsFragment();
    fragment.setArguments(arg);
    return fragment;
  }

  @Override
  public Observable loadStream() {
    return loadSubject;
  }

  @Override
  public Observable tryAgainClicks() {
    return adapter.getTryAgainClicks();
  }

  @Override
  public Observable removeStream() {
    return removeSubject;
  }

  @Override
  public void onCouponInserted() {
    // Works when the dialog was never built or is already hidden.
    if (inputDialog != null && inputDialog.isShowing()) {
      inputDialog.dismiss();
    }

    // Sends the USER_INSERTED_COUPON broadcast through the app component's Context, then emits
    // programId on loadStream again.
    getAppComponent().getContext().sendBroadcast(new Intent().setAction("USER_INSERTED_COUPON"));
    requestLoad();
  }

  @Override
  public void openExecution(String lessonId) {
    ActivityNavigator.openTrainingProgramExecution(getContext(), programId, lessonId);
  }

  @Override
  public void onExitRequested() {
    closeScreen();
  }

  @Override
  public Observable titleClicks() {
    return adapter.getTitleClicks();
  }

  @Override
  public void updateStepDownload(AdapterState state, boolean downloaded) {
    adapter.updateStepDownload(state, downloaded);
  }

  public void shareProgram() {
    // Opens the subscription confirmation with the is_tablet resource flag, then emits programId
    // on loadStream again.
    ActivityNavigator.openTrainingProgramSubscriptionConfirmation(getActivity(), programId, getResources().getBoolean(R.bool.is_tablet));
    requestLoad();
  }

  @Override
  public FragmentComponent getComponent() {
    // Builds a new component on every call, with this fragment as the view and the current
    // Context; onCreateView calls it once per view creation.
    return StepsComponent.builder().setDependencies(getAppComponent()).setModule(new StepsModule(this, getContext())).build();
  }

  public Observable getSelectionStream() {
    return selectionSubject;
  }

  @Override
  public void onRemoveStep(AdapterState state) {
    // With no connection, a no_connection toast is shown, and neither the dialog nor a removal
    // event follows.
    if (AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
      createRemoveDialog(state).show();
    } else {
      AppUtils.showToast(getString(R.string.no_connection), getContext());
    }
  }

  @Override
  public void showInputDialog() {
    createInputDialog().show();
  }

  @Override
  public void showDeleteDialog(AdapterState state) {
    createDeleteDialog(state).show();
  }

  @Override
  public void openHalfCompleted(String stepId) {
    ActivityNavigator.openTrainingProgramHalfCompleted(getActivity(), stepId, getResources().getBoolean(R.bool.is_tablet));
  }

  @Override
  public Observable seeTestimonyClicks() {
    // Each click is replaced by this fragment's programId.
    return adapter.getSeeTestimonyClicks()
      .map(empty -> programId);
  }

  @Override
  public void openTestimony(String programId) {
    ActivityNavigator.openTestimony(getContext(), programId);
  }

  @Override
  public Observable stepSecondaryClicks() {
    return adapter.getStepSecondaryClicks();
  }

  @Override
  public void showExitDialog() {
    createExitDialog().show();
  }

  @Override
  public void showInfoDialog() {
    createInfoDialog().show();
  }

  @Override
  public Observable selfieClicks() {
    return adapter.getSelfieClicks();
  }

  @Override
  public void onProgramLoaded(StepGroup group) {
    adapter.setProgram(group);
    // This is saved for downloadClicks, which appends it to each item's detail. Until a program
    // has loaded it is null, and nothing is appended.
    lastDetailSuffix = group.header.suffix;
    // Called on every load; whether a rate dialog appears is left to RateDialogHelper.
    AppUtils.RateDialogHelper.showRateDialog(getActivity());
  }

  @Override
  public void openCamera() {
    ActivityNavigator.openCameraPreview(getContext(), CameraPreviewActivity.CameraMode.PDT, programId);
  }

  @Override
  public Observable createStream() {
    return createSubject;
  }

  @Override
  public Observable stepClicks() {
    return adapter.getStepClicks()
      .map(stepAdapterItem -> {
        // Changes the clicked item in place, setting programId before passing it on.
        stepAdapterItem.programId = programId;
        return stepAdapterItem;
      });
  }

  @Override
  public Observable couponCodeStream() {
    return couponCodeSubject;
  }

  @Override
  public Observable additionalClicks() {
    return adapter.getAdditionalClicks();
  }

  @Override
  public void openCompleted(String parentId) {
    ActivityNavigator.openTrainingProgramCompleted(getActivity(), parentId, getResources().getBoolean(R.bool.is_tablet));
  }

  @Override
  public void openUrl(String uri) {
    ActivityNavigator.openUrl(getContext(), uri);
  }

  @Override
  public Observable addStream() {
    return addSubject;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Only a TrainingProgramDetailActivity host with a non-null subject feeds addSubject. Each of
    // its emissions becomes an Empty, and the subscription is held in disposables.
    if (context instanceof TrainingProgramDetailActivity) {
      TrainingProgramDetailActivity activity = (TrainingProgramDetailActivity) context;

      if (activity.getSubject() != null) {
        disposables.add(activity.getSubject().subscribe(o -> addSubject.accept(new Empty())));
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_program_steps, container, false);
    ButterKnife.bind(this, view);

    // Injection must come before setupRecyclerView, which uses the adapter, and before
    // createSubject emits, so the presenter already exists.
    getComponent().inject(this);

    programId = getArguments() != null ? getArguments().getString("TRAINING_PROGRAM_ID", "") : "";

    setupRecyclerView();

    // Emitted after injection and list setup; as a PublishRelay, it reaches only the subscribers
    // already attached.
    createSubject.accept(new Empty());

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      // The presenter is null if onCreateView never ran, because injection happens there.
      presenter.dispose();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including the first one, which follows onCreateView.
    requestLoad();
  }

  @Override
  public Observable downloadClicks() {
    return adapter.getDownloadClicks()
      .map(stepAdapterItem -> {
        stepAdapterItem.programId = programId;
        // For example, a detail of "abc" with a suffix of "_hd" becomes "abc_hd". A detail that
        // already ends with the suffix is left as it is.
        if (lastDetailSuffix != null && !String.valueOf(stepAdapterItem.detail).endsWith(lastDetailSuffix)) {
          // String.valueOf turns a null detail into "null", which does not end with the suffix, so
          // a null detail becomes "null" plus the suffix, for example "null_hd".
          stepAdapterItem.detail = stepAdapterItem.detail + lastDetailSuffix;
        }
        return stepAdapterItem;
      });
  }

  @Override
  public Observable deleteStream() {
    return deleteSubject;
  }

  /**
   * The buy click, stamped with programId in setupRecyclerView, as the numeric id a subscription
   * takes.
   */
  @Override
  public Observable programClicks() {
    // An empty or non-numeric programId makes Long.valueOf throw NumberFormatException inside map,
    // which ends this stream with an error.
    return Observable.wrap(selectionSubject.map(id -> Long.valueOf((String) id)));
  }
}
