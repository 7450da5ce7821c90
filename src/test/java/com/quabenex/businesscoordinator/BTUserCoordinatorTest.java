/*
 * Signs in through BTUserCoordinator against the server of the TestBackend rule, then checks what
 * the sign-in leaves on the device: the stored user, the logged-in state and the PAR-Q flag. The
 * first test goes on to send a PAR-Q through ParqCoordinator with nothing set up between the two
 * calls, and then reads the server's own user record to see the new gender and birth date. The
 * second test gives a wrong password and checks that the error code comes back and nothing is
 * stored.
 */
package com.quabenex.businesscoordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.TestBackend;

/** The older version's sign-in and PAR-Q, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTUserCoordinatorTest {
    private Context context;
    /**
     * The rule supplies the server; the account signed in below must already be in its store,
     * since neither test creates one.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The runner's plain Application does not set this static configuration, so each test
        // assigns a fresh one before any coordinator runs.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(context);
    }

    @Test
    public void signInStoresTheUserAndItsSessionCarriesTheParq() {
        OperationResult<Void> login = new BTUserCoordinator(context).userLogin(new BTUser("ana@demo.example", "treino123"));

        assertNull(login.getOperationError());
        assertTrue(Utilities.BTUserUtils.isLoggedIn(context));
        BTUser stored = Utilities.BTUserUtils.getStoredUserInfo(context);
        assertEquals("1", stored.userId);
        assertEquals("Ana Lima", stored.userName);
        // Right after sign-in no PAR-Q is pending, before any PAR-Q is sent.
        assertFalse(Utilities.ParqUtils.needAnswerParq(context));

        Parq parq = new Parq();
        parq.gender = "0";
        parq.birthday = 946684800000L;
        parq.parqQuestionList = new ArrayList<>();
        // No token or credential is stored by hand here, so this send can only use what userLogin
        // left behind.
        OperationResult<String> sent = new ParqCoordinator(context).sendParq(parq);

        assertNull(sent.getOperationError());
        // Reads the server store's record directly, not through the app, so these checks see what
        // the server kept.
        JsonObject serverUser = backend.server().store().userByEmail("ana@demo.example");
        // The string gender "0" arrives as the integer 0, and the birthday millis arrive unchanged
        // as birthDate.
        assertEquals(0, serverUser.get("gender").getAsInt());
        assertEquals(946684800000L, serverUser.get("birthDate").getAsLong());
    }

    @Test
    public void wrongPasswordIsRefusedAndNobodyIsSignedIn() {
        OperationResult<Void> login = new BTUserCoordinator(context).userLogin(new BTUser("ana@demo.example", "wrong"));

        // A refused password comes back as error code 400.
        assertEquals(400, login.getOperationError().getError());
        assertFalse(Utilities.BTUserUtils.isLoggedIn(context));
        // getStoredUserInfo still returns a user object when nobody is signed in; only its userId
        // is null.
        assertNull(Utilities.BTUserUtils.getStoredUserInfo(context).userId);
    }
}
