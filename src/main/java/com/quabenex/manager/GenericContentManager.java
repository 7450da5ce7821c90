/*
 * Loads generic content lists for an area, either straight from the server or database-first with
 * a server fallback. Both methods run on AsyncTasks that are registered in the base manager's task
 * list and removed in onPostExecute. handleGenericErrors runs before the listener is called. With
 * no error, onSuccess receives the result even when it is null.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.GenericContentCoordinator;
import com.quabenex.entity.GenericContent;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class GenericContentManager extends BaseManager {
    private final GenericContentCoordinator mGenericContentCoordinator;

    public GenericContentManager(Context context) {
        super(context);
        mGenericContentCoordinator = new GenericContentCoordinator(mContext);
    }

    /**
     * Always goes to the server and bypasses any stored content. handleGenericErrors runs even
     * when listener is null.
     */
    public void getGenericContentFromServer(final String area, final OperationListener<List<GenericContent>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<GenericContent>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<GenericContent>>>() {

            @Override
            protected OperationResult<List<GenericContent>> doInBackground(Void... voids) {
                return mGenericContentCoordinator.getGenericContentFromServer(area);
            }

            @Override
            protected void onPostExecute(OperationResult<List<GenericContent>> listOperationResult) {
                removeFromTaskList(this);
                OperationError error = listOperationResult.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(listOperationResult.getResult());
                    }
                }
            }
        };

        addToTaskList(asyncTask);

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Database first: any non-empty stored list is returned without an error and without
     * contacting the server. A null or empty list triggers the server call, whose result, error
     * included, is passed on unchanged.
     */
    public void getGenericContent(final String area, final OperationListener<List<GenericContent>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<GenericContent>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<GenericContent>>>() {

            @Override
            protected OperationResult<List<GenericContent>> doInBackground(Void... voids) {

                OperationResult<List<GenericContent>> genericContentListOperationResult;

                List<GenericContent> contents = mGenericContentCoordinator.getGenericContentsFromDatabase(area);

                if (contents != null && !contents.isEmpty()) {
                    genericContentListOperationResult = new OperationResult<>();
                    genericContentListOperationResult.setResult(contents);
                } else {
                    genericContentListOperationResult = mGenericContentCoordinator.getGenericContentFromServer(area);
                }

                return genericContentListOperationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<GenericContent>> listOperationResult) {
                removeFromTaskList(this);
                // Here handleGenericErrors runs only when a listener is present, unlike
                // getGenericContentFromServer.
                if (listener != null) {
                    OperationError error = listOperationResult.getOperationError();
                    handleGenericErrors(error);
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(listOperationResult.getResult());
                    }
                }
            }
        };

        addToTaskList(asyncTask);

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
