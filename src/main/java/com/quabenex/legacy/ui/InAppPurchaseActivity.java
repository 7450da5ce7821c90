/*
 * Base activity for screens that buy or restore store subscriptions and register them with the
 * backend. onCreate stores itself in `activity`, builds the shared loading dialog and creates the
 * InAppHelper, so subclasses must call super.onCreate before any purchase or restore call.
 * purchaseProduct launches the store flow and hands each receipt to completePurchase, which asks
 * ProductAsyncService.selectProduct to create an order and lets a ReceiptOrderCallback handle the
 * reply. restorePurchases calls queryInventory, which turns store purchases into CouponPurchase
 * records and gives them to sendReceipts; sendReceipts activates each one and combines the replies
 * into one RestoreCallback result.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.legacy.util.AnalyticsEvents;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.model2.CouponPurchase;
import app.model2.Subscription;
import app.model2.SubscriptionOffer;
import app.presenter.LocalDataPresenter;
import app.presenter.ProductAsyncService;

import com.quabenex.legacy.infrastructure.AppUtils;

import billing.HelperStatusListener;
import billing.InAppHelper;
import billing.ReceiptListener;
import billing.StoreProduct;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public abstract class InAppPurchaseActivity extends ToolbarActivity {

    /**
     * Set to this in onCreate; used as the context for dialogs, toasts, secure storage and the
     * helper, and read directly by ReceiptOrderCallback.
     */
    Activity activity;
    /**
     * Created in onCreate through initInAppHelper; onActivityResult and queryInventory check it
     * for null before use.
     */
    protected InAppHelper inAppHelper;
    /**
     * One loading dialog shared by purchase, restore and order creation; onCreate makes cancelling
     * it finish the activity, and ReceiptOrderCallback shows and dismisses it too.
     */
    LoadingDialog progressDialog2;
    /** True between onResume and onPause; the order dialog is only shown and dismissed then. */
    boolean resumed;


    /**
     * onReceiptReceived fires as soon as the store returns a receipt; later, ReceiptOrderCallback
     * calls onPurchaseSuccess when the backend creates the order or onPurchaseFailure when it
     * reports an error, while a cancelled request calls neither.
     */
    public interface PurchaseCallback {
        void onReceiptReceived(CouponPurchase receipt);
        void onPurchaseSuccess(Subscription c);
        void onPurchaseFailure();
    }

    /**
     * sendReceipts calls one of these once every receipt has had a reply; queryInventory calls
     * onRestoreFailure directly when the store query fails or returns nothing.
     */
    public interface RestoreCallback {
        void onRestoreSuccess(Subscription c);
        void onRestoreFailure();
    }

    /**
     * Handle product order creation
     * after receiving a successful bought InApp product receipt
     * @param purchaseCallback
     */
    final void completePurchase(final CouponPurchase couponPurchase,
                                        final ProductAsyncService productService,
                                        final PurchaseCallback purchaseCallback,
                                        long priceUsedWhileBuying,
                                        boolean finish) {
        // Create order on backend
        if (finish && resumed) {
            // purchaseProduct passes !finish here, so the dialog is shown only when the activity
            // stays open and is in the foreground; for example, a purchase with finish=true
            // arrives with finish=false and shows nothing, because the activity is about to close.
            progressDialog2.show();
        }
        // The callback keeps the receipt, service and flags so its retry dialog can call
        // completePurchase again with the same receipt.
        productService.selectProduct(couponPurchase, new ReceiptOrderCallback(this, purchaseCallback, finish, couponPurchase, productService));
    }

    /**
     * Sends one activation request per purchase, all sharing a single callback object, so its
     * counters add up across replies and the reply that brings successCount+errorCount to
     * purchases.length decides the outcome. The dialog is made cancelable, and cancelling it
     * finishes the activity.
     */
    private void sendReceipts(final CouponPurchase[] purchases, final ProductAsyncService productService, final RestoreCallback restoreCallback) {
        progressDialog2.show();
        progressDialog2.setCancelable(true);
        final LoadCallback callback = new LoadCallback() {
            // Keeps the last activated subscription that passed the status and type check in
            // handleRestored; stays null if none did.
            Subscription restoredSubscription = null;
            int successCount = 0;
            int errorCount = 0;
            // Starts at 400, so only codes above 400 replace it: errors 404 and 412 leave 412,
            // while a single 400 error leaves 400, which falls to the default toast.
            int maxErrorCode = 400;
            @Override
            public void onProgress(int value) {

            }

            @Override
            public void onSuccess(Object object) {
                handleRestored((Subscription) object);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                errorCount++;
                if (errorResponse.getCode() > maxErrorCode) {
                    maxErrorCode = errorResponse.getCode();
                }
                // Only the final reply reports, whether that reply is a success or an error; a
                // null restoreCallback suppresses the report but replies are still counted.
                if (restoreCallback != null && (successCount+errorCount == purchases.length)) {
                    // One success outweighs any number of errors: with 3 purchases, 1 activated
                    // and 2 failed, the caller gets onRestoreSuccess with restoredSubscription,
                    // which may be null if that one subscription did not qualify.
                    if (successCount > 0) {
                        restoreCallback.onRestoreSuccess(restoredSubscription);
                    }
                    else {
                        // Picks the message from the highest error code seen: 409 shows the
                        // conflict warning, 412 shows the no-active message and then checks local
                        // subscriptions, anything else shows the generic error toast;
                        // onRestoreFailure follows in every case.
                        switch (maxErrorCode)
                        {
                            case 409:
                                new PickerAlertDialog.Builder(activity, 2132017172)
                                        .setTitleRes(R.string.title_warning)
                                        .setMessageRes(R.string.message_inapp_conflict)
                                        .setPositiveButton(R.string.str_ok, null)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                                break;
                            case 412:
                                new PickerAlertDialog.Builder(activity, 2132017172)
                                        .setMessageRes(R.string.message_inapp_none_active)
                                        .setPositiveButton(R.string.str_ok, null)
                                        .show();
                                // Shows the restore-empty toast on top of the 412 dialog only if
                                // the locally stored list holds no active premium subscription.
                                checkPremiumPurchase();
                                break;
                            default:
                                AppUtils.showToastFromResource(R.string.message_inapp_error, activity);
                                break;
                        }
                        restoreCallback.onRestoreFailure();
                    }
                }
                // Logged for every failed receipt, not only the one that completes the count.
                Logger.log("Erro ao gerar pedido para recibo de compra. Error code: " + errorResponse.getCode());
            }

            // A null subscription still counts as a success toward the completion check, but it
            // cannot set restoredSubscription or the Premium flag.
            void handleRestored(Subscription c) {
                if (c != null) {
                    Logger.log("Restaurado com sucesso: CustomerProduct [cancellationDate="+c.cancellationDate+
                            ", nextBillingDate="+c.nextBillingDate+", productId="+c.productId+
                            ", productName="+c.productName+", purchaseDate="+c.purchaseDate+
                            ", termsOfContractAccepted="+c.termOfContract+", daysOfTrial="+c.daysOfTrial+
                            ", type="+c.type+", storeProductCode="+c.storeCode+", status="+c.status+"]");
                    // validate price paid
                    validatePrice(c);
                    // change premium status after verification without displaying any dialog
                    if (c.status == 0 ||
                            c.status == 3) {
                        if (Integer.parseInt(c.type) == 1) {
                            restoredSubscription = c;
                            // products stored after receiving confirmed payment receipts
                            AppUtils.UserDataStore.saveSecureValue(activity, "Premium", "true");
                        }
                    }
                }

                successCount++;
                if (restoreCallback != null && (successCount+errorCount == purchases.length)) {
                    restoreCallback.onRestoreSuccess(restoredSubscription);
                }
                // The dialog is dismissed on each successful reply, including ones that do not
                // complete the count.
                progressDialog2.dismiss();
            }
        };
        // Requests are started in array order, but replies may arrive in any order; the counters
        // do not depend on it.
        for (CouponPurchase couponPurchase: purchases) {
            productService.activateProduct(couponPurchase, callback);
        }
    }

    /**
     * Loads stored user-product records and searches from the end of the list backward, stopping
     * at the first entry with type 1 and status 0; if none is found, including for an empty list,
     * it shows the restore-empty toast, and a load error shows the generic error toast.
     */
    private void checkPremiumPurchase() {
        // Get user-product relationships
        LocalDataPresenter loadPresenter = new LocalDataPresenter(activity);
        loadPresenter.loadList(new LoadCallback() {
            @Override
            public void onProgress(int value) { }

            @Override
            public void onSuccess(Object response) { handleSubscriptionList((List<Subscription>) response); }

            @Override
            public void onCancel() { }

            @Override
            public void onError(ErrorResponse error) {
                AppUtils.showToastFromResource(R.string.message_inapp_error, activity);
            }

            void handleSubscriptionList(List<Subscription> list) {
                // check if any active premium
                for (int index=(list.size()-1); index>=0; index--) {
                    Subscription c = list.get(index);
                    if (c != null && Integer.parseInt(c.type) == 1 &&
                            c.status == 0) {
                        return;
                    }
                }
                AppUtils.showToastFromResource(R.string.message_restore_empty, activity);
            }
        });
    }

    /**
     * Notifies backend about purchase before it's attempted
     */
    private void logBeginPurchase(final ProductAsyncService productService, String productCode) {
        // The result is only logged; purchaseProduct starts the store flow right after calling
        // this, without waiting for the reply.
        productService.fetchProduct(productCode, new LoadCallback() {
            @Override
            public void onProgress(int value) { }

            @Override
            public void onSuccess(Object response) { handleResult((Boolean) response); }

            @Override
            public void onCancel() { }

            @Override
            public void onError(ErrorResponse error) {
                Logger.log("failed to notify backend of logBeginPurchase");
            }

            void handleResult(Boolean successful) {
                if (successful) {
                    Logger.log("backend successfully notified of logBeginPurchase");
                }
                else {
                    Logger.log("something is off with logBeginPurchase");
                }
            }
        });
    }

    /**
     * Notifies backend about a failed purchase
     */
    private void logCancelPurchase(final ProductAsyncService productService, String productCode, String errorCode) {
        // Passes the store's error code along with the product code; like the begin call, the
        // result is only logged.
        productService.fetchProductPair(productCode, errorCode, new LoadCallback() {
            @Override
            public void onProgress(int value) { }

            @Override
            public void onSuccess(Object response) { handleResult((Boolean) response); }

            @Override
            public void onCancel() { }

            @Override
            public void onError(ErrorResponse error) {
                Logger.log("failed to notify backend of logCancelPurchase");
            }

            void handleResult(Boolean successful) {
                if (successful) {
                    Logger.log("backend successfully notified of logCancelPurchase");
                }
                else {
                    Logger.log("something is off with logCancelPurchase");
                }
            }
        });
    }

    /**
     * Parses the paid price outside the test environment
     */
    final void validatePrice(Subscription c) {
        // Returns at once in the test environment, so no price is parsed there.
        if (AppUtils.isTestEnvironment(activity)) {
            return;
        }

        try {
            // Parses the price with French number conventions, where a comma is the decimal
            // separator; a ParseException is caught so an unparsable price never interrupts the
            // order or restore path that called it.
            NumberFormat.getNumberInstance(Locale.FRANCE).parse(c.price).toString();
        }
        catch (ParseException e) {

        }
    }

    /**
     * Restore purchases
     */
    public void restorePurchases() {
        // After onCreate the field holds this, so the check passes; the local variable then
        // shadows the field, which is why the callback reaches the field through
        // InAppPurchaseActivity.this.activity.
        if (activity instanceof InAppPurchaseActivity) {
            InAppPurchaseActivity activity = (InAppPurchaseActivity)this.activity;
            progressDialog2.show();
            activity.queryInventory(new RestoreCallback() {
                @Override
                public void onRestoreSuccess(Subscription subscription) {
                    // A restored subscription of type 1 turns on the premium badge, provided a
                    // content fragment is attached.
                    if (subscription != null && Integer.parseInt(subscription.type) == 1) {
                        if (activity.contentFragment != null) {
                            activity.contentFragment.setPremiumBadgeVisible(true);
                        }
                    }
                    // The success dialog, analytics events and dismissal are skipped while the
                    // activity is finishing, so no dialog is shown on a closing window.
                    if (!InAppPurchaseActivity.this.activity.isFinishing()) {
                        progressDialog2.dismiss();

                        new PickerAlertDialog.Builder(InAppPurchaseActivity.this.activity, 2132017172)
                                .setMessageRes(R.string.message_restore_success)
                                .setPositiveButton(R.string.str_ok, null)
                                .show();

                        // Reports the restore to two analytics trackers, one after the other.
                        AnalyticsEvents.trackSubscriptionRestored(InAppPurchaseActivity.this.activity.getApplicationContext());

                        AppUtils.AnalyticsHelper.getAnalyticsTracker(getApplicationContext()).restoreEvent().send();
                    }
                }

                @Override
                public void onRestoreFailure() {
                    // Failure paths already showed their own toast or dialog, so only the loading
                    // dialog is closed here.
                    if (!InAppPurchaseActivity.this.activity.isFinishing()) {
                        progressDialog2.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Order of steps: notify the backend, show the loading dialog, then launch the store flow with
     * the stored coupon id. subscriptionOffer must not be null, because its price is read when the
     * receipt arrives.
     */
    protected void purchaseProduct(String productCode, String productTitle, Boolean isUpgrade, boolean finish, PurchaseCallback purchaseCallback, SubscriptionOffer subscriptionOffer) {
        final String couponId = String.valueOf(AppUtils.CouponStorage.loadCoupon(activity).id);
        final PurchaseCallback callback = purchaseCallback;
        final ProductAsyncService productService = new ProductAsyncService(activity.getApplicationContext());
        logBeginPurchase(productService, productCode);
        progressDialog2.show();
        inAppHelper.launchPurchaseFlow(couponId, productCode, new ReceiptListener() {
            @Override
            public void onReceipt(CouponPurchase couponPurchase) {
                Logger.log("Recibo do InApp comprado recebido sucesso: Receipt [productId="+couponPurchase.productId+
                        ", productStoreCode="+
                        couponPurchase.storeCode+", receiptPurchaseToken="+couponPurchase.purchaseToken+"]");

                // callback
                if (callback != null) {
                    callback.onReceiptReceived(couponPurchase);
                }
                // Send read receipt to API & unlock premium if successful
                completePurchase(couponPurchase, productService, callback, Math.round(subscriptionOffer.getPrice()), !finish);
                // The result is set right after the order request is sent, before the backend
                // replies, so a caller that finished early sees RESULT_OK whatever the order
                // outcome.
                setResult(RESULT_OK);
                if (finish) {
                    finish();
                }
            }

            @Override
            public void onError(String errorCode) {
                Logger.log("Erro ao realizar compra do produto na Google Play. Error: " + errorCode);
                // On a store error the PurchaseCallback is not called; only the dialog closes and
                // the backend is told of the cancellation with the store's code.
                progressDialog2.dismiss();
                logCancelPurchase(productService, productCode, errorCode);
            }
        });
    }

    protected void initInAppHelper() {
        // The status listener only logs whether the helper came up online or offline; purchase
        // calls are not held back until it is ready.
        inAppHelper = new InAppHelper(activity, new HelperStatusListener() {
            @Override
            public void onOffline() {
                Logger.log("InAppHelper loaded but it's offline");
            }

            @Override
            public void onReady() {
                Logger.log("InAppHelper loaded");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at every result; results it consumes never reach super,
        // and a consumed cancellation is only logged.
        if (inAppHelper != null) {
            if (inAppHelper.handleActivityResult(requestCode, resultCode, data)) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.log("onActivityResult: CANCELED");
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so the flag is true only
        // while the activity is fully in the foreground.
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the dialog and helper are built, since both take this field as their
        // context.
        activity = this;

        progressDialog2 = new LoadingDialog(activity);
        progressDialog2.setCanceledOnTouchOutside(false);
        // Touches outside cannot cancel the dialog, but a cancel (back press while it is
        // cancelable) finishes the whole activity.
        progressDialog2.setOnCancelListener(dialog -> activity.finish());

        initInAppHelper();
    }

    /**
     * Handle what to do after retrieving reply to inventory query
     */
    protected void queryInventory(final RestoreCallback restoreCallback) {
        // With a null helper nothing happens and restoreCallback is never called.
        if (inAppHelper != null) {
            progressDialog2.show();

            final ProductAsyncService productService = new ProductAsyncService(activity);
            inAppHelper.queryPurchases((result, inventory) -> {
                if (result.isSuccess()) {
                    List<StoreProduct> products = inventory.getPurchases();

                    Logger.log("Store returned " + products.size() + " items");

                    // Each store purchase becomes one CouponPurchase whose productId is the stored
                    // coupon id rather than a store product id, so every entry in the array
                    // carries the same productId.
                    if (products.size() > 0) {
                        CouponPurchase[] purchases = new CouponPurchase[products.size()];
                        for (int index=0; index<products.size(); index++) {
                            CouponPurchase couponPurchase = new CouponPurchase();
                            couponPurchase.productId = String.valueOf(AppUtils.CouponStorage.loadCoupon(activity).id);
                            couponPurchase.storeCode = products.get(index).getStoreCode();
                            couponPurchase.purchaseToken = products.get(index).getPurchaseToken();
                            purchases[index] = couponPurchase;
                        }
                        // Send receipts to API
                        sendReceipts(purchases, productService, restoreCallback);
                    } else if (!isFinishing()) {
                        AppUtils.showToastFromResource(R.string.message_restore_empty, activity);
                        restoreCallback.onRestoreFailure();
                    }

                    Logger.log("onQueryInventoryFinished success");
                } else if (result.isFailure()) {
                    Logger.log("onQueryInventoryFinished fail");
                    AppUtils.showToastFromResource(R.string.message_inapp_error, activity);
                    restoreCallback.onRestoreFailure();
                }

                // Runs after every query result, right after sendReceipts has started its
                // requests.
                progressDialog2.dismiss();
            });
        }
    }

    /**
     * Unpacks the offer's product code and title and forwards the offer itself so its price is
     * available once the receipt arrives.
     */
    protected void purchase(SubscriptionOffer subscriptionOffer, Boolean isUpgrade,
                            boolean finish, PurchaseCallback callback) {
        purchaseProduct(subscriptionOffer.getProductCode(), subscriptionOffer.getTitle(), isUpgrade, finish, callback, subscriptionOffer);
    }
}
