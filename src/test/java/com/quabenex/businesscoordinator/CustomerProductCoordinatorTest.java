/*
 * Fetches the user's products and partners from a LocalServer that holds two queued answers, one
 * for each call to getCustomerProductsFromServer. The first answer must fill the products table,
 * the Premium user info and the partners table. The second answer, an empty product list with no
 * Partners key, must clear the partners. setUp registers Provider with Robolectric, points the
 * base URL at the local server and stores an app token and a session token, each stamped with the
 * current time. tearDown stops the server after every test.
 */
package com.quabenex.businesscoordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.quabenex.database.Provider;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.DatabaseIntegrator;
import com.quabenex.integrator.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The user's products and partners, from the server answer into the older version's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerProductCoordinatorTest {
    private Context context;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(context);
        // Registers Provider under its authority, so that DatabaseIntegrator and the content
        // resolver queries below both reach the same tables.
        Robolectric.setupContentProvider(Provider.class, Provider.AUTHORITY);
        server = new LocalServer();
        // Every request the coordinator builds from the base URL now goes to the local server.
        Utilities.UrlUtils.setBaseUrl(context, server.url());
        SecureStorage storage = new SecureStorage(context);
        // The timestamps are stored as strings of epoch milliseconds, both set to the moment of
        // setup.
        String now = Long.toString(System.currentTimeMillis());
        storage.put("app_token", "a");
        storage.put("app_token_timestamp", now);
        storage.put("session_token", "s");
        storage.put("session_token_timestamp", now);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void productsAndPartnersAreStoredAndAnEmptyAnswerClearsThem() {
        // First answer: two products, the second with no Price and Status 7, and one partner. The
        // chained second answer holds an empty product list and no Partners key at all.
        server.answer(200, "{\"CustomerProducts\":[{\"ProductId\":\"3\",\"PurchaseDateTicksMobile\":\"1000\",\"Type\":\"1\",\"Status\":0,\"Price\":\"19.9\"},"
                + "{\"ProductId\":\"4\",\"PurchaseDateTicksMobile\":\"2000\",\"Type\":\"2\",\"Status\":7}],"
                + "\"Partners\":[{\"Id\":1,\"Name\":\"TIM\",\"LightColor\":\"ffffff\"}]}")
                .answer(200, "{\"CustomerProducts\":[]}");
        CustomerProductCoordinator coordinator = new CustomerProductCoordinator(context);

        OperationResult<List<CustomerProduct>> first = coordinator.getCustomerProductsFromServer(false);

        assertNull(first.getOperationError());
        assertEquals(2, first.getResult().size());
        Cursor products = new DatabaseIntegrator(context).getCustomerProducts();
        assertEquals(2, products.getCount());
        products.close();
        // Premium is kept as the string "true" among the user info, not as a boolean.
        assertEquals("true", Utilities.BTUserUtils.getUserInfo(context, "Premium"));
        assertEquals("TIM", Utilities.PartnerUtils.getPartner(1, context).name);
        // The one partner in the answer is also the one getDefaultPartner returns.
        assertEquals("ffffff", Utilities.PartnerUtils.getDefaultPartner(context).lightColor);
        // The partners are checked both through the helpers and as raw rows in the provider's
        // partner table.
        Cursor partners = context.getContentResolver().query(Provider.PARTNER_CONTENT_URI, null, null, null, null);
        assertEquals(1, partners.getCount());
        partners.close();

        // Takes the second, empty answer; its result is not checked, only what it leaves in
        // storage.
        coordinator.getCustomerProductsFromServer(false);

        assertNull(Utilities.PartnerUtils.getPartner(1, context));
        // Once a partner is gone, getPartner gives null and getPartnerStatus gives -1.
        assertEquals(-1, Utilities.PartnerUtils.getPartnerStatus(1, context));
        Cursor none = context.getContentResolver().query(Provider.PARTNER_CONTENT_URI, null, null, null, null);
        assertEquals(0, none.getCount());
        none.close();
    }
}
