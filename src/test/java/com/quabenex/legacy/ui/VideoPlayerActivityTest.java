package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.TestBackend;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    /** The player registers itself with the watch service, which outlives the test: unregister it. */
    @org.junit.After
    public void unregisterFromTheWatchService() {
        com.quabenex.legacy.gear.service.facade.IMobileService watch =
                com.quabenex.legacy.gear.service.facade.impl.ServiceFactory.getInstance().getMobileService();
        watch.setOnClassFeedbackCommandListener(null);
        watch.setOnGearHardwareCommandListener(null);
        watch.setOnPlayerCommandListener(null);
    }

    /**
     * Starts the player for a user who has seen its one-time cast hint before (the cast library's own
     * flag): the hint's pulse never ends, so the host's looper would never idle under it.
     */
    private static ActivityController<VideoPlayerActivity> play(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("googlecast-introOverlayShown", true).apply();
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /** The host decodes nothing: the video view reports the class prepared, a minute long. */
    private static MediaPlayer prepare(VideoPlayerActivity activity) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("class"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource("class");
        Shadows.shadowOf((VideoView) activity.findViewById(R.id.vv_videoview)).getOnPreparedListener().onPrepared(media);
        return media;
    }

    /** The platform's or appcompat's icon that an image button shows (the one its placeholder wraps). */
    private static int icon(View button) {
        Drawable shown = ((ImageView) button).getDrawable();
        return Shadows.shadowOf(shown instanceof DrawableWrapper ? ((DrawableWrapper) shown).getDrawable() : shown).getCreatedFromResId();
    }

    /** The colour a user sees inside a view, left of its centred word. */
    private static int shownColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 8, view.getHeight() / 2);
    }

    @Test
    public void playsTheClassStreamFromTheBackendAndClosingEarlyReportsItUnwatched() throws Exception {
        // The class detail opens the player for its class (BaseFreeClassFragment.openVideoPlayer).
        FreeClassDetailActivity detail = FreeClassDetailActivityTest.openDetail();
        TestBackend.tap(((ExpandableListView) detail.findViewById(R.id.class_detail_list)).getChildAt(0).findViewById(R.id.watch_relative_layout));
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        VideoPlayerActivity activity = play(intent).get();
        // Each button shows what it does: close an X, download the platform's download arrow, play/pause
        // the platform's play icon, its pause icon while the class plays.
        View playPause = activity.findViewById(R.id.btn_play_pause);
        assertEquals(R.drawable.abc_ic_clear_material, icon(activity.findViewById(R.id.btn_close)));
        assertEquals(android.R.drawable.stat_sys_download, icon(activity.findViewById(R.id.btn_download)));
        assertEquals(android.R.drawable.ic_media_play, icon(playPause));
        TestBackend.tap(playPause);
        prepare(activity);
        assertEquals(android.R.drawable.ic_media_pause, icon(playPause));
        TestBackend.tap(playPause);
        assertEquals(android.R.drawable.ic_media_play, icon(playPause));

        assertEquals(backend.url() + "/media/classes/v101.m3u8",
                Shadows.shadowOf((VideoView) activity.findViewById(R.id.vv_videoview)).getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_endscreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());

        TestBackend.tap(activity.findViewById(R.id.btn_close));
        assertTrue(activity.isFinishing());
        // The video is prepared but closed at its start: less than 90% watched, result 42, which
        // the class screens read.
        assertEquals(42, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClassPlayedToItsEndShowsTheOpinionsAndOneTakenBackIsSentAsNoneNotCounted() throws Exception {
        // A new user of one's own (registered, PAR-Q answered), a subscriber (the test's own grant), watches the Yoga class to its end.
        FromSettings.newUserHome("Rui Melo", "rui@demo.example", "senha123");
        backend.grantPremium("rui@demo.example");
        JsonObject rui = backend.store().userByEmail("rui@demo.example");
        FreeClassDetailActivity detail = FreeClassDetailActivityTest.start(FreeClassListActivityTest.tapFirstYogaClass("rui@demo.example", "senha123"));
        ExpandableListView list = detail.findViewById(R.id.class_detail_list);
        String loading = detail.getString(R.string.comments_loading);
        TestBackend.waitFor(() -> list.getChildCount() > 0 && !detail.getFragment().progressDialog.isShowing()
                && !loading.equals(FreeClassDetailActivityTest.text(list.getChildAt(0), R.id.add_commentary_text_view)));
        TestBackend.tap(list.getChildAt(0).findViewById(R.id.watch_relative_layout));
        ActivityController<VideoPlayerActivity> player = play(Shadows.shadowOf(detail).getNextStartedActivity());
        VideoPlayerActivity activity = player.get();
        TestBackend.tap(activity.findViewById(R.id.btn_play_pause));
        // The class prepared, then played to its end.
        MediaPlayer media = prepare(activity);
        Shadows.shadowOf((VideoView) activity.findViewById(R.id.vv_videoview)).getOnCompletionListener().onCompletion(media);
        // The end screen, with its opinion options, shows: easy, medium, hard, as the codes "0" to "2" count.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_endscreen).getVisibility());
        assertEquals(Arrays.asList("Easy", "Medium", "Hard"), Stream.of(R.id.ll_feedback_option_1, R.id.ll_feedback_option_2, R.id.ll_feedback_option_3)
                .map(id -> ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString()).collect(Collectors.toList()));
        // The watch picks "Medium" (class feedback context 9, action 13, option 2): it shows picked, once.
        ProviderService watchService = Robolectric.buildService(ProviderService.class).create().get();
        SAPeerAgent watch = new SAPeerAgent();
        watchService.requestServiceConnection(watch);
        watch.send(104, "{\"context\":9,\"action\":13,\"data\":2}".getBytes());
        View medium = activity.findViewById(R.id.ll_feedback_option_2);
        TestBackend.waitFor(medium::isSelected);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(medium.isSelected());
        // A training download under way shows its progress below them; a tap on it opens the training.
        activity.sendBroadcast(new Intent("action_training_download_progress").setPackage(activity.getPackageName())
                .putExtra("download_progress", 45f).putExtra("total_training_size", 180f));
        TestBackend.tap(activity.findViewById(R.id.fl_download_ready_layout));
        assertEquals("25% of 180 MB", ((TextView) activity.findViewById(R.id.tv_download_progress_label)).getText().toString());
        assertEquals(TrainingSummaryActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first option picked shows filled, and taken back looks as before: the player sends "3", no opinion.
        View easy = activity.findViewById(R.id.ll_feedback_option_1);
        int unpicked = shownColour(easy);
        TestBackend.tap(easy);
        assertNotEquals(unpicked, shownColour(easy));
        TestBackend.tap(easy);
        assertEquals(unpicked, shownColour(easy));
        TestBackend.tap(activity.findViewById(R.id.btn_feedback_submit));
        assertTrue(activity.isFinishing());
        player.pause().stop().destroy(); // as the system ends a finished screen
        TestBackend.waitFor(() -> rui.getAsJsonArray("classOpinions").size() > 0);
        assertEquals("3", rui.getAsJsonArray("classOpinions").get(0).getAsJsonObject().get("opinion").getAsString());

        // The class's opinions are still Ana's alone: all "hard" (shown in the hard colour).
        FreeClassDetailActivity again = FreeClassDetailActivityTest.start(detail.getIntent());
        ExpandableListView reloaded = again.findViewById(R.id.class_detail_list);
        TestBackend.waitFor(() -> reloaded.getChildCount() > 0 && !again.getFragment().progressDialog.isShowing());
        TextView percentage = reloaded.getChildAt(0).findViewById(R.id.opinion_percentage_text_view);
        assertEquals("100%", percentage.getText().toString());
        assertEquals(again.getColor(R.color.perception_hard_selected), percentage.getCurrentTextColor());
    }
}
