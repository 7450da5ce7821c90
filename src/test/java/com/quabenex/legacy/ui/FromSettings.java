package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test support: the settings screen as the drawer opens it, and the screens its rows start. */
public final class FromSettings {

    private FromSettings() {
    }

    public static BTPreferenceActivity settings() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BTPreferenceActivity.class).addFlags(131072);
        return Robolectric.buildActivity(BTPreferenceActivity.class, open).setup().get();
    }

    /** Taps a row of the settings and answers the Intent it started. */
    public static Intent row(int row) {
        BTPreferenceActivity settings = settings();
        settings.findViewById(row).performClick();
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    /** Taps a row, checks that it started the given screen and starts that screen with its Intent. */
    public static <T extends Activity> T open(int row, Class<T> screen) {
        Intent intent = row(row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
