package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivityTest;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail.ExerciseDetailActivity;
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

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNoteSavedFromTheDetailIsSentAndShownBack() throws Exception {
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.openRoutine(backend);
        RecyclerView list = execution.findViewById(2131362419);
        TextView details = GymInstallmentExecutionActivityTest.firstSeries(list).findViewById(R.id.detail_button);
        assertTrue(details.isShown() && "Details".contentEquals(details.getText()));
        TestBackend.tap(details);
        Intent detailIntent = Shadows.shadowOf(execution).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<ExerciseDetailActivity> detail = Robolectric.buildActivity(ExerciseDetailActivity.class, detailIntent).setup();
        TextView description = detail.get().findViewById(R.id.descricao_exercicio);
        waitFor(() -> "Bench press".equals(description.getText().toString()));
        assertEquals("Bench press", description.getText().toString());
        TestBackend.tap(detail.get().findViewById(R.id.nota_solicitar_alteracao));
        Intent noteIntent = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        detail.pause();

        ExerciseNoteActivity note = Robolectric.buildActivity(ExerciseNoteActivity.class, noteIntent).setup().get();
        waitFor(() -> "Bench press".equals(((TextView) note.findViewById(R.id.exercise_name_text)).getText().toString()));
        ((EditText) note.findViewById(R.id.note_edit_text)).setText("Grip a bit wider");
        TestBackend.tap(note.findViewById(R.id.save_button));
        waitFor(note::isFinishing);
        assertTrue(note.isFinishing());
        assertEquals("Grip a bit wider", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training")
                .getAsJsonArray("Installments").get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().get("Notes").getAsString());

        detail.resume();
        TextView shown = detail.get().findViewById(R.id.nota_detalhes);
        waitFor(() -> "Grip a bit wider".equals(shown.getText().toString()));
        assertEquals("Grip a bit wider", shown.getText().toString());
    }

    /** Lat pulldown, the exercise of the routine after the first one done, shows its detail, and a note saved from it shows back. */
    @Test
    public void theNextRoutinesExerciseShowsItsDetailAndItsNote() throws Exception {
        GymInstallmentExecutionActivity first = GymInstallmentExecutionActivityTest.openRoutine(backend);
        GymInstallmentExecutionActivityTest.markFirstExerciseDone(first.findViewById(2131362419));
        waitFor(first::isFinishing);
        FinishTrainingActivity finish = GymInstallmentExecutionActivityTest.next(first, FinishTrainingActivity.class);
        TestBackend.tap(finish.findViewById(R.id.finish_training_button));
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.start(
                GymInstallmentExecutionActivityTest.next(finish, TrainingSummaryActivity.class), false);
        TestBackend.tap(GymInstallmentExecutionActivityTest.firstSeries(execution.findViewById(2131362419)).findViewById(R.id.detail_button));
        ActivityController<ExerciseDetailActivity> detail = Robolectric.buildActivity(ExerciseDetailActivity.class,
                Shadows.shadowOf(execution).getNextStartedActivity()).setup();
        TextView description = detail.get().findViewById(R.id.descricao_exercicio);
        waitFor(() -> "Lat pulldown".equals(description.getText().toString()));
        assertEquals("Lat pulldown", description.getText().toString());
        TestBackend.tap(detail.get().findViewById(R.id.nota_solicitar_alteracao));
        Intent noteIntent = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        detail.pause();

        ExerciseNoteActivity note = Robolectric.buildActivity(ExerciseNoteActivity.class, noteIntent).setup().get();
        waitFor(() -> "Lat pulldown".equals(((TextView) note.findViewById(R.id.exercise_name_text)).getText().toString()));
        ((EditText) note.findViewById(R.id.note_edit_text)).setText("Seat a notch lower");
        TestBackend.tap(note.findViewById(R.id.save_button));
        waitFor(note::isFinishing);
        detail.resume();
        TextView shown = detail.get().findViewById(R.id.nota_detalhes);
        waitFor(() -> "Seat a notch lower".equals(shown.getText().toString()));
        assertEquals("Seat a notch lower", shown.getText().toString());
    }

    /** The up arrow goes back as Back does: with a note typed it asks whether to discard it, whose yes closes the note. */
    @Test
    public void theUpArrowAsksWhetherToDiscardATypedNote() throws Exception {
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.openRoutine(backend);
        TestBackend.tap(GymInstallmentExecutionActivityTest.firstSeries(execution.findViewById(2131362419)).findViewById(R.id.detail_button));
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, Shadows.shadowOf(execution).getNextStartedActivity()).setup().get();
        waitFor(() -> "Bench press".equals(((TextView) detail.findViewById(R.id.descricao_exercicio)).getText().toString()));
        TestBackend.tap(detail.findViewById(R.id.nota_solicitar_alteracao));
        ExerciseNoteActivity note = Robolectric.buildActivity(ExerciseNoteActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "Bench press".equals(((TextView) note.findViewById(R.id.exercise_name_text)).getText().toString()));
        ((EditText) note.findViewById(R.id.note_edit_text)).setText("Grip a bit wider");

        TrainingConfigurationActivityTest.tapUp(note);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals(note.getString(R.string.workout_execution_fragment_warning_dialog_title), ((TextView) question.findViewById(R.id.alert_title)).getText().toString());
        assertFalse(note.isFinishing());
        TestBackend.tap(question.findViewById(R.id.alert_positive));
        assertTrue(note.isFinishing());
    }
}
