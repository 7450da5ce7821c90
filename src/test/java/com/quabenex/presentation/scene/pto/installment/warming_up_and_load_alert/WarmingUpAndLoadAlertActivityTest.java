/*
 * Drives a gym training from the summary's start, through the training configuration's proceed,
 * into the warming-up and load alert, and checks that the alert's start button launches the gym
 * execution for the first gym routine. Each step builds the next activity under Robolectric from
 * the intent the previous one started. It first waits for that intent to appear, because the
 * screens answer their taps through background work.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The warming-up and load alert, as the configuration's proceed opens it for a gym routine. */
@RunWith(RobolectricTestRunner.class)
public class WarmingUpAndLoadAlertActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void startOpensTheGymExecutionOfTheRoutine() throws Exception {
        // openAt has the seeded user set up a training at the gym, so the summary lists the gym
        // routines.
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.GYM);
        TestBackend.tap(summary.findViewById(R.id.start_training_button));
        // peekNextStartedActivity leaves the intent queued, so polling with it is harmless;
        // getNextStartedActivity below then takes it off the queue.
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        // Building from the started intent hands the configuration the same extras, including the
        // routine id, that the platform would pass.
        TrainingConfigurationActivity configuration = Robolectric.buildActivity(TrainingConfigurationActivity.class,
                Shadows.shadowOf(summary).getNextStartedActivity()).setup().get();
        TestBackend.tap(configuration.findViewById(R.id.proceed_button));
        waitFor(() -> Shadows.shadowOf(configuration).peekNextStartedActivity() != null);
        WarmingUpAndLoadAlertActivity activity = Robolectric.buildActivity(WarmingUpAndLoadAlertActivity.class,
                Shadows.shadowOf(configuration).getNextStartedActivity()).setup().get();
        // The test waits until the start button reports enabled before tapping it, so the tap
        // lands on a live button.
        waitFor(activity.findViewById(R.id.warming_up_start_button)::isEnabled);
        TestBackend.tap(activity.findViewById(R.id.warming_up_start_button));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The launched screen must be the gym execution; the routine id is then read with -1 as
        // its default, so a missing extra fails the next check.
        assertEquals(GymInstallmentExecutionActivity.class.getName(), next.getComponent().getClassName());
        // the gym's first routine (the seed's gym routines are 3 to 5)
        assertEquals(3, next.getIntExtra("INSTALLMENT_ID_KEY", -1));
    }
}
