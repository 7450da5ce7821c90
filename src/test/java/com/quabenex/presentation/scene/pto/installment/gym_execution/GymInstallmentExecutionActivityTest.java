/*
 * Drives the gym execution screen and provides helpers that other screens' tests use to reach it.
 * openRoutine and start walk from the training summary through the configuration, when asked for,
 * and the warming-up alert; next builds whichever screen an activity started; firstSeries and
 * markFirstExerciseDone work the exercise list by adapter position. In the plain routine, position
 * 1 is the first exercise and, once that is opened, position 2 is its current series, which is why
 * most checks read position 2. The tests cover the list layout, the check-in sent when the
 * exercise is ticked done, series navigation, the series dialog, the coach audio and the alert
 * settings across two trainings.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import static backend.TestBackend.waitFor;
import static com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.common.ui.PtoSeriesInfoTextDialog;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingActivity;
import com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert.WarmingUpAndLoadAlertActivity;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.model.Audio;
import backend.TestBackend;

/** The gym execution of routine 1, as the warming-up alert's start opens it for the enrolled gym user. */
@RunWith(RobolectricTestRunner.class)
public class GymInstallmentExecutionActivityTest {

    /**
     * A fresh backend for each test; openRoutine takes it so static helpers can reach the same
     * state.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** The summary's start, the configuration's proceed and the warming-up alert's start open it. */
    public static GymInstallmentExecutionActivity openRoutine(TestBackend backend) throws Exception {
        // first is true: the gym user has no gym training yet, so the configuration screen comes
        // between summary and alert.
        return start(TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.GYM), true);
    }

    /**
     * The summary's start, the configuration's proceed (the summary opens it before the gym's first
     * training only) and the warming-up alert's start.
     */
    public static GymInstallmentExecutionActivity start(TrainingSummaryActivity summary, boolean first) {
        // Waits for the summary's loaded content before tapping start.
        waitFor(() -> summary.findViewById(R.id.muscle_group) != null);
        TestBackend.tap(summary.findViewById(R.id.start_training_button));
        // With first false the summary starts the alert itself, so before is always the activity
        // whose started intent leads to the alert.
        Activity before = first ? next(summary, TrainingConfigurationActivity.class) : summary;
        if (first) {
            TestBackend.tap(before.findViewById(R.id.proceed_button));
        }
        WarmingUpAndLoadAlertActivity alert = next(before, WarmingUpAndLoadAlertActivity.class);
        View start = alert.findViewById(R.id.warming_up_start_button);
        // The tap is only made once start is enabled, so it is not lost on a disabled button.
        waitFor(start::isEnabled);
        TestBackend.tap(start);
        GymInstallmentExecutionActivity activity = next(alert, GymInstallmentExecutionActivity.class);
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        // Returns only once position 1 is bound, so callers can use the first row at once.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    /** The screen that the activity started, started as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Screens start their next activity asynchronously; peek leaves the intent in place for
        // the get that follows.
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails when the activity started some other screen than the type asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the returned screen is
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first walk adding each TextView's text in view order, EditText and Button included,
     * and descending into every ViewGroup; it fills and returns the list passed in.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** A user's tap on the row at that list position. */
    public static void tap(RecyclerView list, int position) {
        // The row must already be bound: a null holder throws here, so callers scroll or wait
        // first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TestBackend.assertTappable(row);
        // getLeft and getTop are relative to the list, which matches the coordinates of events
        // dispatched to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, go through the list's own touch
        // handling, so the row gets the tap as a finger would give it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the first exercise and answers the row of its first series. */
    public static View firstSeries(RecyclerView list) {
        // Tapping position 1 opens the first exercise, whose series row then takes position 2.
        tap(list, 1);
        // Scrolling brings position 2 into the laid-out range so its holder exists.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    /** Ticks the first exercise done, which checks the routine in. */
    public static void markFirstExerciseDone(RecyclerView list) {
        // The list may be scrolled to a series; going back to position 1 makes its holder
        // available.
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The tap goes to the check box layout, not the row, since a tap on the row opens the
        // exercise.
        TestBackend.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exercise_done_check_box_layout));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheRoutinesExercises() throws Exception {
        // routine A in two circuits: its Bench press, then routine B's Lat pulldown
        JsonArray routines = backend.store().list("ptoPrograms").get(1).getAsJsonObject().getAsJsonArray("Installments");
        // deepCopy keeps the ExecutionBlock change below from reaching routine B's own exercise.
        JsonObject second = routines.get(1).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().deepCopy();
        second.addProperty("ExecutionBlock", "2");
        routines.get(0).getAsJsonObject().getAsJsonArray("Exercises").add(second);
        // With blocks 1 and 2 set, routine A's two exercises fall in two circuits, each shown
        // under a header.
        routines.get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject().addProperty("ExecutionBlock", "1");
        GymInstallmentExecutionActivity activity = openRoutine(backend);
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        // The count includes the circuit header rows as well as the exercise rows.
        assertEquals(7, list.getAdapter().getItemCount());
        // the circuit's header row is as high as its name, and its first exercise shows under it
        View circuit = list.findViewHolderForAdapterPosition(1).itemView;
        TextView name = circuit.findViewById(R.id.circuit_header_name_text_view);
        assertEquals(activity.getString(R.string.common_element_x, "1"), name.getText().toString());
        // Equal heights mean the header wraps its name with no extra space.
        assertEquals(name.getHeight(), circuit.getHeight());
        RecyclerView.ViewHolder exercise = list.findViewHolderForAdapterPosition(2);
        // The first exercise, just under the header, must lie within the part of the list on
        // screen.
        assertTrue(exercise != null && onScreen(list).contains(onScreen(exercise.itemView)));
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Bench press"));
        assertEquals("Music", ((TextView) activity.findViewById(R.id.action_save)).getText().toString());
        // the start is logged with the sessions done so far and the program's total
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("event pto_started")));
        String started = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(log -> log.msg.startsWith("event pto_started")).findFirst().get().msg;
        assertTrue(started, started.contains("current_session=0") && started.contains("max_session=24"));
    }

    @Test
    public void aPerceptionAndTheLastExerciseDoneAreCheckedInAndTheFinishOpens() throws Exception {
        GymInstallmentExecutionActivity activity = openRoutine(backend);
        // Opening starts no other screen: the finish comes only once the last exercise is done.
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        TestBackend.tap(firstSeries(list).findViewById(R.id.hard_image_view));
        // the perception is saved in the background, then the row shows it chosen
        ColorFilter chosen = new PorterDuffColorFilter(activity.getColor(R.color.perception_hard_selected), PorterDuff.Mode.SRC_ATOP);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null && chosen.equals(((ImageView) list
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hard_image_view)).getDrawable().getColorFilter()));
        markFirstExerciseDone(list);
        JsonArray history = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("trainingHistory");
        // Ticking done checks the routine in and finishes the screen; the history is read once
        // that has happened.
        waitFor(activity::isFinishing);
        assertEquals(1, history.size());
        assertEquals("3", history.get(0).getAsJsonObject().get("TreinoRotinaId").getAsString());
        // the hard perception of the first series goes with the check-in
        assertEquals(3, history.get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject()
                .getAsJsonArray("Feedbacks").get(0).getAsJsonObject().get("Feedback").getAsInt());
        // one hard series of four averages easy: the dashboard logs the routine's calories at intensity 1
        JsonArray log = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("activityLog");
        // With the average at easy, the calories are lower than the 380 logged for a moderate
        // session of this routine in the next test.
        assertEquals(300, log.get(log.size() - 1).getAsJsonObject().get("calories").getAsInt());
        assertEquals(FinishTrainingActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoTrainingsInARowPassTheAlertWithTheSettingsUnchangedAndLogTheirRoutines() throws Exception {
        GymInstallmentExecutionActivity first = openRoutine(backend);
        // Both audio alerts are still on after the first pass through the warming-up alert.
        assertAlertsOn(first);
        markFirstExerciseDone(first.findViewById(R.id.installment_summary_fragment_exercise_recycler_view));
        waitFor(first::isFinishing);
        FinishTrainingActivity finish = next(first, FinishTrainingActivity.class);
        TestBackend.tap(finish.findViewById(R.id.finish_training_button));
        // first is false now: after one gym training the summary starts the alert without the
        // configuration.
        GymInstallmentExecutionActivity second = start(next(finish, TrainingSummaryActivity.class), false);
        assertAlertsOn(second);
        markFirstExerciseDone(second.findViewById(R.id.installment_summary_fragment_exercise_recycler_view));
        waitFor(second::isFinishing);
        // the dashboard logs each routine's own time and calories (no perception: moderate)
        JsonArray log = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("activityLog");
        // The last two log entries are the two trainings, in the order done.
        JsonObject a = log.get(log.size() - 2).getAsJsonObject();
        JsonObject b = log.get(log.size() - 1).getAsJsonObject();
        // Each entry carries its own routine's values, 50 minutes and 380 calories for the first,
        // 40 and 350 for the second, so the second does not repeat the first.
        assertEquals("50.0 380.0 40.0 350.0", a.get("minutes") + " " + a.get("calories") + " " + b.get("minutes") + " " + b.get("calories"));
    }

    @Test
    public void nextMarksTheSeriesDoneAndPreviousTakesItBack() throws Exception {
        GymInstallmentExecutionActivity activity = openRoutine(backend);
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        firstSeries(list);
        TextView title = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title);
        // Titles read as series n of a total; the first exercise has four series.
        assertEquals(activity.getString(R.string.series_title_n_of_total, 1, 4), title.getText().toString());
        TestBackend.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.next_button));
        // Next moves to series 2 asynchronously, so the title is polled until it changes.
        waitFor(() -> series(list).equals(activity.getString(R.string.series_title_n_of_total, 2, 4)));
        assertEquals(activity.getString(R.string.series_title_n_of_total, 2, 4), series(list));
        // "Previous series" and "Rest before the next series" read on their buttons
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        ChallengeDetailActivityTest.assertReadsOn(row.findViewById(R.id.previously_text_view), row.findViewById(R.id.previously_button));
        ChallengeDetailActivityTest.assertReadsOn(row.findViewById(R.id.next_text_view), row.findViewById(R.id.next_button));
        // Previous takes the series back to 1 of 4.
        TestBackend.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.previously_button));
        waitFor(() -> series(list).equals(activity.getString(R.string.series_title_n_of_total, 1, 4)));
        assertEquals(activity.getString(R.string.series_title_n_of_total, 1, 4), series(list));
        // the last series rests "before the next exercise", in words that read too
        for (int n = 2; n <= 4; n++) {
            String shown = activity.getString(R.string.series_title_n_of_total, n, 4);
            TestBackend.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.next_button));
            waitFor(() -> series(list).equals(shown));
        }
        // On the last series, the rest button's words become series_rest_last.
        TextView rest = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.next_text_view);
        assertEquals(activity.getString(R.string.series_rest_last), rest.getText().toString());
        ChallengeDetailActivityTest.assertReadsOn(rest, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.next_button));
    }

    @Test
    public void aLoadAndRepetitionsTypedInTheSeriesDialogAreShownOnTheRowAndCheckedIn() throws Exception {
        GymInstallmentExecutionActivity activity = openRoutine(backend);
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        // The load value opens the same dialog as the repetitions value, with both fields shown.
        TestBackend.tap(firstSeries(list).findViewById(R.id.primary_value));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PtoSeriesInfoTextDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText load = dialog.findViewById(R.id.primary_edit_text);
        EditText repetitions = dialog.findViewById(R.id.secondary_edit_text);
        assertTrue(load.isShown() && repetitions.isShown());
        // Both button labels are read in one string, so either one wrong fails the assertion.
        assertEquals("Cancel Confirm", ((TextView) dialog.findViewById(R.id.cancel_button)).getText() + " " + ((TextView) dialog.findViewById(R.id.confirm_button)).getText());
        // 625 typed shows as 62.5 on the row and in the check-in, so the load field's digits are
        // read with one decimal place.
        load.setText("625");
        repetitions.setText("7");
        TestBackend.tap(dialog.findViewById(R.id.confirm_button));
        // The row updates asynchronously after confirm; both values are polled until they change.
        waitFor(() -> value(list, R.id.primary_value).startsWith("62.5") && value(list, R.id.secondary_value).startsWith("7 "));
        // an unset measure unit reads metric
        assertEquals("62.5 " + activity.getString(R.string.kg), value(list, R.id.primary_value));
        assertEquals("7 " + activity.getString(R.string.repetitions), value(list, R.id.secondary_value));
        markFirstExerciseDone(list);
        waitFor(activity::isFinishing);
        JsonArray history = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("trainingHistory");
        JsonObject checkedIn = history.get(0).getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject()
                .getAsJsonArray("Feedbacks").get(0).getAsJsonObject();
        // The tolerance of 0.01 covers the load being stored as a floating-point number.
        assertEquals(62.5, checkedIn.get("Load").getAsDouble(), 0.01);
        assertEquals(7, checkedIn.get("RepetitionsPerformed").getAsInt());
    }

    @Test
    public void theCoachButtonPlaysTheSeriesCoachAudioAndStopsIt() throws Exception {
        GymInstallmentExecutionActivity activity = openRoutine(backend);
        RecyclerView list = activity.findViewById(R.id.installment_summary_fragment_exercise_recycler_view);
        firstSeries(list);
        // The execution fragment is the first in the support fragment manager; its player field is
        // read directly.
        GymInstallmentExecutionFragment fragment = (GymInstallmentExecutionFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // the first series opens the button idle, filled
        assertCoachReads(list, R.string.assistant_play_coach);
        TestBackend.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.assistant_button));
        // The player's playWhenReady turns true once the button starts playback.
        waitFor(() -> fragment.player.getPlayWhenReady());
        // The player must hold the first series' coach audio as the backend serves it.
        assertEquals("https://services.example/media/g1-1.mp3", fragment.player.getMediaItem().uri.toString());
        assertCoachReads(list, R.string.assistant_stop_coach);
        TestBackend.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.assistant_button));
        // A second tap stops playback, and the button's word goes back to play.
        waitFor(() -> !fragment.player.getPlayWhenReady());
        assertFalse(fragment.player.getPlayWhenReady());
        assertCoachReads(list, R.string.assistant_play_coach);
    }

    /** The coach button says the word and it reads on the button. */
    private static void assertCoachReads(RecyclerView list, int word) {
        // Position 2 is the series row, where the coach button sits.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        TextView coach = row.findViewById(R.id.assistant_text_view);
        assertEquals(coach.getContext().getString(word), coach.getText().toString());
        View button = row.findViewById(R.id.assistant_button);
        // Only a GradientDrawable gives a fill colour to test against; any other background fails
        // here.
        assertTrue("no fill behind " + coach.getText(), button.getBackground() instanceof GradientDrawable);
        // The word's colour must read on the button's default fill colour.
        ChallengeDetailActivityTest.assertReads(coach, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }

    /** Opening the alert and the execution changed neither alert setting. */
    private static void assertAlertsOn(Activity activity) {
        // The settings come from the app component's Audio; each value is read with blockingGet.
        Audio settings = ((BTLiveApplication) activity.getApplication()).getComponent().audio();
        assertTrue((Boolean) settings.isWarmingUpAndLoadAlertsOn().blockingGet() && (Boolean) settings.isSeriesFeedbackAlertOn().blockingGet());
    }

    private static String value(RecyclerView list, int id) {
        RecyclerView.ViewHolder child = list.findViewHolderForAdapterPosition(2);
        // Gives an empty string instead of throwing while the series row is not bound, so waitFor
        // can keep polling.
        return child == null ? "" : ((TextView) child.itemView.findViewById(id)).getText().toString();
    }

    private static String series(RecyclerView list) {
        RecyclerView.ViewHolder child = list.findViewHolderForAdapterPosition(2);
        // Same as value but for the series title; empty while position 2 has no holder.
        return child == null ? "" : ((TextView) child.itemView.findViewById(R.id.title)).getText().toString();
    }
}
