package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivityTest;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.di.AppComponent;
import backend.TestBackend;
import component.api.ComponentProvider;

/**
 * Back on the challenge's steps after checking in its last two days (the first was done): the
 * steps screen opens the completed screen, with the challenge and its calories.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeCompletedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Signs in, opens challenge c1's steps from the challenge list (home's drawer), checks in the given days as the execution screen does,
     * comes back to the steps and answers the screen that they open.
     */
    public static Intent backToTheStepsAfterCheckingIn(String... days) {
        ActivityController<ChallengeDetailActivity> screen = Robolectric.buildActivity(ChallengeDetailActivity.class,
                ChallengesActivityTest.openChallenge(false)).setup();
        AppComponent component = (AppComponent) ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponent();
        RecyclerView steps = screen.get().findViewById(R.id.recycler_steps);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0);

        screen.pause().stop();
        for (String day : days) {
            component.challengeRepository().archiveChallenge(day).blockingAwait();
        }
        screen.restart().start().resume();
        waitFor(() -> Shadows.shadowOf(screen.get()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void allTheDaysDoneOpensItWithTheChallengesCalories() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = backToTheStepsAfterCheckingIn("c1_cv2_2", "c1_cv3_3");
        assertEquals(ChallengeCompletedActivity.class.getName(), opened.getComponent().getClassName());
        Activity completed = Robolectric.buildActivity(ChallengeCompletedActivity.class, opened).setup().get();
        TextView title = completed.findViewById(R.id.challenge_title);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Seven-day kickoff", title.getText().toString());
        assertEquals(app.getString(R.string.general_calories_extra, "700"), ((TextView) completed.findViewById(R.id.fragment_challenge_completed_calories_extra_textView)).getText().toString());
        // "Continue" reads on its button, "Take a picture" and "Home" on the page
        ChallengeDetailActivityTest.assertReadsOn(completed.findViewById(R.id.fragment_challenge_completed_proceed_button_text), completed.findViewById(R.id.fragment_challenge_completed_proceed_button));
        for (int button : new int[] {R.id.take_picture_btn, R.id.see_home_button}) {
            ChallengeDetailActivityTest.assertReads((TextView) ((ViewGroup) completed.findViewById(button)).getChildAt(0), page(completed));
        }
    }

    /** The colour of the page behind the screen's words. */
    public static int page(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }
}
