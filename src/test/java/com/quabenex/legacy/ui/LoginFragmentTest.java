/*
 * Covers e-mail login and the external sign-in against TestBackend. logIn returns the intent the
 * login started, or null when it is refused, and the stored e-mail shows whether a session was
 * kept. signInWith drives CardAsyncService directly and turns its callback into a number. This
 * lets the test compare the answer before and after the user's server record gains a linked
 * provider key.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.AuthRequest;
import app.presenter.CardAsyncService;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** E-mail login (LoginActivity as the home-login chooser opens it) and the external sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theSeededUserWithAnsweredParqLogsInAndGoesHome() {
        // With no arguments logIn uses the seeded user, whose answered PAR-Q sends the login
        // straight to home.
        Intent next = TestBackend.logIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }

    /** The external (Google) sign-in as CardAsyncService runs it: answers the refusal's code, 0 when signed in. */
    private static int signInWith(AuthRequest account) {
        // -1 marks no answer yet; the wait below ends once onSuccess stores 0 or onError stores a
        // code of 0 or more, 400 in these tests.
        AtomicInteger answer = new AtomicInteger(-1);
        new CardAsyncService(RuntimeEnvironment.getApplication()).syncCard(account, new LoadCallback<Void>() {
            public void onSuccess(Void data) { answer.set(0); }
            public void onError(ErrorResponse error) { answer.set(error.getCode()); }
            public void onProgress(int progress) { }
            public void onCancel() { }
        });
        // The callback may arrive later than syncCard returns, so the answer is polled for rather
        // than read at once.
        TestBackend.waitFor(() -> answer.get() >= 0);
        return answer.get();
    }

    @Test
    public void anExternalSignInNeedsAProviderKeyTheUserLinked() {
        RegisterActivityTest.register("Lia Souza", "lia.souza@treino.example", "agua2024");
        AuthRequest google = new AuthRequest("Lia Souza", "lia.souza@treino.example", "g-lia", "access-1", null);
        // Registered by e-mail only, the user has no userInfo entry carrying this provider key, so
        // the sign-in is refused with 400.
        assertEquals(400, signInWith(google));

        JsonObject linked = new JsonObject();
        linked.addProperty("loginProvider", 4);
        linked.addProperty("providerKey", "g-lia");
        // Links the request's provider key with loginProvider 4 in the user's userInfo on the
        // server; the same request then succeeds.
        backend.store().userByEmail("lia.souza@treino.example").getAsJsonArray("userInfo").add(linked);
        assertEquals(0, signInWith(google));
        // A different key for the same e-mail is refused again, so the key, not the e-mail,
        // decides.
        assertEquals(400, signInWith(new AuthRequest("Lia Souza", "lia.souza@treino.example", "g-other", "access-1", null)));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheWrongLoginMessage() {
        Intent next = TestBackend.logIn("ana@demo.example", "wrong1");
        // A refused login starts nothing, so logIn answers null; the toast and the missing e-mail
        // show that no session was stored.
        assertEquals(null, next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_login), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }
}
