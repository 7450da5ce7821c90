/*
 * Hosts the exercise note fragment in a toolbar layout and passes its intent extras through
 * unchanged as the fragment's arguments. The system back press is not acted on here. It is
 * republished as an event that the fragment subscribes to, so the fragment decides whether to
 * close the screen or warn about unsaved changes.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.ui.ToolbarActivity;

import io.reactivex.subjects.PublishSubject;

public class ExerciseNoteActivity extends ToolbarActivity {

    private final PublishSubject backPressSubject = PublishSubject.create();

    /**
     * The id is stored under the fragment's own key because showFragment hands these extras
     * straight to the fragment, which reads the id back with that same key.
     */
    public static Intent createIntent(Context context, int exerciseId) {
        Intent intent = new Intent(context, ExerciseNoteActivity.class);
        intent.putExtra(ExerciseNoteFragment.EXERCISE_ID, exerciseId);
        return intent;
    }

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.activity_toolbar, false);

        attachContentFragment();

        showFragment();
    }

    private void showFragment() {
        Bundle bundle = getIntent().getExtras();
        replaceContentFragment(ExerciseNoteFragment.newInstance(bundle));
    }
    //endregion

    //region Events
    public Observable backPressEvents() {
        return backPressSubject;
    }
    //endregion

    //region Event Handlers
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen by itself. A
        // PublishSubject with no subscriber drops the event, so back then does nothing.
        backPressSubject.onNext(new Empty());
    }
    //endregion
}
