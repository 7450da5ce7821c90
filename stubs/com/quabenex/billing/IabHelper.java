/*
 * Every callback runs at once on the caller's thread, unlike the real billing helper, which binds
 * to the store's billing service and reports setup and inventory results later.
 */
package com.quabenex.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app billing helper (the store's billing service is not part of this
 * build). It answers unpaid: setup succeeds, the inventory holds no purchases and no prices, and
 * every purchase flow ends with "billing unavailable". Only a test may give the store owned
 * purchases, through {@link #setOwnedPurchasesForTest}.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static List<Purchase> sOwnedPurchasesForTest = new ArrayList<>();

    private boolean mDebugLog;
    private boolean mDisposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the purchases the store reports as owned. */
    public static void setOwnedPurchasesForTest(List<Purchase> purchases) {
        sOwnedPurchasesForTest = purchases == null ? new ArrayList<Purchase>() : new ArrayList<>(purchases);
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "4:Item unavailable";
            case BILLING_RESPONSE_RESULT_ERROR: return "6:Error";
            default: return code + ":Unknown";
        }
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    public void dispose() {
        mDisposed = true;
    }

    /**
     * Both arguments are ignored and no SkuDetails are ever added, whereas the real helper fetches
     * product details when querySkuDetails is true and throws IabException when a query fails.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
        Inventory inventory = new Inventory();
        for (Purchase purchase : sOwnedPurchasesForTest) {
            inventory.addPurchase(purchase);
        }
        return inventory;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                queryInventory(querySkuDetails, moreSkus));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No purchase: billing is unavailable"), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(activity, sku, requestCode, listener, extraData);
    }

    /** No purchase flow ever opens a store screen, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
