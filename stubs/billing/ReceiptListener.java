package billing;

import app.model2.CouponPurchase;

/**
 * Stand-in for the app store's billing client: the outcome of one purchase flow.
 */
public interface ReceiptListener {
    void onReceipt(CouponPurchase couponPurchase);

    void onError(String errorCode);
}
