/*
 * Drives the exercise note screen with Robolectric against the test backend. Each path reaches the
 * gym routine execution, taps the first series' Details to start the exercise detail, and from the
 * detail starts the note screen. Robolectric records started activities but does not launch them,
 * so every hop reads the Intent the previous activity started and builds the next activity from
 * it. The shared helper saves a note and checks that the resumed detail shows it, the first test
 * also checks what the server store kept, and the last test covers the discard question behind the
 * up arrow.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivityTest;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail.ExerciseDetailActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail.ExerciseDetailActivityTest;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivityTest;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** The exercise's note, opened from its detail, which the gym execution's series row opens. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseNoteActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own TestBackend
     * rule object.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNoteSavedFromTheDetailIsSentAndShownBack() throws Exception {
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.openRoutine(backend);
        // The helper returns the text the detail shows after the save, so equality here means the
        // note went through the note screen and came back to the same detail.
        assertEquals("Grip a bit wider", noteShownBack(execution, "Bench press", "Grip a bit wider"));
        // the gym environment (the second: the setup enrolls in the home program, 1)
        assertEquals("Grip a bit wider", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training")
                .getAsJsonArray("Environments").get(1).getAsJsonObject().getAsJsonArray("Installments").get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().get("Notes").getAsString());
    }

    /** Lat pulldown, the exercise of the routine after the first one done, shows its detail, and a note saved from it shows back. */
    @Test
    public void theNextRoutinesExerciseShowsItsDetailAndItsNote() throws Exception {
        // The second routine is reached only after the first is checked in: marking its first
        // exercise done makes the execution finish, which is awaited next.
        GymInstallmentExecutionActivity first = GymInstallmentExecutionActivityTest.openRoutine(backend);
        GymInstallmentExecutionActivityTest.markFirstExerciseDone(first.findViewById(R.id.installment_summary_fragment_exercise_recycler_view));
        waitFor(first::isFinishing);
        FinishTrainingActivity finish = GymInstallmentExecutionActivityTest.next(first, FinishTrainingActivity.class);
        // Finishing on the finish screen leads to the summary, which start then uses to open the
        // following routine's gym execution.
        TestBackend.tap(finish.findViewById(R.id.finish_training_button));
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.start(
                GymInstallmentExecutionActivityTest.next(finish, TrainingSummaryActivity.class), false);
        // Lat pulldown differs from the first routine's Bench press, so the detail and the note
        // must follow the new routine.
        assertEquals("Seat a notch lower", noteShownBack(execution, "Lat pulldown", "Seat a notch lower"));
    }

    /**
     * Taps the first series' Details, checks that the detail shows the exercise, saves a note from it
     * ("Request a change") and answers the note that the detail shows when it is back in front.
     */
    private static String noteShownBack(GymInstallmentExecutionActivity execution, String exercise, String text) {
        // Only the first series row is used, so the exercise checked is whichever one the routine
        // lists first.
        TextView details = GymInstallmentExecutionActivityTest.firstSeries(execution.findViewById(R.id.installment_summary_fragment_exercise_recycler_view)).findViewById(R.id.detail_button);
        assertEquals("Details", details.getText().toString());
        TestBackend.tap(details);
        // getNextStartedActivity takes the Intent off the shadow's queue, and the detail is built
        // from it by hand.
        Intent detailIntent = Shadows.shadowOf(execution).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<ExerciseDetailActivity> detail = Robolectric.buildActivity(ExerciseDetailActivity.class, detailIntent).setup();
        TextView description = detail.get().findViewById(R.id.descricao_exercicio);
        // The description fills in after setup, so the test waits for the expected name; the
        // assertEquals after it reports the actual text if it differs.
        waitFor(() -> exercise.equals(description.getText().toString()));
        assertEquals(exercise, description.getText().toString());
        TestBackend.tap(detail.get().findViewById(R.id.nota_solicitar_alteracao));
        Intent noteIntent = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        // Pausing the detail stands for it going behind the note screen, so the resume later is
        // what must bring the saved note back.
        detail.pause();

        ExerciseNoteActivity note = Robolectric.buildActivity(ExerciseNoteActivity.class, noteIntent).setup().get();
        waitFor(() -> exercise.equals(((TextView) note.findViewById(R.id.exercise_name_text)).getText().toString()));
        ((EditText) note.findViewById(R.id.note_edit_text)).setText(text);
        // Saving sends the note, and the note screen finishing is the sign that the save
        // completed.
        TestBackend.tap(note.findViewById(R.id.save_button));
        waitFor(note::isFinishing);
        assertTrue(note.isFinishing());
        // The same detail controller is resumed, not a new one, so the existing screen must pick
        // up the note.
        detail.resume();
        TextView shown = detail.get().findViewById(R.id.nota_detalhes);
        waitFor(() -> text.equals(shown.getText().toString()));
        return shown.getText().toString();
    }

    /** The up arrow goes back as Back does: with a note typed it asks whether to discard it, whose yes closes the note. */
    @Test
    public void theUpArrowAsksWhetherToDiscardATypedNote() throws Exception {
        // open returns the detail already showing Bench press, so the note screen started from it
        // must show that name too.
        ExerciseDetailActivity detail = ExerciseDetailActivityTest.open(backend).get();
        TestBackend.tap(detail.findViewById(R.id.nota_solicitar_alteracao));
        ExerciseNoteActivity note = Robolectric.buildActivity(ExerciseNoteActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "Bench press".equals(((TextView) note.findViewById(R.id.exercise_name_text)).getText().toString()));
        ((EditText) note.findViewById(R.id.note_edit_text)).setText("Grip a bit wider");

        // With text typed in the field, the up arrow must ask first rather than close the note.
        TrainingConfigurationActivityTest.tapUp(note);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The expected title comes from the app's resources, so the check matches the resource
        // string rather than fixed text.
        assertEquals(note.getString(R.string.workout_execution_fragment_warning_dialog_title), ((TextView) question.findViewById(R.id.alert_title)).getText().toString());
        assertFalse(note.isFinishing());
        // The positive answer is the discard, which finishes the note screen.
        TestBackend.tap(question.findViewById(R.id.alert_positive));
        assertTrue(note.isFinishing());
    }
}
