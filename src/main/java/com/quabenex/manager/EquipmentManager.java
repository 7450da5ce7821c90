/*
 * Loads and stores equipment through an EquipmentCoordinator, running each call in an AsyncTask
 * and reporting to an OperationListener on the main thread. getEquipment reads the local database
 * first and calls the server only when nothing is stored. The other methods go straight to one
 * source or run a single write. Each task joins the inherited task list before it starts and
 * leaves it in onPostExecute. Only saveEquipment also leaves it in onCancelled and tells the
 * listener about the cancellation.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.EquipmentCoordinator;
import com.quabenex.entity.Equipment;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class EquipmentManager extends BaseManager {
    /**
     * One coordinator per manager, shared by every task here, so it may be called from several
     * pool threads at once.
     */
    private final EquipmentCoordinator mEquipmentCoordinator;

    public EquipmentManager(Context context) {
        super(context);
        this.mEquipmentCoordinator = new EquipmentCoordinator(context);
    }

    /**
     * programId and environmentId are used only if the server is contacted; they do not filter the
     * database read.
     */
    public void getEquipment(final String programId, final String environmentId, final OperationListener<List<Equipment>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Equipment>>> task = new AsyncTask<Void, Integer, OperationResult<List<Equipment>>>() {
            @Override
            protected OperationResult<List<Equipment>> doInBackground(Void... params) {
                List<Equipment> equipmentFromDB = mEquipmentCoordinator.getEquipmentFromDatabase();
                OperationResult<List<Equipment>> operationResult;

                // Null and empty are treated alike; for example, an empty stored list leads to a
                // server request.
                if (equipmentFromDB == null || equipmentFromDB.isEmpty()) {
                    // If equipment is not in database, gets it from server
                    operationResult = mEquipmentCoordinator.getEquipmentFromServer(programId, environmentId);
                } else {
                    operationResult = new OperationResult<>();
                    operationResult.setResult(equipmentFromDB);
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Equipment>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                // Runs whether or not a listener was given.
                handleGenericErrors(operationError);

                if (listener != null) {
                    // A missing result counts as failure even without an error, so the listener
                    // may get onError(null).
                    if ((operationError == null) && (result.getResult() != null)) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(operationError);
                    }
                }
            }
        };

        addToTaskList(task);
        // Passing no varargs is the same as the empty array used elsewhere; doInBackground ignores
        // its parameters.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Database only; the server is never called, and a null list goes to onError without
     * handleGenericErrors.
     */
    public void getEquipmentFromDatabase(final OperationListener<List<Equipment>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Equipment>>> task = new AsyncTask<Void, Integer, OperationResult<List<Equipment>>>() {

            @Override
            protected OperationResult<List<Equipment>> doInBackground(Void ... params) {
                List<Equipment> equipmentFromDb = mEquipmentCoordinator.getEquipmentFromDatabase();

                OperationResult<List<Equipment>> result = new OperationResult<>();
                result.setResult(equipmentFromDb);

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Equipment>> result) {
                removeFromTaskList(this);

                if(listener != null){
                    OperationError error = result.getOperationError();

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
     * Always contacts the server, even when equipment is already stored locally.
     */
    public void getEquipmentFromServer(final String programId, final String environmentId, final OperationListener<List<Equipment>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Equipment>>> task = new AsyncTask<Void, Integer, OperationResult<List<Equipment>>>() {
            @Override
            protected OperationResult<List<Equipment>> doInBackground(Void... params) {
                return mEquipmentCoordinator.getEquipmentFromServer(programId, environmentId);
            }

            @Override
            protected void onPostExecute(OperationResult<List<Equipment>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                handleGenericErrors(operationError);

                if (listener != null) {
                    if ((operationError == null) && (result.getResult() != null)) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(operationError);
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The Boolean from the coordinator is wrapped in an OperationResult; no error is ever set
     * here.
     */
    public void insertEquipmentList(final List<Equipment> equipmentList, final OperationListener<Boolean> listener) {
        AsyncTask<Void, Integer, OperationResult<Boolean>> task = new AsyncTask<Void, Integer, OperationResult<Boolean>>() {
            @Override
            protected OperationResult<Boolean> doInBackground(Void... params) {
                OperationResult<Boolean> operationResult = new OperationResult<>();
                operationResult.setResult(mEquipmentCoordinator.insertEquipmentList(equipmentList));

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> result) {
                removeFromTaskList(this);

                if (listener != null) {
                    // true maps to onSuccess(null) and false to onError(null), so neither callback
                    // carries data.
                    if (result.getResult()) {
                        listener.onSuccess(null);
                    } else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {}
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The id list and the two ints go to the coordinator unchanged; on success the listener gets
     * the Void result, which can only be null.
     */
    public void saveEquipment(final List<Integer> equipmentIdList, final int programID, final int environmentID, final OperationListener<Void> listener){
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void,Integer,OperationResult<Void>>(){
            @Override
            protected OperationResult<Void> doInBackground(Void ...params) {
                return mEquipmentCoordinator.saveEquipment(equipmentIdList, programID, environmentID);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result){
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
