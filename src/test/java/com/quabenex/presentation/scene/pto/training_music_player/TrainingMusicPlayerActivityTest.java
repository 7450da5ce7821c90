/*
 * Tests the music player fragment that the home execution's "Music" toolbar item opens. It covers
 * playing, pausing and skipping the bundled tracks, the previous button wrapping round only in
 * loop mode, and leaving the training while the player is still loading. openPlayer waits for the
 * first track's name before returning the fragment found by its tag, so every test that uses it
 * starts from a loaded player. The last test sends RxJava's undeliverable errors to a list to show
 * that none occur after the screen is destroyed.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivityTest;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** The training's music player, pulled up from the home execution's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class TrainingMusicPlayerActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Pulls the player up from the toolbar and waits for its first track. */
    private TrainingMusicPlayerFragment openPlayer() throws Exception {
        HomeInstallmentExecutionActivity activity = HomeInstallmentExecutionActivityTest.openAtHome(backend);
        // The music button is the toolbar item with id action_save; its text is checked so the
        // test taps the right item.
        TextView item = activity.findViewById(R.id.action_save);
        assertEquals("Music", item.getText().toString());
        TestBackend.tap(item);
        // The name view appears with the fragment and fills once the source loads, so the wait
        // checks both that it exists and that it has text.
        waitFor(() -> activity.findViewById(R.id.music_name_text_view) != null
                && ((TextView) activity.findViewById(R.id.music_name_text_view)).length() > 0);
        // The fragment is looked up by the tag it was added under; a missing fragment yields null
        // here.
        return (TrainingMusicPlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("SIMPLE_MUSIC_PLAYER_FRAGMENT");
    }

    @Test
    public void playsPausesAndSkipsTheQuabenexTracks() throws Exception {
        TrainingMusicPlayerFragment fragment = openPlayer();
        View controls = fragment.getView();
        TextView name = controls.findViewById(R.id.music_name_text_view);
        assertEquals("Faixa 1", name.getText().toString());
        // Track 1 must be the raw resource track_1, compared as the raw-resource URI that
        // ExoPlayer builds.
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.track_1), fragment.player.getMediaItem().uri);
        // The player loads paused: playWhenReady stays false until play is tapped.
        assertFalse(fragment.player.getPlayWhenReady());

        TestBackend.tap(controls.findViewById(R.id.play_and_pause_img_view));
        assertTrue(fragment.player.getPlayWhenReady());
        TestBackend.tap(controls.findViewById(R.id.next_img_view));
        assertEquals("Faixa 2", name.getText().toString());
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.track_2), fragment.player.getMediaItem().uri);
        // Skipping keeps the play state, so playback carries on with track 2.
        assertTrue(fragment.player.getPlayWhenReady());
        TestBackend.tap(controls.findViewById(R.id.play_and_pause_img_view));
        assertFalse(fragment.player.getPlayWhenReady());
    }

    @Test
    public void previousAtTheFirstTrackWrapsToTheLastOnlyWhenLooping() throws Exception {
        View controls = openPlayer().getView();
        TextView name = controls.findViewById(R.id.music_name_text_view);
        TestBackend.tap(controls.findViewById(R.id.previous_img_view));
        // Without looping, previous at the first track stays on "Faixa 1".
        assertEquals("Faixa 1", name.getText().toString());
        TestBackend.tap(controls.findViewById(R.id.loop_img_view));
        TestBackend.tap(controls.findViewById(R.id.previous_img_view));
        // With looping on, previous at the first track wraps to the last track, "Faixa 6".
        assertEquals("Faixa 6", name.getText().toString());
    }

    /** Leaving the training as soon as the player opens: the music source read after it is gone reaches no gone player. */
    @Test
    public void leavingWhileThePlayerLoadsItsSourceIsQuiet() throws Exception {
        // startAtHome returns the controller, so the test can drive the screen's lifecycle itself.
        ActivityController<HomeInstallmentExecutionActivity> screen = HomeInstallmentExecutionActivityTest.startAtHome(backend);
        // what the app's streams fail with off a screen (on a phone: the app's crash)
        List<Throwable> crashes = new ArrayList<>();
        // RxJavaPlugins hands this handler the errors that no subscriber can take any more;
        // without it the default handler rethrows them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            TestBackend.tap(screen.get().findViewById(R.id.action_save));
            // The screen is finished and destroyed right after the tap, before the music source
            // has answered.
            screen.get().finish();
            screen.pause().stop().destroy();
            // the source's answer arrives once the player has gone
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
        } finally {
            // Resetting to null in finally restores the default handler, so later tests are
            // unaffected even when the loop throws.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Any error the handler collected fails the test, and the assertion message shows the
        // errors.
        assertEquals(List.of(), crashes);
    }
}
