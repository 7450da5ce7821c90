package app.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di2.AppModule;
import app.di2.ApplicationContextProviderFactory;
import app.di2.PreferencesProviderFactory;

/** The home settings as the DI graph hands them out: the push token falls back to the older install's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePrefsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private HomePrefs prefs() {
        AppModule module = new AppModule(app, null, null);
        return HomePrefsFactory.of(PreferencesProviderFactory.create(module, ApplicationContextProviderFactory.create(module))).get();
    }

    @Test
    public void anOlderInstallsPushTokenIsReadWhenNoneIsStoredAsAfterSignOff() {
        // An older install kept its token under the earlier key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("gcm_reg_id", "gcm-old").commit();
        assertEquals("gcm-old", prefs().getPushToken().blockingGet());

        prefs().setPushToken("fcm-new").blockingAwait();
        prefs().deleteAccount("device-1").blockingAwait();
        assertEquals("gcm-old", prefs().getPushToken().blockingGet());
    }
}
