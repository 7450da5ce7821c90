/*
 * Seeds the stored user with one product at Status 0 and premium set, logs in, and confirms the
 * cancel on the screen opened from settings. The assertions then read the same JsonObjects the
 * backend changed: the product's Status becomes 4 and premium turns false.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Cancel of a partner subscription from the settings: confirmed, the partner's product ends on the backend. */
@RunWith(RobolectricTestRunner.class)
public class CancelPartnerSubscriptionActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theConfirmedCancelEndsThePartnerProduct() {
        JsonObject product = new JsonObject();
        product.addProperty("ProductId", "20");
        product.addProperty("Type", "1");
        product.addProperty("Status", 0);
        product.addProperty("StoreType", 99);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject user = backend.server().store().userByEmail("ana@demo.example");
        user.add("products", products);
        user.addProperty("premium", true);
        // Seeding comes before login so that the session loads the product and the premium flag.
        TestBackend.logIn();

        CancelPartnerSubscriptionActivity activity = FromSettings.open(R.id.cancel_subscription_row, CancelPartnerSubscriptionActivity.class);
        TestBackend.tap(activity.findViewById(R.id.button_bottom_second));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // The cancel is answered asynchronously, and its toast marks the end.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.account_updated), ShadowToast.getTextOfLatestToast());
        // The product object is the one held in the store, so the server's change shows here.
        assertEquals(4, product.get("Status").getAsInt());
        assertFalse(user.get("premium").getAsBoolean());
    }
}
