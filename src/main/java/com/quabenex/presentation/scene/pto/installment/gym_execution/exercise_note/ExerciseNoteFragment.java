/*
 * Shows an exercise's name and editable note, caps the note at 140 characters with a live counter,
 * and enables saving only while the text differs from the loaded note. The component injects a
 * presenter in onCreate. onResume pushes the exercise id, the presenter answers with showExercise,
 * and save clicks go out as requests that end in onNoteSaved. Back presses arrive from the host
 * activity and either finish it or, when there are unsaved changes, open a confirmation dialog
 * whose positive button finishes it.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import notes.ExerciseNoteModel;
import notes.SaveNoteRequest;

import io.reactivex.Single;
import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.PickerAlertDialog;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;

import v5.RxView;

import v5.RxTextView;

import io.reactivex.subjects.PublishSubject;

public class ExerciseNoteFragment extends BaseFragment implements ExerciseNoteView, ComponentProvider {

    /**
     * Key for the exercise id, used in both the activity's intent extras and the fragment's
     * arguments.
     */
    static final String EXERCISE_ID = "EXERCISE_ID";

    @BindView(R.id.save_button) RelativeLayout mSaveButton;
    @BindView(R.id.start_text) TextView mStartText;

    @BindView(R.id.exercise_name_text) TextView mExerciseNameText;
    @BindView(R.id.note_counter_text) TextView mNoteCounterText;
    @BindView(R.id.note_edit_text) EditText mNoteText;

    /**
     * Subjects that carry UI events to the presenter: exerciseIdStream reads the id subject and
     * saveRequests reads the save subject.
     */
    private final PublishSubject exerciseIdSubject = PublishSubject.create();
    private final PublishSubject saveSubject = PublishSubject.create();

    /**
     * Baseline that the edited text is compared against. It stays empty until showExercise sets
     * it, so any text typed before the load counts as a change.
     */
    private String originalNote = "";
    private boolean noteChanged = false;

    private int exerciseId;

    ExerciseNotePresenter presenter;

    private Dialog errorDialog;

    //region Factory
    public static ExerciseNoteFragment newInstance(Bundle bundle) {
        ExerciseNoteFragment fragment = new ExerciseNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection creates the presenter, whose constructor subscribes to this fragment's
        // subjects. This must come before onResume, because a PublishSubject drops ids emitted
        // while nobody is subscribed.
        getComponent().inject(this);

        // Falls back to -1 when the arguments hold no id.
        exerciseId = getArguments().getInt(EXERCISE_ID, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_note, container, false);
        ButterKnife.bind(this, view);

        setupActionBar();
        showHomeAsUp();
        applyHomeIndicatorTint();
        configureTransparentToolbar();

        setToolbarTitle(getString(R.string.exercise_note_fragment_title));

        setupViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, but the presenter takes only the first id, so the note loads once
        // per presenter.
        exerciseIdSubject.onNext(exerciseId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check covers a fragment destroyed before injection assigned the presenter.
        if (presenter != null) {
            presenter.destroy();
        }
    }
    //endregion

    //region Setup
    private void setupViews() {
        // 140 is the hard cap. The counter below shows the same number, so both must change
        // together.
        mNoteText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(140)
        });

        // Each click that passes the clickable check sends the current text together with the
        // exercise id. The filter drops clicks while updateSaveButton has disabled the button.
        RxView.clicks(mSaveButton)
        .filter(empty -> mSaveButton.isClickable()).map(empty ->
            new SaveNoteRequest(exerciseId, mNoteText.getText().toString())
        )
        .subscribe(saveSubject);

        // Runs on each text change, including the setText in showExercise. Because the baseline is
        // already set by then, a loaded note such as "Keep back straight" gives noteChanged false
        // and a counter of 18 of 140.
        RxTextView.textChanges(mNoteText).map(text -> {
            // Comparing with the original rather than tracking edits means that typing and then
            // restoring the exact text disables saving again.
            noteChanged = !text.toString().equals(originalNote);

            mNoteCounterText.setText(getString(R.string.exercise_note_fragment_note_counter,
                text.length(),
                140));

            return new Empty();
        })
        .doOnNext(empty -> updateSaveButton())
        .subscribe();

        setupErrorDialog();
    }

    private void setupErrorDialog() {
        // Built once per fragment instance; later setupViews calls reuse the same dialog.
        if (errorDialog == null) {
            errorDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitleRes(R.string.workout_execution_fragment_warning_dialog_title)
                .setMessageRes(R.string.workout_execution_fragment_warning_dialog_message)
                .setPositiveButton(R.string.workout_execution_fragment_warning_dialog_keep_workout,
                    (dialog, which) -> {
                        // The positive button abandons the edit by finishing the host. The
                        // activity may already be gone by the time the dialog is tapped.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    })
                .setNegativeButton(R.string.general_cancel, (dialog, which) -> {
                    // NO-OP
                })
                .build();
        }
    }
    //endregion

    //region Component
    @Override
    public ExerciseNoteComponent getComponent() {
        // Every call builds a new component, so each inject produces its own presenter.
        return ExerciseNoteComponentImpl.builder()
            .appComponent(getAppComponent())
            .exerciseNoteModule(new ExerciseNoteModule(this, getContext()))
            .build();
    }
    //endregion

    //region Event Handlers
    @Override
    public void onNoteSaved() {
        // Called by the presenter once a save completes.
        closeScreen();
    }
    //endregion

    //region Events
    @Override
    public Single<Integer> exerciseIdStream() {
        // Narrows the repeated resume emissions to a single id.
        return exerciseIdSubject.firstOrError();
    }

    @Override
    public Observable<SaveNoteRequest> saveRequests() {
        return saveSubject;
    }
    //endregion

    //region Views
    @Override
    public void showExercise(ExerciseNoteModel exerciseNoteModel) {
        // The baseline is set before setText so that the text-change handler sees the loaded note
        // as unchanged.
        originalNote = exerciseNoteModel.note;

        mExerciseNameText.setText(exerciseNoteModel.name);
        mNoteText.setText(exerciseNoteModel.note);
        // Places the cursor after the loaded text.
        mNoteText.setSelection(mNoteText.getText().length());
    }

    private void updateSaveButton() {
        // Background, text colour and clickability all follow noteChanged together, so the button
        // looks disabled exactly when clicks are filtered out.
        mSaveButton.setBackground(ContextCompat.getDrawable(getContext(),
            noteChanged ? R.drawable.save_note_button_filled_background :
                R.drawable.save_note_button_disabled_background));

        mStartText.setTextColor(ContextCompat.getColor(getContext(),
            noteChanged ? R.color.global_custom_yes_text :
                R.color.global_custom_disabled_btn_background));
        mSaveButton.setClickable(noteChanged);
    }
    //endregion

    //region Interface Handlers
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Back events are wired only when the host is the note activity.
        if (context instanceof ExerciseNoteActivity) {
            ExerciseNoteActivity exerciseNoteActivity = (ExerciseNoteActivity) context;

            if (exerciseNoteActivity.backPressEvents() != null) {
                addDisposable(exerciseNoteActivity.backPressEvents()
                    .subscribe(empty -> {
                        // With unsaved changes the dialog asks before leaving; otherwise the
                        // activity finishes at once.
                        if (noteChanged) {
                            errorDialog.show();
                        } else {
                            exerciseNoteActivity.finish();
                        }
                    }));
            }
        }
    }
    //endregion
}
