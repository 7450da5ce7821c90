/*
 * Checks that LastUpdatesManager reports a failed beta information fetch to its listener's onError
 * and never to onSuccess.
 */
package com.quabenex.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.entity.BetaInformation;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;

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
public class LastUpdatesManagerTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The server holds no beta information service, so the fetch fails and the listener is told so. */
    @Test
    public void aFailedBetaFetchReachesOnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's static configuration is set before the manager is built.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(app);
        // Records which callback ran, in order.
        final List<String> outcomes = new ArrayList<>();

        // Each callback only appends a word, so the list tells both how many ran and which.
        new LastUpdatesManager(app).getBetaInformation(new OperationListener<BetaInformation>() {
            public void onSuccess(BetaInformation result) { outcomes.add("success"); }
            public void onError(OperationError error) { outcomes.add("error"); }
        });
        // Waits for either callback.
        TestBackend.waitFor(() -> !outcomes.isEmpty());

        // [error] means exactly one callback ran, and it was onError.
        assertEquals("[error]", outcomes.toString());
    }
}
