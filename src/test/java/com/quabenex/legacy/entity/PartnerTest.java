/*
 * Builds a Partner from a products-answer object of type 1 and checks that this leaves the static
 * ApiUrls.LOGIN_URL at the production login address.
 */
package com.quabenex.legacy.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.log.ApiUrls;

/** A partner from the products answer, as CustomerProductCoordinator reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerTest {

    @Test
    public void aTimPartnerKeepsTheProductionBackend() throws Exception {
        // The object is created only for its effect on static state and is discarded at once.
        new Partner(new JSONObject("{\"Id\":1,\"Name\":\"TIM\",\"Type\":1}"));
        assertEquals("https://api.backend.example/services/session/login", ApiUrls.LOGIN_URL);
    }
}
