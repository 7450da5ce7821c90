/*
 * Drives the training-program flow against a local test backend. The test signs in, subscribes to
 * program 1, opens its detail screen, taps the fourth row of its steps and starts the execution
 * screen from the intent that tap produced. Once the video title shows, one test replays the video
 * and expects the screen to finish and the server to report the step completed. The other taps
 * close and expects the step to stay undone. Completion is read straight from the server's
 * playlist using the stored session token.
 */
package app.training2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedActivityTest;
import com.quabenex.presentation.scene.training_program.detail.training_program_execution.TrainingProgramExecutionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import backend.TestBackend;

/** A training program step played as a click on it in the program's steps opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrainingExecutionFragmentTest {

    /**
     * The rule supplies the server address that stepDone queries.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Whether the server has the step done for the signed-in user. */
    private boolean stepDone() {
        try {
            // Reads the whole body as one token, using the \\A delimiter, and looks for a
            // completed flag. Any failure, including an HTTP error status, counts as not done.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/services/training-programs/1/playlist").openConnection();
            // Sends the session token stored at sign-in, in the header the app uses for the user.
            connection.setRequestProperty("X-BTLive-Authorization-User", new SecureStorage(RuntimeEnvironment.getApplication()).get("session_token"));
            return new Scanner(connection.getInputStream()).useDelimiter("\\A").next().contains("\"completed\":true");
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens step s1 of program 1 by a click on it in the program's steps, once its video shows. */
    private TrainingProgramExecutionActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn();
        // The user has subscribed to the program and seen the list.
        TrainingProgramCompletedActivityTest.post("/services/training-programs/1/subscribe");
        TrainingProgramDetailActivityTest.openList();
        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(app, "1")).setup().get();
        RecyclerView steps = detail.findViewById(R.id.recycler_view);
        // Waits until the list has more than three rows, so that position 3 exists before it is
        // scrolled to and tapped.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        steps.scrollToPosition(3);
        // Runs pending main-thread work so the scrolled row is laid out and
        // findViewHolderForAdapterPosition can return it.
        ShadowLooper.idleMainLooper();
        TestBackend.tap(steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.container));
        // The tap only records the execution screen's intent on the detail activity's shadow. It
        // is taken from there and launched by hand below.
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);

        TrainingProgramExecutionActivity activity = Robolectric.buildActivity(TrainingProgramExecutionActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.video_title);
        // The title is filled in asynchronously, so the test waits for it before comparing.
        waitFor(() -> title.getText().length() > 0);
        // The expected title is day 1 with the step name "Legs", formatted from the app's own
        // strings.
        assertEquals(app.getString(R.string.training_title, app.getString(R.string.training_title_day, 1), "Legs"),
                title.getText().toString());
        return activity;
    }

    @Test
    public void playsTheStepAndItsEndMarksItDoneAndClosesTheScreen() throws Exception {
        TrainingProgramExecutionActivity activity = open();

        ((VideoPlayerView) activity.findViewById(R.id.videoPlayerView)).replay();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The server may record completion after the screen finishes, so the test polls for it.
        waitFor(this::stepDone);
        assertTrue(stepDone());
    }

    @Test
    public void closingBeforeTheEndLeavesTheStepUndone() throws Exception {
        TrainingProgramExecutionActivity activity = open();

        TestBackend.tap(activity.findViewById(R.id.close_button));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Checked once, without waiting: closing before the end must leave the step undone.
        assertFalse(stepDone());
    }
}
