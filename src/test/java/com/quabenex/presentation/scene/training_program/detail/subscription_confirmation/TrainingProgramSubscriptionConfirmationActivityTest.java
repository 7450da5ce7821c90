package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.signIn;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/**
 * The subscription confirmation, opened for a program of the list the signed-in user has seen:
 * the program's title and the user's name, and proceed closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramSubscriptionConfirmationActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsTheProgramAndTheUserAndProceedCloses() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        TrainingProgramDetailActivityTest.openList();

        Activity activity = Robolectric.buildActivity(TrainingProgramSubscriptionConfirmationActivity.class,
                TrainingProgramSubscriptionConfirmationActivity.createIntent(app, "tp1")).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Four weeks of strength", title.getText().toString());
        assertEquals(app.getString(R.string.subscription_confirmation_body, "Ana Lima"),
                ((TextView) activity.findViewById(R.id.confirmationNameTextView)).getText().toString());
        activity.findViewById(R.id.proceedButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
