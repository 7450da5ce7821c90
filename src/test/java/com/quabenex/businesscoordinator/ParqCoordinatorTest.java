package com.quabenex.businesscoordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParqCoordinatorTest {
    private Context context;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(context);
        server = new LocalServer();
        Utilities.UrlUtils.setBaseUrl(context, server.url());
        // A signed-in session: fresh tokens, so no token is asked for.
        SecureStorage storage = new SecureStorage(context);
        String now = Long.toString(System.currentTimeMillis());
        storage.put("app_token", "app-1");
        storage.put("app_token_timestamp", now);
        storage.put("session_token", "session-1");
        storage.put("session_token_timestamp", now);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Parq parq() {
        Parq parq = new Parq();
        parq.gender = "1";
        parq.birthday = 631152000000L;
        parq.parqQuestionList = new ArrayList<>();
        Parq.ParqQuestion answered = new Parq.ParqQuestion();
        answered.id = 4;
        answered.userAwnser = true;
        Parq.ParqQuestion unsynced = new Parq.ParqQuestion();
        unsynced.id = -1;
        parq.parqQuestionList.add(answered);
        parq.parqQuestionList.add(unsynced);
        return parq;
    }

    @Test
    public void acceptedParqUpdatesTheStoredUserAndClearsTheFlag() throws Exception {
        server.answer(200, "{}");

        OperationResult<String> result = new ParqCoordinator(context).sendParq(parq());

        assertNull(result.getOperationError());
        assertEquals("PUT /legacy/customer/parq", server.requests.get(0));
        JSONObject body = new JSONObject(server.bodies.get(0));
        assertEquals("Female", body.getString("Gender"));
        assertEquals(1, body.getJSONArray("ParQAnswers").length());
        assertTrue(body.getJSONArray("ParQAnswers").getJSONObject(0).getBoolean("Value"));
        assertEquals("1", Utilities.BTUserUtils.getStoredUserInfo(context).userGender);
        assertFalse(Utilities.ParqUtils.needAnswerParq(context));
    }

    @Test
    public void refusedParqChangesNothingLocally() {
        server.answer(400, "");

        OperationResult<String> result = new ParqCoordinator(context).sendParq(parq());

        assertEquals(400, result.getOperationError().getError());
        assertNull(Utilities.BTUserUtils.getStoredUserInfo(context).userGender);
        assertTrue(Utilities.ParqUtils.needAnswerParq(context));
    }
}
