/*
 * Calls the product and purchase endpoints, and keeps failed purchase validations in the local
 * store so they can be retried. Each call posts a small JSON body with both tokens and returns a
 * Result that holds the error or, for the product and validation calls, the server's success flag.
 * validatePurchase may save a failed purchase. resendPendingPurchases later replays the stored
 * purchases through it with saving turned off, and deletes each row once it is sent or found
 * incomplete.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Result;
import app.model2.CouponPurchase;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRepository extends ApiRepository {

    private final String successKey = "success";
    private final String observationKey = "observation";
    private final Context context;
    private final ApiClient api;
    private final LocalStore db;

    public PurchaseRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
        this.db = new LocalStore(context);
    }

    /**
     * Registers a store product code. The data is the payload's success boolean, or FALSE when
     * that key is missing or is not a boolean.
     */
    public Result registerProduct(String productCode) {
        JSONObject body;
        try {
            body = new JSONObject();
            body.put("productStoreCode", productCode);
        } catch (JSONException e) {
            // When the body cannot be built, an empty Result with neither data nor error is
            // returned and nothing is sent.
            return new Result();
        }
        String url = ApiUrls.productRegisterUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "POST", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }
        try {
            result.setData(((JsonPayload) apiResult.getData()).getBoolean("success"));
            return result;
        } catch (JSONException e) {
            result.setData(Boolean.FALSE);
            return result;
        }
    }

    /**
     * Follows the same flow as registerProduct, with the observation text added to the body.
     */
    public Result sendProductObservation(String productCode, String observation) {
        JSONObject body;
        try {
            body = new JSONObject();
            body.put("productStoreCode", productCode);
            body.put("observation", observation);
        } catch (JSONException e) {
            return new Result();
        }
        String url = ApiUrls.productObservationUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "POST", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }
        try {
            result.setData(((JsonPayload) apiResult.getData()).getBoolean("success"));
            return result;
        } catch (JSONException e) {
            result.setData(Boolean.FALSE);
            return result;
        }
    }

    /**
     * Validates a purchase receipt with the server. storeOnFailure must not be null, because it is
     * unboxed in the failure check.
     */
    public Result validatePurchase(CouponPurchase purchase, Boolean storeOnFailure) {
        JSONObject body;
        try {
            body = new JSONObject();
            body.put("productStoreCode", purchase.storeCode);
            body.put("receiptPurchaseToken", purchase.purchaseToken);
        } catch (JSONException e) {
            return new Result();
        }
        String url = ApiUrls.purchaseValidationUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "POST", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            // Keep the purchase for a later retry unless the server rejected it for good
            if (storeOnFailure && purchase.productId != null && error.getStatusCode() != 412 && error.getStatusCode() != 409) {
                // A purchase is stored only when it has a productId, which resendPendingPurchases
                // later uses to delete the row.
                db.savePurchase(purchase);
            }
            result.setError(error);
            return result;
        }
        try {
            result.setData(((JsonPayload) apiResult.getData()).getBoolean("success"));
            return result;
        } catch (JSONException e) {
            result.setData(Boolean.FALSE);
            return result;
        }
    }

    /**
     * Selects a plan. Success is reported with a new Object as data, since the response body is
     * not read. A JSON error only prints its stack trace, and the request is still sent with
     * whatever the body holds.
     */
    public Result selectPlan(int planId) {
        String url = ApiUrls.planSelectionUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        JSONObject body = new JSONObject();
        try {
            body.put("plan_id", planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest request = new ApiRequest(url, "POST", body, 0, appToken, sessionToken);
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        if (error != null) {
            result.setError(error);
        } else {
            result.setData(new Object());
        }
        return result;
    }

    /**
     * Replays the stored purchases. It returns true only when every row with a store code and a
     * token validated, and it returns false when there are no rows at all.
     */
    public boolean resendPendingPurchases() {
        Cursor cursor = db.getPurchases();
        if (cursor != null && cursor.moveToFirst()) {
            boolean allSent = true;
            try {
                do {
                    CouponPurchase purchase = new CouponPurchase(cursor);
                    String productStoreCode = purchase.storeCode;
                    if (productStoreCode != null && !productStoreCode.trim().equals("")) {
                        String purchaseToken = purchase.purchaseToken;
                        if (purchaseToken != null && !purchaseToken.trim().equals("")) {
                            // Passing FALSE stops validatePurchase from saving the purchase again,
                            // so a failed retry leaves only the existing row, to be tried the next
                            // time.
                            if (validatePurchase(purchase, Boolean.FALSE).getError() != null) {
                                allSent = false;
                                // In a do-while loop, continue jumps to the moveToNext condition,
                                // so the failed row is kept and the loop moves on.
                                continue;
                            }
                            // purchase.productId is parsed as a number here, so every stored row must have one.
                            db.deletePurchaseById(Integer.valueOf(purchase.productId));
                            continue;
                        }
                    }
                    // Incomplete purchases cannot be sent and are dropped
                    db.deletePurchaseById(Integer.valueOf(purchase.productId));
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
            // Rows with this status are cleared only after a pass in which no validation failed.
            if (allSent) {
                db.clearPurchasesWithStatus(3);
            }
            return allSent;
        }
        return false;
    }
}
