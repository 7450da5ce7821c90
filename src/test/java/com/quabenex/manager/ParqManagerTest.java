/*
 * Sends a PAR-Q to a server that demands a newer services version. It checks that the send fails
 * with 426 to the listener and that the upgrade screen is opened.
 */
package com.quabenex.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.SecureStorage;

import backend.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParqManagerTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void upgradeRequiredOpensTheUpgradeScreenAndReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(app);
        // From here the server demands services version 3; the expected answer is HTTP 426,
        // Upgrade Required.
        backend.server().requireServicesVersion(3);
        SecureStorage storage = new SecureStorage(app);
        // Stored credentials of the seeded user, for the manager's calls.
        storage.put("Email", "ana@demo.example");
        storage.put("Password", "treino123");
        // A minimal PAR-Q: gender "0", birthday 0 and no questions.
        Parq parq = new Parq();
        parq.gender = "0";
        parq.birthday = 0L;
        parq.parqQuestionList = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        new ParqManager(app).sendParq(parq, new OperationListener<String>() {
            // A success records 0 and an error its code, so one list shows both the outcome and
            // the code.
            public void onSuccess(String result) { errors.add(0); }
            public void onError(OperationError error) { errors.add(error.getError()); }
        });
        TestBackend.waitFor(() -> !errors.isEmpty());

        // Exactly one callback, carrying 426.
        assertEquals(1, errors.size());
        assertEquals(426, (int) errors.get(0));
        // The upgrade screen is started on the application, checked by its class name.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quabenex.legacy.ui.UpgradeRequiredAlertActivity", started.getComponent().getClassName());
    }
}
