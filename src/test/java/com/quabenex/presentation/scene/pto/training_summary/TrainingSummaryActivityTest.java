package com.quabenex.presentation.scene.pto.training_summary;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;
import static app.account.ui.NavigationDrawerFragmentTest.tapItem;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.ui.AnamneseActivity;
import com.quabenex.legacy.ui.AnamneseActivityTest;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.FromSettings;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.presentation.common.ui.DateTimePickerDialog;
import com.quabenex.presentation.common.ui.simple_video_player.SimpleVideoPlayerActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;

import app.ui.PickerAlertDialog;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Scanner;

import backend.TestBackend;

/** The personal training's summary, opened as home opens it, for a user enrolled in a program. */
@RunWith(RobolectricTestRunner.class)
public class TrainingSummaryActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The training setup's tiles of the places (TrainingSetupFragment: gym "2", home "3"). */
    public static final int GYM = R.id.layout_gender_male;
    public static final int HOME = R.id.layout_gender_female;

    /**
     * Enrolls the seeded user by the server's generate alone (no setup, so no measures), logs in and
     * opens home as the login does, and taps home's training card; answers the summary that it opened.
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
        return fromHome(HomeActivityTest.openHome());
    }

    /** Home's training card ("Start your first workout") opens the summary. */
    public static TrainingSummaryActivity fromHome(HomeActivity home) {
        TestBackend.tap(home.findViewById(R.id.third_card).findViewById(R.id.terms_content));
        waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent summary = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), summary.getComponent().getClassName());
        return Robolectric.buildActivity(TrainingSummaryActivity.class, summary).setup().get();
    }

    /** The seeded user's training set up from home at that place (see setUp): the summary of that place's routines. */
    public static TrainingSummaryActivity openAt(int place) {
        return setUp(fromHome(HomeActivityTest.openHome()), place);
    }

    /**
     * The summary of a user without a training asks the place (the gym is taken) and the first
     * training's reminder (cancelled), then offers to set up a new one; the setup takes the place's
     * tile (GYM, HOME), a height and a weight, and its save opens the summary once the new training
     * is fetched: answers that summary, showing the place's routine of the day.
     */
    public static TrainingSummaryActivity setUp(TrainingSummaryActivity first, int place) {
        waitFor(() -> {
            for (int[] answer : new int[][] {{R.string.summary_local_settings, R.id.alert_positive}, {R.string.schedule_title, R.id.alert_negative}}) {
                if (showing(answer[0]) != null) {
                    TestBackend.tap(showing(answer[0]).findViewById(answer[1]));
                }
            }
            // the place answered is kept off the main thread: it lands before the setup keeps its own
            return showing(R.string.training_summary_finish_dialog_title) != null && showing(R.string.schedule_title) == null
                    && !PreferenceManager.getDefaultSharedPreferences(first).getString("environment", "").isEmpty();
        });
        TestBackend.tap(showing(R.string.training_summary_finish_dialog_title).findViewById(R.id.alert_positive));
        AnamneseActivity setup = Robolectric.buildActivity(AnamneseActivity.class, Shadows.shadowOf(first).getNextStartedActivity()).setup().get();
        // the stored form, once loaded, brings the stored place back: the tile is tapped after it
        waitFor(() -> ((TextView) setup.findViewById(R.id.text_indicator_0)).length() > 0
                && ((TextView) setup.findViewById(R.id.text_indicator_1)).length() > 0);
        TestBackend.tap(setup.findViewById(place));
        AnamneseActivityTest.pick(setup, R.id.layout_4, "175");
        AnamneseActivityTest.pick(setup, R.id.layout_5, "70");
        TestBackend.tap(setup.findViewById(R.id.edit_row));
        waitFor(() -> Shadows.shadowOf(setup).peekNextStartedActivity() != null);
        TrainingSummaryActivity summary = Robolectric.buildActivity(TrainingSummaryActivity.class, Shadows.shadowOf(setup).getNextStartedActivity()).setup().get();
        // its new task clears the first summary and the setup: what they showed is gone
        ShadowDialog.reset();
        ShadowToast.reset();
        waitFor(() -> summary.findViewById(R.id.muscle_group) != null);
        return summary;
    }

    /** Scrolls the summary to its action row that reads that title and taps it. */
    public static void tapRow(TrainingSummaryActivity activity, int title) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        for (int position = 1; row(activity, activity.getString(title)) == null && position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
        }
        TestBackend.tap(row(activity, activity.getString(title)).findViewById(R.id.item_layout));
    }

    /** Answers the environment question that the first summary asks with the gym. */
    public static void chooseGym() {
        chooseEnvironment(0);
    }

    /**
     * Answers the first summary's environment question with that item (0 gym, 1 home) and cancels
     * the first training's reminder that it asks beside it (one waits for the other).
     */
    public static void chooseEnvironment(int item) {
        waitFor(() -> showing(R.string.schedule_title) != null || showing(R.string.summary_local_settings) != null);
        boolean reminded = showing(R.string.schedule_title) != null;
        if (reminded) {
            TestBackend.tap(showing(R.string.schedule_title).findViewById(R.id.alert_negative));
            waitFor(() -> showing(R.string.summary_local_settings) != null);
        }
        PickerAlertDialog question = (PickerAlertDialog) showing(R.string.summary_local_settings);
        question.getRadioGroup().check(item);
        TestBackend.tap(question.findViewById(R.id.alert_positive));
        if (!reminded) {
            waitFor(() -> showing(R.string.schedule_title) != null);
            TestBackend.tap(showing(R.string.schedule_title).findViewById(R.id.alert_negative));
        }
    }

    /** The summary's action row that reads that title, else null. */
    private static View row(TrainingSummaryActivity activity, String title) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.item_text);
            if (text != null && title.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The dialog on screen with that title, else null. */
    public static Dialog showing(int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shown = dialog.findViewById(R.id.alert_title);
            if (dialog.isShowing() && shown != null && text.contentEquals(shown.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** The last shown dialog of that kind still on screen, else null. */
    public static <T extends Dialog> T showing(Class<T> kind) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = kind.isInstance(dialog) && dialog.isShowing() ? kind.cast(dialog) : found;
        }
        return found;
    }

    /** A new user sets a training up at the gym: the gym routines show, and the "Train at home" row switches to the home ones. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheGymTrainingWithItsRoutineOfTheDayAndProgress() throws Exception {
        TrainingSummaryActivity activity = setUp(fromHome(FromSettings.newUserHome("Gil Souza", "gil@demo.example", "senha321")), GYM);
        assertEquals("A", ((TextView) activity.findViewById(R.id.muscle_group)).getText().toString());
        assertEquals(activity.getString(R.string.training_summary_sessions_finished, "0", "24"),
                ((TextView) activity.findViewById(R.id.sessions_finished)).getText().toString());
        assertEquals("0/24", ((TextView) activity.findViewById(R.id.right_progressBarLayout).findViewById(R.id.txtView)).getText().toString());
        // the small ring's words, as drawn, read on the page
        for (int id : new int[] {R.id.txtView, R.id.txtViewPercentage}) {
            ChallengeDetailActivityTest.assertDrawnReads(activity.findViewById(R.id.right_progressBarLayout).findViewById(id), ChallengeCompletedActivityTest.page(activity));
        }
        // "Start" reads on its button
        ChallengeDetailActivityTest.assertReadsOn(activity.findViewById(R.id.start_training_text), activity.findViewById(R.id.start_training_button));
        tapRow(activity, R.string.training_summary_action_change_environment_home);
        String home = activity.getString(R.string.training_summary_sessions_finished, "0", "12");
        waitFor(() -> activity.findViewById(R.id.sessions_finished) != null && home.contentEquals(((TextView) activity.findViewById(R.id.sessions_finished)).getText()));
        assertEquals(activity.getString(R.string.training_summary_today_training, activity.getString(R.string.training_mode_home)),
                ((TextView) activity.findViewById(R.id.today_training)).getText().toString());
    }

    @Test
    public void theFirstTrainingsReminderSetsItsAlarmAtTheTimeChosenAndIsAskedOnce() throws Exception {
        TrainingSummaryActivity activity = fromHome(HomeActivityTest.openHome());
        // the reminder is asked beside the environment question: one waits for the other
        waitFor(() -> showing(R.string.schedule_title) != null || showing(R.string.summary_local_settings) != null);
        if (showing(R.string.summary_local_settings) != null) {
            TestBackend.tap(showing(R.string.summary_local_settings).findViewById(R.id.alert_positive));
            waitFor(() -> showing(R.string.schedule_title) != null);
        }
        TestBackend.tap(showing(R.string.schedule_title).findViewById(R.id.alert_positive));
        // the summary's reload after the place ("New training") may show before or after the picker
        waitFor(() -> showing(DateTimePickerDialog.class) != null);
        // the picker offers tomorrow at 19:00
        TestBackend.tap(showing(DateTimePickerDialog.class).findViewById(R.id.mConfirmButton));
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.DAY_OF_YEAR, 1);
        chosen.set(Calendar.HOUR_OF_DAY, 19);
        chosen.set(Calendar.MINUTE, 0);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(chosen.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 60_000);

        // the summary of the training then set up does not ask again
        TrainingSummaryActivity again = setUp(activity, GYM);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled || showing(R.string.schedule_title) != null);
        assertNull(showing(R.string.schedule_title));
    }

    /** Each routine's ring holds its labels ("0/24", the routine's name) beside it or within its inner circle, clear of its stroke. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRingsLabelsLieClearOfTheirStroke() throws Exception {
        TrainingSummaryActivity activity = openAt(GYM);
        for (int routine : new int[] {R.id.left_progressBarLayout, R.id.middle_progressBarLayout, R.id.right_progressBarLayout}) {
            View rings = activity.findViewById(routine);
            for (int ring : new int[] {R.id.progress_circle_sec, R.id.progressBar}) {
                Rect circle = onScreen(rings.findViewById(ring));
                // within the widest stroke (6dp)
                float inner = circle.width() / 2f - 6 * activity.getResources().getDisplayMetrics().density;
                for (int label : new int[] {R.id.txtView, R.id.txtViewPercentage}) {
                    Rect text = onScreen(rings.findViewById(label));
                    boolean inside = Math.hypot(Math.max(circle.centerX() - text.left, text.right - circle.centerX()),
                            Math.max(circle.centerY() - text.top, text.bottom - circle.centerY())) < inner;
                    assertTrue(((TextView) rings.findViewById(label)).getText() + " " + text + " under the ring " + circle,
                            inside || !Rect.intersects(circle, text));
                }
            }
        }
    }

    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theTrainingSettingsRowOpensTheConfigurationWithoutItsProceed() throws Exception {
        TrainingSummaryActivity activity = openAt(GYM);
        String settings = activity.getString(R.string.training_summary_action_training_config);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // the actions follow the header: a user scrolls down to them
        waitFor(() -> rows.getAdapter().getItemCount() > 2);
        rows.scrollToPosition(2);
        waitFor(() -> row(activity, settings) != null);
        TestBackend.tap(row(activity, settings).findViewById(R.id.item_layout));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingConfigurationActivity.class.getName(), next.getComponent().getClassName());
        TrainingConfigurationActivity configuration = Robolectric.buildActivity(TrainingConfigurationActivity.class, next).setup().get();
        assertFalse(configuration.findViewById(R.id.proceed_button).isShown());
    }

    /** "How to train at the gym" plays its video from a secure (https) address. */
    @Test
    public void theHowToRowPlaysItsVideoOverHttps() throws Exception {
        TrainingSummaryActivity activity = openAt(GYM);
        Shadows.shadowOf(activity).clearNextStartedActivities();
        tapRow(activity, R.string.training_summary_action_how_to_training_gym);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        String url = Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleVideoPlayerActivity.EXTRA_VIDEO_URL);
        assertTrue(url, url.startsWith("https://"));
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsOpenTheirScreens() throws Exception {
        TrainingSummaryActivity activity = openAt(GYM);
        assertTrue(menuOpensTheDrawer(activity));
        assertEquals(com.quabenex.legacy.ui.LanguageActivity.class.getName(), opened(activity, R.id.languageItem));
    }

    /** Draws the screen: its toolbar's navigation icon (the button's middle) contrasts the bar beside the icon. */
    private static void assertNavigationIconShows(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        View button = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            button = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : button;
        }
        View window = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        button.getLocationInWindow(at);
        int icon = drawn.getPixel(at[0] + button.getWidth() / 2, at[1] + button.getHeight() / 2);
        int bar = drawn.getPixel(at[0] + 2, at[1] + 2);
        assertTrue(Integer.toHexString(icon) + " on " + Integer.toHexString(bar), ColorUtils.calculateContrast(icon, bar) >= 3);
    }

    /** The menu button shows against the summary's light bar, and against the dark bar of the settings that its drawer opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuButtonShowsAgainstItsBar() throws Exception {
        TrainingSummaryActivity activity = openAt(GYM);
        assertNavigationIconShows(activity);
        tapItem(activity, R.id.preferencesItem);
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertNavigationIconShows(settings);
    }
}
