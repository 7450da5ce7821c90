/*
 * Handles the backend's reply to the order request that completePurchase sends for one store
 * receipt. On success it logs the subscription, runs the price check, stores Premium=true,
 * notifies the PurchaseCallback and dismisses the loading dialog under the same condition
 * completePurchase used to show it. On error or cancel it shows a retry dialog whose positive
 * button calls completePurchase again with the same receipt, service, callback and flag, which
 * creates a fresh instance of this class, so retries can repeat until an order succeeds or the
 * user declines.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.model2.CouponPurchase;
import app.model2.Subscription;
import app.presenter.ProductAsyncService;

import com.quabenex.legacy.infrastructure.AppUtils;

final class ReceiptOrderCallback implements LoadCallback {
    final InAppPurchaseActivity purchaseActivity;
    final InAppPurchaseActivity.PurchaseCallback purchaseCallback;
    /**
     * Holds the finish argument given to completePurchase; true means the dialog was shown and
     * this callback should dismiss it.
     */
    final boolean showProgress;
    final CouponPurchase couponPurchase;
    final ProductAsyncService productService;

    ReceiptOrderCallback(InAppPurchaseActivity purchaseActivity, InAppPurchaseActivity.PurchaseCallback purchaseCallback, boolean showProgress, CouponPurchase couponPurchase, ProductAsyncService productService) {
        this.purchaseActivity = purchaseActivity;
        this.purchaseCallback = purchaseCallback;
        this.showProgress = showProgress;
        this.couponPurchase = couponPurchase;
        this.productService = productService;
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        // Error shows the retry dialog and then reports failure; onCancel below only shows the
        // retry dialog and never calls onPurchaseFailure.
        showRetryDialog();
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseFailure();
        }
        Logger.log("Erro ao enviar pedido para recibo de compra. Error code: " + errorResponse.getCode());
    }

    @Override
    public void onProgress(int value) {}

    @Override
    public void onCancel() {
        showRetryDialog();
    }

    @Override
    public void onSuccess(Object object) {
        onOrderCreated((Subscription) object);
    }

    public void onOrderCreated(Subscription c) {
        Logger.log("Pedido gerado com sucesso: CustomerProduct [cancellationDate="+c.cancellationDate+
                ", nextBillingDate="+c.nextBillingDate+", productId="+c.productId+
                ", productName="+c.productName+", purchaseDate="+c.purchaseDate+
                ", termsOfContractAccepted="+c.termOfContract+", daysOfTrial="+c.daysOfTrial+
                ", type="+c.type+", storeProductCode="+c.storeCode+", status="+c.status+"]");
        // validate price paid
        purchaseActivity.validatePrice(c);
        // products stored after receiving confirmed payment receipts
        AppUtils.UserDataStore.saveSecureValue(purchaseActivity.activity, "Premium", "true");
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseSuccess(c);
        }
        if (showProgress && purchaseActivity.resumed) {
            purchaseActivity.progressDialog2.dismiss();
        }
    }

    private void showRetryDialog() {
        // Closes the loading dialog first so it does not sit under the retry prompt; the prompt is
        // not cancelable, so the user must pick retry or the OK button, which only closes it.
        purchaseActivity.progressDialog2.dismiss();
        new PickerAlertDialog.Builder(purchaseActivity.activity, 2132017172)
                .setTitleRes(R.string.title_warning)
                .setMessageRes(R.string.message_inapp_revalidate)
                .setPositiveButton(R.string.str_do_it, (dialog, which) -> purchaseActivity.completePurchase(couponPurchase, productService, purchaseCallback, 0, showProgress))
                .setNegativeButton(R.string.str_ok, (dialog, which) -> {})
                .setCancelable2(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
