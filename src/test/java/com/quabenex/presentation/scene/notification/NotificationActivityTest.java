/*
 * Runs push notifications end to end in Robolectric. receive feeds a messaging intent with a JSON
 * payload into PushMessageListenerService, and the notification it posts is read back from the
 * shadow NotificationManager. The first test follows the notification's content intent, then opens
 * NotificationActivity from home's bell, taps the row and waits until the stored unread count
 * reaches zero. The second logs out through the settings screen and checks that the status bar is
 * cleared. It then logs in a second user, receives a push for them, and checks that their bell and
 * list show only that push. Most reads poll with waitFor before asserting.
 */
package com.quabenex.presentation.scene.notification;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.quabenex.R;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.legacy.ui.PreFreeClassDetailsActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;
import com.quabenex.presentation.scene.push.PushMessageListenerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.ui.NavigationDrawerFragmentTest;
import app.di.AppComponent;
import backend.TestBackend;
import app.model.PushNotificationExecutor;
import component.api.ComponentProvider;

/** A received push is shown and stored; the notification list shows it and opens it; a logout drops the stored and the shown ones. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aReceivedPushIsListedAndOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = HomeActivityTest.openHome();
        receive("Ana", "Hi");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the shadow manager until it holds at least one notification before reading the
        // first one.
        waitFor(() -> Shadows.shadowOf(manager).size() > 0);
        android.app.Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ana", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Hi", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // The last of the saved intents is the one checked, because it is the screen that ends on
        // top when several are stacked.
        Intent[] opens = Shadows.shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(PreFreeClassDetailsActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        // The class id from the payload arrives at the details screen as a string extra.
        assertEquals("42", opens[opens.length - 1].getStringExtra("class_information_id"));

        // Home's notification bell (ActivityNavigator.openNotifications) opens the list.
        TestBackend.tap(((View) home.findViewById(R.id.badge_container).getParent()));
        // The bell is tapped through the parent of the badge container, and the list activity is
        // built from the intent that home recorded as started.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.notifications_title), activity.toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until more than one child is laid out, then takes child 0 as the received push's
        // row.
        waitFor(() -> list.getChildCount() > 1);
        TextView title = list.getChildAt(0).findViewById(R.id.title_text_view);
        assertEquals("Ana", title.getText().toString());
        TestBackend.tap(list.getChildAt(0));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreFreeClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("class_information_id"));
        // The notification store is taken from the application's component, so the read state can
        // be checked without going through the UI.
        PushNotificationExecutor store = ((AppComponent) ((ComponentProvider) app).getComponent()).pushNotificationExecutor();
        // The unread count is polled until it reaches 0 after the row is opened.
        waitFor(() -> Integer.valueOf(0).equals(store.getUnreadCount().blockingGet()));
        assertEquals(0, store.getUnreadCount().blockingGet());
    }

    /** The push service receives a reply notice with this title and text, about class 42. */
    private static void receive(String title, String body) {
        // The payload is built by plain concatenation with no escaping, so title and body must not
        // contain quotes or backslashes.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(RuntimeEnvironment.getApplication(), PushMessageListenerService.class)
                .putExtra("default", "{\"alert\":{\"tag\":\"QUABENEX_NEW_REPLY\",\"extra\":{\"title\":\"" + title + "\",\"body\":\"" + body + "\",\"class_id\":\"42\"}}}");
        // startCommand(0, 1) passes no flags and start id 1, delivering the intent as a single
        // message.
        Robolectric.buildService(PushMessageListenerService.class, push).create().startCommand(0, 1);
    }

    /** Home's bell: the unread count its badge shows once shown. */
    private static String bell(HomeActivity home) {
        View badge = home.findViewById(R.id.badge_container);
        // The badge's visibility is awaited before its text is read, so the count returned is the
        // one on screen.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return ((TextView) home.findViewById(R.id.badge_text)).getText().toString();
    }

    /** How many times the push service has said that it stored a notification. */
    private static long stored() {
        // Counts every NEW_NOTIFICATION broadcast the application has seen in this test, so after
        // two received pushes the value is 2.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "NEW_NOTIFICATION".equals(intent.getAction())).count();
    }

    /** The titles of the notifications the status bar holds. */
    private static List<String> statusBar() {
        List<String> titles = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Collects the title extra of each notification the shadow manager holds, in its order.
        for (android.app.Notification shown : Shadows.shadowOf(manager).getAllNotifications()) {
            titles.add(shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Test
    public void afterALogoutTheNextUserSeesOnlyTheirOwnNotifications() {
        HomeActivity ana = HomeActivityTest.openHome();
        receive("Ana", "Hi");
        // A single push gives a badge count of 1.
        assertEquals("1", bell(ana));
        waitFor(() -> statusBar().equals(Arrays.asList("Ana")));
        assertEquals(Arrays.asList("Ana"), statusBar());
        NavigationDrawerFragmentTest.tapItem(ana, R.id.preferencesItem);
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, Shadows.shadowOf(ana).getNextStartedActivity()).setup().get();
        TestBackend.tap(settings.findViewById(R.id.logout_row));
        // The logout is checked through two effects: the entrance screen starts, and the status
        // bar then holds nothing.
        assertEquals(EntranceActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(), statusBar());

        // Bruno signs in; his notice is stored (the service's second broadcast) before his home
        // opens, so his bell's first count is the final one.
        Intent login = TestBackend.logIn("bruno@demo.example", "forte456");
        receive("Bruno", "Hello");
        // The count of 2 includes the first user's broadcast, so this waits until the second
        // user's push has been stored.
        waitFor(() -> stored() == 2);
        waitFor(() -> !statusBar().isEmpty());
        assertEquals(Arrays.asList("Bruno"), statusBar());
        // The second user's home is built from the intent that logIn returned, after the push has
        // been stored.
        HomeActivity bruno = Robolectric.buildActivity(HomeActivity.class, login).setup().get();
        assertEquals("1", bell(bruno));
        TestBackend.tap(((View) bruno.findViewById(R.id.badge_container).getParent()));
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, Shadows.shadowOf(bruno).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title_text_view);
            // Children without a title view are skipped, so only notification rows are compared.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // Only the second user's push is listed; the first user's stored notification is no longer
        // there.
        assertEquals(Arrays.asList("Bruno"), titles);
    }
}
