/*
 * Checks VideoPlayerView loaded with an intro and a class video. The intro plays first with its
 * skip button, and skipping it loads the class video and shows the skip forward and back buttons.
 */
package com.quabenex.presentation.common.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerViewTest {

    @Test
    public void introPlaysFirstAndSkippingItStartsTheClassVideo() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the view is constructed, so its inflation resolves the app's
        // theme attributes.
        activity.setTheme(R.style.AppTheme);
        VideoPlayerView view = new VideoPlayerView(activity, null);
        activity.setContentView(view);

        view.loadVideo("Yoga", "Ana", true, 0, 0, true,
                new VideoPlayerView.VideoSource("http://127.0.0.1/intro.mp4", null),
                new VideoPlayerView.VideoSource("http://127.0.0.1/class.mp4", null), false, false);

        View skipPreview = view.findViewById(R.id.skip_preview);
        // While the intro plays, its skip button shows and skip forward is hidden.
        assertEquals(View.VISIBLE, skipPreview.getVisibility());
        assertEquals(View.GONE, view.skipForwardButton.getVisibility());
        assertEquals("http://127.0.0.1/intro.mp4", view.player.getMediaItem().uri.toString());
        // Nothing is watched yet, 0 percent.
        assertEquals(0, view.getWatchedPercentage());
        // The subtitle is the format string filled with the second argument, Ana.
        assertEquals(activity.getString(R.string.video_player_subtitle, "Ana"),
                ((TextView) view.findViewById(R.id.video_subtitle)).getText().toString());

        TestBackend.tap(skipPreview);

        assertEquals(View.GONE, skipPreview.getVisibility());
        assertEquals(View.VISIBLE, view.skipForwardButton.getVisibility());
        assertEquals(View.VISIBLE, view.skipBackButton.getVisibility());
        // After the skip the player's item is the class video.
        assertEquals("http://127.0.0.1/class.mp4", view.player.getMediaItem().uri.toString());
    }
}
