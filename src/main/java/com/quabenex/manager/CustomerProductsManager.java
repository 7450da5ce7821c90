/*
 * Loads customer products, coupons, receipts and partner state through a
 * CustomerProductCoordinator, running each call in an AsyncTask and reporting to an
 * OperationListener on the main thread. The main product load waits for a session-wide sync flag
 * under a shared lock. It then reads the local database, falls back to the server when nothing is
 * stored, and may end with a partner status call whose result it returns. Other methods are single
 * pass-throughs to the coordinator. They differ in which ones run handleGenericErrors and which
 * ones check for a null result. One method reads the database synchronously on the calling thread.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.CustomerProductCoordinator;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Receipt;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;

import java.util.List;

public class CustomerProductsManager extends BaseManager{
    /**
     * One coordinator per manager, shared by all tasks started here, possibly from several pool
     * threads at once.
     */
    private final CustomerProductCoordinator mCustomerProductsCoordinator;

    public CustomerProductsManager(Context context) {
        super(context);
        this.mCustomerProductsCoordinator = new CustomerProductCoordinator(context);
    }

    /**
     * Progress values are sent to listener.onProgressUpdate as the load moves between steps; no
     * cancel handler is defined, so cancellation produces no listener call.
     */
    public void getCustomerProducts(final OperationListener<List<CustomerProduct>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>> task = new AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>>() {
            @Override
            protected OperationResult<List<CustomerProduct>> doInBackground(Void... params) {
                // Kept as the result on the database path; replaced wholesale on the server path.
                OperationResult<List<CustomerProduct>> operationResult = new OperationResult<>();

                // Waits for the last-updates sync to finish before fetching information
                synchronized (BTLiveSession.LAST_UPDATES_SYNC_LOCK) {
                    // A loop rather than an if, so the flag is re-read after every wake-up and
                    // waiting continues while a sync is still running.
                    while (BTLiveSession.getInstance().lastUpdatesSyncInProgress) {
                        try {
                            // wait() gives up the lock monitor while sleeping and must be called
                            // while holding it, which the synchronized block ensures; an interrupt
                            // is swallowed and the loop simply checks the flag again.
                            BTLiveSession.LAST_UPDATES_SYNC_LOCK.wait();
                        } catch (InterruptedException ignored) {}
                    }
                }

                // Gets customer products from database
                List<CustomerProduct> customerProductsFromDb = mCustomerProductsCoordinator.getCustomerProductsFromDatabase();
                // Null and empty are treated alike: an empty stored list still triggers a server
                // fetch.
                if (customerProductsFromDb == null || customerProductsFromDb.isEmpty()) {

                    // If not in database, gets from server
                    publishProgress(100);
                    // The value 100 published just before reaches the listener as a progress
                    // update ahead of this network call.
                    operationResult = mCustomerProductsCoordinator.getCustomerProductsFromServer(true);
                } else {
                    // Database path: the stored list is returned without contacting the server.
                    operationResult.setResult(customerProductsFromDb);
                }

                // Checks the Acotel partner status when the stored status asks for it
                if ((operationResult.getOperationError() == null)
                        && (Utilities.PartnerUtils.getPartnerStatus(1, mContext) == 1)) {
                    // Reached only when the earlier step reported no error and the stored partner
                    // status for 1 equals 1.
                    BTLiveLog.debug("getCustomerProducts - we need to check Acotel!");
                    publishProgress(200);
                    // This replaces operationResult, so the listener receives what the partner
                    // call returns rather than the product list loaded above.
                    operationResult = mCustomerProductsCoordinator.getPartnerStatus(1);
                }

                return operationResult;
            }

            @Override
            protected void onProgressUpdate(Integer... percentage) {
                // Runs on the main thread; only the first value is forwarded, which is 100 before
                // a server fetch and 200 before the partner check.
                if (listener != null) {
                    listener.onProgressUpdate(percentage[0]);
                }
            }

            @Override
            protected void onPostExecute(OperationResult<List<CustomerProduct>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                // Runs even when listener is null, unlike CommentaryManager, where it sits inside
                // the listener check.
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        // Success needs only the absence of an error; a null result list is
                        // delivered as is.
                        listener.onSuccess(result.getResult());
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Always goes to the server, skipping the sync-flag wait, the database read and the partner
     * check.
     */
    public void getCustomerProductsFromServer(final OperationListener<List<CustomerProduct>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>> task = new AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>>() {
            @Override
            protected OperationResult<List<CustomerProduct>> doInBackground(Void... params) {
                return mCustomerProductsCoordinator.getCustomerProductsFromServer(true);
            }

            @Override
            protected void onPostExecute(OperationResult<List<CustomerProduct>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * The coupon code is forwarded unchanged; on success the listener gets the product list
     * returned by the coordinator.
     */
    public void validateCoupon(final String couponCode, final OperationListener<List<CustomerProduct>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>> task = new AsyncTask<Void, Integer, OperationResult<List<CustomerProduct>>>() {
            @Override
            protected OperationResult<List<CustomerProduct>> doInBackground(Void... params) {
                return mCustomerProductsCoordinator.validateCoupon(couponCode);
            }

            @Override
            protected void onPostExecute(OperationResult<List<CustomerProduct>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * On success the listener receives null, since a Void result carries no value.
     */
    public void invalidateCoupon(final Long couponId, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                return mCustomerProductsCoordinator.invalidateCoupon(couponId);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        listener.onSuccess(null);
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Synchronous: the database read runs on whichever thread calls this method.
     */
    public List<CustomerProduct> getCustomerProductsFromDb() {
        return mCustomerProductsCoordinator.getCustomerProductsFromDatabase();
    }

    /**
     * No error branch and no handleGenericErrors: the listener always gets onSuccess, with a null
     * list if that is what the database read returns.
     */
    public void getCustomerProductsFromDbAsync(final OperationListener<List<CustomerProduct>> listener) {
        AsyncTask<Void, Integer, List<CustomerProduct>> task = new AsyncTask<Void, Integer, List<CustomerProduct>>() {
            @Override
            protected List<CustomerProduct> doInBackground(Void... params) {
                return mCustomerProductsCoordinator.getCustomerProductsFromDatabase();
            }

            @Override
            protected void onPostExecute(List<CustomerProduct> result) {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    public void cancelPartner(final int partnerId, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                return mCustomerProductsCoordinator.cancelPartner(partnerId);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    public void getReceiptsFromDatabase(final OperationListener<List<Receipt>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Receipt>>> task = new AsyncTask<Void,Integer,OperationResult<List<Receipt>>>(){

                    @Override
                    protected OperationResult<List<Receipt>> doInBackground(Void ...params) {
                        // The result is wrapped here without setting an error, so the only error
                        // the listener can see is whatever a new OperationResult holds.
                        List<Receipt> receiptsFromDB = mCustomerProductsCoordinator.getReceiptsFromDatabase();
                        OperationResult<List<Receipt>> operationResult = new OperationResult<>();
                        operationResult.setResult(receiptsFromDB);
                        return operationResult;
                    }

                    @Override
                    protected void onPostExecute(OperationResult<List<Receipt>> result){
                        removeFromTaskList(this);

                        if (listener != null) {
                            OperationError error = result.getOperationError();

                            // A null receipt list goes to onError rather than onSuccess;
                            // handleGenericErrors is not called on this path.
                            if(error == null && result.getResult() != null){
                                listener.onSuccess(result.getResult());
                            }else{
                                listener.onError(error);
                            }
                        }
                    }
                };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Any outcome of the update is discarded, so the listener is told of success as soon as the
     * coordinator call returns.
     */
    public void updateCustomerProduct(final CustomerProduct customerProduct, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void,Integer, Void>(){

            @Override
            protected Void doInBackground(Void ...params) {
                mCustomerProductsCoordinator.updateCustomerProduct(customerProduct);
                return null;
            }

            @Override
            protected void onPostExecute(Void operationResult){
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }
}
