/*
 * Keeps the user's purchased products, partners and coupon in step between the backend and the
 * local database. Coupon validation, the product list fetch and partner status checks all route
 * their response through handleGetProductResult. That method replaces the stored customer
 * products, copies the update stamp, stores or clears the coupon, rewrites the partners and sets
 * the Premium user flag. getCustomerProductsFromDatabase reads the cache back, but empties it when
 * LastUpdatesCoordinator reports that UserProducts need a sync. Partner cancellation and receipt
 * storage write the database directly.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;

import com.quabenex.R;
import com.quabenex.entity.Coupon;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.Partner;
import com.quabenex.entity.Receipt;
import com.quabenex.exception.AppTokenNotValidException;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerProductCoordinator extends BaseBusinessCoordinator
{
    private final BackendIntegrator mBackendIntegrator;
    private final Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;

    /**
     * Used only to ask whether the cached UserProducts rows need a sync.
     */
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;

    //region Class Methods

    public CustomerProductCoordinator(Context context) {
        this.mContext = context;
        this.mBackendIntegrator = new BackendIntegrator(mContext);
        this.mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        this.mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);
    }

    //endregion

    //region Customer Products

    public OperationResult<List<CustomerProduct>> validateCoupon(String coupon) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // With Android's JSONObject, put with a null value removes the key, so a null coupon
            // sends an empty body.
            jsonObject.put("coupon_string", coupon);
        } catch (JSONException e) {
            BTLiveLog.error("Validate Coupon parser error", e);
            return new OperationResult<>();
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.service_validate_coupon);

        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "PUT", jsonObject, 0, appToken, sessionToken);
        // The validation response goes through the same handling as a full product fetch, so it
        // also replaces the cached products, coupon and partners.
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor, false);
        return handleGetProductResult(obj);
    }

    public OperationResult<Void> invalidateCoupon(Long id) {

        // The id is appended as a query parameter by string concatenation, so a null id produces
        // the text id=null.
        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.service_invalidate_coupon) + "?id=" + id;

        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "DELETE", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor, false);
        OperationResult<Void> result = new OperationResult<>();
        // The result carries only the error. On success that error is null and there is no result
        // value.
        result.setError(obj.getOperationError());

        return result;
    }

    public OperationResult<List<CustomerProduct>> getCustomerProductsFromServer(boolean renewSessionToken) {

        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken;
        // With renewSessionToken set, a new session token is requested first. If the app token is
        // rejected, the stored session token is used instead and the fetch still goes out.
        if (renewSessionToken)
        {
            try
            {
                sessionToken = BTTokenCoordinator.renewSessionToken(this.mBackendIntegrator, this.mContext);
            }
            catch (AppTokenNotValidException ex)
            {
                BTLiveLog.error("CustomerProductCoordinator.getCustomerProductsFromServer - error renewing token: " + ex.getMessage());
                sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);
            }
        }
        else
        {
            sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_customer_products);

        BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "GET", 0,
                appToken, sessionToken);

        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);
        return handleGetProductResult(obj);
    }

    /**
     * Turns a product response into the cached state. It expects a non-null body whenever there is
     * no error, because getResult() is dereferenced directly. The CustomerProducts, Coupon and
     * Partners keys are handled independently: a missing CustomerProducts array leaves the cached
     * products untouched and the result empty, while Coupon and Partners are still applied.
     */
    @NonNull
    private OperationResult<List<CustomerProduct>> handleGetProductResult(OperationResult<BTJSONObject> obj) {
        OperationError operationError;
        OperationResult<List<CustomerProduct>> result = new OperationResult<>();
        operationError = obj.getOperationError();
        if (operationError != null) {
            result.setError(operationError);
        } else {
            BTLiveLog.info("CustomerProductCoordinator:getCustomerProductsFromServer json=" + obj.getResult());

            // Parse response
            int ptoStatus = 0;
            // ptoStatus starts at 0 and stays 0 when no product is parsed; it is the status later
            // given to every stored partner.
            JSONArray customerProductsJsonArray = obj.getResult().optJSONArray("CustomerProducts");

            if (customerProductsJsonArray != null) {
                // Premium turns true as soon as any product has status 0 or 3, and does not go
                // back to false within this call.
                boolean customerProductIsPremium = false;

                List<CustomerProduct> customerProducts = new ArrayList<>();
                for (int i = 0; i < customerProductsJsonArray.length(); i++) {
                    // optJSONObject returns null for entries that are not objects. Those entries
                    // are skipped and do not count toward Premium.
                    final JSONObject customerProductJson = customerProductsJsonArray.optJSONObject(i);

                    if (customerProductJson != null) {
                        CustomerProduct customerProduct;
                        customerProduct = new CustomerProduct(customerProductJson);
                        customerProducts.add(customerProduct);

                        if ((customerProduct.status == 0) || (customerProduct.status == 3)) {
                            customerProductIsPremium = true;
                        }

                        // type is parsed as an integer, so a non-numeric type throws
                        // NumberFormatException out of this method.
                        if (Integer.parseInt(customerProduct.type) == CustomerProduct.TYPE_PERSONAL_TRAINER) {
                            ptoStatus = customerProduct.status;
                        }
                    }
                    // Written once per array element with the running value, so the last write
                    // reflects all products. For example, statuses 1, 3, 1 write false, true,
                    // true. An empty array writes nothing and leaves the stored Premium flag as it
                    // was.
                    Utilities.BTUserUtils.updateUserInfo(mContext, "Premium", Boolean.toString(customerProductIsPremium));
                }

                if (customerProducts.size() > 0) {
                    // The sort uses CustomerProduct's natural order. The last element's status
                    // then replaces any value taken from a personal trainer product in the loop;
                    // for example, a sorted list ending with a status-3 product gives ptoStatus 3.
                    Collections.sort(customerProducts);
                    ptoStatus = customerProducts.get(customerProducts.size() - 1).status;
                }

                // Register on database
                result.setResult(customerProducts);
                // A failed delete is only logged, and the insert below goes ahead regardless.
                try {
                    this.mDatabaseIntegrator.deleteAllCustomerProducts();
                } catch (SQLiteException ex) {
                    BTLiveLog.error(ex.getMessage());
                }
                this.mDatabaseIntegrator.insertCustomerProducts(customerProducts);

                // Update Last Local Update
                Cursor lastCustomerProductsBackendUpdateCursor = this.mDatabaseIntegrator.getLastBackendUpdate("UserProducts");
                if (lastCustomerProductsBackendUpdateCursor != null)
                {
                    try
                    {
                        if (lastCustomerProductsBackendUpdateCursor.moveToFirst())
                        {
                            LastUpdate customerProductsBackendUpdate = new LastUpdate(lastCustomerProductsBackendUpdateCursor);
                            this.mDatabaseIntegrator.insertLastLocalUpdate(customerProductsBackendUpdate);
                        }
                    }
                    finally
                    {
                        lastCustomerProductsBackendUpdateCursor.close();
                    }
                }
            }


            // An absent Coupon key clears any stored coupon, so each handled response fully
            // decides the coupon state.
            JSONObject couponJsonObject = obj.getResult().optJSONObject("Coupon");

            if (couponJsonObject != null) {
                Coupon coupon = new Coupon(couponJsonObject);
                BTLiveLog.debug("CustomerProductCoordinator - received coupon id: " + coupon.id);
                Utilities.CouponUtils.storeCoupon(coupon, mContext);
            } else {
                Utilities.CouponUtils.clearCoupon(mContext);
            }

            JSONArray partnersJsonArray = obj.getResult().optJSONArray("Partners");
            // An absent or empty Partners array wipes partners from both the database and the
            // preference store, and passes null to updateUserProfileSubscriptionType.
            if ((partnersJsonArray != null) && (partnersJsonArray.length() > 0)) {
                BTLiveLog.debug("CustomerProductCoordinator - received " + partnersJsonArray.length() + " partners");
                List<Partner> partners = new ArrayList<>();
                for (int i = 0; i < partnersJsonArray.length(); i++) {
                    final JSONObject partnerJson = partnersJsonArray.optJSONObject(i);
                    // Non-object entries are dropped, so a non-empty array can still yield an
                    // empty partners list.
                    if (partnerJson != null) {
                        Partner partner;
                        partner = new Partner(partnerJson);
                        partners.add(partner);
                    }
                }
                insertPartners(partners, ptoStatus);
                LocalyticsHelper.updateUserProfileSubscriptionType(mContext, partners);
            } else {
                this.mDatabaseIntegrator.deleteAllPartners();
                Utilities.PartnerUtils.clearPartners(mContext);
                LocalyticsHelper.updateUserProfileSubscriptionType(mContext, null);
            }
        }
        return result;
    }

    /**
     * Replaces partners in both stores. The table is cleared, with a delete error only logged, and
     * is bulk-inserted when the list is not empty. The preference copy is then cleared and
     * rewritten one partner at a time, each partner with the same ptoStatus.
     */
    private void insertPartners(List<Partner> partners, int ptoStatus) {
        try {
            this.mDatabaseIntegrator.deleteAllPartners();
        } catch (SQLiteException ex) {
            BTLiveLog.error(ex.getMessage());
        }
        if (partners.size() > 0) {
            this.mDatabaseIntegrator.bulkInsertPartner(partners);
        }
        Utilities.PartnerUtils.clearPartners(mContext);
        for (Partner p : partners) {
            Utilities.PartnerUtils.storePartner(p, ptoStatus, mContext);
        }
    }

    /**
     * Returns, unchanged, the integer the database integrator returns for the update.
     */
    public int updateCustomerProduct(CustomerProduct customerProduct) {
        return this.mDatabaseIntegrator.updateCustomerProduct(customerProduct);
    }

    public List<CustomerProduct> getCustomerProductsFromDatabase() {
        List<CustomerProduct> customerProductsList = new ArrayList<>();

        Cursor c = mDatabaseIntegrator.getCustomerProducts();
        if (c != null) {
            try {
                // The sync check runs only when cached rows exist. If UserProducts need a sync,
                // the rows are deleted and an empty list is returned, leaving the caller to fetch
                // from the server; the finally block still closes the cursor on that early return.
                if (c.moveToFirst()) {
                    if (this.mLastUpdatesCoordinator.needSync("UserProducts"))
                    {
                        this.mDatabaseIntegrator.deleteAllCustomerProducts();
                        return customerProductsList;
                    }

                    do {
                        customerProductsList.add(new CustomerProduct(c));
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return customerProductsList;
    }

    //endregion

    //region Partners

    public OperationResult<Void> cancelPartner(int partnerId){
        // A value of -1 means no cancel endpoint is known for this partner. Nothing is sent, and
        // the result has neither an error nor a value.
        int endpointId = Utilities.PartnerUtils.getCancelServiceEndPointId(partnerId);
        OperationResult<Void> result;
        if (endpointId == -1) {
            BTLiveLog.error("Partner id=" + partnerId + " cancel url not found!");
            result = new OperationResult<>();
        } else {
            String endpoint = Utilities.UrlUtils.getUrl(mContext, endpointId);

            String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
            String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
            // The cancel request is a POST with an empty JSON body; the partner is identified only
            // by the chosen endpoint.
            JSONObject parameters = new JSONObject();

            // Create and execute the operation
            BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "POST", parameters, 0, appToken, sessionToken);
            OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);
            result = new OperationResult<>();
            OperationError operationError = obj.getOperationError();
            if (operationError != null) {
                result.setError(operationError);
                BTLiveLog.error("cancel partner error " + operationError.getError());
            } else {
                // On success the local state is updated without a refetch. The partner row is
                // cleared, its stored status is set to -1, and the Premium flag is forced to false
                // whatever other products the user holds.
                this.mDatabaseIntegrator.clearPartner(partnerId);
                Utilities.PartnerUtils.setPartnerStatus(partnerId, -1, mContext);
                Utilities.BTUserUtils.updateUserInfo(mContext, "Premium", Boolean.toString(false));
            }
        }

        return result;
    }

    public OperationResult<List<CustomerProduct>> getPartnerStatus(int partnerId) {
        // Uses the same -1 convention as cancelPartner for a missing status endpoint.
        int endpointId = Utilities.PartnerUtils.getStatusServiceEndPointId(partnerId);
        OperationResult<List<CustomerProduct>> result;
        if (endpointId == -1) {
            BTLiveLog.error("Partner id=" + partnerId + " status url not found!");
            result = new OperationResult<>();
        } else {
            String endpoint = Utilities.UrlUtils.getUrl(mContext, endpointId);
            String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
            String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

            // Create and execute the operation
            BackendOperationDescriptor backendOperationDescriptor = new BackendOperationDescriptor(endpoint, "GET", 0, appToken, sessionToken);
            OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);
            // The status response is handled as a full product response, so it replaces the cached
            // products, coupon and partners.
            result = handleGetProductResult(obj);
        }

        return result;
    }

    private void updateProductStatus(String productId, int status)
    {
        CustomerProduct cp = new CustomerProduct();
        cp.productId = productId;
        cp.status = status;
        this.mDatabaseIntegrator.updateCustomerProduct(cp);
    }

    //endregion

    //region Receipts

    public void insertReceipt(Receipt receipt)
    {
        this.mDatabaseIntegrator.insertReceipt(receipt);
    }

    /**
     * Inserts receipts one call at a time, so if a later insert throws, the earlier ones stay
     * inserted.
     */
    public void insertReceipt(List<Receipt> receiptList)
    {
        for (Receipt receipt : receiptList)
        {
            this.mDatabaseIntegrator.insertReceipt(receipt);
        }
    }

    public void deleteAllReceipts()
    {
        this.mDatabaseIntegrator.deleteAllReceipts();
    }

    public List<Receipt> getReceiptsFromDatabase()
    {
        List<Receipt> receiptList = new ArrayList<>();

        // Reads every receipt row in cursor order; a null cursor gives an empty list.
        Cursor c = this.mDatabaseIntegrator.getReceipts();
        if (c != null)
        {
            try
            {
                while (c.moveToNext())
                {
                    receiptList.add(new Receipt(c));
                }
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
        }

        return receiptList;
    }

    //endregion
}
