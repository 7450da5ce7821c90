/*
 * Checks the waist-to-hip ratio screen built from an intent carrying EXTRA_WHR. With a ratio and a
 * signed-in profile it shows the value and its age-and-sex band; with no sign-in it asks to
 * complete the profile; with -1 it loads the measures itself. The loading test holds AsyncTask
 * work on its own executor, so the dialog can be seen between the hip's save and the ratio's
 * reload.
 */
package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.AnamneseActivityTest;

import backend.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The waist-to-hip ratio screen for the signed-in user (a woman in her thirties), opened with a ratio. */
@RunWith(RobolectricTestRunner.class)
public class WaistToHipRatioActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    private WaistToHipRatioActivity open(double ratio) {
        Application app = RuntimeEnvironment.getApplication();
        // The ratio goes in as a double extra; -1 is how the loading test opens the screen without
        // one.
        Intent intent = new Intent(app, WaistToHipRatioActivity.class).putExtra("EXTRA_WHR", ratio);
        return Robolectric.buildActivity(WaistToHipRatioActivity.class, intent).setup().get();
    }

    @Test
    public void ratioIsShownWithTheCategoryOfTheUsersAgeAndSex() {
        TestBackend.signIn();
        WaistToHipRatioActivity screen = open(0.804);
        String[] categories = screen.getResources().getStringArray(R.array.fragment_whr_what);

        // 0.804 is shown with two decimals, 0.80.
        assertEquals("0.80", ((TextView) screen.findViewById(R.id.whr_value)).getText().toString());
        // women of 30 to 39: 0.79 to 0.84 is the third band
        assertEquals(categories[2], ((TextView) screen.findViewById(R.id.whr_category)).getText().toString());
        // The upper average row shows the band 0.79 to 0.84 that holds 0.804, and its check mark
        // is shown.
        assertEquals("0.79 a\n0.84", ((TextView) screen.findViewById(R.id.average_upper).findViewById(R.id.what)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.average_upper).findViewById(R.id.whatCheck).getVisibility());
    }

    @Test
    public void theLoadingDialogStaysUpWhileTheRatioReloadsAfterTheHipIsSaved() {
        TestBackend.signIn();
        // opened without a ratio, the screen loads the user's measures (the waist is there, the
        // hip is missing) under its loading dialog
        WaistToHipRatioActivity screen = open(-1);
        // Taken right after setup, the latest dialog is the loading one, and the same instance is
        // checked through the whole test.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> !loading.isShowing());
        // Work on this executor runs only at runAll, so each background step can be let through
        // one at a time.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            // continuing asks for the hip
            AnamneseActivityTest.pick(screen, R.id.whr_result_container, "98");
            background.runAll();
            // the hip is saved, and the ratio reloads
            ShadowLooper.idleMainLooper();
            // Between the save and the reload the dialog must still be up; a dismiss right after
            // the save would fail here.
            assertTrue(loading.isShowing());

            background.runAll();
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
        } finally {
            // Clears the override and stops the executor even when an assertion fails, so later
            // AsyncTasks aren't held.
            ShadowPausedAsyncTask.overrideExecutor(null);
            background.shutdown();
        }
    }

    @Test
    public void withoutBirthDateAndSexTheScreenAsksToCompleteTheProfile() {
        // No signIn here, so the user has no birth date or sex.
        WaistToHipRatioActivity screen = open(0.804);

        assertEquals(screen.getString(R.string.completeLabel), ((TextView) screen.findViewById(R.id.whr_category)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.whr_value)).getText().toString());
    }
}
