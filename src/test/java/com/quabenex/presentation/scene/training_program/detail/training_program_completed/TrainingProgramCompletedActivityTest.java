/*
 * Tests the completed screen as a user reaches it. post sends an authenticated POST to the backend
 * URL held in a system property. backOnTheStepsAfter signs in, subscribes to program "1" through
 * post, opens the list and the detail, and, while the detail is paused, records each given step as
 * started through the app's own TrainingContentRepo. On resume the detail starts a screen, and its
 * intent is returned; other classes reuse both helpers. The tests build the completed activity
 * from that intent and check its title, calories, button texts and title bar.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import static org.junit.Assert.assertEquals;
import static backend.TestBackend.signIn;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivityTest;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import androidx.recyclerview.widget.RecyclerView;
import app.di.AppComponent;
import backend.BackendServer;
import backend.TestBackend;
import component.api.ComponentProvider;
import org.robolectric.android.controller.ActivityController;
import com.quabenex.legacy.infrastructure.SecureStorage;

/**
 * A subscribed user back on the program's steps after doing both its steps: the steps screen opens
 * the completed screen, which shows the program with its days and calories.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramCompletedActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Posts to the backend stand-in as the signed-in user, which must answer 200. */
    public static void post(String path) throws Exception {
        // The path is appended to the base URL as it stands, so it must start with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(BackendServer.URL_PROPERTY) + path).openConnection();
        connection.setRequestMethod("POST");
        // The header takes the session token that SecureStorage holds under session_token, so
        // signIn must have run first.
        connection.setRequestProperty("X-BTLive-Authorization-User", new SecureStorage(RuntimeEnvironment.getApplication()).get("session_token"));
        // getResponseCode sends the request; any status other than 200 fails the calling test.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Signs in, subscribes to the program, sees the list and its steps, plays the given steps to
     * their end as the execution screen records them, and comes back to the steps: answers the
     * screen the steps open.
     */
    public static Intent backOnTheStepsAfter(String... played) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        post("/services/training-programs/1/subscribe");
        TrainingProgramDetailActivityTest.openList();

        ActivityController<TrainingProgramDetailActivity> controller = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(app, "1")).setup();
        Activity detail = controller.get();
        RecyclerView steps = detail.findViewById(R.id.recycler_view);
        // The pause comes only after the steps have loaded, so the detail has shown its first
        // state.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        // The steps are recorded while the detail is paused, and blockingAwait finishes each one
        // before the resume, so the resume is where the detail finds the new progress.
        controller.pause();
        // Each step goes through the application cast to ComponentProvider and its component cast
        // to AppComponent, reaching the repository the screens use.
        for (String step : played) {
            ((AppComponent) ((ComponentProvider) app).getComponent()).trainingContentRepo().startProgramStep("1", step).blockingAwait();
        }
        controller.resume();
        // The detail starts the next screen asynchronously after the resume.
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        return Shadows.shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void allTheStepsDoneOpensItWithTheProgramsTotals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both s1 and s2 played, the steps screen must open the completed screen.
        Intent opened = backOnTheStepsAfter("s1", "s2");
        assertEquals(TrainingProgramCompletedActivity.class.getName(), opened.getComponent().getClassName());
        Activity completed = Robolectric.buildActivity(TrainingProgramCompletedActivity.class, opened).setup().get();
        TextView title = completed.findViewById(R.id.text_title);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Four weeks of strength", title.getText().toString());
        // The expected text comes from the resource formatted with "2400", so only the total is
        // asserted and the wording follows the resource.
        assertEquals(app.getString(R.string.label_training_program_completed_calories, "2400"),
                ((TextView) completed.findViewById(R.id.text_calorie)).getText().toString());
        // "Build a workout" reads on its button, "Take a picture" and "Home" on the page
        ChallengeDetailActivityTest.assertReadsOn(completed.findViewById(R.id.text_proceed_button), completed.findViewById(R.id.layout_proceed_button));
        // The take-picture and home layouts each have their first child checked against the whole
        // page, not against the layout itself.
        for (int button : new int[] {R.id.layout_take_picture, R.id.layout_see_home}) {
            ChallengeDetailActivityTest.assertReads((TextView) ((ViewGroup) completed.findViewById(button)).getChildAt(0), ChallengeCompletedActivityTest.page(completed));
        }
    }

    @Test
    public void itsTitleShowsInTheOneBar() throws Exception {
        // The same journey as above, this time feeding the completed screen straight from the
        // helper's returned intent.
        Activity completed = Robolectric.buildActivity(TrainingProgramCompletedActivity.class, backOnTheStepsAfter("s1", "s2")).setup().get();
        TextView title = completed.findViewById(R.id.text_title);
        waitFor(() -> title.getText().length() > 0);
        TrainingConfigurationActivityTest.assertTitleInTheOneBar(completed, "Four weeks of strength");
    }
}
