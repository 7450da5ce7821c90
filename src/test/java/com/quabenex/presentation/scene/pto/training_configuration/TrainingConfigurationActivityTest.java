/*
 * Tests the training configuration screen that the summary's start opens, for a gym training and a
 * home training. open follows the start to the configuration intent, checks its extras and builds
 * the screen. turnOff taps a row's switch and polls the Audio settings until they report that
 * setting off. assertTitleInTheOneBar and tapUp search the whole view tree from the decor view;
 * they are public so other screens' tests can reuse them.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import io.reactivex.Single;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.model.Audio;
import backend.TestBackend;

/** The training configuration that the summary's start opens before the first training. */
@RunWith(RobolectricTestRunner.class)
public class TrainingConfigurationActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The summary's start of the training set up at that place (TrainingSummaryActivityTest.GYM, HOME) opens it. */
    private static TrainingConfigurationActivity open(int place) {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openAt(place);
        TestBackend.tap(summary.findViewById(R.id.start_training_button));
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        Intent configuration = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(TrainingConfigurationActivity.class.getName(), configuration.getComponent().getClassName());
        // The start must allow proceeding; the summary's settings row opens the same screen with
        // proceed hidden.
        assertTrue(configuration.getBooleanExtra("ALLOW_PROCEEDING_TO_INSTALLMENT", false));
        // the place's first routine: the seed's gym routines are 3 to 5, its home ones 1 and 2
        assertEquals(place == TrainingSummaryActivityTest.GYM ? 3 : 1, configuration.getIntExtra("INSTALLMENT_ID_KEY", -1));
        return Robolectric.buildActivity(TrainingConfigurationActivity.class, configuration).setup().get();
    }

    /** Taps the switch of the row at that position, which names its setting; the setting is off then. */
    private static void turnOff(TrainingConfigurationActivity activity, int position, String label, Supplier<Single> setting) {
        RecyclerView rows = activity.findViewById(R.id.preferences_recycler);
        // The list binds its rows after loading, and findViewHolderForAdapterPosition answers null
        // until then, so the test polls for the row.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // Checking the label first means a reordered list fails here rather than switching the
        // wrong setting off.
        assertEquals(label, ((TextView) row.findViewById(R.id.main_text)).getText().toString());
        TestBackend.tap(row.findViewById(R.id.toggle));
        // The supplier re-reads the setting on each poll; blockingGet waits for the raw Single,
        // and its value is cast to Boolean.
        waitFor(() -> !(Boolean) setting.get().blockingGet());
    }

    private static Audio settings(TrainingConfigurationActivity activity) {
        // The settings come from the application's component, the store whose value turnOff polls
        // after each tap.
        return ((BTLiveApplication) activity.getApplication()).getComponent().audio();
    }

    /** One toolbar shows on the screen, and it reads that title (in its title view, else as its own title). */
    public static void assertTitleInTheOneBar(Activity activity, String title) {
        List<Toolbar> shown = new ArrayList<>();
        // Depth-first walk on a stack: pop a view, record it if it is a visible toolbar, then push
        // its children, so views in nested groups are reached.
        Deque<View> views = new ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            // isShown is true only when the view and all its ancestors are visible, so toolbars
            // hidden in the layout are not counted.
            if (view instanceof Toolbar && view.isShown()) shown.add((Toolbar) view);
            // The instanceof test comes before the cast in the loop condition, so leaf views push
            // nothing.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.push(((ViewGroup) view).getChildAt(i));
        }
        assertEquals(1, shown.size());
        TextView text = shown.get(0).findViewById(R.id.action_bar_title);
        // A toolbar with an action_bar_title view is judged by that view's text, else by its own
        // title; String.valueOf turns a null title into "null", which fails the comparison.
        assertEquals(title, text == null ? String.valueOf(shown.get(0).getTitle()) : text.getText().toString());
    }

    @Test
    public void itsTitleShowsInTheOneBar() throws Exception {
        TrainingConfigurationActivity activity = open(TrainingSummaryActivityTest.HOME);
        assertTitleInTheOneBar(activity, activity.getString(R.string.training_configuration_title));
    }

    @Test
    public void theGymSwitchesChangeTheirSettingsAndProceedWithoutAlertsOpensTheRoutine() throws Exception {
        TrainingConfigurationActivity activity = open(TrainingSummaryActivityTest.GYM);
        // In the gym list the alert switches sit at positions 2 and 3; the home list uses
        // positions 1 and 2 for its own switches.
        turnOff(activity, 2, "Warming-up and load alerts", () -> settings(activity).isWarmingUpAndLoadAlertsOn());
        turnOff(activity, 3, "Series feedback alert", () -> settings(activity).isSeriesFeedbackAlertOn());
        // with the alerts off, proceeding ("Continue", which reads on its button) skips the warming-up alert
        ViewGroup proceed = activity.findViewById(R.id.proceed_button);
        // Checks that the button's first child, its text, reads on the button.
        ChallengeDetailActivityTest.assertReadsOn((TextView) proceed.getChildAt(0), proceed);
        TestBackend.tap(proceed);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // With both alerts off, proceed must open the gym execution for routine 3 directly.
        assertEquals(GymInstallmentExecutionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("INSTALLMENT_ID_KEY", -1));
    }

    @Test
    public void theHomeSwitchesChangeTheirSettings() throws Exception {
        TrainingConfigurationActivity activity = open(TrainingSummaryActivityTest.HOME);
        turnOff(activity, 1, "Watch exercises preview", () -> settings(activity).isWatchExercisesPreviewOn());
        turnOff(activity, 2, "Skip exercises automatically", () -> settings(activity).isSkipExercisesAutomaticallyOn());
    }

    /** Taps the navigation button (the up arrow) of the toolbar shown, as a user does. */
    public static void tapUp(Activity activity) {
        Deque<View> views = new ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            // The navigation button is a visible ImageButton whose parent is a Toolbar; the first
            // one popped is tapped and the search ends.
            if (view instanceof ImageButton && view.getParent() instanceof Toolbar && view.isShown()) {
                TestBackend.tap(view);
                return;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.push(((ViewGroup) view).getChildAt(i));
        }
        // Reached only when no view in the tree matched.
        fail("no toolbar shows a navigation button");
    }

    /** The up arrow goes back as Back does (the screens whose host leaves Back to ToolbarActivity alike). */
    @Test
    public void theUpArrowClosesTheScreen() throws Exception {
        TrainingConfigurationActivity activity = open(TrainingSummaryActivityTest.HOME);
        tapUp(activity);
        // isFinishing turns true once finish has been called, which is how the closing shows under
        // Robolectric.
        assertTrue(activity.isFinishing());
    }
}
