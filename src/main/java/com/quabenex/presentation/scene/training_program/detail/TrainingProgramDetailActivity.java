/*
 * Hosts a training program's detail as two fragments built from the same intent extras: the head
 * goes into its own container and the steps into the toolbar layout's content area. Back presses
 * are not handled here but sent through a subject that the steps screen can listen to.
 */
package com.quabenex.presentation.scene.training_program.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.training_program.detail.steps.TrainingProgramStepsFragment;

import io.reactivex.subjects.PublishSubject;

/** A training program's detail: its head (TrainingProgramDetailFragment) and steps (TrainingProgramStepsFragment) for the given id. */
public class TrainingProgramDetailActivity extends ToolbarActivity {
    static final String EXTRA_TRAINING_PROGRAM_ID = "TRAINING_PROGRAM_ID";

    /** Emits on back, so the steps screen warns while a step download runs, else closes. */
    private final PublishSubject<Object> subject = PublishSubject.create();

    public static Intent newIntent(Context context, String trainingProgramUID) {
        Intent intent = new Intent(context, TrainingProgramDetailActivity.class);
        intent.putExtra(EXTRA_TRAINING_PROGRAM_ID, trainingProgramUID);
        return intent;
    }

    public PublishSubject<Object> getSubject() {
        return subject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_training_program_detail, true);
        setBackArrowNavigation();
        // After recreation the fragment manager restores both fragments itself, so they are added
        // only on a first creation, never twice.
        if (savedInstanceState == null) {
            // commitNow attaches the head synchronously, before the content fragment is placed.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.program_detail_header, TrainingProgramDetailFragment.newInstance(getIntent().getExtras()))
                    .commitNow();
            replaceContentFragment(TrainingProgramStepsFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open unless a subscriber of
        // getSubject closes it.
        subject.onNext(new Object());
    }
}
