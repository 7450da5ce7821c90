/*
 * Checks a coupon code for a product off the main thread and hands the resulting PurchaseCoupon or
 * error to a listener. validateDiscount wraps the PurchaseCoordinator call in an AsyncTask,
 * registers it in the inherited task list and runs it on the thread pool. On the main thread,
 * onPostExecute unregisters it and runs the shared generic error handling before notifying the
 * listener.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.PurchaseCoordinator;
import com.quabenex.entity.PurchaseCoupon;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class PurchaseManager extends BaseManager {

    /**
     * Created from the constructor's context and used by every validation task.
     */
    private final PurchaseCoordinator mPurchaseCoordinator;

    public PurchaseManager(Context context) {
        super(context);
        mPurchaseCoordinator = new PurchaseCoordinator(context);
    }

    public void validateDiscount(final String productId, final String couponCode,
                                 final OperationListener<PurchaseCoupon> listener) {
        AsyncTask<Void, Integer, OperationResult<PurchaseCoupon>> asyncTask = new AsyncTask<Void, Integer, OperationResult<PurchaseCoupon>>() {
            @Override
            protected OperationResult<PurchaseCoupon> doInBackground(Void... params) {
                    return mPurchaseCoordinator.validateDiscount(productId, couponCode);
            }

            @Override
            protected void onPostExecute(OperationResult<PurchaseCoupon> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // Only the error decides the outcome: with no error, onSuccess receives
                    // whatever result is stored, which may be null.
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        PurchaseCoupon object = result.getResult();
                        listener.onSuccess(object);
                    }
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
