/*
 * Loads the user's favourite free classes and toggles a class in or out of favourites, each as an
 * AsyncTask on the thread pool that reports to an OperationListener on the main thread. Loading
 * prefers the server and falls back to the local database only when the server call fails and the
 * database has at least one entry. Both tasks register with the base class's task list before
 * starting and remove themselves when they finish or are cancelled, with a cancel forwarded to the
 * listener as onCancel.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.FavoriteCoordinator;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class FavoriteManager extends BaseManager {

    private FavoriteCoordinator mFavoriteCoordinator;

    public FavoriteManager(Context context) {
        super(context);

        mFavoriteCoordinator = new FavoriteCoordinator(context);
    }

    public void getFreeClassFavorites(final OperationListener<List<FreeClassInformation>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<FreeClassInformation>>> task = new AsyncTask<Void, Integer, OperationResult<List<FreeClassInformation>>>() {

            @Override
            protected OperationResult<List<FreeClassInformation>> doInBackground(Void... params) {

                OperationResult<List<FreeClassInformation>> finalResult = mFavoriteCoordinator.getFreeClassFavoritesFromServer();

                // The server result is replaced only if it carries an error and the database holds
                // a non-empty list. For example, a failed call with 3 stored favourites becomes a
                // success with those 3, while a failed call with an empty or null stored list
                // keeps its original error.
                if (finalResult.getOperationError() != null) {
                    List<FreeClassInformation> favoritesFromDB = mFavoriteCoordinator.getFreeClassFavoritesFromDatabase();

                    if (favoritesFromDB != null && favoritesFromDB.size() > 0) {
                        // Clearing the error matters because onPostExecute treats any non-null
                        // error as failure, even when a result is present.
                        finalResult.setError(null);
                        finalResult.setResult(favoritesFromDB);
                    }
                }

                return finalResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<FreeClassInformation>> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    OperationError error = operationResult.getOperationError();

                    // Here generic error handling runs only when a listener was given, unlike the
                    // Facebook and feed server fetches, which call it before the listener check.
                    handleGenericErrors(error);

                    if (error == null && operationResult.getResult() != null) {
                        listener.onSuccess(operationResult.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void toggleFreeClassFavorite(final FreeClassInformation freeClass,
                                        final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> task = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mFavoriteCoordinator.toggleFreeClassFavorite(freeClass);
            }

            @Override
            protected void onPostExecute(OperationResult<String> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    OperationError error = operationResult.getOperationError();

                    handleGenericErrors(error);

                    if (error == null && operationResult.getResult() != null) {
                        // The returned string only signals success: the listener receives null in
                        // this branch, never the coordinator's value.
                        listener.onSuccess(null);
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
