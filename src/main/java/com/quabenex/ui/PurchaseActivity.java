/*
 * Buys and restores a personal trainer subscription through the store billing helper, then
 * registers each store receipt with the backend as an order. onCreate must run first, because it
 * builds the shared progress dialog, the Mixpanel instance and the in-app helper that both flows
 * use. A purchase runs startPurchaseFlow, then buyPersonalTrainerOnline, then the store purchase,
 * then generateOrder; beginPurchase and cancelPurchase notify the backend around the store step. A
 * restore runs startRestoreFlow, then restore, then the store inventory, then
 * generateRestoreOrder, with one backend order per owned purchase. Results reach the caller
 * through OnOrderGeneratedListener, and analytics events go to several trackers along the way.
 */
package com.quabenex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.billing.BTInAppHelper;
import com.quabenex.billing.BTInAppHelperBuyListener;
import com.quabenex.billing.BTInAppHelperListener;
import com.quabenex.billing.IabHelper;
import com.quabenex.billing.IabResult;
import com.quabenex.billing.Inventory;
import com.quabenex.billing.Purchase;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Partner;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.entity.Receipt;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.OrderGeneratorManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.localytics.android.Localytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract, so each screen that sells the subscription extends it and calls the protected flows;
 * mNavigationDrawerFragment, used in startRestoreFlow, is inherited rather than declared here.
 */
public abstract class PurchaseActivity extends BaseActivity {

    /**
     * Created in onCreate by initializeInAppHelper. restore and onActivityResult check it for
     * null, while buyPersonalTrainerOnline uses it directly and so needs onCreate to have run.
     */
    private BTInAppHelper mBtInAppHelper;
    /**
     * Obtained in onCreate with the app's token and flushed in onDestroy so queued events are sent
     * before the activity goes away.
     */
    private MixpanelAPI mMixPanelApi;
    /**
     * Set to this activity in onCreate; the coupon listeners use it as their context for toasts
     * and managers.
     */
    Activity mActivity;
    /**
     * Shared by the purchase, restore and coupon flows, so any of them may show or dismiss the
     * same dialog.
     */
    BTProgressDialog mProgressDialog;
    /**
     * AppsFlyer values assigned only by startPurchaseFlow and sent again unchanged with the
     * checkout and purchase events, so all three events carry the same product, price and partner.
     */
    Map<String, Object> mEventValue = null;

    /**
     * Callback for the caller of a purchase or restore: onReceiptReceived fires when the store
     * returns a receipt, before the backend order exists, and then onSuccess or onError reports
     * the backend outcome.
     */
    public interface OnOrderGeneratedListener {
        void onSuccess(CustomerProduct customerProduct);

        void onError();

