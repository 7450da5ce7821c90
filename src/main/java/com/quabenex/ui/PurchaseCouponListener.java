/*
 * Click handler for the coupon dialog that checks the typed code with the backend before any
 * purchase. An empty field only shows a toast. Otherwise it shows the activity's progress dialog
 * and sends the code to PurchaseManager.validateDiscount for the personal trainer product type,
 * with a PurchaseCouponValidationListener that reads this object's fields to continue or abort.
 */
package com.quabenex.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quabenex.R;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.PurchaseManager;

class PurchaseCouponListener implements View.OnClickListener {
    /**
     * These fields are package-visible because PurchaseCouponValidationListener reads them to
     * finish the flow.
     */
    final Boolean hasTrial;
    final boolean finishAfterSuccess;
    final Dialog cupomDialog;
    final EditText editTextCoupon;
    final PurchaseActivity.OnOrderGeneratedListener onOrderGeneratedListener;
    final PurchaseActivity activity;

    PurchaseCouponListener(final PurchaseActivity activity, final EditText editTextCoupon,
                           final Boolean hasTrial, final boolean finishAfterSuccess,
                           final PurchaseActivity.OnOrderGeneratedListener onOrderGeneratedListener,
                           final Dialog cupomDialog) {
        this.activity = activity;
        this.editTextCoupon = editTextCoupon;
        this.hasTrial = hasTrial;
        this.finishAfterSuccess = finishAfterSuccess;
        this.onOrderGeneratedListener = onOrderGeneratedListener;
        this.cupomDialog = cupomDialog;
    }

    @Override
    public void onClick(final View v) {
        final String coupon = editTextCoupon.getText().toString();
        // Empty input never reaches the backend; the dialog stays open for another try.
        if (TextUtils.isEmpty(coupon)) {
            Utilities.showToast(activity.getString(R.string.discount_coupon_required),
                    activity.mActivity);
        } else {
            ((PurchaseActivity) activity).mProgressDialog.show();

            // The validation result arrives in PurchaseCouponValidationListener, which dismisses
            // the progress dialog shown above.
            final PurchaseManager purchaseManager = new PurchaseManager(activity.mActivity);
            purchaseManager.validateDiscount(String.valueOf(CustomerProduct.TYPE_PERSONAL_TRAINER),
                    coupon, new PurchaseCouponValidationListener(this));
        }
    }
}
