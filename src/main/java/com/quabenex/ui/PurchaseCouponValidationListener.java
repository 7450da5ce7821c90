/*
 * Handles the backend's answer to the coupon check started by PurchaseCouponListener and ends that
 * dialog flow. A non-null coupon starts the purchase with the coupon's own store code and price,
 * reusing the trial, finish and listener settings held by the coupon listener. A null coupon
 * clears the field and leaves the dialog open, while an error or a cancel closes both the progress
 * dialog and the coupon dialog.
 */
package com.quabenex.ui;

import com.quabenex.R;
import com.quabenex.entity.PurchaseCoupon;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;

class PurchaseCouponValidationListener implements OperationListener<PurchaseCoupon> {
    final PurchaseCouponListener couponListener;

    PurchaseCouponValidationListener(final PurchaseCouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public void onSuccess(final PurchaseCoupon purchaseCoupon) {
        ((PurchaseActivity) couponListener.activity).mProgressDialog.dismiss();
        // A null result means the code was rejected; the text is cleared so the user can type
        // another code without the dialog closing.
        if (purchaseCoupon == null) {
            Utilities.showToast(couponListener.activity.getString(R.string.discount_coupon_invalid),
                    couponListener.activity.mActivity);
            couponListener.editTextCoupon.setText("");
        } else {
            // The coupon's store code and price replace those of the original offer, so the
            // discounted product is the one bought.
            couponListener.activity.buyPersonalTrainerOnline(purchaseCoupon.storeProductCode,
                    purchaseCoupon.price, couponListener.hasTrial, couponListener.finishAfterSuccess,
                    couponListener.onOrderGeneratedListener);
            couponListener.cupomDialog.dismiss();
        }
    }

    @Override
    public void onProgressUpdate(final int progress) {
        // Ignored
    }

    @Override
    public void onError(final OperationError error) {
        ((PurchaseActivity) couponListener.activity).mProgressDialog.dismiss();
        // Unlike a null result, an error closes the coupon dialog before the invalid-coupon toast
        // appears, so the user has to reopen it to retry.
        couponListener.cupomDialog.dismiss();
        Utilities.showToast(couponListener.activity.getString(R.string.discount_coupon_invalid),
                couponListener.activity.mActivity);
        BTLiveLog.debug(error.toString());
    }

    @Override
    public void onCancel() {
        // A cancel shows no message and only closes both dialogs.
        couponListener.cupomDialog.dismiss();
        ((PurchaseActivity) couponListener.activity).mProgressDialog.dismiss();
    }
}
