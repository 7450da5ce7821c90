package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The backend stand-in answered through requests shaped as app.network.ApiClient sends them (its
 * headers, AuthRequest's JSON bodies, the app's URLs with the *.example host replaced by the
 * server's base URL). To be switched to ApiClient itself once app.log compiles.
 */
public class BackendServerTest {

    private BackendServer server;
    private int status;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInIsRefusedOnAWrongPassword() throws Exception {
        send("/services/session/login", "POST", login("ana@demo.example", "wrong"), null);
        assertEquals(400, status);

        JsonObject answer = send("/services/session/login", "POST", login("ana@demo.example", "treino123"), null);
        assertEquals(200, status);
        assertEquals("Ana Lima", answer.getAsJsonObject("user").get("name").getAsString());
        assertTrue(answer.has("channelToken") && answer.has("userToken"));
    }

    @Test
    public void aRegisteredUserCanSignIn() throws Exception {
        // UserService.verifyPhone: AuthRequest.toSignUpJson() plus the phone, no token.
        JsonObject register = login("rita@demo.example", "s3nha!");
        register.addProperty("name", "Rita");
        register.addProperty("phone", "+5511999990000");
        send("/services/user/phone/verify", "POST", register, null);
        assertEquals(200, status);
        send("/services/user/phone/verify", "POST", register, null);
        assertEquals(412, status);

        JsonObject answer = send("/services/session/login", "POST", login("rita@demo.example", "s3nha!"), null);
        assertEquals(200, status);
        assertEquals("Rita", answer.getAsJsonObject("user").get("name").getAsString());
        assertEquals(-1, answer.getAsJsonObject("association").get("code").getAsInt());
    }

    @Test
    public void aSavedSettingIsReadBackAndAnEndedSessionIsRefused() throws Exception {
        String session = send("/services/session/login", "POST", login("ana@demo.example", "treino123"), null).get("userToken").getAsString();
        JsonObject settings = new JsonObject();
        settings.addProperty("privateAccount", true);
        send("//services/user", "PUT", settings, session);
        assertEquals(200, status);

        assertTrue(send("//services/user", "GET", null, session).get("privateAccount").getAsBoolean());

        JsonObject logoff = new JsonObject();
        logoff.addProperty("deviceId", "device-1");
        send("/user-security/logoff", "POST", logoff, session);
        send("//services/user", "GET", null, session);
        // 403 makes ApiClient sign in again (TokenCoordinator) and retry.
        assertEquals(403, status);
    }

    @Test
    public void anExternalLoginNeedsAProviderAndKeyTheUserLinked() throws Exception {
        // UserService.signIn: AuthRequest.toExternalLoginJson(4) plus the device ids, no token.
        JsonObject external = login("ana@demo.example", null);
        external.addProperty("loginProvider", 4);
        external.addProperty("providerKey", "google-ana");
        send("/services/session/external-login", "POST", external, null);
        assertEquals(400, status);

        String session = send("/services/session/login", "POST", login("ana@demo.example", "treino123"), null).get("userToken").getAsString();
        JsonObject google = new JsonObject();
        google.addProperty("providerKey", "google-ana");
        send("//services/user/google/associate", "POST", google, session);
        JsonObject answer = send("/services/session/external-login", "POST", external, null);
        assertEquals(200, status);
        assertEquals("Ana Lima", answer.getAsJsonObject("user").get("name").getAsString());
        external.addProperty("providerKey", "google-other");
        send("/services/session/external-login", "POST", external, null);
        assertEquals(400, status);
    }

    @Test
    public void aSavedMeasureIsListedUntilDeleted() throws Exception {
        String session = send("/services/session/login", "POST", login("ana@demo.example", "treino123"), null).get("userToken").getAsString();
        // BodyMeasurementsCoordinator: chest (index 1) on one date.
        long date = System.currentTimeMillis() - 86_400_000L;
        JsonObject measure = new JsonObject();
        measure.addProperty("measureKey", 1);
        measure.addProperty("value", 91.5);
        JsonArray measures = new JsonArray();
        measures.add(measure);
        JsonObject save = new JsonObject();
        save.addProperty("dateTicksMobile", date);
        save.add("measures", measures);
        send("/customer/measures", "PUT", save, session);
        assertEquals(200, status);

        JsonObject chest = send("/services/measures?number_of_days=730", "GET", null, session).getAsJsonObject("chest");
        assertEquals(91.5, chest.get("current_value").getAsDouble(), 0);

        send("/customer/measures/1/" + date, "DELETE", null, session);
        assertEquals(200, status);
        assertFalse(send("/services/measures?number_of_days=730", "GET", null, session).has("chest"));
        send("/customer/measures/1/" + date, "DELETE", null, session);
        assertEquals(404, status);
    }

    private static JsonObject login(String email, String password) {
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("password", password);
        json.addProperty("channel", "Android");
        json.addProperty("apiKey", "YOUR_API_KEY");
        json.addProperty("deviceId", "push-1");
        json.addProperty("deviceUniqueId", "device-1");
        return json;
    }

    /** As ApiClient.HttpTransport.send: same headers, JSON body for POST and PUT. */
    private JsonObject send(String path, String method, JsonObject params, String sessionToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(BackendServer.URL_PROPERTY) + path).openConnection();
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestProperty("Time-Zone-Offset", "0");
        if (sessionToken != null) {
            connection.setRequestProperty("Authorization", "app-token");
            connection.setRequestProperty("X-BTLive-Authorization-User", sessionToken);
        }
        connection.setRequestProperty("Accept-Language", "en");
        connection.setRequestProperty("X-QUABENEX-Services-Version", "11");
        if (params != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream())) {
                writer.write(params.toString());
            }
        }
        status = connection.getResponseCode();
        try (InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(scanner.hasNext() ? scanner.next() : "{}").getAsJsonObject();
        }
    }
}
