/*
 * Sends a PAR-Q through ParqCoordinator to the server of the TestBackend rule and checks both
 * sides afterwards: the server's user record, and the locally stored user with its PAR-Q flag.
 * setUp forces the account's parQAnswered to false in the server store and saves an email and
 * password in SecureStorage, without signing in. In the second test the server's password is
 * changed before the send, so the call fails. That test checks that the server record, the stored
 * gender and the pending flag all stay as they were.
 */
package com.quabenex.businesscoordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

import com.google.gson.JsonObject;
import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The older version's PAR-Q sent to the backend replacement, signed in with the stored credentials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParqCoordinatorTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private Context context;
    /**
     * This is the live record inside the backend store, so the changes made in setUp and in the
     * test alter what the server sees, and the assertions read back what the server wrote into it.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(context);
        user = backend.store().userByEmail("ana@demo.example");
        // Forcing the flag to false means a true value after the send can only come from the send
        // itself.
        user.addProperty("parQAnswered", false);
        // The stored credentials: the integrator signs in with them when the server refuses its tokens.
        SecureStorage storage = new SecureStorage(context);
        storage.put("Email", "ana@demo.example");
        storage.put("Password", "treino123");
    }

    /**
     * Builds a PAR-Q with gender "1" and two questions: id 4 answered true, and one with id -1.
     * The accepted test finds a single answer on the server, with Value true, so the id -1
     * question does not arrive.
     */
    private Parq parq() {
        Parq parq = new Parq();
        parq.gender = "1";
        parq.birthday = 662688000000L;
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
    public void acceptedParqUpdatesTheServerAndTheStoredUserAndClearsTheFlag() {
        OperationResult<String> result = new ParqCoordinator(context).sendParq(parq());

        assertNull(result.getOperationError());
        assertTrue(user.get("parQAnswered").getAsBoolean());
        assertEquals(662688000000L, user.get("birthDate").getAsLong());
        assertEquals(1, user.getAsJsonArray("parQAnswers").size());
        assertTrue(user.getAsJsonArray("parQAnswers").get(0).getAsJsonObject().get("Value").getAsBoolean());
        // The stored gender is the string "1" taken from the PAR-Q.
        assertEquals("1", Utilities.BTUserUtils.getStoredUserInfo(context).userGender);
        assertFalse(Utilities.ParqUtils.needAnswerParq(context));
    }

    @Test
    public void refusedParqChangesNothingLocally() {
        // The password changed on the server: the integrator can't sign in again, so the PAR-Q is refused.
        user.addProperty("password", "changed");

        // Sent with the same credentials as in setUp, which no longer match the server's password.
        OperationResult<String> result = new ParqCoordinator(context).sendParq(parq());

        assertNotNull(result.getOperationError());
        assertFalse(user.get("parQAnswered").getAsBoolean());
        // The stored user never got a gender, so it stays null.
        assertNull(Utilities.BTUserUtils.getStoredUserInfo(context).userGender);
        assertTrue(Utilities.ParqUtils.needAnswerParq(context));
    }
}
