package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.OrderGeneratorCoordinator;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Receipt;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

/**
 * Runs the purchase flow against the server: begin, cancel, and generate order. Generating an
 * order also refreshes the customer products.
 */
public class OrderGeneratorManager extends BaseManager{

    private final OrderGeneratorCoordinator mOrderGeneratorCoordinator;
    private final CustomerProductsManager mCustomerProductsManager;

    /**
     * Initialize a new instance of the OrderGeneratorManager class.
     *
     * @param context Normally the Application context.
     */
    public OrderGeneratorManager(Context context) {
        super(context);

        mOrderGeneratorCoordinator = new OrderGeneratorCoordinator(context);
        // A separate CustomerProductsManager is kept so that, after a successful order, the
        // product list can be reloaded from the server.
        mCustomerProductsManager = new CustomerProductsManager(context);
    }

    /**
     * Generates an order to the given receipt, and then it fetches backend to get updated list.
     * @param purchaseReceipt after a purchase success, to be send to backend for record keeping.
     * @param listener to be notified of errors and sucess cases.
     */
    public void generateOrder(final Receipt purchaseReceipt, final OperationListener<CustomerProduct> listener){
        AsyncTask<Void, Integer, OperationResult<Boolean>> task = new AsyncTask<Void, Integer, OperationResult<Boolean>>(){

            @Override
            protected OperationResult<Boolean> doInBackground(Void... param) {
               // The second argument is always true for this call.
               return mOrderGeneratorCoordinator.generateOrder(purchaseReceipt, true);
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> operationResult){
                removeFromTaskList(this);

                OperationError operationError = operationResult.getOperationError();
                // Generic error handling runs before the listener null check, so it runs even when
                // there is no listener.
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError != null){
                        listener.onError(operationError);
                    }
                    else{
                        // This unboxes the result. A false result with no error produces no
                        // listener callback at all.
                        if(operationResult.getResult()){
                            //success on the post order, proceed to get updated products list and return the new added one.
                            mCustomerProductsManager.getCustomerProductsFromServer(new OperationListener<List<CustomerProduct>>() {
                                @Override
                                public void onSuccess(List<CustomerProduct> result) {
                                    // The newest product is taken to be the last element; for
                                    // example, with 3 products returned, the one at index 2 is
                                    // delivered.
                                    if(result.size() > 0) {
                                        listener.onSuccess(result.get(result.size() - 1)); //get the last one.
                                    }
                                    else{
                                        // An empty list is only logged, and the listener is never
                                        // notified in this case.
                                        BTLiveLog.debug("ERROR: purchased sucessfully in the store, but backend didnt return any products");
                                    }
                                }

                                @Override
                                public void onError(OperationError error) {
                                    BTLiveLog.debug("ERROR: purchased sucessfully in the store, but backend didnt return any products");
                                    listener.onError(error);
                                }

                                // Cancellation and progress from the nested request are not
                                // forwarded to the outer listener.
                                @Override
                                public void onCancel() {
                                    //do nothing.
                                }

                                @Override
                                public void onProgressUpdate(int percentage) {
                                    //do nothing.
                                }
                            });
                        }
                    }
                }
            }
        };
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Informs the server that a purchase operation was started in the store.
     * @param productStoreCode code of the product in the store.
     * @param listener to be notified of the server answer.
     */
    public void beginPurchase(final String productStoreCode, final OperationListener<Boolean> listener){
        AsyncTask<Void, Integer, OperationResult<Boolean>> task = new AsyncTask<Void, Integer, OperationResult<Boolean>>(){
            @Override
            protected OperationResult<Boolean> doInBackground(Void... param) {
                return mOrderGeneratorCoordinator.beginPurchase(productStoreCode);
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> operationResult){
                removeFromTaskList(this);

                OperationError operationError = operationResult.getOperationError();
                // Generic error handling runs before the listener check, so it runs even when no
                // listener is given.
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError != null){
                        listener.onError(operationError);
                    }
                    else{
                        // The Boolean from the server is passed on as it is, so a false result
                        // still arrives through onSuccess.
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }
        };
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends a cancel purchase to the server, to abort this purchase cycle.
     * @param productStoreCode to be used as identifier of the cancel message.
     * @param message to be sent along with the cancel.
     * @param listener to be notified of the server answer.
     */
    public void cancelPurchase(final String productStoreCode, final String message, final OperationListener<Boolean> listener){
        AsyncTask<Void, Integer, OperationResult<Boolean>> task = new AsyncTask<Void, Integer, OperationResult<Boolean>>(){
            @Override
            protected OperationResult<Boolean> doInBackground(Void... param) {
                return mOrderGeneratorCoordinator.cancelPurchase(productStoreCode, message);
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> operationResult){
                removeFromTaskList(this);

                OperationError operationError = operationResult.getOperationError();
                // As in beginPurchase, errors go through the shared handling first, then to the
                // listener if there is one.
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError != null){
                        listener.onError(operationError);
                    }
                    else{
                        // A false answer with no error is still delivered through onSuccess.
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }
        };
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
