/*
 * Launches EntranceActivity the way the launcher does and checks its intro and its video player.
 * launch advances the main looper past the delayed intro animation before any view is read. The
 * first test checks the intro title, the four-page indicator, that the start button's label
 * contrasts with its background, and that the account button opens HomeLoginActivity with origin
 * 1. The second test builds the activity without that wait, keeps the fragment's player, recreates
 * the activity and expects that player to be released.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

    private EntranceActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class, launcher).setup().get();
        // The logo and the buttons appear through an intro animation that starts after a second.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void showsTheIntroAndOpensHomeLoginForAnAccount() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BTLiveApplication);
        EntranceActivity activity = launch();

        TextView title = activity.findViewById(R.id.actionTitle);
        assertEquals(activity.getString(R.string.introTitle1), title.getText().toString());
        assertEquals(4, ((com.rd.PageIndicatorView) activity.findViewById(R.id.indicator)).getCount());
        // "Start now" reads on its button
        ViewGroup start = activity.findViewById(R.id.actionStart);
        // The label is compared against the default colour of the background drawable's current
        // state, as a GradientDrawable.
        ChallengeDetailActivityTest.assertReads((TextView) start.getChildAt(0), ((GradientDrawable) start.getBackground().getCurrent()).getColor().getDefaultColor());

        TestBackend.tap(activity.findViewById(R.id.actionHave));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 means a missing extra fails the check instead of passing as 0.
        assertEquals(1, next.getIntExtra(HomeLoginActivity.EXTRA_HOME_LOGIN_ORIGIN, -1));
    }

    /** Turning the phone recreates the entrance: the intro video's player of the old view is released. */
    @Test
    public void recreatingTheEntranceReleasesItsVideoPlayer() {
        ActivityController<EntranceActivity> entrance = Robolectric.buildActivity(EntranceActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The reference is taken before recreate, so the object checked afterwards is the old
        // view's player.
        SimpleExoPlayer player = entrance.get().fragment.player;
        assertTrue(player.isPlaying());
        entrance.recreate();
        assertTrue(player.isReleased());
    }
}
