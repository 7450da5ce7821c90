/*
 * Loads the personal trainer record shown on the dashboard on a background thread and delivers it
 * to a listener on the main thread. The stored record is used only when one exists and isSync
 * reports that no network connection is available. In every other case the coordinator fetches the
 * record from the server. onPostExecute unregisters the task, sends any error to the shared
 * generic handler and then calls onSuccess or onError.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.PersonalTrainerCoordinator;
import com.quabenex.entity.dashboard.PersonalTrainerRecord;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.BaseManager;

public class PersonalTrainerManager extends BaseManager {
    private static final String TAG = "PersonalTrainerManager";
    private final PersonalTrainerCoordinator mPersonalTrainerCoordinator;

    public PersonalTrainerManager(final Context context) {
        super(context);
        mPersonalTrainerCoordinator = new PersonalTrainerCoordinator(context);
    }

    public void retrieveDataForPersonalTrainerOnDashboard(final OperationListener<PersonalTrainerRecord> listener) {
        AsyncTask<Void, Void, OperationResult<PersonalTrainerRecord>> asyncTask = new AsyncTask<Void, Void,
                OperationResult<PersonalTrainerRecord>>() {

            @Override
            protected OperationResult<PersonalTrainerRecord> doInBackground(final Void... params) {
                OperationResult<PersonalTrainerRecord> operationResult;

                PersonalTrainerRecord detailCaloricWeek = mPersonalTrainerCoordinator.getPersonalTrainerRecordFromDatabase();

                // Example: offline with a stored record, that record is returned with no error.
                // Online, or with nothing stored, the server result is used even if it carries an
                // error.
                if (detailCaloricWeek != null && isSync()) {
                    BTLiveLog.debug(TAG, "Found detailCaloricWeek in database...");
                    operationResult = new OperationResult<>();
                    operationResult.setResult(detailCaloricWeek);
                } else
                    operationResult = mPersonalTrainerCoordinator.retrieveFromServer();

                return operationResult;
            }

            @Override
            protected void onPostExecute(final OperationResult<PersonalTrainerRecord> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // A null record without an error goes to onError with a null error.
                    if (error == null && result.getResult() != null)
                        listener.onSuccess(result.getResult());
                    else
                        listener.onError(error);
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    //TODO todos os repositorios fazerem essa func.
    private boolean isSync() {
        // True means no connection is available, which is the case that lets the stored record be
        // used; mContext is inherited from BaseManager.
        return !Utilities.NetworkUtils.isConnectionAvailable(mContext);
    }

}
