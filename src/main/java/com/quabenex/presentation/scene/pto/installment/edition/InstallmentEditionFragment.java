/*
 * Edit screen for an installment that lists its exercises, shows a save button and three dialogs,
 * and passes user actions to an injected presenter. The presenter answers through the
 * InstallmentEditionView methods. Tapping an exercise stores it and asks for its option status.
 * The options sheet then offers replace, disable or enable, and a pick in the candidate sheet goes
 * back to the presenter with the stored exercise. Back presses arrive from the host activity's
 * relay. onCreate injects the presenter before onCreateView starts loading.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import errors.ErrorDisplayBuilder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentSummaryFragment;

import javax.inject.Inject;

public class InstallmentEditionFragment extends InstallmentSummaryFragment implements InstallmentEditionView, component.api.ComponentProvider<FragmentMembersInjector> {

  /**
   * Filled by the injection in onCreate.
   */
  @Inject InstallmentEditionPresenter presenter;
  @BindView(R.id.save_button) RelativeLayout mSaveButton;
  @BindView(R.id.start_text) TextView mStartText;
  private InstallmentEditionAdapter formatter;
  private OptionsBottomSheetDialog optionsDialog;
  private EligibleExercisesBottomSheetDialog eligibleExercisesDialog;
  /**
   * Holds the exercise last tapped in the list, and every option and replacement request acts on
   * it.
   */
  private EditionExercise installment;

  private Dialog errorDialog;
  private Dialog exitDialog;

  private FragmentMembersInjector component;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_installment_edition, container, false);
    // Views must be bound before initExerciseList, which uses mSaveButton and the recycler.
    ButterKnife.bind(this, view);

    setupActionBar();
    showHomeAsUp();
    applyHomeIndicatorTint();
    configureTransparentToolbar();
    initExerciseList();

    // Loading starts only after the list, dialogs and save button are ready.
    if (presenter != null) {
      presenter.loadInstallment(new PositionHolder(installmentId));
    }

    return view;
  }

  private void setupEligibleExercisesDialog() {
    // Built only once. A pick closes the sheet and sends the stored exercise with the picked item.
    // The cast relies on the relay carrying only EligibleExerciseItem values.
    if (eligibleExercisesDialog == null) {
      eligibleExercisesDialog = new EligibleExercisesBottomSheetDialog();
      addDisposable(eligibleExercisesDialog.getEventBus()
          .subscribe(o -> {
            eligibleExercisesDialog.dismiss();
            presenter.replaceOption(new ExercisePair(installment, (EligibleExerciseItem) o));
          }));
    }
  }

  private void setupOptionsDialog() {
    // Built only once. Each of the three actions closes the sheet before calling the presenter,
    // and replace asks it to fetch candidates for the stored exercise.
    if (optionsDialog == null) {
      optionsDialog = new OptionsBottomSheetDialog();

      addDisposable(optionsDialog.getReplaceClicks().subscribe(o -> {
        optionsDialog.dismiss();
        presenter.fetchInstallments(new IndexedExercise(installmentId, installment));
      }));

      addDisposable(optionsDialog.getDisableClicks().subscribe(o -> {
        optionsDialog.dismiss();
        presenter.disableOption(new ExerciseWrapperA(installment));
      }));

      addDisposable(optionsDialog.getEnableClicks().subscribe(o -> {
        optionsDialog.dismiss();
        presenter.enableOption(new ExerciseWrapperB(installment));
      }));
    }
  }

  private void setupExitDialog() {
    // OK finishes the activity and drops the edits; Cancel only closes the dialog.
    if (exitDialog == null) {
      exitDialog = new AlertDialog.Builder(this.getContext(), R.style.MainTheme)
          .setTitle(R.string.date_leave)
          .setMessage(R.string.field_all_workout_changes_will_be_los)
          .setPositiveButton(R.string.field_ok, (di, which) -> {
            if (getActivity() != null) {
              getActivity().finish();
            }
          })
          .setNegativeButton(R.string.common_cancel, (di, which) -> {
          })
          .create();
    }
  }

  public static InstallmentEditionFragment newInstance(Bundle args) {
    InstallmentEditionFragment fragment = new InstallmentEditionFragment();
    // The activity passes its Intent extras here, so the arguments carry the installment id.
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent().injectFragment(this);
  }

  @Override
  public void showDiscardDialog() {
    exitDialog.show();
  }

  @Override
  public void showOptionStatus(ChangeSets changeSets) {
    // Options are refreshed on every call. showNow runs only when the sheet is not already added,
    // so an update while it is open does not add it twice.
    optionsDialog.setOptions(changeSets.states);
    if (!optionsDialog.isAdded()) {
      optionsDialog.showNow(getFragmentManager(), OptionsBottomSheetDialog.class.getName());
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    if (errorDialog != null) {
      errorDialog.show();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Back reaches the presenter only when the host is InstallmentEditionActivity. The lambda
    // reads presenter at emission time, after onCreate has injected it.
    if (context instanceof InstallmentEditionActivity) {
      addDisposable(((InstallmentEditionActivity) context)
          .getBus()
          .subscribe(o -> presenter.onBackPressed()));
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override
  public void onDestroyView() {
    // The presenter is disposed both here and in onDetach.
    if (presenter != null) {
      presenter.dispose();
    }
    super.onDestroyView();
  }

  @Override
  protected void initExerciseList() {
    super.initExerciseList();

    v5.a_2.a(mSaveButton)
        .filter(o -> mSaveButton.isClickable())
        .subscribe(o -> presenter.save());

    formatter = new InstallmentEditionAdapter(getContext(), scrollSubject);
    mExerciseRecyclerView.setAdapter(exerciseHelper.d(formatter));
    exerciseHelper.a(mExerciseRecyclerView);

    // doOnNext stores the tapped exercise before the presenter is asked, so later dialog callbacks
    // act on that exercise.
    addDisposable(formatter.getClickRelay()
        .doOnNext(o -> installment = (EditionExercise) o)
        .map(o -> new ExerciseWrapperC((EditionExercise) o))
        .subscribe(presenter::showOptionStatus));

    // All three dialogs must exist before any presenter callback that shows them.
    setupEligibleExercisesDialog();
    setupOptionsDialog();
    setupExitDialog();
  }

  @Override
  public void showInstallments(ExerciseSelection exercises) {
    // Hands the candidates to the open sheet, which hides its progress bar.
    eligibleExercisesDialog.showExercises(exercises.exercises);
  }

  @Override
  public void showError(ErrorDisplayBuilder error) {
    // Closes the candidate sheet before the error is handled.
    eligibleExercisesDialog.dismiss();
    handleUiEvent(error);
  }

  @Override
  public void showLoading() {
    // setExercise clears the received flag, so the sheet starts with the stored exercise and
    // without the previous list revealed.
    eligibleExercisesDialog.setExercise(installment);
    eligibleExercisesDialog.show(getFragmentManager(), EligibleExercisesBottomSheetDialog.class.getName());
  }

  @Override
  public FragmentMembersInjector getComponent() {
    // Built on first use and cached, and onCreate's injection is that first use.
    if (component == null) {
      component = DaggerInstallmentEditionComponent.builder()
          .setAppComponent(new EditionModule(this, getContext()))
          .setModule(getAppComponent())
          .build();
    }

    return component;
  }

  @Override
  public void showSaved() {
    showToast(getString(R.string.changes_saved_success));
  }

  @Override
  public void close() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  @Override
  public void showEditions(EditionInstallment installment) {
    setToolbarTitle(installment.title);

    // expanded drives the background, text color and clickability together, e.g. false gives the
    // non-expanded drawable, gray_2_basic text, and save clicks that are filtered out.
    mSaveButton.setBackground(ContextCompat.getDrawable(getContext(), installment.expanded ? R.drawable.drawable_rectangle_rounded_expanded : R.drawable.drawable_rectangle_rounded_non_expanded));
    mStartText.setTextColor(ContextCompat.getColor(getContext(), installment.expanded ? R.color.gray_4_basic : R.color.gray_2_basic));
    mSaveButton.setClickable(installment.expanded);
    // Passes the installment to the list adapter.
    formatter.setInstallment(installment);
  }

  @Override
  public void showSaveChangesMessage() {
    // A one-off dialog whose only button, OK, just closes it.
    new AlertDialog.Builder(this.getContext(), R.style.MainTheme)
      .setMessage(R.string.common_save_changes)
      .setPositiveButton(R.string.field_ok, null)
      .create().show();
  }
}
