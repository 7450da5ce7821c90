/*
 * Plays one of program "1"'s two steps by calling
 * TrainingProgramCompletedActivityTest.backOnTheStepsAfter with "s1" only, then checks that the
 * steps screen opens the half-completed screen. The test builds that screen from the returned
 * intent, waits for the days text, and checks the title, the days left, and the continue and home
 * labels.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import static org.junit.Assert.assertEquals;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/**
 * A subscribed user back on the program's steps after doing the first of its two: the steps
 * screen opens the half-completed screen, which shows the program and the days left.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramHalfCompletedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void halfTheStepsDoneOpensItWithTheDaysLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = TrainingProgramCompletedActivityTest.backOnTheStepsAfter("s1");
        assertEquals(TrainingProgramHalfCompletedActivity.class.getName(), opened.getComponent().getClassName());
        Activity half = Robolectric.buildActivity(TrainingProgramHalfCompletedActivity.class, opened).setup().get();
        TextView days = half.findViewById(R.id.tv_daysTextView);
        // The days text fills asynchronously; the other views are read only after it has text.
        waitFor(() -> days.getText().length() > 0);

        assertEquals("Four weeks of strength", ((TextView) half.findViewById(R.id.tv_titleTextView)).getText().toString());
        // The expected text is number_of_days formatted with 27, so only the count is asserted and
        // the wording follows the resource.
        assertEquals(app.getString(R.string.number_of_days, 27), days.getText().toString());
        // "Continue" reads on its button and "Home" on the page
        ViewGroup proceed = half.findViewById(R.id.rl_proceedButton);
        // The label of the continue button is checked against the button's own layout.
        ChallengeDetailActivityTest.assertReadsOn((TextView) proceed.getChildAt(0), proceed);
        // The home label is checked against the whole page instead of its own layout.
        ChallengeDetailActivityTest.assertReads((TextView) ((ViewGroup) half.findViewById(R.id.ll_seeHomeButton)).getChildAt(0), ChallengeCompletedActivityTest.page(half));
    }
}
