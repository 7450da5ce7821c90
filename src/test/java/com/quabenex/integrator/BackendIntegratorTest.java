/*
 * Exercises BackendIntegrator against a LocalServer on the loopback interface. Each test queues
 * answers in order, runs one or more operations, and compares the OperationResult with the
 * requests the server recorded. setUp sets the static application configuration and points the
 * base URL at the server before the integrator is built; tearDown stops the server. The tests
 * cover path parameters, gzip bodies, error arrays inside successful answers, HTTP status mapping,
 * token renewal on 403 with its limit, and the offline case.
 */
package com.quabenex.integrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendIntegratorTest {
    /**
     * All three fields are created again in setUp for each test.
     */
    private Context context;
    private LocalServer server;
    private BackendIntegrator integrator;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The field is static, so it is assigned anew for every test and no configuration from an
        // earlier test carries over.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(context);
        server = new LocalServer();
        // Every URL that getUrl builds afterwards starts with the local server's address, so the
        // integrator's requests land there.
        Utilities.UrlUtils.setBaseUrl(context, server.url());
        integrator = new BackendIntegrator(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a GET descriptor for a service path resource, with 0 and the fixed strings app and
     * session as the remaining arguments.
     */
    private BackendOperationDescriptor get(int path) {
        return new BackendOperationDescriptor(Utilities.UrlUtils.getUrl(context, path), "GET", 0, "app", "session");
    }

    @Test
    public void answerBodyBecomesTheResultAndUrlParametersFillThePath() throws Exception {
        // The answer is gzip-compressed with a Content-Encoding header, so the integrator must
        // decompress it before parsing the JSON.
        server.answerGzip(200, "{\"Id\":7,\"Name\":\"Ana\"}");
        BackendOperationDescriptor descriptor = get(R.string.service_get_free_class_by_id);
        // The single parameter 42 fills the path's placeholder, which gives the asserted request
        // "GET /legacy/classes/42".
        descriptor.setUrlParameters(Arrays.asList("42"));

        OperationResult<BTJSONObject> result = integrator.executeOperation(descriptor);

        assertNull(result.getOperationError());
        assertEquals("Ana", result.getResult().getString("Name"));
        assertEquals("GET /legacy/classes/42", server.requests.get(0));
    }

    @Test
    public void errorsArrayInASuccessfulAnswerIsTheOperationError() throws Exception {
        // The status is 200, yet the errors array becomes the operation error: its first entry is
        // getError() (412), the whole list is getErrors(), and the body is still returned as the
        // result.
        server.answer(200, "{\"errors\":[412,400],\"Message\":\"expired\"}");
        JSONObject body = new JSONObject().put("Code", "X1");

        OperationResult<BTJSONObject> result = integrator.executeOperation(new BackendOperationDescriptor(
                Utilities.UrlUtils.getUrl(context, R.string.service_validate_coupon), "POST", body, 0, "app", "session"));

        assertEquals(412, result.getOperationError().getError());
        assertEquals(Arrays.asList(412, 400), result.getOperationError().getErrors());
        assertEquals("expired", result.getResult().getString("Message"));
        // The JSON body given to the descriptor is sent unchanged as the request body.
        assertEquals("{\"Code\":\"X1\"}", server.bodies.get(0));
    }

    @Test
    public void httpStatusesAndBrokenAnswersMapToErrorCodes() {
        // The three answers are consumed in order, one by each of the three calls below.
        server.answer(500, "{\"errors\":[1]}").answer(201, "").answer(200, "not json");

        OperationResult<BTJSONObject> serverError = integrator.executeOperation(get(R.string.service_get_program), false);
        OperationResult<BTJSONObject> created = integrator.executeOperation(get(R.string.service_get_program), false);
        OperationResult<BTJSONObject> broken = integrator.executeOperation(get(R.string.service_get_program), false);

        // A 500 gives error 500 and no result even though its body has an errors array, a 201 with
        // an empty body counts as success with a non-null result, and an unparseable 200 body
        // gives the code 7000.
        assertEquals(500, serverError.getOperationError().getError());
        assertNull(serverError.getResult());
        assertNull(created.getOperationError());
        assertNotNull(created.getResult());
        assertEquals(7000, broken.getOperationError().getError());
    }

    @Test
    public void forbiddenRenewsBothTokensAndRetriesOnce() throws Exception {
        // The renewal logs in again with stored credentials, so the test puts them into secure
        // storage first.
        SecureStorage storage = new SecureStorage(context);
        storage.put("Email", "ana@demo.example");
        storage.put("Password", "treino123");
        // The answers follow the order in which the integrator must call: the original call (403),
        // the app-token request, the login, then the retried call.
        server.answer(403, "")
                .answer(200, "{\"AuthenticateResult\":{\"Token\":\"app-2\"}}")
                .answer(200, "{\"AuthenticateResult\":{\"Token\":\"session-2\"}}")
                .answer(200, "{\"Name\":\"again\"}");

        OperationResult<BTJSONObject> result = integrator.executeOperation(get(R.string.service_get_program));

        assertNull(result.getOperationError());
        assertEquals("again", result.getResult().getString("Name"));
        assertEquals(Arrays.asList("GET /legacy/program", "POST /legacy/user-security/app-token",
                "POST /legacy/user-security/login", "GET /legacy/program"), server.requests);
        // Entry 3 is the retried call; it must carry the renewed session token in its header, and
        // the token must also be saved in storage.
        assertEquals("session-2", server.sessionTokens.get(3));
        assertEquals("session-2", storage.getString("session_token"));
    }

    @Test
    public void everyForbiddenAnswerRenewsTheTokensNotOnlyTheFirstThree() throws Exception {
        SecureStorage storage = new SecureStorage(context);
        storage.put("Email", "ana@demo.example");
        storage.put("Password", "treino123");
        // Each round queues the same four answers, and all four calls must succeed, so renewal is
        // not cut off after some number of calls over the integrator's life.
        for (int i = 0; i < 4; i++) {
            server.answer(403, "")
                    .answer(200, "{\"AuthenticateResult\":{\"Token\":\"app-" + i + "\"}}")
                    .answer(200, "{\"AuthenticateResult\":{\"Token\":\"session-" + i + "\"}}")
                    .answer(200, "{\"Name\":\"again\"}");
            assertNull(integrator.executeOperation(get(R.string.service_get_program)).getOperationError());
        }
        assertEquals("session-3", storage.getString("session_token"));
    }

    @Test
    public void aLoginRefusedWithForbiddenEndsTheRenewalAfterThreeTries() throws Exception {
        SecureStorage storage = new SecureStorage(context);
        storage.put("Email", "ana@demo.example");
        storage.put("Password", "treino123");
        // After the first 403, five pairs are queued, each an app-token success followed by a
        // login refused with 403.
        server.answer(403, "");
        for (int i = 0; i < 5; i++) {
            server.answer(200, "{\"AuthenticateResult\":{\"Token\":\"app-" + i + "\"}}").answer(403, "");
        }

        assertEquals(403, integrator.executeOperation(get(R.string.service_get_program)).getOperationError().getError());
        // Seven requests are the original call plus three renewal attempts of two requests each (1
        // + 3 × 2); the last two pairs stay unused and the 403 is returned.
        assertEquals(7, server.requests.size());
    }

    @Test
    public void withoutConnectionNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the integrator must stop before sending anything and return its
        // own code 7002.
        shadowOf(cm).setActiveNetworkInfo(null);

        OperationResult<BTJSONObject> result = integrator.executeOperation(get(R.string.service_get_program));

        assertEquals(7002, result.getOperationError().getError());
        assertTrue(server.requests.isEmpty());
    }
}