        void onReceiptReceived(Receipt receipt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mProgressDialog = new BTProgressDialog(mActivity);
        // Touches outside never close the dialog; whether back can cancel it depends on
        // setCancelable, which generateRestoreOrder sets to true.
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog finishes the whole activity, not just the dialog.
        mProgressDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mActivity.finish();
                    }
                }
        );

        mMixPanelApi = MixpanelAPI.getInstance(mActivity, MixPanelUtilities.getMixPanelToken(mActivity));

        // Starts the billing helper at creation so it exists before any purchase or restore call;
        // its listener only logs the load outcome.
        initializeInAppHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMixPanelApi != null) {
            mMixPanelApi.flush();
        }
    }

    /**
     * Entry point for restoring a subscription. It refuses when the stored user already counts as
     * premium; otherwise it runs restore and, on success, shows the premium badge and a success
     * dialog and updates the analytics trackers.
     */
    protected void startRestoreFlow() {

        final BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

        // isPremium is a string, and Boolean.parseBoolean is true only for "true" in any letter
        // case, so any other value takes the restore branch.
        if (!Boolean.parseBoolean(user.isPremium)) {
            if (mActivity instanceof PurchaseActivity) {
                mProgressDialog.show();
                ((PurchaseActivity) mActivity).restore(new OnOrderGeneratedListener() {
                    @Override
                    public void onSuccess(CustomerProduct customerProduct) {
                        if (((PurchaseActivity) mActivity).mNavigationDrawerFragment != null) {
                            ((PurchaseActivity) mActivity).mNavigationDrawerFragment.setPremiumBadgeVisible(true);
                        }

                        // UI and analytics work is skipped when the activity is finishing, for
                        // example after the progress dialog was cancelled, but the drawer badge
                        // above is still set.
                        if (!mActivity.isFinishing()) {
                            mProgressDialog.dismiss();
                            MixPanelUtilities.updateMixPanelProfilePremium(mMixPanelApi, user);
                            MixPanelUtilities.logPersonalPurchase(mMixPanelApi, user, false,
                                    customerProduct);

                            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                    .setMessage(R.string.restore_success)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();

                            LocalyticsHelper.sendRestoreEvent();

                            // planType "1" gives the action "mensal subscription"; an unknown plan
                            // type returns null, and concatenation then produces "null
                            // subscription".
                            String actionPrefix = getGASubscriptionType(customerProduct);
                            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online advertising info", actionPrefix + " subscription", "purchase");
                        }
                    }

                    // Intentionally empty: generateRestoreOrder only ever calls onSuccess or
                    // onError, so restores never reach this method.
                    @Override
                    public void onReceiptReceived(Receipt receipt) {

                    }

                    @Override
                    public void onError() {
                        if (!mActivity.isFinishing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            }
        } else {
            // The user is already premium, so the store is not queried and only an informational
            // dialog appears.
            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                    .setMessage(R.string.purchase_backend_error_is_premium_already)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Asks the store for every purchase owned by the current account and passes them to
     * generateRestoreOrder. If the billing helper is null, nothing happens and the listener is
     * never called.
     */
    protected void restore(final OnOrderGeneratedListener onOrderGeneratedListener) {
        if (mBtInAppHelper != null) {
            mProgressDialog.show();

            final OrderGeneratorManager orderGeneratorManager = new OrderGeneratorManager(mActivity);

            mBtInAppHelper.queryInventory(new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    if (result.isSuccess()) {
                        List<Purchase> purchaseList = inv.getAllPurchases();

                        BTLiveLog.debug("Store returned " + purchaseList.size() + " items");
                        if (purchaseList.size() > 0) {
                            // Builds one receipt per owned store purchase, keeping its SKU and
                            // token. Every receipt gets the same productId, taken from the stored
                            // coupon; for example, two owned purchases give two receipts that
                            // share one productId.
                            Receipt[] receipts = new Receipt[purchaseList.size()];
                            for (int i = 0; i < purchaseList.size(); i++) {
                                Receipt receipt = new Receipt();
                                receipt.productId = String.valueOf(Utilities.CouponUtils.getCoupon(mActivity).productId);
                                receipt.productStoreCode = purchaseList.get(i).getSku();
                                receipt.receiptPurchaseToken = purchaseList.get(i).getToken();
                                receipts[i] = receipt;
                            }

                            generateRestoreOrder(receipts, orderGeneratorManager, onOrderGeneratedListener);
                        } else if (!isFinishing()) {
                            Utilities.showToast(R.string.restore_error_empty, mActivity);
                            onOrderGeneratedListener.onError();
                        }

                        BTLiveLog.debug("onQueryInventoryFinished success");

                    } else if (result.isFailure()) {
                        BTLiveLog.debug("onQueryInventoryFinished fail");
                        Utilities.showToast(R.string.error_generic, mActivity);
                        onOrderGeneratedListener.onError();
                    }

                    // Runs after every branch of the inventory result.
                    mProgressDialog.dismiss();
                }
            });
        }
    }
    
    /**
     * Sends an AppsFlyer add-to-cart event for the disclosure's product and price, then starts the
     * store purchase. hasTrial is passed through unchanged.
     */
    @SuppressLint("InflateParams")
    protected void startPurchaseFlow(PtoDisclosure ptoDisclosure,
                                     final Boolean hasTrial, final boolean finishAfterSuccess,
                                     final OnOrderGeneratedListener onOrderGeneratedListener) {

        final String storeProductCode = ptoDisclosure.storeProductCode;

        mEventValue = new HashMap<String, Object>();

        mEventValue.put("af_content_type", ptoDisclosure.storeProductCode);
        // The currency is fixed to BRL, and the disclosure's price string is used for both price
        // and revenue.
        mEventValue.put("af_currency", "BRL");
        mEventValue.put("af_price", ptoDisclosure.price);
        mEventValue.put("af_revenue", ptoDisclosure.price);
        mEventValue.put("af_quantity", 1);


        // A coupon id above zero means a coupon is stored; when its partner is found, the
        // partner's name is added as the content id.
        if (Utilities.CouponUtils.getCoupon(this).id > 0) {
            Partner partner = Utilities.PartnerUtils.getPartner(Utilities.CouponUtils.getCoupon(this).partnerId, this);
            if (partner != null) {
                mEventValue.put("af_content_id", partner.name);
            }
        }

        AppsFlyerLib.getInstance().trackEvent(this, "af_add_to_cart", mEventValue);

        buyPersonalTrainerOnline(storeProductCode, ptoDisclosure.price, hasTrial, finishAfterSuccess, onOrderGeneratedListener);
    }

    /**
     * Tells the backend a purchase began and launches the store subscription purchase for
     * storeProductCode. A returned receipt becomes a backend order; a store error is reported to
     * the backend as a cancelled purchase. The coupon dialog listeners also call this method
     * directly, skipping startPurchaseFlow.
     */
    protected void buyPersonalTrainerOnline(final String storeProductCode, final String price, final Boolean fromTrial,
                                            final boolean finishAfterSuccess, final OnOrderGeneratedListener onOrderGeneratedListener) {

        // The program id sent with the store purchase is the product id of the stored coupon.
        String programId = String.valueOf(Utilities.CouponUtils.getCoupon(mActivity).productId);

        // The manager receives the application context rather than the activity.
        final OrderGeneratorManager orderGeneratorManager = new OrderGeneratorManager(mActivity.getApplicationContext());

        // Fire-and-forget: its callback only logs, and the store purchase starts without waiting
        // for it.
        beginPurchase(orderGeneratorManager, storeProductCode);

        mBtInAppHelper.buySubscription(programId, storeProductCode, new BTInAppHelperBuyListener() {
            @Override
            public void onBuyProductSuccess(Receipt receipt) {

                BTLiveLog.debug("Recibo do InApp comprado recebido sucesso: Receipt [productId=" + receipt.productId +
                        ", productStoreCode=" + receipt.productStoreCode + ", receiptPurchaseToken=" + receipt.receiptPurchaseToken + "]");

                // The caller gets the receipt before generateOrder runs, whatever the backend
                // later answers.
                if (onOrderGeneratedListener != null) {
                    onOrderGeneratedListener.onReceiptReceived(receipt);
                }

                AppsFlyerLib.getInstance().trackEvent(PurchaseActivity.this, "af_initiated_checkout", mEventValue);

                generateOrder(receipt, orderGeneratorManager, onOrderGeneratedListener);

                // RESULT_OK is set as soon as the store purchase succeeds, while the backend order
                // is still pending.
                setResult(RESULT_OK);
                if (finishAfterSuccess) {
                    finish();
                }
            }

            @Override
            public void onBuyProductError(String error) {
                BTLiveLog.debug("Erro ao realizar compra do produto na Google Play. Error: " + error);
                // A store failure is only logged and reported to the backend; the caller's
                // listener is not told.
                cancelPurchase(orderGeneratorManager, storeProductCode, error);
            }
        });
    }

    /**
     * Registers a store receipt as a backend order while the progress dialog shows. On success it
     * marks the stored user premium, updates Localytics and AppsFlyer, and calls onSuccess. On
     * cancel or error it opens a retry dialog whose Try again calls this method again with the
     * same receipt and listener, so retries can repeat any number of times.
     */
    private void generateOrder(final Receipt receipt, final OrderGeneratorManager orderGeneratorManager,
                               final OnOrderGeneratedListener onOrderGeneratedListener) {

        mProgressDialog.show();

        orderGeneratorManager.generateOrder(receipt, new OperationListener<CustomerProduct>() {

            @Override
            public void onSuccess(CustomerProduct customerProduct) {
                BTLiveLog.debug("Pedido gerado com sucesso: CustomerProduct [cancellationDate=" + customerProduct.cancellationDate +
                        ", nextBillingDate=" + customerProduct.nextBillingDate + ", productId=" + customerProduct.productId +
                        ", productName=" + customerProduct.productName + ", purchaseDate=" + customerProduct.purchaseDate +
                        ", termsOfContractAccepted=" + customerProduct.termsOfContractAccepted + ", daysOfTrial=" + customerProduct.daysOfTrial +
                        ", type=" + customerProduct.type + ", storeProductCode=" + customerProduct.storeProductCode +
                        ", status=" + customerProduct.status + "]");

                logPurchase(customerProduct);

                // Stores the Premium user attribute as the string "true".
                Utilities.BTUserUtils.updateUserInfo(mActivity, "Premium", String.valueOf(Boolean.toString(true)));

                Localytics.setProfileAttribute("Paid Subscriber", "yes",Localytics.ProfileScope.ORGANIZATION);
                Localytics.setProfileAttribute("Current Subscription Started", new Date(),Localytics.ProfileScope.ORGANIZATION);

                AppsFlyerLib.getInstance().trackEvent(PurchaseActivity.this, "af_purchase", mEventValue);
                BTLiveLog.debug("purchase event:");
                // Logs every AppsFlyer value; this reads mEventValue, which only startPurchaseFlow
                // assigns.
                for(String key: mEventValue.keySet())
                    BTLiveLog.debug("key :" + key + "value:" + mEventValue.get(key));

                if (onOrderGeneratedListener != null) {
                    onOrderGeneratedListener.onSuccess(customerProduct);
                }

                mProgressDialog.dismiss();
            }

            @Override
            public void onCancel() {
                showRetryDialog();
            }

            @Override
            public void onError(OperationError error) {
                // The listener's onError fires right after the retry dialog opens, and fires again
                // on each retry that fails.
                showRetryDialog();

                if (onOrderGeneratedListener != null) {
                    onOrderGeneratedListener.onError();
                }

                BTLiveLog.debug("Erro ao gerar pedido para recibo de compra. Error code: " + error.getError());
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            // Shared by onCancel and onError. The dialog can't be dismissed without choosing a
            // button, and OK only closes it, leaving the receipt without a backend order.
            private void showRetryDialog() {
                mProgressDialog.dismiss();

                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                        .setTitle(R.string.error_title)
                        .setMessage(R.string.purchase_backend_error_text)
                        .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                generateOrder(receipt, orderGeneratorManager, onOrderGeneratedListener);
                            }
                        })
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nada
                            }
                        })
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    /**
     * Notifies the backend that a purchase of storeProductCode began. Every outcome is only
     * logged, so a failure here never stops the purchase.
     */
    private void beginPurchase(final OrderGeneratorManager orderGeneratorManager, String storeProductCode) {
        orderGeneratorManager.beginPurchase(storeProductCode, new OperationListener<Boolean>() {
            @Override
            public void onCancel() {}

            @Override
            public void onError(OperationError error) {
                BTLiveLog.debug("failed to notify backend of beginPurchase");
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    BTLiveLog.debug("backend successfully notified of beginPurchase");
                } else {
                    BTLiveLog.debug("something is off with beginPurchase");
                }
            }
        });
    }

    /**
     * Sends a purchase event to Answers, except in dev or test builds. The price string is parsed
     * with French number rules, where a comma is the decimal separator: "19,90" parses to 19.9 and
     * becomes BigDecimal 19.9, while an unparsable price stays "0". The currency is fixed to USD.
     */
    private void logPurchase(CustomerProduct customerProduct) {
        if (!Utilities.isDevOrTestBuild(mActivity)) {
            String formattedPrice = "0";
            try {
                formattedPrice = NumberFormat.getNumberInstance(Locale.FRANCE).parse(customerProduct.price).toString();
            } catch (ParseException e) {
            }
            final BigDecimal productPrice = new BigDecimal(formattedPrice);
            Answers.getInstance().logPurchase(new PurchaseEvent()
                    .putItemPrice(productPrice)
                    .putCurrency(Currency.getInstance("USD"))
                    .putSuccess(true)
                    .putItemName(customerProduct.productName)
                    .putItemType(customerProduct.type)
                    .putItemId(customerProduct.productId));
            BTLiveLog.debug("Compra logada no Answers");
        }
    }

    /**
     * Reports a failed store purchase, with its error text, to the backend; as in beginPurchase,
     * the results are only logged.
     */
    private void cancelPurchase(final OrderGeneratorManager orderGeneratorManager, String storeProductCode, String error) {
        orderGeneratorManager.cancelPurchase(storeProductCode, error, new OperationListener<Boolean>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.debug("failed to notify backend of cancelPurchase");
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    BTLiveLog.debug("backend successfully notified of cancelPurchase");
                } else {
                    BTLiveLog.debug("something is off with cancelPurchase");
                }
            }
        });
    }

    /**
     * Sends every restored receipt to the backend and merges the answers in one shared listener.
     * The listener counts successes and errors and reports only when their sum reaches the receipt
     * count. If any receipt succeeded, it calls onSuccess with the last restored product;
     * otherwise it shows a message chosen by the highest error code and then calls onError.
     */
    private void generateRestoreOrder(Receipt[] receipts, final OrderGeneratorManager orderGeneratorManager,
                                      final OnOrderGeneratedListener onOrderGeneratedListener) {
        mProgressDialog.show();
        // Back can now cancel the dialog, and cancelling finishes the activity, as set up in
        // onCreate.
        mProgressDialog.setCancelable(true);
        final int totalReceipts = receipts.length;

        OperationListener<CustomerProduct> operationListener = new OperationListener<CustomerProduct>() {
            // The last product restored, so the final report carries a product even when the last
            // answer was an error.
            CustomerProduct customerProduct;
            int successCount = 0;
            int errorCount = 0;
            // The highest error code seen, starting at 400; a code replaces it only when larger.
            // Errors 409 and 412 leave 412, while errors of 400 or less lead to the default toast.
            int errorCode = 400;

            @Override
            public void onSuccess(CustomerProduct customerProduct) {
                BTLiveLog.debug("Restaurado com sucesso: CustomerProduct [cancellationDate=" + customerProduct.cancellationDate +
                        ", nextBillingDate=" + customerProduct.nextBillingDate + ", productId=" + customerProduct.productId +
                        ", productName=" + customerProduct.productName + ", purchaseDate=" + customerProduct.purchaseDate +
                        ", termsOfContractAccepted=" + customerProduct.termsOfContractAccepted + ", daysOfTrial=" + customerProduct.daysOfTrial +
                        ", type=" + customerProduct.type + ", storeProductCode=" + customerProduct.storeProductCode +
                        ", status=" + customerProduct.status + "]");

                logPurchase(customerProduct);

                Utilities.BTUserUtils.updateUserInfo(mActivity, "Premium", String.valueOf(Boolean.toString(true)));

                Localytics.setProfileAttribute("Paid Subscriber", "yes",Localytics.ProfileScope.ORGANIZATION);
                Localytics.setProfileAttribute("Current Subscription Started", new Date(),Localytics.ProfileScope.ORGANIZATION);


                successCount++;
                this.customerProduct = customerProduct;
                // Reports only on the final answer; with three receipts, for example, the report
                // waits for the third callback, whether it is a success or an error.
                if (onOrderGeneratedListener != null && (successCount + errorCount == totalReceipts)) {
                    onOrderGeneratedListener.onSuccess(customerProduct);
                }

                // The dialog is dismissed after each success, not only the last one.
                mProgressDialog.dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(OperationError error) {
                errorCount++;

                if (error.getError() > errorCode) {
                    errorCode = error.getError();
                }

                if (onOrderGeneratedListener != null && (successCount + errorCount == totalReceipts)) {
                    // A single success is enough to report success, even when every other receipt
                    // failed.
                    if (successCount > 0) {
                        onOrderGeneratedListener.onSuccess(customerProduct);
                    } else {
                        switch (errorCode) {
                            // 412 is shown as the already-premium message, and the user's products
                            // are then fetched to look for an active personal trainer plan.
                            case HttpURLConnection.HTTP_PRECON_FAILED:
                                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                        .setMessage(R.string.purchase_backend_error_is_premium_already)
                                        .setPositiveButton(R.string.ok, null)
                                        .show();

                                getCustomerProducts();

                                break;
                            // 409 is shown as the product being owned by another user.
                            case HttpURLConnection.HTTP_CONFLICT:
                                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                        .setTitle(R.string.error_title)
                                        .setMessage(R.string.purchase_backend_error_product_owned_by_other_user)
                                        .setPositiveButton(R.string.ok, null)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                                break;
                            default:
                                Utilities.showToast(R.string.error_generic, mActivity);
                                break;
                        }

                        // The listener hears onError after whichever message was shown.
                        onOrderGeneratedListener.onError();
                    }
                }

                BTLiveLog.debug("Erro ao gerar pedido para recibo de compra. Error code: " + error.getError());
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        };

        // Every order request starts without waiting for the previous one; the shared counters
        // don't depend on the order in which answers arrive.
        for (int i = 0; i < receipts.length; i++) {
            orderGeneratorManager.generateOrder(receipts[i], operationListener);
        }
    }

    /**
     * Fetches the user's products and shows the restore success dialog if any of them is a
     * personal trainer product with status 0; otherwise it shows the empty-restore toast. A failed
     * fetch shows the generic error toast.
     */
    private void getCustomerProducts() {

        CustomerProductsManager customerProductsManager = new CustomerProductsManager(mActivity);

        customerProductsManager.getCustomerProducts(new OperationListener<List<CustomerProduct>>() {


            @Override
            public void onSuccess(List<CustomerProduct> result) {

                CustomerProduct cp;

                // Scans from the end of the list; the first match shows the dialog and returns, so
                // the toast below appears only when nothing matched. type must hold a numeric
                // string for Integer.parseInt.
                for (int i = result.size() - 1; i >= 0; i--) {
                    cp = result.get(i);
                    if (cp != null) {
                        if (Integer.parseInt(cp.type) == CustomerProduct.TYPE_PERSONAL_TRAINER &&
                                cp.status == 0) {
                            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                    .setMessage(R.string.restore_success)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();

                            return;
                        }
                    }
                }
                Utilities.showToast(R.string.restore_error_empty, mActivity);
            }

            @Override
            public void onError(OperationError error) {
                Utilities.showToast(R.string.error_generic, mActivity);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        });
    }

    /**
     * Creates the billing helper; all four load outcomes are only logged, and purchase calls don't
     * check whether loading finished.
     */
    private void initializeInAppHelper() {
        mBtInAppHelper = new BTInAppHelper(mActivity, new BTInAppHelperListener() {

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

    /**
     * Lets the billing helper consume the store's purchase result first. Only results it doesn't
     * handle, or every result when there is no helper, go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBtInAppHelper != null) {
            if (!mBtInAppHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == RESULT_CANCELED) {
                BTLiveLog.debug("onActivityResult: CANCELED");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Retorna o nome do plano de contratação do personal trainer online usado no Google Analytics
     *
     * @param customerProduct CustomeProduct
     * @return nome do plano
     */
    public static String getGASubscriptionType(CustomerProduct customerProduct) {

        String type = null;

        // Maps planType "1" to "mensal" and "2" to "anual"; any other number returns null, and a
        // non-numeric planType throws NumberFormatException.
        switch (Integer.parseInt(customerProduct.planType)) {
            case 1:
                type = "mensal";
                break;
            case 2:
                // Case 2 falls through into default, which only breaks, so the result stays
                // "anual".
                type = "anual";
            default:
                break;
        }

        return type;
    }
}
