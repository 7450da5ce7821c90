package app.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di2.AppModule;
import app.di2.ApplicationContextProviderFactory;
import app.di2.PreferencesProviderFactory;

/** The challenge flags as the DI graph hands them out, beside the training programs' flags on the same preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengesPrefsTest {

    private final AppModule module = new AppModule(RuntimeEnvironment.getApplication(), null, null);
    private final PreferencesProviderFactory preferences = PreferencesProviderFactory.create(module, ApplicationContextProviderFactory.create(module));

    @Test
    public void aCompletionShownIsMarkedForThatChallengeAloneAndApartFromTrainingPrograms() {
        ChallengesPrefsFactory.of(preferences).get().markCompletedShowed("7").blockingAwait();

        ChallengesPrefs challenges = ChallengesPrefsFactory.of(preferences).get();
        assertEquals(true, challenges.getCompletedShowed("7").blockingGet());
        assertEquals(false, challenges.getHalfCompletedShowed("7").blockingGet());
        assertEquals(false, challenges.getCompletedShowed("8").blockingGet());
        assertEquals(false, TrainingProgramPrefsFactory.of(preferences).get().getCompletedShowed("7").blockingGet());

        TrainingProgramPrefsFactory.of(preferences).get().markHalfCompletedShowed("7").blockingAwait();
        assertEquals(true, TrainingProgramPrefsFactory.of(preferences).get().getHalfCompletedShowed("7").blockingGet());
        assertEquals(false, challenges.getHalfCompletedShowed("7").blockingGet());
    }
}
