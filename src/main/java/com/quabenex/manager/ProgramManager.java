/*
 * Runs program lookups on background tasks so coordinator calls stay off the main thread, and
 * reports the results to an OperationListener on the main thread. Each request builds an
 * AsyncTask, registers it with addToTaskList, runs it on the shared thread pool, and removes it
 * again in onPostExecute before notifying the listener. getPrograms tries the local database first
 * and goes to the server only when nothing is stored there. getProgramsFromServer always asks the
 * server.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.ProgramCoordinator;
import com.quabenex.entity.ProgramInformation;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class ProgramManager extends BaseManager {

    private final ProgramCoordinator mProgramCoordinator;

    /**
     * Initialize a new instance of the ProgramManager class.
     *
     * @param context Normally the Application context.
     */
    public ProgramManager(Context context) {
        super(context);

        // The coordinator is built from the inherited mContext, not from the constructor argument.
        mProgramCoordinator = new ProgramCoordinator(mContext);
    }

    /**
     * Begins the asynchronous task to get the programs from database or server if database is empty.
     * @param listener to receive the results.
     */
    public void getPrograms(final OperationListener<List<ProgramInformation>> listener){

        AsyncTask<Void, Integer, OperationResult<List<ProgramInformation>>> getPrograms = new AsyncTask<Void, Integer, OperationResult<List<ProgramInformation>>>(){

            @Override
            protected OperationResult<List<ProgramInformation>> doInBackground(Void... params) {

                List<ProgramInformation> programs = mProgramCoordinator.getProgramsFromDatabase();

                OperationResult<List<ProgramInformation>> operationResult;

                // A null database result and an empty one both count as nothing stored, so zero
                // saved programs sends the request to the server.
                if(programs != null && !programs.isEmpty()){
                    operationResult = new OperationResult<>();
                    operationResult.setResult(programs);
                }
                else {
                    // The server result is returned as it is, error included. Only a null result
                    // is rejected at the success check, so an empty server list with no error
                    // still reaches onSuccess here.
                    operationResult = mProgramCoordinator.getProgramsFromServer();
                }
                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<ProgramInformation>> operationResult) {
                removeFromTaskList(this);

                // Without a listener, handleGenericErrors is skipped as well;
                // getProgramsFromServer calls it before this check.
                if(listener != null){
                    OperationError operationError = operationResult.getOperationError();
                    handleGenericErrors(operationError);

                    if(operationError == null && operationResult.getResult() != null){
                        listener.onSuccess(operationResult.getResult());
                    }
                    else {
                        // The error can be null here, when the coordinator reported no error but
                        // gave no list.
                        listener.onError(operationError);
                    }
                }
            }
        };

        // The task is added to the list before it starts, so it is tracked for its whole run until
        // onPostExecute removes it.
        addToTaskList(getPrograms);
        getPrograms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Begins the asynchronous task to get the programs from the server.
     * @param listener to receive the results.
     */
    public void getProgramsFromServer(final OperationListener<List<ProgramInformation>> listener){

        AsyncTask<Void, Integer, OperationResult<List<ProgramInformation>>> getPrograms = new AsyncTask<Void, Integer, OperationResult<List<ProgramInformation>>>(){

            @Override
            protected OperationResult<List<ProgramInformation>> doInBackground(Void... params) {

                OperationResult<List<ProgramInformation>> operationResult = mProgramCoordinator.getProgramsFromServer();

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<ProgramInformation>> operationResult) {
                removeFromTaskList(this);

                OperationError operationError = operationResult.getOperationError();
                // Generic error handling runs even when no listener is attached.
                handleGenericErrors(operationError);

                if(listener != null){
                    // An empty list counts as failure, so with zero programs and no error the
                    // listener gets onError(null). A null result is treated the same way.
                    if(operationError == null && operationResult.getResult() != null && operationResult.getResult().size() != 0){
                        listener.onSuccess(operationResult.getResult());
                    }
                    else {
                        listener.onError(operationError);
                    }
                }
            }
        };

        addToTaskList(getPrograms);
        getPrograms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
