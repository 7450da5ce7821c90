/*
 * Loads ranking lists from the server, from the local database, or from the server with a database
 * fallback, each on a background AsyncTask that reports to an OperationListener. Every method adds
 * its task to the inherited task list before running it on the thread pool and removes it in
 * onPostExecute. getRankings also removes it in onCancelled and reports onCancel. Data comes from
 * RankingCoordinator, and in every method success needs a non-null list and no error.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.RankingCoordinator;
import com.quabenex.entity.RankingItem;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class RankingManager extends BaseManager {

    /**
     * Shared by all ranking tasks of this manager.
     */
    private final RankingCoordinator mRankingCoordinator;

    public RankingManager(Context context) {
        super(context);
        mRankingCoordinator = new RankingCoordinator(context);
    }

    /**
     * Asks the server first with a null quantity and ranking type 1, then uses the cached list if
     * the server reports an error.
     */
    public void getRankings(final OperationListener<List<RankingItem>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<RankingItem>>> asyncTask =
                new AsyncTask<Void, Integer, OperationResult<List<RankingItem>>>() {
            @Override
            protected OperationResult<List<RankingItem>> doInBackground(final Void... params) {
                OperationResult<List<RankingItem>> result =
                        mRankingCoordinator.getUserRankingFromServer(null, 1);

                // Fall back to the cached ranking when the server call fails
                if (result.getOperationError() != null) {
                    List<RankingItem> items = mRankingCoordinator.getUserRankingFromDatabase();
                    // Only a non-null cached list replaces the server result, so an empty cached
                    // list still counts as success; with no cached list the original server error
                    // is returned.
                    if (items != null) {
                        result = new OperationResult<>();
                        result.setResult(items);
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(final OperationResult<List<RankingItem>> result) {
                removeFromTaskList(this);
                // Generic error handling here runs only when a listener is given, unlike in
                // getUserRankingFromServer.
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            // Runs instead of onPostExecute after cancellation, so the task still leaves the list
            // and the listener hears onCancel.
            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Passes both Integer arguments through unchanged, so null values reach the coordinator as
     * null; there is no database fallback.
     */
    public void getUserRankingFromServer(final Integer quantityUser, final Integer rankingType,
            final OperationListener<List<RankingItem>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<RankingItem>>> asyncTask =
                new AsyncTask<Void, Integer, OperationResult<List<RankingItem>>>() {
            @Override
            protected OperationResult<List<RankingItem>> doInBackground(final Void... params) {
                return mRankingCoordinator.getUserRankingFromServer(quantityUser, rankingType);
            }

            @Override
            protected void onPostExecute(OperationResult<List<RankingItem>> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Never sets an error and skips handleGenericErrors; a null list from the database reaches
     * onError with whatever error the fresh result holds.
     */
    public void getUserRankingFromDatabase(final OperationListener<List<RankingItem>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<RankingItem>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<RankingItem>>>() {
            @Override
            protected OperationResult<List<RankingItem>> doInBackground(final Void... params) {
                List<RankingItem> rankingItems = mRankingCoordinator.getUserRankingFromDatabase();
                OperationResult<List<RankingItem>> result = new OperationResult<>();
                result.setResult(rankingItems);
                return result;
            }

            @Override
            protected void onPostExecute(final OperationResult<List<RankingItem>> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
