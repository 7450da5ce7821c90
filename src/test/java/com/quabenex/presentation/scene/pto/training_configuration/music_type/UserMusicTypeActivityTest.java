/*
 * Checks that a music type chosen on its screen is saved and read back, both on the
 * configuration's music row and when the type screen opens again. The configuration is kept as an
 * ActivityController so the test can pause it while the type screen runs and resume it afterwards,
 * as when one screen covers another. After the resume, the row's source text is polled until it
 * changes.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.TestBackend;

/** The music type, opened from the training configuration's music row. */
@RunWith(RobolectricTestRunner.class)
public class UserMusicTypeActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private static RecyclerView shownList(UserMusicTypeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.user_music_type_recycler_view);
        // The list fills asynchronously, and two rows are expected (the app's own source and "My
        // music"), so the method returns only once both are laid out.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void aTypeChosenIsSavedAndReadBack() throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openAt(TrainingSummaryActivityTest.GYM);
        TestBackend.tap(summary.findViewById(R.id.start_training_button));
        waitFor(() -> Shadows.shadowOf(summary).peekNextStartedActivity() != null);
        ActivityController<TrainingConfigurationActivity> configuration =
                Robolectric.buildActivity(TrainingConfigurationActivity.class, Shadows.shadowOf(summary).getNextStartedActivity()).setup();
        RecyclerView settings = configuration.get().findViewById(R.id.preferences_recycler);
        waitFor(() -> settings.getChildCount() > 0);
        // Row 0 of the settings list is the music source; its detail view is kept so it can be
        // polled after the resume.
        TextView source = settings.getChildAt(0).findViewById(R.id.detail);
        assertEquals(configuration.get().getString(R.string.quabenex_music_source), source.getText().toString());
        TestBackend.tap(settings.getChildAt(0));
        // The intent is taken without polling, so the row's tap must start the type screen at
        // once.
        Intent intent = Shadows.shadowOf(configuration.get()).getNextStartedActivity();
        assertEquals(UserMusicTypeActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing stands for the configuration going behind the type screen; it is resumed once
        // the type screen finishes.
        configuration.pause();

        UserMusicTypeActivity activity = Robolectric.buildActivity(UserMusicTypeActivity.class, intent).setup().get();
        RecyclerView list = shownList(activity);
        // A row holds a music_type_selected view only when it is the current choice; the default
        // choice is row 0.
        assertNotNull(list.getChildAt(0).findViewById(R.id.music_type_selected));
        assertEquals("My music", ((TextView) list.getChildAt(1).findViewById(R.id.music_type_username)).getText().toString());
        TestBackend.tap(list.getChildAt(1));
        // The list may rebind after the save, so the child is fetched again and null-checked on
        // each poll.
        waitFor(() -> list.getChildAt(1) != null && list.getChildAt(1).findViewById(R.id.music_type_selected) != null);
        activity.finish();

        configuration.resume();
        // Polls the detail view kept from before until its text leaves the default source.
        waitFor(() -> !source.getText().toString().equals(configuration.get().getString(R.string.quabenex_music_source)));
        // Row 0 is read again because rebinding may have replaced the view kept earlier.
        assertEquals(configuration.get().getString(R.string.my_musics_music_source),
                ((TextView) settings.getChildAt(0).findViewById(R.id.detail)).getText().toString());
        // A fresh type screen built from the same intent must show row 1 as selected, proving the
        // choice was stored and not just shown.
        RecyclerView reopened = shownList(Robolectric.buildActivity(UserMusicTypeActivity.class, intent).setup().get());
        assertNotNull(reopened.getChildAt(1).findViewById(R.id.music_type_selected));
    }
}
