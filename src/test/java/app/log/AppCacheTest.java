package app.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quabenex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di2.AppModule;
import app.di2.ApplicationContextProviderFactory;
import app.di2.PreferencesProviderFactory;
import app.legacy.util.UnitConverter;
import app.prefs.HomePrefsFactory;

/** The process cache of the unit setting (UnitConverter) and the store behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void emptyTheCache() {
        AppCache.getInstance().unitPreference = -1;
    }

    @Test
    public void theChosenUnitOutlivesTheProcessCacheAndIsWhatTheHomeSettingsRead() {
        int imperial = app.getResources().getInteger(R.integer.unit_imperial_value);
        assertEquals(app.getResources().getInteger(R.integer.unit_metric_value), UnitConverter.getUnitPreference(app));

        UnitConverter.setUnitPreference(app, imperial);
        assertEquals(imperial, UnitConverter.getUnitPreference(app));
        // A new process starts with an empty cache and reads the store again.
        AppCache.getInstance().unitPreference = -1;
        assertEquals(imperial, UnitConverter.getUnitPreference(app));

        AppModule module = new AppModule(app, null, null);
        assertEquals(imperial, HomePrefsFactory.of(PreferencesProviderFactory.create(module, ApplicationContextProviderFactory.create(module))).get().getAppMeasurementUnit().blockingGet());
    }
}
