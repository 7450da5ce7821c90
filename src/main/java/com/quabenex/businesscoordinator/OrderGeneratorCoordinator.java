/*
 * Sends purchase events to the backend and keeps a local queue of receipts whose order could not
 * be generated. beginPurchase, cancelPurchase and generateOrder each build a JSON body, fetch the
 * app and session tokens through BTTokenCoordinator, and POST through BackendIntegrator to a URL
 * read from string resources. Each one turns the reply into an OperationResult<Boolean>. An error
 * from executeOperation is passed through unchanged; otherwise the result is the reply's success
 * flag, or false when that flag cannot be read. generateOrder can store the receipt through
 * DatabaseIntegrator when the call fails, and syncReceipt later replays the stored receipts
 * through generateOrder and deletes the ones that went through.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.Receipt;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGeneratorCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    /**
     * Key of the boolean read from every reply body. If the value is missing or cannot be read as
     * a boolean, getBoolean throws and the result becomes false instead of an error.
     */
    private final String SUCCESS_KEY = "success";
    /**
     * Body key that carries the cancellation message sent by cancelPurchase.
     */
    private final String OBSERVATION_KEY = "observation";


    public OrderGeneratorCoordinator(Context context) {
        this.mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }
    
    /**
     * Order generation on Backend
     * In case it fails
     * Save Receipt Info to database for further retry
     */
    
    public OperationResult<Boolean> generateOrder(Receipt pendingReceipt, Boolean insertInDbIfError) {
        // If building the body throws, a newly constructed OperationResult is returned with no
        // error set on it and the request is never sent.
        JSONObject postParams;
        try {
            postParams = new JSONObject();

            postParams.put("productStoreCode", pendingReceipt.productStoreCode);
            postParams.put("receiptPurchaseToken", pendingReceipt.receiptPurchaseToken);

        } catch (JSONException je) {
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_generate_order);
        // Both tokens are fetched again on every call, using this coordinator's own
        // BackendIntegrator.
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "POST",
                postParams, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<Boolean> downloadOperationResult = new OperationResult<>();
        OperationError downloadError = operationResult.getOperationError();

        // A receipt is queued only when productId is non-null, because syncReceipt later deletes
        // rows by Integer.valueOf(productId). insertInDbIfError is unboxed in this test, so it
        // must not be null.
        if (downloadError != null) {
            
            //Insert Receipt if it's allowed and the error is not 412 or 409
            if(insertInDbIfError && pendingReceipt.productId != null && 
                    downloadError.getError() != 412 && downloadError.getError() != 409){
                // syncReceipt calls this method with insertInDbIfError false, so a replayed
                // receipt that fails again keeps its existing row and is not inserted a second
                // time.
                mDatabaseIntegrator.insertReceipt(pendingReceipt);
            }

            // The error is returned even when the receipt was queued, so the caller still sees the
            // failure.
            downloadOperationResult.setError(downloadError);
        } else {

            JSONObject responseObject = operationResult.getResult();
            try {
                // For example, a body of {"success": false} gives a result of false and no error;
                // only an error from executeOperation sets one.
                boolean success = responseObject.getBoolean(SUCCESS_KEY);
                downloadOperationResult.setResult(success);
            } catch (JSONException je) {
                downloadOperationResult.setResult(false);
            }
        }

        return downloadOperationResult;

    }


    /**
     * Tells the backend that a purchase of productStoreCode is starting. The request and reply
     * handling match generateOrder, but the database is never touched.
     */
    public OperationResult<Boolean> beginPurchase(String productStoreCode) {
        JSONObject postParams;
        try {
            postParams = new JSONObject();
            postParams.put("productStoreCode", productStoreCode);
        } catch (JSONException je) {
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_begin_purchase);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "POST",
                postParams, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<Boolean> downloadOperationResult = new OperationResult<Boolean>();
        OperationError downloadError = operationResult.getOperationError();

        if (downloadError != null) {
            downloadOperationResult.setError(downloadError);
        } else {

            JSONObject responseObject = operationResult.getResult();
            try {
                boolean success = responseObject.getBoolean(SUCCESS_KEY);
                downloadOperationResult.setResult(success);
            } catch (JSONException je) {
                downloadOperationResult.setResult(false);
            }
        }

        return downloadOperationResult;
    }

    /**
     * Same flow as beginPurchase, with the message added to the body under OBSERVATION_KEY.
     */
    public OperationResult<Boolean> cancelPurchase(String productStoreCode, String message) {
        JSONObject postParams;
        try {
            postParams = new JSONObject();
            postParams.put("productStoreCode", productStoreCode);
            postParams.put(OBSERVATION_KEY, message);
        } catch (JSONException je) {
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_cancel_purchase);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "POST",
                postParams, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<Boolean> downloadOperationResult = new OperationResult<Boolean>();
        OperationError downloadError = operationResult.getOperationError();

        if (downloadError != null) {
            downloadOperationResult.setError(downloadError);
        } else {

            JSONObject responseObject = operationResult.getResult();
            try {
                boolean success = responseObject.getBoolean(SUCCESS_KEY);
                downloadOperationResult.setResult(success);
            } catch (JSONException je) {
                downloadOperationResult.setResult(false);
            }
        }

        return downloadOperationResult;
    }

    /**
     * Returns true only when the cursor has at least one row and no attempted replay returned an
     * error. A null or empty cursor returns false and leaves the pending sync event in place.
     */
    public boolean syncReceipt() {
        // Sync receipt list
        Cursor c = mDatabaseIntegrator.getReceipts();

        boolean result = false;
        boolean sucess = true;
        if (c != null && c.moveToFirst()) {
            try {
                do {
                    Receipt pendingReceipt = new Receipt(c);

                    // A row without a store code or a purchase token cannot be sent, so it is
                    // deleted instead of retried. This case does not mark the run as failed.
                    if (pendingReceipt.productStoreCode == null || pendingReceipt.productStoreCode.trim().equals("")
                        || pendingReceipt.receiptPurchaseToken == null || pendingReceipt.receiptPurchaseToken.trim().equals("")
                        ) {

                        // The delete parses productId as an integer. A non-numeric value throws
                        // NumberFormatException out of the loop after the finally block closes the
                        // cursor.
                        mDatabaseIntegrator.deleteReceipt(Integer.valueOf(pendingReceipt.productId));

                    }else{
                        OperationResult<Boolean> operationResult = generateOrder(pendingReceipt, false);

                        // Only the error is checked, so a reply with success false still counts as
                        // delivered and its row is deleted. A failed replay keeps its row for the
                        // next sync and marks the whole run as failed, but later rows are still
                        // tried.
                        if (operationResult.getOperationError() != null) {
                            sucess = false;
                        } else {
                            mDatabaseIntegrator.deleteReceipt(Integer.valueOf(pendingReceipt.productId));
                        }
                    }
                } while (c.moveToNext());

            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The event passed as 3 is cleared only when no replay failed, so a run with any
            // failure leaves it pending.
            if (sucess) {
                mDatabaseIntegrator.deletePendingSyncEvent(3);
            }
            result = sucess;
        }

        return result;

    }

}
