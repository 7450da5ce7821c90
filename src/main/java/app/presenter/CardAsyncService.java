/*
 * Runs the account calls of a UserService on the thread pool, one OperationTask per public method,
 * each reporting to the caller's LoadCallback. The sign-up, account-link and two sign-in paths
 * also refresh customer products through notifyUpgrade, still on the background thread, but only
 * when the call returned no error. The phone-verification and sign-in paths share buildActionTask,
 * whose finalizer syncs the user profile for analytics on the main thread once the task succeeds.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.CustomerProductCoordinator;
import app.data2.UserService;
import app.legacy.util.AnalyticsEvents;
import app.log.LoadCallback;
import app.log.Result;
import app.model2.AuthRequest;

/**
 * Service running the user service requests in the background.
 */
public class CardAsyncService extends BaseAsyncService {

    private final UserService cardStore;

    public CardAsyncService(Context context) {
        super(context);
        cardStore = new UserService(context);
    }

    private AsyncTask buildFetchTask(AuthRequest request, LoadCallback<Void> callback) {
        // The UserService result is returned unchanged whether or not the product refresh ran.
        return new OperationTask(this, callback, arg0 -> {
            Result result = cardStore.signUp(request);
            if (result.getError() == null) {
                notifyUpgrade();
            }
            return result;
        });
    }

    private AsyncTask buildRefreshTask(AuthRequest request, LoadCallback<Void> callback) {
        return new OperationTask(this, callback, arg0 -> {
            Result result = cardStore.linkAccount(request);
            if (result.getError() == null) {
                notifyUpgrade();
            }
            return result;
        });
    }

    private void notifyUpgrade() {
        // Called only from task work, so it runs on a background thread after the account call and
        // before the task's result reaches finish.
        CustomerProductCoordinator settings = new CustomerProductCoordinator(context);
        settings.getCustomerProductsFromServer(false);
    }

    /** Runs the user service call chosen by action (0, 1 or 5); other values give no result. */
    private AsyncTask buildActionTask(int action, AuthRequest request, LoadCallback<Void> callback, String extra) {
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            // Action 0 only verifies the phone with extra and skips the product refresh; 1 signs
            // in with phone and extra, and 5 signs in with the request alone, both refreshing
            // products on success.
            switch (action) {
                case 0:
                    return cardStore.verifyPhone(request, extra);
                case 1:
                    Result result = cardStore.signInWithPhone(request, extra);
                    if (result.getError() == null) {
                        notifyUpgrade();
                    }
                    return result;
                case 5:
                    result = cardStore.signIn(request);
                    if (result.getError() == null) {
                        notifyUpgrade();
                    }
                    return result;
            }
            return null;
        }, arg0 -> {
            // This finalizer runs only when finish sees success, on the main thread, before the
            // callback's onSuccess.
            AnalyticsEvents.syncUserProfile(context);
            return null;
        });
        return task;
    }

    private AsyncTask buildPairTask(String code, String secret, LoadCallback<Void> callback) {
        return new OperationTask(this, callback, arg0 -> cardStore.logout(code, secret));
    }

    public void loadAll(LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> cardStore.fetchGoogleAccountPhoto());
        addTask(task);
        // The thread pool lets this task run beside the service's other tasks instead of queuing
        // behind them on AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void release() {
        // Runs refreshUserProfile directly on the caller's thread; no task is created, so
        // cancelAll does not reach it.
        cardStore.refreshUserProfile();
    }

    public void fetchTriple(String email, String access, String platform, LoadCallback<Result> callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> cardStore.updateUserCredentials(email, access, platform));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void syncCard(AuthRequest request, LoadCallback<Void> callback) {
        // Action 5: signIn with the request, then a product refresh and the analytics finalizer on
        // success.
        AsyncTask task = buildActionTask(5, request, callback, null);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void updateCard(AuthRequest request, String cpf, LoadCallback<Void> callback) {
        // Action 1: signInWithPhone, with cpf passed as extra.
        AsyncTask task = buildActionTask(1, request, callback, cpf);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void loadCard(AuthRequest request, LoadCallback<Void> callback) {
        // This runs signUp, followed by a product refresh on success.
        AsyncTask task = buildFetchTask(request, callback);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void verifyCard(AuthRequest request, LoadCallback<Void> callback) {
        // This runs linkAccount, followed by a product refresh on success.
        AsyncTask task = buildRefreshTask(request, callback);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchPair(String code, String secret, LoadCallback<Void> callback) {
        // Runs logout(code, secret), with no product refresh and no finalizer.
        AsyncTask task = buildPairTask(code, secret, callback);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void createCard(AuthRequest request, String cpf, LoadCallback<Void> callback) {
        // Action 0: verifyPhone with cpf; the analytics finalizer still runs on success.
        AsyncTask task = buildActionTask(0, request, callback, cpf);
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
