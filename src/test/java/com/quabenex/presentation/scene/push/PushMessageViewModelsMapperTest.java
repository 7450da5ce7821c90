/*
 * Checks how PushMessageViewModelsMapper turns a push payload into a PushNotification, with the
 * application context supplying the local texts. Alerts go through mapAlert, which parses the JSON
 * with Gson into PushMessageAlert before mapping, so each test uses the same parsing as the
 * listener service. Flat key-value payloads go straight to mapSalesforce. Each case pins the
 * action, the numeric tag, and whether the payload or the local texts end up as title and message.
 */
package com.quabenex.presentation.scene.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.quabenex.domain.model.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The rules by which a push payload becomes the notification that is shown and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageViewModelsMapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PushMessageViewModelsMapper mapper = new PushMessageViewModelsMapper(context);

    /** As the listener service reads the JSON under the "default" key. */
    private PushNotification mapAlert(String json) {
        return mapper.map(new Gson().fromJson(json, PushMessageViewModels.PushMessageAlert.class));
    }

    @Test
    public void knownTagTakesItsActionAndLocalTexts() {
        PushNotification n = mapAlert("{\"alert\":{\"tag\":\"QUABENEX_NEW_TRAINING\",\"extra\":{\"title\":\"t\",\"body\":\"b\"}}}");
        assertEquals(PushNotification.Action.NEW_TRAINING, n.action);
        assertEquals(1, n.tag);
        // The payload's "t" and "b" are replaced by the app's own texts for this tag.
        assertEquals("Your training is ready", n.title);
        assertEquals("Your new training program is waiting for you.", n.message);
    }

    @Test
    public void replyKeepsThePayloadOnlyWithAClass() {
        PushNotification withClass = mapAlert("{\"alert\":{\"tag\":\"QUABENEX_NEW_REPLY\",\"extra\":{\"title\":\"Ana\",\"body\":\"Hi\",\"class_id\":\"42\"}}}");
        assertEquals("42", withClass.classId);
        assertEquals("Ana", withClass.title);
        assertEquals("Hi", withClass.message);
        PushNotification noClass = mapAlert("{\"alert\":{\"tag\":\"QUABENEX_NEW_REPLY\",\"extra\":{\"title\":\"Ana\",\"body\":\"Hi\"}}}");
        // Without class_id the class id is the empty string, not null, and both texts fall back to
        // the same local text.
        assertEquals("", noClass.classId);
        assertEquals("You have a new message", noClass.title);
        assertEquals("You have a new message", noClass.message);
    }

    @Test
    public void unknownTagKeepsThePayloadWithNoAction() {
        // An unknown tag is still mapped, with NONE and tag 11, and keeps the payload texts,
        // unlike a missing tag below.
        PushNotification n = mapAlert("{\"alert\":{\"tag\":\"SOMETHING_ELSE\",\"extra\":{\"title\":\"t\",\"body\":\"b\"}}}");
        assertEquals(PushNotification.Action.NONE, n.action);
        assertEquals(11, n.tag);
        assertEquals("t", n.title);
        assertEquals("b", n.message);
    }

    @Test
    public void alertWithoutTagOrSalesforceMapWithoutAlertGivesNothing() {
        assertNull(mapAlert("{\"alert\":{\"extra\":{\"title\":\"t\"}}}"));
        Map<String, String> data = new HashMap<>();
        data.put("title", "Sale");
        // A flat map with no "alert" key gives null; once the key is added, its value becomes the
        // message.
        assertNull(mapper.mapSalesforce(data));
        data.put("alert", "50% off");
        PushNotification n = mapper.mapSalesforce(data);
        assertEquals(PushNotification.Action.CUSTOM_MESSAGE, n.action);
        assertEquals("50% off", n.message);
    }
}
