/*
 * Runs the offline check-in path against the test backend. After enrolling in program 1, the test
 * writes feedback rows for routines 1 and 2 and attempts a sync while offline, which must leave
 * two rows to synchronize and enable the connectivity receiver. A broadcast while still offline
 * keeps the receiver enabled. Once the network is restored, a second broadcast must send both
 * sessions, empty both tables and disable the receiver.
 */
package com.quabenex.legacy.receiver;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.quabenex.legacy.database.Provider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import app.data2.TrainingCoordinator;
import app.data2.TrainingRepository;
import backend.TestBackend;

/** Training check-ins that failed offline are sent by the connectivity receiver once the network returns, not before. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeReceiverTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() throws Exception {
        TestBackend.logIn();
    }

    /**
     * Counts every row at the URI; try-with-resources closes the cursor.
     */
    private static int rows(android.net.Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aCheckInQueuedOfflineIsSentWhenTheNetworkReturns() {
        Application app = RuntimeEnvironment.getApplication();
        // Enrolling must succeed first, since the feedback rows below belong to program 1.
        assertNull(new TrainingRepository(app).enrollProgram("1").getError());
        for (String routine : new String[] {"1", "2"}) {
            ContentValues serie = new ContentValues();
            serie.put("training_routine_id", routine);
            serie.put("program_id", "1");
            serie.put("exercise_id", "e" + routine);
            serie.put("exercise_sequence", "1");
            serie.put("serie_sequence", "1");
            serie.put("repetitions_performed", 12);
            app.getContentResolver().insert(Provider.TRAINING_FEEDBACKS_URI, serie);
        }

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = Shadows.shadowOf(manager);
        // The default network is kept so it can be restored later; setting null makes the device
        // appear offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // With no network the sync cannot send, so it must leave one synchronization row per
        // routine (2) and enable the receiver to hear connectivity changes.
        new TrainingCoordinator(app).syncPendingTrainings();
        ComponentName receiver = new ComponentName(app, ConnectivityChangeReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        assertEquals(2, rows(Provider.SYNCHRONIZATION_URI));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast; while still offline, the receiver must
        // stay enabled.
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));

        network.setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JsonObject ana = backend.server().store().userByEmail("ana@demo.example");
        // The first check-in taken clears the pending area; the second routine is sent after it.
        waitFor(() -> ana.getAsJsonArray("trainingHistory").size() == 2 && rows(Provider.TRAINING_FEEDBACKS_URI) == 0);
        assertEquals(0, rows(Provider.SYNCHRONIZATION_URI));
        assertEquals(2, ana.getAsJsonArray("trainingHistory").size());
        // Entry 1 is the second session sent, which must be routine 2 with its 12 repetitions.
        JsonObject session = ana.getAsJsonArray("trainingHistory").get(1).getAsJsonObject();
        assertEquals("2", session.get("TreinoRotinaId").getAsString());
        assertEquals("12", session.getAsJsonArray("Exercises").get(0).getAsJsonObject()
                .getAsJsonArray("Feedbacks").get(0).getAsJsonObject().get("RepetitionsPerformed").getAsString());
        assertEquals(0, rows(Provider.TRAINING_FEEDBACKS_URI));
        // Once everything is flushed, the receiver must be disabled again, so later connectivity
        // changes no longer start it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
    }
}
