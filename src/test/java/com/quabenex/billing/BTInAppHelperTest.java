package com.quabenex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quabenex.entity.Receipt;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTInAppHelperTest {

    @Test
    public void billingAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(activity);
        final List<String> events = new ArrayList<>();
        BTInAppHelper helper = new BTInAppHelper(activity, new BTInAppHelperListener() {
            public void onFinishedLoading() { events.add("loaded"); }
            public void onErrorLoading() { events.add("error"); }
            public void onFinishedButOffline() { events.add("offline"); }
            public void onCanceledLoading() { events.add("canceled"); }
        });

        helper.buyProduct("12", "pto.monthly", new BTInAppHelperBuyListener() {
            public void onBuyProductSuccess(Receipt r) { events.add("bought"); }
            public void onBuyProductError(String msg) { events.add("not bought"); }
        });
        Inventory inventory = helper.getProductInformation(Arrays.asList("pto.monthly"));
        final List<Purchase> owned = new ArrayList<>();
        helper.queryInventory((result, inv) -> owned.addAll(inv.getAllPurchases()));

        assertEquals(Arrays.asList("loaded", "not bought"), events);
        assertNull(inventory.getSkuDetails("pto.monthly"));
        assertTrue(owned.isEmpty());
    }
}
