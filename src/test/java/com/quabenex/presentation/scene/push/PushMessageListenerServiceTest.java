/*
 * Runs the push listener service under Robolectric with intents shaped as the messaging library
 * delivers them, and checks the effects in the test backend and in the application's broadcasts.
 * The token intent is handled before sign-in, which then carries the token to the server. Message
 * payloads travel under the "default" extra, and stored() counts NEW_NOTIFICATION broadcasts
 * across every push of a test.
 */
package com.quabenex.presentation.scene.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.waitFor;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.TestBackend;

/** A new push token from the push service: the next sign-in hands it to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageListenerServiceTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNewTokenReachesTheServerWithTheSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setClass(app, PushMessageListenerService.class)
                .putExtra("token", "token-of-this-phone");
        // create() runs onCreate, then startCommand hands over the intent with no flags and start
        // id 1.
        Robolectric.buildService(PushMessageListenerService.class, newToken).create().startCommand(0, 1);

        TestBackend.logIn();
        // The quotes around the token make the match a whole JSON string in the devices field, not
        // part of a longer value.
        assertTrue(String.valueOf(backend.store().userByEmail("ana@demo.example").get("devices")).contains("\"token-of-this-phone\""));
    }

    /** A push whose message is plain text, not a notice, is dropped; the notice after it is stored. */
    @Test
    public void aPlainTextPushIsDroppedAndTheNextNoticeIsStored() {
        TestBackend.logIn();
        receive("Your training is ready");
        receive("{\"alert\":{\"tag\":\"QUABENEX_NEW_REPLY\",\"extra\":{\"title\":\"Ana\",\"body\":\"Hi\",\"class_id\":\"42\"}}}");
        // Waiting stops at the first broadcast; the assert then shows that the plain-text push,
        // received first, added none.
        waitFor(() -> stored() > 0);
        assertEquals(1, stored());
    }

    private static void receive(String message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, PushMessageListenerService.class)
                .putExtra("default", message);
        Robolectric.buildService(PushMessageListenerService.class, push).create().startCommand(0, 1);
    }

    /** How many times the service has said that it stored a notification. */
    private static long stored() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "NEW_NOTIFICATION".equals(intent.getAction())).count();
    }
}
