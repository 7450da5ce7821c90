package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di2.AppModule;
import app.di2.ApplicationContextProviderFactory;
import app.di2.PreferencesProviderFactory;

/** The training settings as the DI graph hands them out: a new TrainingPrefs on the app's shared preferences each time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainingPrefsTest {

    private TrainingPrefs prefs() {
        AppModule module = new AppModule(RuntimeEnvironment.getApplication(), null, null);
        return TrainingPrefsFactory.of(PreferencesProviderFactory.create(module, ApplicationContextProviderFactory.create(module))).get();
    }

    @Test
    public void alertsStartOnAndEachToggleFlipsWhatTheNextInstanceReads() {
        assertEquals(true, prefs().isSeriesFeedbackAlertOn().blockingGet());
        prefs().toggleSeriesFeedbackAlert().blockingAwait();
        assertEquals(false, prefs().isSeriesFeedbackAlertOn().blockingGet());
        prefs().toggleSeriesFeedbackAlert().blockingAwait();
        assertEquals(true, prefs().isSeriesFeedbackAlertOn().blockingGet());

        prefs().toggleWatchExercisesPreview().blockingAwait();
        assertEquals(false, prefs().isWatchExercisesPreviewOn().blockingGet());
        assertEquals(true, prefs().isSkipExercisesAutomaticallyOn().blockingGet());
    }

    @Test
    public void mediaDownloadIsKeptPerScreenType() {
        prefs().setMediaDownloadOn(2, true).blockingAwait();
        assertTrue(prefs().isMediaDownloadOn(2).blockingGet());
        assertFalse(prefs().isMediaDownloadOn(1).blockingGet());
    }
}
