/*
 * Starts a BackendServer before each test and stops it after. Requests go through the app's
 * coordinators and UserService, and the tests inspect the error in the Result each returns. They
 * cover a refusal becoming an error with the HTTP status and the server's message, and session
 * renewal after restarts that forget every session. They also check that renewal still works after
 * a retried call is itself refused, and that code 7002 comes back both with no active network and
 * with nothing listening at the server's address.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.data2.EmailCoordinator;
import app.data2.FavoriteCoordinator;
import app.data2.TokenCoordinator;
import app.data2.UserService;
import app.log.Result;
import app.model2.AuthRequest;
import backend.BackendServer;

/** Backend errors as ApiClient hands them to the screens, through the requests the app's coordinators build. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Tests that restart the server reassign this field, so the After method stops the last one
     * started.
     */
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aRefusalBecomesAnErrorOfItsStatusCarryingTheServersMessage() {
        AuthRequest taken = new AuthRequest("ana@demo.example", "outra123");
        taken.name = "Outra Ana";

        // The backend refuses this registration with 412 and the message checked below. The error
        // keeps both as the server sent them.
        Result result = new UserService(context).verifyPhone(taken, "+5511999990000");

        assertEquals(412, result.getError().getCode());
        assertEquals("E-mail already registered", result.getError().getMessage());
    }

    @Test
    public void aSessionTheBackendNoLongerKnowsIsRenewedWithTheStoredLoginEachTimeAndTheCallRetried() throws Exception {
        // Signs in once so that a session token and an app token are stored; each round of the
        // loop depends on them.
        assertNull(new UserService(context).signInWithPhone(new AuthRequest("ana@demo.example", "treino123"), null).getError());
        // Four restarts check that renewal keeps working each time, not only the first time.
        for (int restart = 0; restart < 4; restart++) {
            String ended = TokenCoordinator.readSessionToken(context);
            String appToken = TokenCoordinator.readAppToken(context);
            // A restarted backend has forgotten every session.
            server.stop();
            server = BackendServer.start();

            assertNull(new FavoriteCoordinator(context).fetchFavorites().getError());
            String renewed = TokenCoordinator.readSessionToken(context);
            assertNotEquals(ended, renewed);
            // The header the server last received must hold the renewed token, which shows the
            // retried call used it.
            assertEquals(renewed, server.lastHeader("X-BTLive-Authorization-User"));
            // The retry swaps only the session token.
            assertEquals(appToken, server.lastHeader("Authorization"));
        }
    }

    @Test
    public void aRenewedSessionWhoseRetryIsRefusedForItsOwnReasonDoesNotStopLaterRenewals() throws Exception {
        assertNull(new UserService(context).signInWithPhone(new AuthRequest("ana@demo.example", "treino123"), null).getError());
        for (int restart = 0; restart < 4; restart++) {
            server.stop();
            server = BackendServer.start();
            // The session is renewed and the change is retried, which the backend refuses: wrong current password.
            assertEquals(400, new UserService(context).updateUserCredentials("errada1", null, "nova1234").getError().getCode());
            assertNull(new FavoriteCoordinator(context).fetchFavorites().getError());
        }
    }

    @Test
    public void withoutANetworkOrWithTheBackendDownTheCallFailsAsNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // With no active network info, the call is expected to fail with code 7002.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(7002, new EmailCoordinator(context).sendEmailRequest("ana@demo.example").getError().getCode());

        // Restores the network, so the second case fails only because nothing answers at the
        // address.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        String url = server.url();
        server.stop();
        // The setting still names the server's address, where nothing listens any more.
        System.setProperty(BackendServer.URL_PROPERTY, url);
        assertEquals(7002, new EmailCoordinator(context).sendEmailRequest("ana@demo.example").getError().getCode());
    }
}
