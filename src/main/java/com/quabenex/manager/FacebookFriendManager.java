/*
 * Wraps the Facebook friend coordinator in AsyncTasks so that server fetches, local database reads
 * and a conditional sync run off the main thread, with results delivered back on it. The two
 * fetches register their task with the base class's task list before starting and remove it at the
 * start of onPostExecute. They then turn the OperationResult into one onSuccess or onError call
 * when a listener is given. Only the server fetch passes its error to handleGenericErrors, and the
 * sync call reports nothing back.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.FacebookFriendCoordinator;
import com.quabenex.entity.FacebookFriend;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class FacebookFriendManager extends BaseManager {

    /**
     * Created once per manager from the same Context and shared by every task below, which call it
     * from pool threads rather than the main thread.
     */
    private final FacebookFriendCoordinator mFacebookFriendCoordinator;

    public FacebookFriendManager(Context context) {
        super(context);
        mFacebookFriendCoordinator = new FacebookFriendCoordinator(context);
    }


    public void getFacebookFriendFromServer(final OperationListener<List<FacebookFriend>> listener) {

        AsyncTask<Void, Integer, OperationResult<List<FacebookFriend>>> task = new AsyncTask<Void, Integer, OperationResult<List<FacebookFriend>>>() {

            @Override
            protected OperationResult<List<FacebookFriend>> doInBackground(Void... params) {

                return mFacebookFriendCoordinator.getFacebookFriendFromServer();
            }

            @Override
            protected void onPostExecute(OperationResult<List<FacebookFriend>> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();

                // Called before the listener check, so generic error handling happens even when
                // the caller passed no listener.
                handleGenericErrors(error);


                if (listener != null) {

                    // Success needs both no error and a non-null list, so a result carrying
                    // neither still goes to onError with a null error.
                    if (error == null && operationResult.getResult() != null) {
                        listener.onSuccess(operationResult.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(task);

        // THREAD_POOL_EXECUTOR lets this task run alongside other tasks instead of queuing behind
        // them on AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getFacebookFriendFromDatabase(final OperationListener<List<FacebookFriend>> listener) {

        AsyncTask<Void, Integer, OperationResult<List<FacebookFriend>>> task = new AsyncTask<Void, Integer, OperationResult<List<FacebookFriend>>>() {

            @Override
            protected OperationResult<List<FacebookFriend>> doInBackground(Void... params) {

                List<FacebookFriend> facebookFromDb = mFacebookFriendCoordinator.getFacebookFriendDatabase();

                // No error is ever set on this result, so a null list from the database is what
                // sends the caller to onError(null).
                OperationResult<List<FacebookFriend>> operationResult = new OperationResult<>();

                operationResult.setResult(facebookFromDb);

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<FacebookFriend>> operationResult) {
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

    public void synFacebookFriendsIfNeeded() {

        // This task is never added to the task list and has an empty onPostExecute, so the outcome
        // of the sync is not reported to any caller.
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mFacebookFriendCoordinator.syncFacebookFriendsIfNeeded();
                return null;
            }

            @Override
            protected void onPostExecute(Void operationResult) {
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
