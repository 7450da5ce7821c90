package com.quabenex.presentation.scene.pto.training_configuration;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert.WarmingUpAndLoadAlertActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The training configuration that the summary's start opens before the first gym training. */
@RunWith(RobolectricTestRunner.class)
public class TrainingConfigurationActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theFirstGymStartConfiguresAndProceedsToTheRoutineOfTheDay() throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openFromHome(backend, "2");
        TrainingSummaryActivityTest.chooseGym();
        waitFor(() -> summary.findViewById(R.id.start_training_button) != null);
        summary.findViewById(R.id.start_training_button).performClick();
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        Intent configuration = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(TrainingConfigurationActivity.class.getName(), configuration.getComponent().getClassName());
        assertTrue(configuration.getBooleanExtra("ALLOW_PROCEEDING_TO_INSTALLMENT", false));
        assertEquals(1, configuration.getIntExtra("INSTALLMENT_ID_KEY", -1));

        TrainingConfigurationActivity activity = Robolectric.buildActivity(TrainingConfigurationActivity.class, configuration).setup().get();
        activity.findViewById(R.id.proceed_button).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WarmingUpAndLoadAlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("INSTALLMENT_ID", -1));
    }
}
