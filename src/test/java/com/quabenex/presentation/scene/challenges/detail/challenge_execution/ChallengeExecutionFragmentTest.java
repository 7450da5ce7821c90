/*
 * Drives a challenge's second day end to end against the TestBackend rule. It opens c1's steps
 * from the challenge list, taps the sixth row to start the execution screen, and checks that the
 * video title names day 2 and "Cardio". It then replays the video and waits for the screen to
 * finish. Finally it polls the backend's playlist over HTTP, with the stored session token, until
 * day 2 reads as completed.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.waitFor;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivityTest;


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

/** A challenge's second day, opened from its steps (home's drawer -> challenges -> the running challenge), played against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeExecutionFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Whether the server has the user checked in on day 2 of the challenge. */
    private boolean dayTwoDone() {
        try {
            // Asks the backend for c1's playlist directly rather than through the app, so the
            // check sees what the server stored.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/services/challenges/c1/playlist").openConnection();
            // The request carries the session token that signing in left in SecureStorage, so the
            // playlist is the signed-in user's.
            connection.setRequestProperty("X-BTLive-Authorization-User", new SecureStorage(RuntimeEnvironment.getApplication()).get("session_token"));
            // The "\A" delimiter makes the scanner return the whole body as a single token;
            // playlist index 1 is the second day, because indexes start at zero.
            JsonObject day = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonArray("playlist").get(1).getAsJsonObject();
            return day.get("completed").getAsBoolean();
        } catch (Exception e) {
            // Any failure here, whether network, parsing or a missing field, counts as not done,
            // so waitFor keeps polling instead of failing the test at once.
            return false;
        }
    }

    @Test
    public void playsTheDayAndItsEndChecksInAndClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The seeded user's running challenge c1, from the challenge list; its steps follow four header rows.
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, ChallengesActivityTest.openChallenge(false)).setup().get();
        RecyclerView steps = detail.findViewById(R.id.recycler_steps);
        // More than 5 rows are needed so that position 5 exists: four header rows come first, so
        // position 5 is the second step.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 5);
        // Scrolling and then idling the main looper runs a layout pass, so that position 5 has a
        // view holder to tap.
        steps.scrollToPosition(5);
        ShadowLooper.idleMainLooper();
        TestBackend.tap(steps.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.container));
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        // The intent that the detail screen started is fed into a real execution activity.
        ChallengeExecutionActivity activity = Robolectric.buildActivity(ChallengeExecutionActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.video_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals(app.getString(R.string.challenge_execution_title, app.getString(R.string.challenge_execution_day, 2), "Cardio"),
                title.getText().toString());

        ((VideoPlayerView) activity.findViewById(R.id.videoPlayerView)).replay();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The server's check-in is awaited separately, because the screen finishing does not by
        // itself show that the backend recorded the day.
        waitFor(this::dayTwoDone);
        assertTrue(dayTwoDone());
    }
}
