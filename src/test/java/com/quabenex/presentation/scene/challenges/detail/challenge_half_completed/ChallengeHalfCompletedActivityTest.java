package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.TestBackend;

/**
 * Back on the challenge's steps after checking in its second of three days (the first was done):
 * the steps screen opens the half-completed screen, with the challenge and the days left; Home
 * opens home, Continue closes it back to the steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeHalfCompletedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void halfTheDaysDoneOpensItWithTheDaysLeft() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = ChallengeCompletedActivityTest.backToTheStepsAfterCheckingIn("c1_cv2_2");
        assertEquals(ChallengeHalfCompletedActivity.class.getName(), opened.getComponent().getClassName());
        Activity half = Robolectric.buildActivity(ChallengeHalfCompletedActivity.class, opened).setup().get();
        TextView title = half.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Seven-day kickoff", title.getText().toString());
        assertEquals(app.getString(R.string.challenge_days_count, 5), ((TextView) half.findViewById(R.id.days_text_view)).getText().toString());
        // "Continue" reads on its button and "Home" on the page
        ChallengeDetailActivityTest.assertReadsOn(half.findViewById(R.id.fragment_challenge_completed_proceed_button_text), half.findViewById(R.id.fragment_challenge_completed_proceed_button));
        ChallengeDetailActivityTest.assertReads((TextView) ((ViewGroup) half.findViewById(R.id.see_home_button)).getChildAt(0), ChallengeCompletedActivityTest.page(half));

        TestBackend.tap(half.findViewById(R.id.see_home_button));
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(half).getNextStartedActivity().getComponent().getClassName());
        assertFalse(half.isFinishing());
        TestBackend.tap(half.findViewById(R.id.proceed_action_button));
        assertTrue(half.isFinishing());
        assertNull(Shadows.shadowOf(half).getNextStartedActivity());
    }

    /** A challenge that neither the phone nor the server holds fails to load: the screen goes back, it doesn't open home. */
    @Test
    public void aFailedLoadGoesBackNotHome() {
        TestBackend.logIn();
        Activity half = Robolectric.buildActivity(ChallengeHalfCompletedActivity.class,
                ChallengeHalfCompletedActivity.newIntent(RuntimeEnvironment.getApplication(), "c3")).setup().get();
        waitFor(half::isFinishing);

        assertTrue(half.isFinishing());
        assertNull(Shadows.shadowOf(half).getNextStartedActivity());
    }
}
