/*
 * Robolectric tests of the home screen's drawer, driven through three public static helpers usable
 * with any activity whose layout has drawerLayout and toolbar. tapItem opens the drawer through
 * the toolbar's menu button when it is shut, then taps the item; opened calls tapItem and reads
 * which activity the tap started; menuOpensTheDrawer animates the slide by drawing frames. The
 * logout test checks the session token against the backend through refused before and after
 * logout, and checks that the device id leaves the stored user's device list.
 */
package app.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.FAQListActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.legacy.ui.LanguageActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** The home screen's navigation drawer: its items open their screens; the preferences' logout ends the session, on the server too. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    /**
     * The rule gives each test a backend whose url() refused calls and whose store() holds the
     * user the logout test inspects.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Taps a drawer item of the screen and answers the screen it started. */
    public static String opened(Activity screen, int item) {
        // The item must be visible before it is tapped, so an item hidden from the drawer fails
        // here rather than as a missing started activity.
        assertEquals(View.VISIBLE, screen.findViewById(item).getVisibility());
        tapItem(screen, item);
        // Running the main looper's queued work lets the tap's click handler start its activity
        // before the shadow is checked.
        ShadowLooper.idleMainLooper();
        // Peek, not get, while waiting, so the started intent stays queued for the next line; get
        // then removes it, so the next call of opened sees only its own tap's activity.
        TestBackend.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the drawer with the menu button where it is shut, as a user does, and taps its item. */
    public static void tapItem(Activity screen, int item) {
        // The menu button is tapped only when the drawer is shut, so a drawer left open by an
        // earlier tap is used as it is.
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            // Fails the test when the menu button does not open the drawer within the frame limit
            // of menuOpensTheDrawer.
            assertTrue(menuOpensTheDrawer(screen));
        }
        TestBackend.tap(screen.findViewById(item));
    }

    /** Taps the toolbar's navigation (menu) button and draws frames while the drawer slides: is it open? */
    public static boolean menuOpensTheDrawer(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The navigation button is found by type among the toolbar's children; every ImageButton
        // child gets tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                TestBackend.tap(toolbar.getChildAt(i));
            }
        }
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        // A 1x1 bitmap is enough: drawing the decor view makes the drawer compute its scroll and
        // move the slide along, and its pixels are never looked at.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // At most 60 steps of 16 ms, about one second of animation; the loop ends once the drawer
        // reports open, and a layout without drawerLayout skips it and answers false.
        for (int i = 0; drawer != null && i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(frame);
        }
        return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void theItemsOpenTheirScreens() {
        // The same home activity serves every item, since opened removes each started intent after
        // reading it.
        HomeActivity home = HomeActivityTest.openHome();
        assertEquals(FAQListActivity.class.getName(), opened(home, R.id.faqItem));
        assertEquals(LanguageActivity.class.getName(), opened(home, R.id.languageItem));
        assertEquals(BTPreferenceActivity.class.getName(), opened(home, R.id.preferencesItem));
        assertEquals(com.quabenex.legacy.ui.dashboard.DashboardActivity.class.getName(), opened(home, R.id.profileHeader));
        // The dashboard item starts the home activity itself.
        assertEquals(HomeActivity.class.getName(), opened(home, R.id.dashboardItem));
        assertEquals(com.quabenex.legacy.ui.TabbedFreeClassActivity.class.getName(), opened(home, R.id.accountItem));
        assertEquals(com.quabenex.presentation.scene.live_class.list.LiveClassListActivity.class.getName(), opened(home, R.id.liveClassItem));
        assertEquals(com.quabenex.legacy.ui.PlansActivity.class.getName(), opened(home, R.id.plansItem));
        assertEquals(com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity.class.getName(), opened(home, R.id.settingsItem));
        assertEquals(com.quabenex.presentation.scene.greetings.GreetingsActivity.class.getName(), opened(home, R.id.challengesItem));
    }

    /** Whether the server refuses a request signed with this session token. */
    private boolean refused(String sessionToken) {
        try {
            // The token goes in the header the backend reads for the user's session; only a 403
            // counts as refused, so any other status reads as accepted.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/services/user").openConnection();
            connection.setRequestProperty("X-BTLive-Authorization-User", sessionToken);
            return connection.getResponseCode() == 403;
        } catch (IOException e) {
            // A network failure fails the test instead of reading as either answer.
            throw new AssertionError(e);
        }
    }

    @Test
    public void logoutFromThePreferencesEndsTheSessionOnTheServerClearsTheUserAndOpensTheEntrance() {
        HomeActivity home = HomeActivityTest.openHome();
        // The token is read from secure storage under the same key UserRepositoryApi uses, so it
        // can still be checked against the server after the app clears it.
        String session = new SecureStorage(home).get("session_token");
        // Before logout the server must accept the token, or the later refusal would prove
        // nothing.
        assertFalse(refused(session));
        // devices is read once; the last assertion can pass only if logout changes this same array
        // object in the backend's store.
        JsonArray devices = backend.store().userByEmail("ana@demo.example").getAsJsonArray("devices");
        // The device id the app reports for this device must be among the user's devices before
        // logout.
        JsonPrimitive device = new JsonPrimitive(AppUtils.DeviceIdHelper.getDeviceId(home));
        assertTrue(devices.contains(device));
        tapItem(home, R.id.preferencesItem);
        // The preferences intent is taken from the home screen and started by hand, since
        // Robolectric does not launch started activities itself.
        Intent preferences = Shadows.shadowOf(home).getNextStartedActivity();
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, preferences).setup().get();

        TestBackend.tap(settings.findViewById(R.id.logout_row));
        // The entrance is started from the application, so its intent is read from the
        // application's shadow rather than from either activity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        // The stored e-mail is already gone when the tap returns, while the server's side is
        // waited for below.
        assertFalse(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
        // The server may end the session after the tap returns, so the test polls refused until it
        // holds; the assertion after it fails the test if waitFor returns without the condition.
        TestBackend.waitFor(() -> refused(session));
        assertTrue(refused(session));
        // Logout also removes this device from the user's device list.
        assertFalse(devices.contains(device));
    }
}
