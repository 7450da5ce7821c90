package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.data.net.model.SaveUserInfoApi;
import com.quabenex.data.net.model.UpdatedUserInfoApi;
import com.quabenex.domain.exception.NoInternetException;
import com.quabenex.legacy.infrastructure.SecureStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackendServer;
import retrofit2.HttpException;

/**
 * The user service as the app builds it, against the backend stand-in that the backend setting
 * points it at: the session the app stores goes with each request, JSON uses the models' names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceFactoryTest {
    private BackendServer server;
    private Context context;
    private UserService users;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        users = ServiceFactory.createUserService(new ModuleConfig(context), context);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in as the login screen's token request does and stores the tokens where the app keeps them. */
    private void signIn(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/services/session/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject tokens = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
        SecureStorage storage = new SecureStorage(context);
        storage.put("app_token", tokens.get("channelToken").getAsString());
        storage.put("session_token", tokens.get("userToken").getAsString());
    }

    @Test
    public void signedInUserReadsProfileAndReadsBackWhatItSaved() throws Exception {
        signIn("ana@demo.example", "treino123");

        UpdatedUserInfoApi me = users.getUserInfo().blockingGet();
        assertEquals("Ana Lima", me.userName);
        SecureStorage storage = new SecureStorage(context);
        assertEquals(storage.get("app_token"), server.lastHeader("Authorization"));
        assertEquals(storage.get("session_token"), server.lastHeader("X-BTLive-Authorization-User"));
        assertEquals("ana@demo.example", me.email);

        SaveUserInfoApi change = new SaveUserInfoApi();
        change.name = "Ana L.";
        change.gender = 1;
        change.birthDate = 631152000000L;
        users.updateUserInfo(change).blockingGet();

        UpdatedUserInfoApi saved = users.getUserInfo().blockingGet();
        assertEquals("Ana L.", saved.userName);
        assertEquals(631152000000L, saved.birthDate);
    }

    @Test
    public void withoutASessionTheBackendRefusesAndTheCallFails() {
        try {
            users.getUserInfo().blockingGet();
            fail("a profile was answered without a session");
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }
    }

    @Test
    public void whenTheBackendCannotBeReachedTheFailureMapsToNoInternet() {
        String url = server.url();
        server.stop();
        // The setting still names the server's address, where nothing listens any more.
        System.setProperty(BackendServer.URL_PROPERTY, url);
        try {
            users.getUserInfo().blockingGet();
            fail("a profile was answered with the backend down");
        } catch (NoInternetException e) {
            // mapped by the call adapter
        }
    }
}
