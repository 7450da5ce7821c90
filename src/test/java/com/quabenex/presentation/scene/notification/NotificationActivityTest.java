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
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.legacy.ui.PreFreeClassDetailsActivity;
import com.quabenex.presentation.scene.push.PushMessageListenerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.di.AppComponent;
import backend.TestBackend;
import app.model.PushNotificationExecutor;
import component.api.ComponentProvider;

/** A received push is shown and stored; the notification list shows it and opens it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aReceivedPushIsListedAndOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = HomeActivityTest.openHome();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, PushMessageListenerService.class)
                .putExtra("default", "{\"alert\":{\"tag\":\"QUABENEX_NEW_REPLY\",\"extra\":{\"title\":\"Ana\",\"body\":\"Hi\",\"class_id\":\"42\"}}}");
        Robolectric.buildService(PushMessageListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(manager).size() > 0);
        android.app.Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ana", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Hi", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        Intent[] opens = Shadows.shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(PreFreeClassDetailsActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        assertEquals("42", opens[opens.length - 1].getStringExtra("class_information_id"));

        // Home's notification bell (ActivityNavigator.openNotifications) opens the list.
        TestBackend.tap(((View) home.findViewById(R.id.badge_container).getParent()));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.notifications_title), activity.toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 1);
        TextView title = list.getChildAt(0).findViewById(R.id.title_text_view);
        assertEquals("Ana", title.getText().toString());
        TestBackend.tap(list.getChildAt(0));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreFreeClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("class_information_id"));
        PushNotificationExecutor store = ((AppComponent) ((ComponentProvider) app).getComponent()).pushNotificationExecutor();
        waitFor(() -> Integer.valueOf(0).equals(store.getUnreadCount().blockingGet()));
        assertEquals(0, store.getUnreadCount().blockingGet());
    }
}
