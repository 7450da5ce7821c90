/*
 * Builds the purchasable subscription offers by joining backend product lists with store details
 * from InAppHelper. The helper is created in the constructor and counts down a CountDownLatch once
 * it is ready or offline. Both offer queries fetch their list first, then block on that latch
 * before asking the helper to resolve the product codes. Only offers the store knows are returned,
 * with the store's title, price and currency copied in. getSubscriptionStatus is a separate GET
 * that wraps its reply in ImageUrls.
 */
package app.data2;

import android.app.Activity;
import android.content.Context;

import billing.HelperStatusListener;
import billing.InAppHelper;
import billing.StoreProduct;
import g0.ProductStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.ImageUrls;
import app.model2.SubscriptionOffer;
import app.network.ApiClient;
import app.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppProductCoordinator {

    private final ApiClient apiClient;
    private final Context context;
    private InAppHelper inAppHelper;
    /**
     * Has a count of one and is released by either helper callback; once released, await returns
     * at once, so later calls do not wait again.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(1);

    public InAppProductCoordinator(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);

        initInAppHelper();
    }

    private void initInAppHelper() {
        // The context is cast to Activity for InAppHelper, so any other Context throws
        // ClassCastException here, during construction.
        this.inAppHelper = new InAppHelper((Activity)this.context, new HelperStatusListener() {
            @Override
            public void onOffline() {
                loadLatch.countDown();
                Logger.info("InAppHelper loaded but it's offline");
            }

            @Override
            public void onReady() {
                loadLatch.countDown();
                Logger.info("InAppHelper loaded");
            }
        });
    }

    /**
     * An error reply returns before waiting on the helper. Any exception after that point,
     * including an interrupted wait, is printed and leaves the result without data or an error set
     * by this method.
     */
    public Result getProducts() {
        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.onboardingProductUrl, "GET", 0, appToken, sessionToken);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        try {
            synchronized (loadLatch) {
                loadLatch.await();
            }

            JSONArray productsArray = ((JsonPayload) response.getData()).optJSONArray("products");
            List<SubscriptionOffer> offers = SubscriptionOffer.fromJsonArray(productsArray);
            List<SubscriptionOffer> finalOffers = new ArrayList<>();
            List<String> productIDs = new ArrayList<>();

            for (SubscriptionOffer offer:offers) {
                productIDs.add(offer.getProductCode());
            }

            // A null inventory leaves the offer list empty, and an offer whose code the store does
            // not know is dropped. Example: codes a, b and c with store details only for a and c
            // yield two offers.
            ProductStore inventory = this.inAppHelper.resolveStoreCodes(productIDs);

                for (SubscriptionOffer offer: offers) {
                    if (inventory != null) {
                        StoreProduct details = inventory.find(offer.getProductCode());
                        if (details != null) {
                            offer.setTitle(details.getTitle());
                            offer.setPrice(details.getPriceAmount());
                            offer.setCurrency(details.getPriceCurrencyCode());
                            finalOffers.add(offer);
                        }
                    }
                }

            result.setData(finalOffers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same flow as getProducts but for the plans list; the product id fills the %1$s placeholder
     * of the query string.
     */
    public Result getProductsByProductId(int productId) {

        String url = ApiUrls.plansUrl + "?product_id=%1$s";

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
        List<String> formatArgs = new ArrayList<>();
        formatArgs.add(String.valueOf(productId));
        request.setFormatArgs(formatArgs);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        try {
            synchronized (loadLatch) {
                loadLatch.await();
            }

            JSONArray productsArray = ((JsonPayload) response.getData()).optJSONArray("products");
            List<SubscriptionOffer> offers = SubscriptionOffer.fromJsonArray(productsArray);
            List<SubscriptionOffer> finalOffers = new ArrayList<>();
            List<String> productIDs = new ArrayList<>();

            for (SubscriptionOffer offer: offers) {
                productIDs.add(offer.getProductCode());
            }

            ProductStore inventory = this.inAppHelper.resolveStoreCodes(productIDs);

            for (SubscriptionOffer offer: offers) {
                if (inventory != null) {
                    StoreProduct details = inventory.find(offer.getProductCode());
                    if (details != null) {
                        offer.setTitle(details.getTitle());
                        offer.setPrice(details.getPriceAmount());
                        offer.setCurrency(details.getPriceCurrencyCode());
                        finalOffers.add(offer);
                    }
                }
            }

            result.setData(finalOffers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses executeRequest with false, unlike the offer queries, and does not wait on the helper;
     * the reply data is cast to JSONObject and wrapped in ImageUrls.
     */
    public Result getSubscriptionStatus() {
        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.newYearOfferUrl, "GET", 0, appToken, sessionToken);
        Result response = this.apiClient.executeRequest(request, false);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        ImageUrls urls = new ImageUrls((JSONObject)response.getData());

        result.setError(null);
        result.setData(urls);

        return result;
    }
}
