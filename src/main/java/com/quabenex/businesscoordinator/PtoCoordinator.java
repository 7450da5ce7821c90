/*
 * Loads the PtoDisclosure list for a product from the backend or from the local cache, filling in
 * store prices from the in-app billing helper. The constructor creates a BTInAppHelper bound to
 * the context, so the context must be an Activity. getPtoDisclosuresFromServer fetches the
 * disclosures, asks that helper for details of their store product codes and sets each matching
 * price. It then replaces the whole cached table and copies the "PersonalTrainerOnline" update
 * record locally. getPtoDisclosuresFromDatabase returns the cached rows for a product, or deletes
 * the whole cache and returns nothing when LastUpdatesCoordinator says that entry needs a sync.
 */
package com.quabenex.businesscoordinator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quabenex.R;
import com.quabenex.billing.BTInAppHelper;
import com.quabenex.billing.BTInAppHelperListener;
import com.quabenex.billing.Inventory;
import com.quabenex.billing.SkuDetails;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PtoCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;
    /**
     * This field is not final because it is assigned in initializeInAppHelper, which the
     * constructor calls after the other fields are set.
     */
    private BTInAppHelper mBtInAppHelper;


    public PtoCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);

        initializeInAppHelper();
    }

    public OperationResult<List<PtoDisclosure>> getPtoDisclosuresFromServer(int productId) {

        // %1$s is a positional format slot that lines up with the single URL parameter set below,
        // which is the product id as text.
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_personal_trainer_disclosure_by_id) + "?id=%1$s";
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "GET", 0, appToken,
                sessionToken);
        List<String> urlParams = new ArrayList<String>();
        urlParams.add(String.valueOf(productId));
        operationDescriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<List<PtoDisclosure>> downloadOperationResult = new OperationResult<List<PtoDisclosure>>();
        OperationError downloadError = operationResult.getOperationError();

        if (downloadError != null) {
            downloadOperationResult.setError(downloadError);
        } else {

            // A missing ProductResponse array is not treated as an error. The cached table is
            // still cleared and refilled with an empty list, and an empty list is returned as the
            // result.
            JSONArray ptoJsonArray = operationResult.getResult().optJSONArray("ProductResponse");
            List<PtoDisclosure> ptoList = new ArrayList<PtoDisclosure>();
            if (ptoJsonArray != null) {

                List<String> productIDs = new ArrayList<String>();
                
                for (int i = 0; i < ptoJsonArray.length(); i++) {
                    JSONObject jsonPtoItem = ptoJsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped and contribute no product
                    // code.
                    if (jsonPtoItem != null) {
                        PtoDisclosure pto = new PtoDisclosure(jsonPtoItem);
                        productIDs.add(pto.storeProductCode);
                        
                        ptoList.add(pto);
                    }
                }

                // Prices come from the store. A null inventory, or a code with no SkuDetails,
                // leaves that disclosure's price unchanged.
                Inventory inventory = mBtInAppHelper.getProductInformation(productIDs);
                for(PtoDisclosure pto : ptoList){
                    if(inventory != null) {
                        SkuDetails details = inventory.getSkuDetails(pto.storeProductCode);
                        if(details != null) {
                            pto.price = details.getPrice();
                        }
                    }
                }
            }

            // A SQLite failure while clearing the table is only logged, and the new list is
            // inserted anyway.
            try{
                mDatabaseIntegrator.deleteAllPtoDisclosures();
            }catch (SQLiteException exception){
                BTLiveLog.error(exception.getMessage());
            }
            mDatabaseIntegrator.insertPtoDisclosures(ptoList);

            // Update last pto disclosure sync time
            Cursor c = mDatabaseIntegrator.getLastBackendUpdate("PersonalTrainerOnline");

            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        LastUpdate lastUpdatePtoDisclosure = new LastUpdate(c);

                        mDatabaseIntegrator.insertLastLocalUpdate(lastUpdatePtoDisclosure);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }

            downloadOperationResult.setResult(ptoList);
        }

        return downloadOperationResult;
    }

    /**
     * Reads the cached rows for productId. needSync is checked only when at least one row exists,
     * and when a sync is needed the disclosures for every product are deleted, not just this one.
     */
    public List<PtoDisclosure> getPtoDisclosuresFromDatabase(int productId) {

        Cursor c = mDatabaseIntegrator.getPtoDisclosures(productId);

        List<PtoDisclosure> ptoDisclosures = new ArrayList<PtoDisclosure>();

        if (c != null) {
            try {
                if (c.moveToFirst()) {

                    if (!mLastUpdatesCoordinator.needSync("PersonalTrainerOnline")) {
                        do {
                            ptoDisclosures.add(new PtoDisclosure(c));
                        }while (c.moveToNext());
                    }else{
                        mDatabaseIntegrator.deleteAllPtoDisclosures();
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return ptoDisclosures;
    
    }

    /**
     * The cast requires the constructor's context to be an Activity; any other Context throws
     * ClassCastException during construction. Each listener callback only logs the helper's
     * loading state.
     */
    private void initializeInAppHelper(){
        mBtInAppHelper = new BTInAppHelper((Activity)mContext, new BTInAppHelperListener() {
            @Override
            public void onFinishedLoading() {
                BTLiveLog.debug("InAppHelper loaded");
            }

            @Override
            public void onFinishedButOffline() {
                BTLiveLog.debug("InAppHelper loaded but it's offline");
            }

            @Override
            public void onErrorLoading() {
                BTLiveLog.error("Error loading InAppHelper");
            }

            @Override
            public void onCanceledLoading() {
                BTLiveLog.debug("Loading InAppHelper canceled");
            }
        });
    }

}
