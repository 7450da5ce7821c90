package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.model2.GymClass;

import com.quabenex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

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
    public void playsTheClassFromItsExtraAndClosingEarlyReportsItUnwatched() throws Exception {
        JSONObject json = new JSONObject()
                .put("Id", "42")
                .put("Duration", 30)
                .put("PublishedDate", "2026-11-02T08:00:00")
                .put("Video", new JSONObject()
                        .put("UrlVideoSD", "http://127.0.0.1/class42.mp4")
                        .put("UrlVideoStreaming", "http://127.0.0.1/class42.mp4"));
        GymClass gymClass = new GymClass(json, 0, RuntimeEnvironment.getApplication());
        // The class screens open the player this way (BaseFreeClassFragment.openVideoPlayer).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("class_information", gymClass);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.rl_endscreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        // The video is prepared but closed at its start: less than 90% watched, result 42, which
        // the class screens read.
        assertEquals(42, Shadows.shadowOf(activity).getResultCode());
    }
}
