/*
 * Checks that CustomTrainingActivity, opened after a logged-in user has reached home, starts
 * HomeActivity and finishes itself. openHome runs first so the login and account state are in
 * place before the activity is built.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The custom-training onboarding that the training setup opens: it reloads the user's data and account, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class CustomTrainingActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theLoggedInUserIsTakenHomeOnceTheAccountIsLoaded() {
        HomeActivityTest.openHome();
        CustomTrainingActivity activity = Robolectric.buildActivity(CustomTrainingActivity.class,
                CustomTrainingActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Nothing is started until the activity's loading completes, so the test polls for a
        // started activity before reading it.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
