/*
 * Covers the routine edition screen that the training summary's edit action opens. Exercises are
 * replaced through the options sheet and the eligible-exercises sheet, then saved, and a save that
 * would leave the gym routine with no enabled exercise is met by an alert instead. Each test
 * reaches a summary through the home execution or summary test helpers, takes the intent the edit
 * tap started, and checks both the list on screen and the routine stored on the backend. Two tests
 * draw the window with native graphics to check row heights and the colour of Save before and
 * after a change.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import static com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivityTest.texts;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivityTest;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.TestBackend;

/** The edition of the home routine of the day, opened from the training summary's edit action. */
@RunWith(RobolectricTestRunner.class)
public class InstallmentEditionActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Collects every text in the list's current views, so only rows the RecyclerView has bound are
     * seen.
     */
    private static List<String> shown(InstallmentEditionActivity activity) {
        return texts(activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view), new ArrayList<>());
    }

    private static InstallmentEditionActivity open(Intent intent) {
        InstallmentEditionActivity activity = Robolectric.buildActivity(InstallmentEditionActivity.class, intent).setup().get();
        // The list loads asynchronously; either the home routine's first exercise or its
        // replacement counts as loaded, so the same helper also serves the reopen after a save.
        waitFor(() -> shown(activity).contains("Squat") || shown(activity).contains("Push-up"));
        return activity;
    }

    @Test
    public void anExerciseReplacedIsShownAfterSaving() throws Exception {
        TrainingSummaryActivity summary = HomeInstallmentExecutionActivityTest.openHomeSummary(backend);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        Intent intent = Shadows.shadowOf(summary).getNextStartedActivity();
        InstallmentEditionActivity activity = open(intent);
        // nothing has been applied yet: no alert opens with the screen
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        // Adapter position 0 is not an exercise row, so position 1 is the routine's first
        // exercise.
        TestBackend.tap(list.findViewHolderForAdapterPosition(1).itemView);
        // Sheets are looked up by a tag equal to their class name; the fragment appears after the
        // tap is handled.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()) != null);
        TestBackend.tap(((OptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()))
                .getDialog().findViewById(R.id.replaceButton));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(EligibleExercisesBottomSheetDialog.class.getName()) != null);
        EligibleExercisesBottomSheetDialog eligible = (EligibleExercisesBottomSheetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(EligibleExercisesBottomSheetDialog.class.getName());
        // Choices load after the sheet opens, hence the wait for a bound child.
        RecyclerView choices = eligible.getDialog().findViewById(R.id.eligible_exercises_bottom_sheet_dialog_exercise_recycler_view);
        waitFor(() -> choices.getChildCount() > 0);
        // the sheet names the exercise being replaced above its choices
        TextView replaced = eligible.getDialog().findViewById(R.id.exercise_name_text_view);
        assertTrue(replaced.isShown());
        assertEquals("Squat", replaced.getText().toString());
        // Exactly two choices are offered; on failure the message lists every text the choices
        // show.
        assertEquals(texts(choices, new ArrayList<>()).toString(), 2, choices.getAdapter().getItemCount());
        // The first choice is Push-up, which must then replace Squat in the list.
        TestBackend.tap(choices.getChildAt(0));
        waitFor(() -> shown(activity).contains("Push-up"));
        assertFalse(shown(activity).contains("Squat"));
        TestBackend.tap(activity.findViewById(R.id.save_button));
        waitFor(() -> activity.getString(R.string.changes_saved_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());
        // Environment 0 holds the home routines; its first routine's first exercise must now carry
        // e3, the replacement's id.
        assertEquals("e3", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training").getAsJsonArray("Environments")
                .get(0).getAsJsonObject().getAsJsonArray("Installments").get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().get("ExerciseId").getAsString());

        // Reopening with the same intent builds a new screen, so the replacement is read from what
        // was saved, not from the first screen's state.
        List<String> reopened = shown(open(intent));
        assertTrue(reopened.toString(), reopened.contains("Push-up") && !reopened.contains("Squat"));
    }

    @Test
    public void disablingTheRoutinesOnlyExerciseIsNotSaved() throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.GYM);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        InstallmentEditionActivity activity = Robolectric.buildActivity(InstallmentEditionActivity.class,
                Shadows.shadowOf(summary).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(activity).contains("Bench press"));
        // Position 1 is Bench press, the gym routine's only exercise.
        TestBackend.tap(((RecyclerView) activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view)).findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()) != null);
        TestBackend.tap(((OptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()))
                .getDialog().findViewById(R.id.disableButton));
        TestBackend.tap(activity.findViewById(R.id.save_button));
        // Save is answered by an alert, not a toast; the wait needs it both created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.common_save_changes),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Environment 1 holds the gym routines; its exercise is still g1, so nothing was written.
        assertEquals("g1", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training").getAsJsonArray("Environments")
                .get(1).getAsJsonObject().getAsJsonArray("Installments").get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().get("ExerciseId").getAsString());
    }

    /** The gym routine's only exercise, replaced and then replaced again, is saved with the second choice. */
    @Test
    public void theOnlyExerciseReplacedTwiceIsSavedWithTheSecondChoice() throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.GYM);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        InstallmentEditionActivity activity = Robolectric.buildActivity(InstallmentEditionActivity.class,
                Shadows.shadowOf(summary).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(activity).contains("Bench press"));
        // Lat pulldown and Leg press are offered; once the first is in, only the other is left
        replaceWithTheFirstChoice(activity, 2);
        // The list shows the first replacement before the second one starts.
        waitFor(() -> shown(activity).contains("Lat pulldown"));
        // With Lat pulldown in place, only one choice is left, so the helper waits for exactly
        // one.
        replaceWithTheFirstChoice(activity, 1);
        waitFor(() -> shown(activity).contains("Leg press"));
        TestBackend.tap(activity.findViewById(R.id.save_button));
        waitFor(() -> activity.getString(R.string.changes_saved_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());
        // g3 is the id of the second choice, so the second replacement is what was saved.
        assertEquals("g3", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training").getAsJsonArray("Environments")
                .get(1).getAsJsonObject().getAsJsonArray("Installments").get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().get("ExerciseId").getAsString());
    }

    /** The first row's options, Replace, and the first of the offered choices once they number as given. */
    private static void replaceWithTheFirstChoice(InstallmentEditionActivity activity, int offered) {
        // The row at position 1 is the one replaced each time, as the routine has a single
        // exercise.
        TestBackend.tap(((RecyclerView) activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view)).findViewHolderForAdapterPosition(1).itemView);
        // Waiting on showing, not on the fragment alone, keeps the tap from going to a sheet whose
        // dialog is not yet on screen.
        waitFor(() -> showing(activity, OptionsBottomSheetDialog.class.getName()));
        TestBackend.tap(((OptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()))
                .getDialog().findViewById(R.id.replaceButton));
        waitFor(() -> showing(activity, EligibleExercisesBottomSheetDialog.class.getName()));
        RecyclerView choices = ((EligibleExercisesBottomSheetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(EligibleExercisesBottomSheetDialog.class.getName())).getDialog().findViewById(R.id.eligible_exercises_bottom_sheet_dialog_exercise_recycler_view);
        // Both the adapter's count and the bound child count must equal offered, so getChildAt(0)
        // is the first row of a fully bound list of that size.
        waitFor(() -> choices.isShown() && choices.getAdapter().getItemCount() == offered && choices.getChildCount() == offered);
        assertEquals(offered, choices.getChildCount());
        TestBackend.tap(choices.getChildAt(0));
    }

    /**
     * False while the fragment is absent, before its dialog exists, or while that dialog is
     * hidden.
     */
    private static boolean showing(InstallmentEditionActivity activity, String tag) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    /** Each row of routine A (Squat, Plank) wraps its content: every exercise shows in the list at once, and the cardio row reads its series' pace. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyExerciseOfTheRoutineShowsInTheList() throws Exception {
        TrainingSummaryActivity summary = HomeInstallmentExecutionActivityTest.openHomeSummary(backend);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        // With native graphics the window is measured and laid out, so row positions and heights
        // are real.
        RecyclerView list = open(Shadows.shadowOf(summary).getNextStartedActivity()).findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        List<String> names = new ArrayList<>();
        // Starts at 1, skipping the adapter's first item, which is not an exercise row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A missing holder or a row ending below the list's bottom means not every exercise
            // fits on screen at once.
            assertTrue("row " + i + " out of view", row != null && row.itemView.getBottom() <= list.getHeight());
            // Each row must stay under half the list's height, which fails when a row stretches
            // instead of wrapping its content.
            assertTrue(row.itemView.getHeight() + " of " + list.getHeight(), row.itemView.getHeight() < list.getHeight() / 2);
            names.add(((TextView) row.itemView.findViewById(R.id.exercise_name_text_view)).getText().toString());
        }
        assertEquals(Arrays.asList("Squat", "Plank"), names);
        // Position 2 is Plank, the cardio row; it shows its duration and pace where other rows
        // show repetitions.
        assertEquals("40 min  /  moderate speed",
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.repetition_text_view)).getText().toString());
    }

    /** Drawn, Save reads with nothing changed yet, and stands on another colour once a change can be saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSaveReadsWhetherOrNotThereIsAChangeToSave() throws Exception {
        TrainingSummaryActivity summary = HomeInstallmentExecutionActivityTest.openHomeSummary(backend);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        InstallmentEditionActivity activity = open(Shadows.shadowOf(summary).getNextStartedActivity());
        // The backdrop colour of Save before any change.
        int nothingToSave = saveBackdrop(activity);
        TestBackend.tap(((RecyclerView) activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view)).findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()) != null);
        TestBackend.tap(((OptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheetDialog.class.getName()))
                .getDialog().findViewById(R.id.disableButton));
        // The backdrop colour of Save once the change exists.
        int savable = saveBackdrop(activity);
        // A contrast ratio of at least 3 between the two backdrops makes the savable state plainly
        // different from the idle one; on failure both colours print in hex.
        assertTrue(Integer.toHexString(nothingToSave) + " and " + Integer.toHexString(savable), ColorUtils.calculateContrast(nothingToSave, savable) >= 3);
    }

    /** Draws the screen, checks that Save's word reads on what lies behind it, and gives that colour. */
    private static int saveBackdrop(InstallmentEditionActivity activity) {
        // Runs the main looper's pending work so the drawing reflects the latest state.
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        // Native graphics mode makes this draw real pixels into an ARGB bitmap the size of the
        // window.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        activity.findViewById(R.id.save_button).getLocationInWindow(at);
        // Two pixels in from the button's top-left corner, in window coordinates, samples its fill
        // rather than its edge.
        int backdrop = drawn.getPixel(at[0] + 2, at[1] + 2);
        // The label's colour comes from start_text, the word shown on Save.
        int word = ((TextView) activity.findViewById(R.id.start_text)).getCurrentTextColor();
        // The label must reach a contrast ratio of 4.5 against that backdrop; a failure prints
        // both colours in hex.
        assertTrue(Integer.toHexString(word) + " on " + Integer.toHexString(backdrop), ColorUtils.calculateContrast(word, backdrop) >= 4.5);
        return backdrop;
    }

    /** The up arrow goes back as Back does: with nothing changed the edition closes. */
    @Test
    public void theUpArrowWithNothingChangedClosesTheEdition() throws Exception {
        TrainingSummaryActivity summary = HomeInstallmentExecutionActivityTest.openHomeSummary(backend);
        TestBackend.tap(summary.findViewById(R.id.edit_sheet_text));
        InstallmentEditionActivity activity = open(Shadows.shadowOf(summary).getNextStartedActivity());
        // tapUp presses the toolbar's up arrow; with nothing changed there is nothing to confirm,
        // so the screen finishes at once.
        TrainingConfigurationActivityTest.tapUp(activity);
        assertTrue(activity.isFinishing());
    }
}
