package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di2.AppModule;
import app.di2.ApplicationContextProviderFactory;
import app.di2.PreferencesProviderFactory;

/** The training settings' defaults as the DI graph hands them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainingPrefsTest {

    private TrainingPrefs prefs() {
        AppModule module = new AppModule(RuntimeEnvironment.getApplication(), null, null);
        return TrainingPrefsFactory.of(PreferencesProviderFactory.create(module, ApplicationContextProviderFactory.create(module))).get();
    }

    /** A new install: the alerts and previews start on, a toggle turns an unset (on) alert off, media download starts off. */
    @Test
    public void alertsStartOnAndTheFirstToggleTurnsThemOffMediaDownloadStartsOff() {
        assertEquals(true, prefs().isWatchExercisesPreviewOn().blockingGet());
        assertEquals(true, prefs().isSkipExercisesAutomaticallyOn().blockingGet());
        prefs().toggleSeriesFeedbackAlert().blockingAwait();
        assertEquals(false, prefs().isSeriesFeedbackAlertOn().blockingGet());
        assertFalse(prefs().isMediaDownloadOn(1).blockingGet());
    }
}
