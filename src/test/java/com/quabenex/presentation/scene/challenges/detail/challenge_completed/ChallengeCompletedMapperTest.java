/*
 * Checks, under Robolectric with the plain Application so that real string resources resolve, how
 * the completed screen's mapper turns a Challenge into its view model. A filled challenge maps to
 * its title, a calories line and a duration split into hours and minutes, while a null kcal or a
 * null challenge throws.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.domain.model.Challenge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChallengeCompletedMapperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Challenge challenge() {
        Challenge c = new Challenge();
        c.title = "Plank";
        c.badgeImageUrl = "http://127.0.0.1/badge.png";
        c.kcal = "320";
        // 125 minutes should read as 2 h 5 min: 125 / 60 gives 2 hours and 125 % 60 leaves 5
        // minutes.
        c.totalDuration = 125;
        return c;
    }

    @Test
    public void mapsKcalAndSplitsTheMinutesIntoHoursAndMinutes() {
        ChallengeCompletedViewModel vm = new ChallengeCompletedMapper(context).map(challenge());
        assertEquals("Plank", vm.title);
        // The expected text is built from the same resource with the kcal string, so the check
        // holds whatever that resource's wording is.
        assertEquals(context.getString(R.string.general_calories_extra, "320"), vm.expenditure);
        assertEquals("2 h 5 min", vm.totalDuration);
    }

    @Test
    public void requiredFieldLeftEmptyThrows() {
        Challenge c = challenge();
        c.kcal = null;
        // assertThrows accepts any RuntimeException subclass, so a NullPointerException passes as
        // well as a more specific error.
        assertThrows(RuntimeException.class, () -> new ChallengeCompletedMapper(context).map(c));
        assertThrows(RuntimeException.class, () -> new ChallengeCompletedMapper(context).map(null));
    }
}
