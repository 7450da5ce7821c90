/*
 * Fetches paged user feeds from the server and the stored feeds from the local database, each in
 * an AsyncTask on the thread pool whose outcome reaches an OperationListener on the main thread.
 * Both tasks are added to the base class's task list before they start and are removed on
 * completion; neither defines onCancelled. The two paths judge success differently: the server
 * path looks only at the error, while the database path also needs a non-null list.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.FeedCoordinator;
import com.quabenex.entity.UserFeed;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class FeedManager extends BaseManager {
    private final FeedCoordinator mFeedCoordinator;

    public FeedManager(Context context) {
        super(context);
        mFeedCoordinator = new FeedCoordinator(context);
    }

    /**
     * The three boxed arguments are passed to the coordinator unchanged, so a null Boolean or
     * Integer reaches it as is.
     */
    public void getFeedsFromServer(final Boolean friendFeeds, final Integer feedsPerPage, final Integer currentPage, final OperationListener<List<UserFeed>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<UserFeed>>> task = new AsyncTask<Void, Integer, OperationResult<List<UserFeed>>>() {
            @Override
            protected OperationResult<List<UserFeed>> doInBackground(Void... params) {
                OperationResult<List<UserFeed>> result = mFeedCoordinator.getFeedFromServer(friendFeeds, feedsPerPage, currentPage);
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<UserFeed>> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();

                handleGenericErrors(error);

                if (listener != null) {
                    // Only the error decides the outcome, so a server call with no error and a
                    // null list still reaches onSuccess with null.
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getFeedsFromDatabase(final OperationListener<List<UserFeed>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<UserFeed>>> task = new AsyncTask<Void, Integer, OperationResult<List<UserFeed>>>() {

            @Override
            protected OperationResult<List<UserFeed>> doInBackground(Void... params) {

                List<UserFeed> rankingFromDb = mFeedCoordinator.getFeedsFromDatabase();

                // The result is built here with no error set, which means a null list from the
                // database is reported as onError(null).
                OperationResult<List<UserFeed>> operationResult = new OperationResult<>();

                operationResult.setResult(rankingFromDb);

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<UserFeed>> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    OperationError error = operationResult.getOperationError();

                    if (error == null && operationResult.getResult() != null) {
                        listener.onSuccess(operationResult.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
