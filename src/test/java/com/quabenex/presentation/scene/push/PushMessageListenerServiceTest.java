package com.quabenex.presentation.scene.push;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Robolectric.buildService(PushMessageListenerService.class, newToken).create().startCommand(0, 1);

        TestBackend.logIn();
        assertTrue(String.valueOf(backend.store().userByEmail("ana@demo.example").get("devices")).contains("\"token-of-this-phone\""));
    }
}
