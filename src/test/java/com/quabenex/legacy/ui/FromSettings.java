package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.quabenex.R;
import com.quabenex.legacy.gear.service.ProviderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;

/** Test support: the settings screen as the drawer opens it, and the screens its rows start. */
public final class FromSettings {

    /** The birthday a new user gives on the PAR-Q: 1 January 1990 (UTC). */
    public static final long BIRTHDAY = 631152000000L;

    private FromSettings() {
    }

    /** The logged-in user's settings: home as the app opens it (ActivityNavigator.openHome), then its drawer. */
    public static BTPreferenceActivity settings() {
        return drawer(home(HomeActivity.newIntent(RuntimeEnvironment.getApplication())));
    }

    /** Registers a new user and logs in for the first time (see firstLogIn). */
    public static HomeActivity newUserHome(String name, String email, String password) {
        RegisterActivityTest.register(name, email, password);
        return firstLogIn(email, password);
    }

    /** Logs a registered user in, answers the PAR-Q (female, born on BIRTHDAY) and answers the home screen that it opened. */
    public static HomeActivity firstLogIn(String email, String password) {
        ShadowToast.reset();
        ParqActivity parq = Robolectric.buildActivity(ParqActivity.class, TestBackend.logIn(email, password)).setup().get();
        TestBackend.tap(parq.findViewById(R.id.relativeLayout_female));
        ((ParqFragment) parq.getSupportFragmentManager().getFragments().get(0)).setBirthday(BIRTHDAY);
        TestBackend.tap(parq.findViewById(R.id.relativeLayout_accept));
        TestBackend.waitFor(() -> Shadows.shadowOf(parq).peekNextStartedActivity() != null);
        return home(Shadows.shadowOf(parq).getNextStartedActivity());
    }

    /** A new user (see newUserHome) on the settings that home's drawer opened. */
    public static BTPreferenceActivity newUser(String name, String email, String password) {
        return drawer(newUserHome(name, email, password));
    }

    /** Logs in a user whose PAR-Q is answered: the settings that home's drawer opened. */
    public static BTPreferenceActivity logIn(String email, String password) {
        ShadowToast.reset();
        return drawer(home(TestBackend.logIn(email, password)));
    }

    /** Home as the login opened it (the watch service binds no binder, so it never connects). */
    private static HomeActivity home(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ProviderService.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The settings that home's drawer opens. */
    public static BTPreferenceActivity drawer(HomeActivity home) {
        NavigationDrawerFragmentTest.tapItem(home, R.id.preferencesItem);
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(BTPreferenceActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps a row of the settings and answers the Intent it started. */
    public static Intent row(int row) {
        return row(settings(), row);
    }

    public static Intent row(BTPreferenceActivity settings, int row) {
        TestBackend.tap(settings.findViewById(row));
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    /** Taps a row, checks that it started the given screen and starts that screen with its Intent. */
    public static <T extends Activity> T open(int row, Class<T> screen) {
        return open(settings(), row, screen);
    }

    public static <T extends Activity> T open(BTPreferenceActivity settings, int row, Class<T> screen) {
        Intent intent = row(settings, row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
