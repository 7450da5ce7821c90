/*
 * Runs PurchaseRepository calls on the thread pool and chains coupon validation to a product
 * lookup. activateProduct and selectProduct each start a validation task whose Boolean result,
 * when true, triggers LocalDataPresenter.fetchByFlag. The loaded subscription list is then
 * filtered, by store code or by type 1, and the result goes to the caller's callback.
 * DelegatingCallback wraps the caller's callback, so errors, progress and cancellation from either
 * step reach it unchanged.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.PurchaseRepository;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.model2.CouponPurchase;
import app.model2.ProgressEntry;
import app.model2.Subscription;

import l.h_2;

import java.util.List;

/**
 * Product service handling product validation and plan
 * retrieval through the PurchaseRepository.
 */
public class ProductAsyncService extends BaseAsyncService {

    /**
     * Source of the product list loaded after a successful validation.
     */
    private final LocalDataPresenter settings;
    private final PurchaseRepository productStore;

    public ProductAsyncService(Context context) {
        super(context);
        productStore  = new PurchaseRepository(context);
        settings = new LocalDataPresenter(context);
    }

    public void fetchProduct(String storeCode, LoadCallback callback) {
        // Sends storeCode to registerProduct; fetchProductPair below sends store and type to
        // sendProductObservation.
        OperationTask task = new OperationTask(this, callback, arg0 -> productStore.registerProduct(storeCode));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchProductPair(String store, String type, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> productStore.sendProductObservation(store, type));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Validate the coupon purchase, then return the product matching its store code. */
    public void activateProduct(CouponPurchase coupon, LoadCallback<Subscription> callback) {
        // Callback that picks the matching product out of the loaded list.
        LoadCallback<List<Subscription>> productCallback = new DelegatingCallback<List<Subscription>>(callback) {
            @Override
            public void onSuccess(List<Subscription> result) {
                // An empty list is only logged, so in that case the caller's callback gets no call
                // at all.
                if (result.size() > 0) {
                    // The predicate keeps subscriptions whose storeCode equals the coupon's; each
                    // subscription's storeCode must be non-null, since equals is called on it.
                    Subscription subscription = (Subscription) h_2.w0(result).i(arg0 -> ((Subscription) arg0).storeCode.equals(coupon.storeCode)).R().j(null);
                    callback.onSuccess(subscription);
                } else {
                    Logger.logError("Erro: getProducts nao retornou produtos");
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                // Logs the error code, then forwards the error to the caller through the delegate.
                Logger.logError("Erro ao chamar getProducts: " + error.getCode());
                super.onError(error);
            }
        };

        // Validation callback that triggers the product retrieval.
        DelegatingCallback<Boolean> validationCallback = new DelegatingCallback<Boolean>(callback) {
            @Override
            public void onSuccess(Boolean result) {
                // A false validation ends the chain silently: neither product loading nor any
                // callback follows.
                if (result) {
                    // The follow-up load runs through settings, not this service, so this
                    // service's cancelAll does not stop it.
                    settings.fetchByFlag(false, productCallback);
                }
            }
        };

        OperationTask task = new OperationTask(this, validationCallback, arg0 -> productStore.validatePurchase(coupon, true));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Validate the coupon purchase, then return the product whose type is 1. */
    public void selectProduct(CouponPurchase coupon, LoadCallback<Subscription> callback) {
        LoadCallback<List<Subscription>> productCallback = new DelegatingCallback<List<Subscription>>(callback) {
            @Override
            public void onSuccess(List<Subscription> result) {
                if (result.size() > 0) {
                    // Keeps subscriptions whose type parses to 1, for example "1"; a type that is
                    // not an integer string makes parseInt throw.
                    Subscription product = (Subscription) h_2.w0(result).i(arg0 -> Integer.parseInt(((Subscription) arg0).type) == 1).R().j(null);
                    callback.onSuccess(product);
                } else {
                    Logger.logError("Erro: getProducts nao retornou produtos");
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                Logger.logError("Erro ao chamar getProducts: " + error.getCode());
                super.onError(error);
            }
        };

        DelegatingCallback<Boolean> validationCallback = new DelegatingCallback<Boolean>(callback) {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    settings.fetchByFlag(false, productCallback);
                }
            }
        };

        OperationTask task = new OperationTask(this, validationCallback, arg0 -> productStore.validatePurchase(coupon, true));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Fetch a specific plan order. */
    public void fetchAccountProduct(ProgressEntry order, LoadCallback<Boolean> callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            // Only a non-null order reaches selectPlan, which receives order.getOrder().
            if (order != null) {
                return productStore.selectPlan(order.getOrder());
            }
            return null;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Forwards onError, onProgress and onCancel to the wrapped callback; each subclass supplies
     * onSuccess and decides what reaches the delegate.
     */
    private static abstract class DelegatingCallback<T> implements LoadCallback<T> {

        final LoadCallback<?> delegate;

        DelegatingCallback(LoadCallback<?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(ErrorResponse error) {
            delegate.onError(error);
        }

        @Override
        public void onProgress(int progress) {
            delegate.onProgress(progress);
        }

        @Override
        public void onCancel() {
            delegate.onCancel();
        }
    }
}
