package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.waitFor;

import android.app.Application;
import android.widget.TextView;

import app.di.AppComponent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.R;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.common.ui.VideoPlayerView;

import component.api.ComponentProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.TestBackend;

/** A challenge day played as the challenge's steps screen opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeExecutionFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Whether the server has the user checked in on day 2 of the challenge. */
    private boolean dayTwoDone() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/services/challenges/c1/playlist").openConnection();
            connection.setRequestProperty("X-BTLive-Authorization-User", new SecureStorage(RuntimeEnvironment.getApplication()).get("session_token"));
            JsonObject day = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonArray("playlist").get(1).getAsJsonObject();
            return day.get("completed").getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void playsTheDayAndItsEndChecksInAndClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn();
        // The steps screen has loaded the challenge's play list (the seeded user is subscribed).
        List<?> steps = (List<?>) ((AppComponent) ((ComponentProvider) app).getComponent()).challengeRepository()
                .getChallengeBadge("c1").blockingGet();
        ChallengeStep dayTwo = (ChallengeStep) steps.get(1);

        ChallengeExecutionActivity activity = Robolectric.buildActivity(ChallengeExecutionActivity.class,
                ChallengeExecutionActivity.newIntent(app, dayTwo.id)).setup().get();
        TextView title = activity.findViewById(R.id.video_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals(app.getString(R.string.challenge_execution_title, app.getString(R.string.challenge_execution_day, 2), "Cardio"),
                title.getText().toString());

        ((VideoPlayerView) activity.findViewById(R.id.videoPlayerView)).replay();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        waitFor(this::dayTwoDone);
        assertTrue(dayTwoDone());
    }
}
