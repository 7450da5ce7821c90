/*
 * Keeps the user's subscriptions in step with the backend and spreads the server reply into local
 * state. Server calls get tokens from TokenCoordinator, send an ApiRequest through ApiClient and
 * pass the reply to handleCustomerProducts. That handler rewrites the cached subscriptions in
 * LocalStore, copies the backend's UserProducts stamp through LastUpdatesRepository, stores
 * derived flags with UserDataStore, and refreshes the coupon and partner stores.
 * loadCachedProducts reads that cache back and empties it once LastUpdatesRepository reports it
 * stale. Coupon validation reuses the same handler, so its reply refreshes the same state.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils.CouponStorage;
import com.quabenex.legacy.infrastructure.AppUtils.PartnerStorage;
import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;

import java.util.ArrayList;
import java.util.List;

import app.error.ApiException;
import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.AreaUpdate;
import app.model2.PartnerProduct;
import app.model2.Subscription;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import stream.ListStreams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerProductCoordinator extends ApiRepository {

    private final ApiClient apiClient;
    private final Context context;
    /**
     * Reads and checks the per-table update stamps; it judges cache freshness here and loads the
     * backend stamps after a sync.
     */
    private final LastUpdatesRepository tableHelper;
    private final LocalStore database;

    public CustomerProductCoordinator(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);
        this.database = new LocalStore(context);
        this.tableHelper = new LastUpdatesRepository(context);
    }

    /**
     * Returns the cached subscriptions, or an empty list when the table is empty or stale; in the
     * stale case the rows are also deleted, so later reads find nothing until a server fetch
     * refills the table.
     */
    public List loadCachedProducts() {

        ArrayList<Subscription> list = new ArrayList<>();
        Cursor cursor = this.database.getSubscriptions();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // a stale cache is cleared instead of being returned
                    if (this.tableHelper.isSyncNeeded("UserProducts")) {
                        this.database.clearSubscriptions();
                    } else {
                        do {
                            Subscription item = new Subscription(cursor);
                            list.add(item);
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * With renewTokens set, a failed renewal is only logged and the stored session token is used
     * instead, so the request is still sent; an error from the GET itself comes back as the
     * result's error through handleCustomerProducts.
     */
    public Result getCustomerProductsFromServer(boolean renewTokens) {

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = null;
        if (renewTokens) {
            try {
                sessionToken = TokenCoordinator.renewBackendTokens(this.apiClient, this.context);
            } catch (ApiException e) {
                Logger.warn("CustomerProductCoordinator.getCustomerProductsFromServer - error renewing token: " + e.getMessage());
                sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
            }
        } else {
            sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        }

        ApiRequest request = new ApiRequest(ApiUrls.customerProductUrl, "GET", 0, appToken, sessionToken);
        Result response = this.apiClient.execute(request);

        return handleCustomerProducts(response);
    }

    /**
     * Sends a DELETE with the id as a query parameter (a null id becomes the text "null" through
     * string concatenation) and returns a Result.Default carrying only the server's error, if any;
     * no local cache is touched, so the product list stays as it was until the next fetch.
     */
    public Result deleteCustomerProduct(Long productId) {

        String url = ApiUrls.couponInvalidateUrl + "?id=" + productId;
        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(url, "DELETE", 0, appToken, sessionToken);
        Result response = this.apiClient.executeRequest(request, false);
        Result result = new Result.Default();

        result.setError(response.getError());

        return result;
    }

    /**
     * On success the data is a Pair of the subscription list parsed by handleCustomerProducts
     * (null when the reply has no CustomerProducts) and the WonPremiumAccess flag, which is false
     * when absent. A JSON build failure returns a fresh Result without sending.
     */
    public Result validateCoupon(String coupon) {

        ApiRequest request;

        try {
            JSONObject json = new JSONObject();
            json.put("coupon_string", coupon);

            String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
            String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
            request = new ApiRequest(ApiUrls.couponValidateUrl, "PUT", json, 0, appToken, sessionToken);
        } catch (JSONException e) {
            Logger.error("Validate Coupon parser error", e);
            return new Result();
        }

        Result response = this.apiClient.executeRequest(request, false);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        JsonPayload payload = (JsonPayload)response.getData();
        Pair<List<Subscription>, Boolean> subscriptionsResult;
        Boolean couponInductionPremiumAccess = payload.optBoolean("WonPremiumAccess", false);

        // handleCustomerProducts runs on the coupon reply too, so this payload rewrites the cached
        // subscriptions, secure flags, coupon and partners.
        subscriptionsResult = new Pair(handleCustomerProducts(response).getData(), couponInductionPremiumAccess);
        result.setData(subscriptionsResult);

        return result;
    }
    
    /**
     * Posts the key as the body's single JSON field. Success yields an empty string as data and
     * failure the server's error; no local state changes.
     */
    public Result sendUnimedToken(String unimedKey) {

        JSONObject json = new JSONObject();
        ApiRequest request;

        try {
            json.put("unimedToken", unimedKey);
        } catch (JSONException e) {
            Logger.error("Unimed key parser error", e);
            return new Result();
        }

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        request = new ApiRequest(ApiUrls.unimedActivateUrl, "POST", json, 0, appToken, sessionToken);

        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        result.setData("");
        return result;
    }

    /**
     * An error reply is passed through without touching local state. Otherwise the secure values
     * below are written even when CustomerProducts is missing; in that case the defaults stand
     * (Premium false, TrainingProgramAccess true, StoreType 99, empty product code) and the result
     * carries no data.
     */
    private Result handleCustomerProducts(Result response) {

        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        Logger.debug("CustomerProductCoordinator:getCustomerProductsFromServer json=" + response.getData());

        JSONArray subscriptionArray = ((JsonPayload)response.getData()).optJSONArray("CustomerProducts");
        JSONObject  couponObject = ((JsonPayload)response.getData()).optJSONObject("Coupon");
        JSONArray  partnersArray = ((JsonPayload)response.getData()).optJSONArray("Partners");
        boolean hasPremium = false;
        boolean hasTrainingProgram = true;
        boolean isAnamneseAnswered = false;
        int storeType = 99;
        String storeProductCode = "";
        int partnerId = 4;

        if (subscriptionArray != null) {

            Subscription subscription;
            JSONObject subsObject;
            List<Subscription> subscriptions = new ArrayList<>();

            for (int n = 0; n < subscriptionArray.length(); n++) {
                subsObject = subscriptionArray.optJSONObject(n);
                if (subsObject != null) {
                    subscription = new Subscription(subsObject);
                    subscriptions.add(subscription);

                    // Each subscription's type must parse as an integer, or parseInt throws.
                    // Example: entries {type "1", status 3} and {type "2", status 0} give
                    // partnerId 3 and hasPremium true from the first, and TrainingProgramAccess
                    // true from the second. When several type-1 entries qualify, the last one's
                    // fields win.
                    if(Integer.parseInt(subscription.type) == 1) {
                        partnerId = subscription.status;
                    }

                    if ((subscription.status == 0 || subscription.status == 3) &&
                            (Integer.parseInt(subscription.type) == 1)) {
                        hasPremium = true;
                        isAnamneseAnswered = subscription.anamneseAnswered;
                        storeProductCode = subscription.storeCode;
                        storeType = subscription.storeType;
                    }
                }
            }

            // Computed from the parsed list, so a present but empty CustomerProducts array writes
            // TrainingProgramAccess false, unlike the true default when the array is missing.
            hasTrainingProgram = ListStreams.of(subscriptions)
                    .anyMatch((item) -> (Integer.parseInt(((Subscription)item).type) == 2));

            result.setData(subscriptions);
            // A failure to clear is only logged, and the save still runs.
            try {
                this.database.clearSubscriptions();
            } catch (SQLiteException e) {
                Logger.warn(e.getMessage());
            }
            this.database.saveSubscriptions(subscriptions);

            AreaUpdate area;
            Cursor areaCursor;
            // The backend's "UserProducts" stamp is saved as the local one, so loadCachedProducts
            // treats the cache as fresh. The stamps are loaded first: right after a login none are
            // stored yet (home syncs them alongside this call), and without one the cache would
            // count as stale and be emptied on its next read.
            this.tableHelper.getLastUpdates();
            areaCursor = this.database.getAreas("UserProducts");
            if(areaCursor != null) {
                try {
                    if (areaCursor.moveToFirst()) {
                        area = new AreaUpdate(areaCursor);
                        this.database.saveArea(area);
                    }
                } finally {
                    areaCursor.close();
                }
            }
        }

        UserDataStore.saveSecureValue(this.context, "AnamneseAnswered", String.valueOf(isAnamneseAnswered));
        UserDataStore.saveSecureValue(this.context, "Premium", Boolean.toString(hasPremium));
        UserDataStore.saveSecureValue(this.context, "TrainingProgramAccess", Boolean.toString(hasTrainingProgram));
        UserDataStore.saveSecureValue(this.context, "StoreType", String.valueOf(storeType));
        UserDataStore.saveSecureValue(this.context, "StoreProductCode", storeProductCode);

        // The coupon store mirrors the reply: a Coupon object replaces the saved coupon, and its
        // absence clears it.
        if (couponObject != null) {
            PartnerProduct couponProduct = new PartnerProduct(couponObject);
            Logger.info("CustomerProductCoordinator - received coupon id: " + couponProduct.id);
            CouponStorage.saveCoupon(couponProduct, this.context);
        } else {
            CouponStorage.clearCoupon(this.context);
        }

        // Partners are saved only when the array has entries; a missing or empty array clears both
        // the database records and PartnerStorage.
        if (partnersArray != null && partnersArray.length() > 0) {
            Logger.info("CustomerProductCoordinator - received " + partnersArray.length() + " partners");

            JSONObject  partnerObjectTemp;

            List<Partner> partners = new ArrayList<>();

            for (int i = 0; i < partnersArray.length(); i++) {
                partnerObjectTemp = partnersArray.optJSONObject(i);
                if (partnerObjectTemp != null) {
                    Partner partnerTemp = new Partner(partnerObjectTemp);
                    partners.add(partnerTemp);
                }
            }

            savePartners(partners, partnerId);
        } else {
            this.database.clearPartnerRecords();
            PartnerStorage.clearPartner(this.context);
        }

        return result;
    }

    /**
     * Replaces partners in both stores. Database rows are cleared (a clear failure is only logged)
     * and rewritten; then PartnerStorage is cleared and every partner is saved with the same
     * partnerId derived from the subscriptions.
     */
    private void savePartners(List<Partner> partners, int partnerId){
        try {
            this.database.clearPartnerRecords();
        } catch (SQLiteException e) {
            Logger.warn(e.getMessage());
        }

        if (partners.size() > 0) {
            this.database.savePartners(partners);
        }

        PartnerStorage.clearPartner(context);

        for (Partner partner:partners) {
            PartnerStorage.savePartner(context, partner, partnerId);
        }
    }
}
