/*
 * Runs one gym session through to its finish screen and on into the next summary. The measure unit
 * is set to imperial, the gym execution is opened through the helpers of
 * GymInstallmentExecutionActivityTest, seven repetitions are entered for the first series and the
 * first exercise is ticked done, which makes the execution start this screen. The test reads the
 * load, repetitions and calories shown, confirms, and follows the result to the training summary,
 * checking its texts, the stored feedback in the repository and the user's training history on the
 * backend.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.domain.model.WorkoutFeedback;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.common.ui.PtoSeriesInfoTextDialog;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivityTest;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import data.repository.WorkoutFeedbackRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** The finish of a training, as the gym execution opens it once the last exercise is done. */
@RunWith(RobolectricTestRunner.class)
public class FinishTrainingActivityTest {

    /**
     * A fresh backend for each test, shared with the execution helpers through openRoutine.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsWhatWasDoneInTheImperialUnitChosenAndConfirmOpensTheRefreshedSummary() throws Exception {
        // imperial chosen, as the measure-unit setting stores it
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the unit is stored before any screen reads it; the value
        // comes from the same resource the app defines for imperial.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("app_measuremente_unit", app.getResources().getInteger(R.integer.unit_imperial_value)).commit();
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.openRoutine(backend);
        RecyclerView list = execution.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        // seven repetitions typed for the first series
        TestBackend.tap(GymInstallmentExecutionActivityTest.firstSeries(list).findViewById(R.id.secondary_value));
        // Tapping the repetitions value opens the series dialog; waiting on its type keeps an
        // earlier dialog from being picked up.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PtoSeriesInfoTextDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.secondary_edit_text)).setText("7");
        TestBackend.tap(dialog.findViewById(R.id.confirm_button));
        // Position 2 holds the first series row; text starting with "7 " shows the dialog's value
        // reached the list before the exercise is ticked done.
        waitFor(() -> ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.secondary_value)).getText().toString().startsWith("7 "));
        GymInstallmentExecutionActivityTest.markFirstExerciseDone(list);
        // Ticking the exercise done finishes the execution and starts the finish screen, whose
        // intent is taken next.
        waitFor(execution::isFinishing);
        Intent intent = Shadows.shadowOf(execution).getNextStartedActivity();
        assertEquals(FinishTrainingActivity.class.getName(), intent.getComponent().getClassName());

        FinishTrainingActivity activity = Robolectric.buildActivity(FinishTrainingActivity.class, intent).setup().get();
        TextView load = activity.findViewById(R.id.finish_training_load);
        // The finish screen fills its texts asynchronously; a non-empty load means its values are
        // in.
        waitFor(() -> load.length() > 0);
        // four series of 40 kg: 160 kg in pounds
        assertEquals("353 " + activity.getString(R.string.load_unit_lb), load.getText().toString());
        assertEquals("37", ((TextView) activity.findViewById(R.id.finish_training_repetitions)).getText().toString());
        // no perception chosen reads moderate: the routine's calories at intensity 2
        assertEquals("380 " + activity.getString(R.string.finish_training_calories_unit),
                ((TextView) activity.findViewById(R.id.finish_training_calories)).getText().toString());
        // Confirm starts the training summary asynchronously, hence the wait on a started
        // activity.
        TestBackend.tap(activity.findViewById(R.id.finish_training_button));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), next.getComponent().getClassName());
        // the summary shows the routine after the one checked in, and the session done
        TrainingSummaryActivity summary = Robolectric.buildActivity(TrainingSummaryActivity.class, next).setup().get();
        // The summary inflates its content after loading, so the muscle group view is null until
        // then.
        waitFor(() -> summary.findViewById(R.id.muscle_group) != null);
        // Routine A was checked in, so the summary moves on to routine B.
        assertEquals("B", ((TextView) summary.findViewById(R.id.muscle_group)).getText().toString());
        assertEquals(summary.getString(R.string.training_summary_sessions_finished, "1", "24"),
                ((TextView) summary.findViewById(R.id.sessions_finished)).getText().toString());
        // the confirm clears the stored feedback; the routine stays checked in once
        WorkoutFeedbackRepository feedback = ((BTLiveApplication) app).getComponent().feedbackRepository();
        // The repository is cleared asynchronously, so the stored feedback is polled until its
        // installmentId reads 0.
        waitFor(() -> ((WorkoutFeedback) feedback.getWorkoutFeedback().blockingGet()).installmentId == 0);
        assertEquals(0, ((WorkoutFeedback) feedback.getWorkoutFeedback().blockingGet()).installmentId);
        // Still one entry in the backend history: confirming did not send a second check-in.
        assertEquals(1, backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("trainingHistory").size());
        // the gym's check-in counts for the gym only: the home routines have none
        TrainingSummaryActivityTest.tapRow(summary, R.string.training_summary_action_change_environment_home);
        String home = summary.getString(R.string.training_summary_sessions_finished, "0", "12");
        // The view may be rebuilt on the switch, so it is looked up afresh on each poll and
        // compared through contentEquals against its CharSequence.
        waitFor(() -> summary.findViewById(R.id.sessions_finished) != null && home.contentEquals(((TextView) summary.findViewById(R.id.sessions_finished)).getText()));
        assertEquals(home, ((TextView) summary.findViewById(R.id.sessions_finished)).getText().toString());
    }
}
