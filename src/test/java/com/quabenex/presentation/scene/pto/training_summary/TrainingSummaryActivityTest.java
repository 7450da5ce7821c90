package com.quabenex.presentation.scene.pto.training_summary;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.TestBackend;

/** The personal training's summary, opened as home opens it, for a user enrolled in a program. */
@RunWith(RobolectricTestRunner.class)
public class TrainingSummaryActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Enrolls the seeded user as the anamnese's request does, logs in and opens home as the login
     * does, and taps home's training card; answers the summary that it opened.
     */
    public static TrainingSummaryActivity openFromHome(TestBackend backend, String programId) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(backend.url() + "/services/session/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write("{\"email\":\"ana@demo.example\",\"password\":\"treino123\"}".getBytes(StandardCharsets.UTF_8));
        }
        String token = JsonParser.parseString(new Scanner(login.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject().get("userToken").getAsString();
        HttpURLConnection generate = (HttpURLConnection) new URL(backend.url() + "/services/training/generate").openConnection();
        generate.setRequestMethod("PUT");
        generate.setDoOutput(true);
        generate.setRequestProperty("Content-Type", "application/json");
        generate.setRequestProperty("X-BTLive-Authorization-User", token);
        try (OutputStream out = generate.getOutputStream()) {
            out.write(("{\"ProgramId\":\"" + programId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, generate.getResponseCode());
        HomeActivity home = HomeActivityTest.openHome();
        home.findViewById(R.id.third_card).findViewById(R.id.terms_content).performClick();
        waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent summary = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), summary.getComponent().getClassName());
        return Robolectric.buildActivity(TrainingSummaryActivity.class, summary).setup().get();
    }

    /** Answers the environment question that the first summary asks with the gym. */
    public static void chooseGym() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
    }

    @Test
    public void showsTheGymTrainingWithItsRoutineOfTheDayAndProgress() throws Exception {
        TrainingSummaryActivity activity = openFromHome(backend, "2");
        chooseGym();
        waitFor(() -> activity.findViewById(R.id.muscle_group) != null);
        assertEquals("A", ((TextView) activity.findViewById(R.id.muscle_group)).getText().toString());
        assertEquals(activity.getString(R.string.training_summary_sessions_finished, "0", "24"),
                ((TextView) activity.findViewById(R.id.sessions_finished)).getText().toString());
        assertEquals("0/24", ((TextView) activity.findViewById(R.id.right_progressBarLayout).findViewById(R.id.txtView)).getText().toString());
    }
}
