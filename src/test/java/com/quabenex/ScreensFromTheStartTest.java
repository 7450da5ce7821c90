/*
 * Walks the app by real taps, from the launcher intent through sign-up, the e-mail login and the
 * home drawer. Each screen reached is drawn with Screens.draw under its own name. Every tap goes
 * through TestBackend.tap, so an untappable target fails the test at once. The faults found on
 * drawn screens are prefixed with the screen name and collected. tapOpens checks which activity a
 * tap started and builds it. The single assertion at the end lists every fault of the run
 * together.
 */
package com.quabenex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.legacy.ui.RegisterActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.Screens;
import backend.TestBackend;

/**
 * On a phone of 360 by 740 dp, a user goes by touch from the launcher to sign-up, to the login and
 * home, and through home's drawer to each screen it opens; on each screen drawn, no control or word
 * has no size or lies off the window, and each control shows a word or an icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class ScreensFromTheStartTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Collected across all screens rather than asserted per screen, so one bad screen does not
     * hide the rest.
     */
    private final List<String> faults = new ArrayList<>();

    private void look(Activity screen, String name) {
        // Advances the main looper clock by 500 ms so that delayed posts and short animations
        // settle before drawing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (String fault : Screens.draw(screen.getWindow().getDecorView(), name)) {
            faults.add(name + ": " + fault);
        }
    }

    /** Starts the screen that the tap on this view of the screen opened. */
    private static <T extends Activity> T tapOpens(Activity from, int view, Class<T> type) {
        TestBackend.tap(from.findViewById(view));
        // If nothing starts within waitFor's limit, next is null and the test fails on its next
        // line.
        TestBackend.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Requires an explicit component naming exactly the expected class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started intent is consumed by getNextStartedActivity above, so a later tap on the
        // same screen sees only its own start.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void eachScreenWithinThreeTouchesOfTheStartCanBeSeenAndTapped() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, launcher).setup().get();
        // Advances 2.5 s so that the entrance's delayed intro work runs before it is drawn.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        look(entrance, "entrance");
        HomeLoginActivity signUp = tapOpens(entrance, R.id.actionStart, HomeLoginActivity.class);
        look(signUp, "sign-up-chooser");
        look(tapOpens(signUp, R.id.actionEmail, RegisterActivity.class), "register-by-email");
        look(tapOpens(signUp, R.id.actionPhone, RegisterActivity.class), "register-by-phone");

        // The entrance is reused for a second tap, because its earlier started intent was already
        // consumed.
        HomeLoginActivity chooser = tapOpens(entrance, R.id.actionHave, HomeLoginActivity.class);
        look(chooser, "login-chooser");
        LoginActivity login = tapOpens(chooser, R.id.actionEmail, LoginActivity.class);
        look(login, "login");
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        // The watch service binds no binder here, as on a phone with no watch.
        Shadows.shadowOf(login.getApplication()).declareComponentUnbindable(new ComponentName(login, ProviderService.class));
        HomeActivity home = tapOpens(login, R.id.button_login, HomeActivity.class);
        look(home, "home");

        // Each item in turn must start an activity, whose screen is then drawn.
        int[] items = {R.id.profileHeader, R.id.accountItem, R.id.liveClassItem, R.id.challengesItem, R.id.settingsItem,
                R.id.preferencesItem, R.id.languageItem, R.id.faqItem, R.id.plansItem};
        NavigationDrawerFragmentTest.menuOpensTheDrawer(home);
        look(home, "drawer");
        for (int item : items) {
            NavigationDrawerFragmentTest.tapItem(home, item);
            TestBackend.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            // The class is resolved from the started intent, because drawer items open different
            // screen types.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            long loaded = System.currentTimeMillis() + 1000;
            TestBackend.waitFor(() -> System.currentTimeMillis() > loaded);
            // The file name is built from the item's resource name, such as "drawer-accountItem".
            look(screen, "drawer-" + home.getResources().getResourceEntryName(item));
        }
        // Comparing with an empty list makes a failure print every collected fault.
        assertEquals(new ArrayList<String>(), faults);
    }
}
