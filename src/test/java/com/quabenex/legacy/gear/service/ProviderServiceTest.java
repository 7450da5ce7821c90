/*
 * Tests the protocol of the watch-facing service. exchange creates the service with Robolectric,
 * connects a test peer agent, and sends one message with 104. It then runs the main looper for up
 * to five seconds until exactly one answer arrives, expects that answer to start with "104:", and
 * parses the JSON after the colon. The tests check the status, context and data fields for a state
 * query and for a player command that nobody listens for.
 */
package com.quabenex.legacy.gear.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProviderServiceTest {

    /** Connects a watch to the service and sends it one protocol message; returns the answer. */
    private static JsonObject exchange(String message) throws InterruptedException {
        ProviderService service = Robolectric.buildService(ProviderService.class).create().get();
        SAPeerAgent watch = new SAPeerAgent();
        service.requestServiceConnection(watch);
        watch.send(104, message.getBytes());
        // Each pass runs the tasks queued on the main looper and then sleeps 10 ms; after 5
        // seconds the loop ends and the size check below fails.
        long end = System.currentTimeMillis() + 5000;
        List<String> received = watch.getReceived();
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            received = watch.getReceived();
        }
        assertEquals(1, received.size());
        // The split limit of 2 keeps colons inside the JSON: "104:{\"a\":1}" gives "104" and
        // "{\"a\":1}".
        String[] answer = received.get(0).split(":", 2);
        assertEquals("104", answer[0]);
        return JsonParser.parseString(answer[1]).getAsJsonObject();
    }

    @Test
    public void watchAskingForTheStateGetsTheAppState() throws Exception {
        // The helper's state is set statically to context 2 and "home", and the test expects both
        // back in the answer to action 7 of context 1.
        QuabeNexHelper.setCurrentState(2, "home");
        JsonObject answer = exchange("{\"context\":1,\"action\":7}");
        assertEquals("success", answer.get("status").getAsString());
        assertEquals(2, answer.get("context").getAsInt());
        assertEquals("home", answer.get("data").getAsString());
    }

    @Test
    public void commandWithNoScreenListeningIsAnsweredWithAnError() throws Exception {
        // Play on the training video while no player screen registered its listener.
        com.quabenex.legacy.gear.service.facade.impl.ServiceFactory.getInstance().getMobileService().setOnPlayerCommandListener(null);
        // Context 6 with action 1 is the play command from the existing comment; without a
        // listener the answer must be an error that still echoes context 6.
        JsonObject answer = exchange("{\"context\":6,\"action\":1}");
        assertEquals("error", answer.get("status").getAsString());
        assertEquals(6, answer.get("context").getAsInt());
    }
}
