/*
 * Follows the first visit to the challenges from home's drawer. A flag on the challenge
 * repository's profile is read before and after the greetings screen. The drawer tap has to start
 * the greetings, tapping start has to finish them and open ChallengesActivity, and the flag has to
 * flip from false to true. The true flag is what makes a later drawer tap skip the greetings.
 */
package com.quabenex.presentation.scene.greetings;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivity;

import app.di.AppComponent;
import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;
import component.api.ComponentProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The challenge greetings, opened by home's drawer item the first time: start marks them shown, so
 * home goes straight to the challenges from then on, and opens the challenges.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingsActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void startMarksThemShownAndOpensTheChallenges() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = HomeActivityTest.openHome();
        // Reaches the app's own dependency graph, so the repository read here is the same one the
        // screens use.
        AppComponent component = (AppComponent) ((ComponentProvider) app).getComponent();
        // blockingGet waits for the profile's value, which is false before the greetings have been
        // started.
        assertEquals(false, component.challengeRepository().getProfile().blockingGet());

        NavigationDrawerFragmentTest.tapItem(home, R.id.challengesItem);
        waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        // Built from the Intent that home actually started, so extras and component match a real
        // launch.
        Activity greetings = Robolectric.buildActivity(GreetingsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Welcome to the challenges",
                ((TextView) greetings.findViewById(R.id.greetings_title)).getText().toString());

        TestBackend.tap(greetings.findViewById(R.id.greetings_start));
        // Start finishes the greetings only after its work is done, so waiting for isFinishing
        // comes before reading the next Intent.
        waitFor(greetings::isFinishing);
        Intent next = Shadows.shadowOf(greetings).getNextStartedActivity();
        assertEquals(ChallengesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(greetings.isFinishing());
        // Now true, so the next drawer tap goes straight to the challenges.
        assertEquals(true, component.challengeRepository().getProfile().blockingGet());
    }
}
