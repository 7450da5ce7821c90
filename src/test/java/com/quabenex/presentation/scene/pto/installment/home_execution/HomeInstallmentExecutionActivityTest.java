/*
 * Tests the home routine execution screen. The static helpers walk from the home training summary,
 * through the training configuration's proceed, into the execution, and build each activity from
 * the Intent its predecessor started; turn is also used by the exercise detail test. The tests
 * check the routine's header and list layout, skipping the intro and then stepping back to the
 * other exercise, the check-in the finish row sends and how a refusal is shown, the order in which
 * the up arrow closes things, and the player's expand to landscape and collapse back on the same
 * activity.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import static backend.TestBackend.waitFor;
import static com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingActivity;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivityTest;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The home execution of the routine of the day, as the configuration's proceed opens it for a home training. */
@RunWith(RobolectricTestRunner.class)
public class HomeInstallmentExecutionActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The summary of the training set up at home. */
    public static TrainingSummaryActivity openHomeSummary(TestBackend backend) throws Exception {
        // The summary comes from TrainingSummaryActivityTest's opening at its HOME entry.
        return TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.HOME);
    }

    /**
     * Returns only the activity, for tests that need no orientation change; startAtHome keeps the
     * controller that turn needs.
     */
    public static HomeInstallmentExecutionActivity openAtHome(TestBackend backend) throws Exception {
        return startAtHome(backend).get();
    }

    public static ActivityController<HomeInstallmentExecutionActivity> startAtHome(TestBackend backend) throws Exception {
        TrainingSummaryActivity summary = openHomeSummary(backend);
        TestBackend.tap(summary.findViewById(R.id.start_training_button));
        // Each hop first peeks, which leaves the Intent queued, until something has started, and
        // only then takes it with getNextStartedActivity.
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        Intent configuration = Shadows.shadowOf(summary).getNextStartedActivity();
        // Checking the component class catches a start button that leads to the wrong screen
        // before the builder uses the Intent.
        assertEquals(TrainingConfigurationActivity.class.getName(), configuration.getComponent().getClassName());
        TrainingConfigurationActivity settings = Robolectric.buildActivity(TrainingConfigurationActivity.class, configuration).setup().get();
        TestBackend.tap(settings.findViewById(R.id.proceed_button));
        waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeInstallmentExecutionActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views are laid
        // out for the checks below.
        ActivityController<HomeInstallmentExecutionActivity> activity = Robolectric.buildActivity(HomeInstallmentExecutionActivity.class, next).setup();
        // The video title filling in marks the routine as loaded, so callers can read the exercise
        // list right away.
        waitFor(() -> ((TextView) activity.get().findViewById(R.id.video_title)).length() > 0);
        return activity;
    }

    /** Turns the device ("+land", "+port") as the system does once the screen asks for that orientation. */
    public static void turn(ActivityController<?> screen, String orientation) {
        // Setting qualifiers changes the resource configuration, configurationChange hands it to
        // the running activity, and idling the main looper runs the posted work, so layouts
        // reflect the new orientation before the caller asserts.
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls to the finish row, taps it and confirms. */
    private static void finish(HomeInstallmentExecutionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list_sets_feedback);
        // The finish row is the adapter's last item: with two exercises and the finish row the
        // count is 3, so position 2 is scrolled to and bound before its button is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> activity.findViewById(R.id.finishTrainingButton) != null);
        // The tap goes to the button's parent view rather than to the button itself.
        TestBackend.tap((View) activity.findViewById(R.id.finishTrainingButton).getParent());
        // Finishing asks for confirmation first, and its positive button sends the check-in.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playsTheRoutineSetBySetAndChecksItIn() throws Exception {
        HomeInstallmentExecutionActivity activity = openAtHome(backend);
        TextView title = activity.findViewById(R.id.video_title);
        // The routine holds two exercises, Squat and Plank, both on screen in the list below.
        assertEquals("2", ((TextView) activity.findViewById(R.id.exercise_count_text_view)).getText().toString());
        // the routine's calories, from its lowest intensity to its highest
        assertEquals("160-280", ((TextView) activity.findViewById(R.id.calories_text_view)).getText().toString());
        assertEquals("Squat", title.getText().toString());
        // The subtitle is the player subtitle string formatted with the next exercise, Plank.
        assertEquals(activity.getString(R.string.video_player_subtitle, "Plank"), ((TextView) activity.findViewById(R.id.video_subtitle)).getText().toString());
        // the current exercise's name and description lie on its row's highlight and read on it
        RecyclerView list = activity.findViewById(R.id.list_sets_feedback);
        View current = list.getChildAt(0);
        TextView name = current.findViewById(R.id.exercise_name_text_view);
        assertEquals("Squat", name.getText().toString());
        View backdrop = current.findViewById(R.id.containerLayout);
        // The height comparison and the grandparent check prove the name lies inside the highlight
        // container and is smaller than it.
        assertTrue(backdrop.getHeight() > name.getHeight() && ((View) name.getParent()).getParent() == backdrop);
        ChallengeDetailActivityTest.assertReadsOn(name, backdrop);
        ChallengeDetailActivityTest.assertReadsOn(current.findViewById(R.id.descriptionTextView), backdrop);
        // each row is as high as its words: both exercises and "Finish training" show in the list together
        assertEquals(backdrop.getHeight(), current.getHeight());
        // Three children means the two exercise rows and the finish row are all bound at once,
        // because they fit the list's height.
        assertEquals(3, list.getChildCount());
        assertTrue(onScreen(list).contains(onScreen(activity.findViewById(R.id.finishTrainingButton))));

        // the set's intro plays first: skipping it shows the skip forward button
        TestBackend.tap(activity.findViewById(R.id.skip_preview));
        // After the intro is skipped, the previous button moves the player to Plank, the routine's
        // other exercise.
        TestBackend.tap(activity.findViewById(R.id.previous_img_view));
        waitFor(() -> title.getText().toString().equals("Plank"));
        assertEquals("Plank", title.getText().toString());

        // Finishing starts the finish screen once the check-in is accepted, which is awaited next.
        finish(activity);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FinishTrainingActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The check-in lands in the store's training history: one entry, for routine id 1, whose
        // first exercise's first feedback records 12 repetitions.
        JsonArray history = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("trainingHistory");
        assertEquals(1, history.size());
        JsonObject checkIn = history.get(0).getAsJsonObject();
        assertEquals(1, checkIn.get("TreinoRotinaId").getAsInt());
        assertEquals(12, checkIn.getAsJsonArray("Exercises").get(0).getAsJsonObject().getAsJsonArray("Feedbacks").get(0).getAsJsonObject().get("RepetitionsPerformed").getAsInt());
    }

    @Test
    public void aRefusedCheckInStaysOnTheRoutineAndShowsTheError() throws Exception {
        HomeInstallmentExecutionActivity activity = openAtHome(backend);
        // Removing the user's training record before finishing makes the server refuse the
        // check-in.
        backend.server().store().userByEmail("ana@demo.example").remove("training");
        finish(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        // No started activity and an empty history show that the refusal left both the screen and
        // the store as they were.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(0, backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("trainingHistory").size());
    }

    /** The up arrow goes back as Back does (the gym execution alike): it closes the open music player first, then the routine. */
    @Test
    public void theUpArrowClosesTheMusicPlayerFirst() throws Exception {
        HomeInstallmentExecutionActivity activity = openAtHome(backend);
        // The action_save item shows the music player fragment, which is then found by its tag.
        TestBackend.tap(activity.findViewById(R.id.action_save));
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("SIMPLE_MUSIC_PLAYER_FRAGMENT");
        assertTrue(player.isVisible());
        // The first up arrow only hides the player; the activity keeps running until the second
        // one.
        TrainingConfigurationActivityTest.tapUp(activity);
        assertFalse(player.isVisible());
        assertFalse(activity.isFinishing());
        TrainingConfigurationActivityTest.tapUp(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * The player fills its 214dp container below the bar; expand turns this same screen (not a new
     * one) to landscape, filled by the player with its collapse button; collapse brings the portrait
     * screen back.
     */
    @Test
    public void thePlayerExpandsToFillTheLandscapeScreenAndCollapsesBack() throws Exception {
        // The controller is kept so that turn can deliver the orientation change to this same
        // activity.
        ActivityController<HomeInstallmentExecutionActivity> screen = startAtHome(backend);
        HomeInstallmentExecutionActivity activity = screen.get();
        assertPlayerBelowTheBar(activity);
        // The expand button only requests landscape; turn then applies the rotation as the system
        // would.
        TestBackend.tap(activity.findViewById(R.id.expand_button));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(screen, "+land");
        assertSame(activity, screen.get());
        assertFalse(bar(activity).isShown());
        // Equal rectangles for the decor view and the container mean the player fills the whole
        // window in landscape.
        assertEquals(onScreen(activity.getWindow().getDecorView()), onScreen(activity.findViewById(R.id.playerAndProgressContainer)));
        TestBackend.tap(activity.findViewById(R.id.collapse_button));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(screen, "+port");
        assertSame(activity, screen.get());
        assertPlayerBelowTheBar(activity);
    }

    /** The page's own bar (the host's bar stays hidden). */
    private static View bar(HomeInstallmentExecutionActivity activity) {
        // The toolbar is looked up under the container's parent so that the page's own bar is
        // found.
        return ((View) activity.findViewById(R.id.playerAndProgressContainer).getParent()).findViewById(R.id.toolbar);
    }

    /** The player lies in its 214dp container just below the bar, its expand button shown and clear of "Skip intro". */
    private static void assertPlayerBelowTheBar(HomeInstallmentExecutionActivity activity) {
        Rect container = onScreen(activity.findViewById(R.id.playerAndProgressContainer));
        Rect player = onScreen(activity.findViewById(R.id.videoPlayerView));
        // 214dp becomes pixels through the density and Math.round, so at density 1.5 the container
        // must be 321px high, and at 2.0, 428px.
        assertEquals(Math.round(214 * activity.getResources().getDisplayMetrics().density), container.height());
        // The failure message prints both rectangles, so a misplaced player shows where it ended
        // up.
        assertTrue(player + " in " + container, container.contains(player));
        assertEquals(onScreen(bar(activity)).bottom, player.top);
        TestBackend.assertTappable(activity.findViewById(R.id.expand_button));
        // Rect.intersects on the two screen rectangles fails if Skip intro overlaps the expand
        // button at all.
        assertFalse(Rect.intersects(onScreen(activity.findViewById(R.id.skip_preview)), onScreen(activity.findViewById(R.id.expand_button))));
    }
}
