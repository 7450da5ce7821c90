package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import backend.TestBackend;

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

    @Test
    public void playsTheClassStreamFromTheBackendAndClosingEarlyReportsItUnwatched() throws Exception {
        // The class detail opens the player for its class (BaseFreeClassFragment.openVideoPlayer).
        FreeClassDetailActivity detail = FreeClassDetailActivityTest.openDetail();
        ((ExpandableListView) detail.findViewById(R.id.class_detail_list)).getChildAt(0).findViewById(R.id.watch_relative_layout).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_play_pause).performClick();

        assertEquals(backend.url() + "/media/classes/v101.m3u8",
                Shadows.shadowOf((VideoView) activity.findViewById(R.id.vv_videoview)).getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_endscreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // The video is prepared but closed at its start: less than 90% watched, result 42, which
        // the class screens read.
        assertEquals(42, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aClassPlayedToItsEndShowsTheFeedbackOptions() throws Exception {
        FreeClassDetailActivity detail = FreeClassDetailActivityTest.openDetail();
        ((ExpandableListView) detail.findViewById(R.id.class_detail_list)).getChildAt(0).findViewById(R.id.watch_relative_layout).performClick();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.btn_play_pause).performClick();
        VideoView video = activity.findViewById(R.id.vv_videoview);
        // The stream is prepared (a minute long) and played to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(Shadows.shadowOf(video).getVideoURIString());
        player.prepare();
        Shadows.shadowOf(video).getOnPreparedListener().onPrepared(player);
        Shadows.shadowOf(video).getOnCompletionListener().onCompletion(null);

        // The end screen fades in, then the options appear one by one (RevealAnimationListener).
        // Robolectric draws nothing, so the fade is run to its end here.
        Animation fade = activity.findViewById(R.id.rl_endscreen).getAnimation();
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, new Transformation());
        // The cast button's first-time hint pulses for ever: frames only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_endscreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_feedback_option_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_feedback_option_2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_feedback_option_3).getVisibility());
    }
}
