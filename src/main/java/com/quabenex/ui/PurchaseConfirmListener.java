/*
 * Click handler that starts a purchase on its PurchaseActivity with the values fixed at
 * construction, then dismisses the coupon dialog. It calls buyPersonalTrainerOnline directly, so
 * the add-to-cart tracking of startPurchaseFlow does not happen on this path.
 */
package com.quabenex.ui;

import android.app.Dialog;
import android.view.View;

import com.quabenex.entity.PtoDisclosure;

class PurchaseConfirmListener implements View.OnClickListener {
    final String storeProductCode;
    final PtoDisclosure ptoDisclosure;
    final Boolean hasTrial;
    final boolean finishAfterSuccess;
    final Dialog cupomDialog;
    final PurchaseActivity.OnOrderGeneratedListener onOrderGeneratedListener;
    final PurchaseActivity activity;

    /**
     * The price passed on comes from ptoDisclosure, while storeProductCode is taken separately and
     * may differ from the disclosure's own code.
     */
    PurchaseConfirmListener(final PurchaseActivity activity, final String storeProductCode,
                            final PtoDisclosure ptoDisclosure, final Boolean hasTrial,
                            final boolean finishAfterSuccess,
                            final PurchaseActivity.OnOrderGeneratedListener onOrderGeneratedListener,
                            final Dialog cupomDialog) {
        this.activity = activity;
        this.storeProductCode = storeProductCode;
        this.ptoDisclosure = ptoDisclosure;
        this.hasTrial = hasTrial;
        this.finishAfterSuccess = finishAfterSuccess;
        this.onOrderGeneratedListener = onOrderGeneratedListener;
        this.cupomDialog = cupomDialog;
    }

    @Override
    public void onClick(final View v) {

        activity.buyPersonalTrainerOnline(storeProductCode, ptoDisclosure.price, hasTrial,
                finishAfterSuccess, onOrderGeneratedListener);

        // The coupon dialog is dismissed only after the purchase call returns.
        cupomDialog.dismiss();
    }
}
