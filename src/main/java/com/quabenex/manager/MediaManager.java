package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.MediaCoordinator;
import com.quabenex.entity.Media;
import com.quabenex.entity.Video;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

/**
 * Runs media database operations as AsyncTasks on the thread pool, tracked through the BaseManager
 * task list.
 */
public class MediaManager extends BaseManager {

    /**
     * This object will be responsible for call the coordinator to
     * all the business functionalities of the entity.
     */
    private final MediaCoordinator mMediaCoordinator;

    /**
     * Initialize a new instance of the MediaManager class
     *
     * @param context The caller context.
     */
    public MediaManager(Context context) {
        super(context);

        mMediaCoordinator = new MediaCoordinator(context);
    }

    /**
     *  Gets the media list from local database.
     *
     * @param listener listener to receive upcoming success and error cases.
     * If empty a list with no items will be delivered.
     */
    public void getMediaList(final OperationListener<List<Media>> listener){
        final AsyncTask<Void, Integer, OperationResult<List<Media>>> task = new AsyncTask<Void, Integer, OperationResult<List<Media>>>(){

            @Override
            protected OperationResult<List<Media>> doInBackground(Void... params) {
                final OperationResult<List<Media>> operationResult = new OperationResult<>();

                List<Media> medias = mMediaCoordinator.getMediaList();
                operationResult.setResult(medias);

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Media>> result){
                removeFromTaskList(this);

                final OperationError operationError = result.getOperationError();

                if(listener != null) {
                    // No error is ever set in doInBackground, so the listener always receives
                    // onSuccess, possibly with a null list.
                    if (operationError != null){
                        listener.onError(operationError);
                    }
                    else{
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if(listener != null){
                    listener.onProgressUpdate(progress[0]);
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inserts a media item to Media table.
     *
     * @param media to be inserted in the local database.
     * @param listener listener to receive next action when insert as finished.
     */
    public void insertMedia(final Video media, final OperationListener<Boolean> listener) {
        AsyncTask<Void, Integer, OperationResult<Boolean>> insertMediaTask = new AsyncTask<Void, Integer, OperationResult<Boolean>>() {

            @Override
            protected OperationResult<Boolean> doInBackground(Void... params) {
                OperationResult<Boolean> operationResult = new OperationResult<>();
                // The coordinator's Boolean is stored directly as the result.
                operationResult.setResult(mMediaCoordinator.insertMedia(media));
                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    // This unboxes the result, so a null result from the coordinator would throw a
                    // NullPointerException here.
                    if (result.getResult()) {
                        // Success and failure both carry no payload. Failure is reported as
                        // onError(null).
                        listener.onSuccess(null);
                    }
                    else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {

            }
        };

        addToTaskList(insertMediaTask);
        insertMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Updates media attributes that are only present locally on application database.
     * @param upToDateMedia the instance with attributes to be updated.
     */
    public void updateMediaLocalAtributes(final Video upToDateMedia){
        // This is a fire-and-forget update with no listener, so the caller cannot learn whether it
        // finished or failed.
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>(){
            @Override
            protected Void doInBackground(Void... param){
                mMediaCoordinator.updateMediaLocalAtributes(upToDateMedia);
                return null;
            }

            @Override
            protected void onPostExecute(Void param){
                // The only post-execution work is removing the task from the tracking list.
                removeFromTaskList(this);
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {

            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the media related to the given media id.
     * @param mediaId to be used to get the corresponding media to.
     * @param listener listener to receive the media asynchronously.
     */
    public void getMedia(final String mediaId, final OperationListener<Media> listener){
        AsyncTask<Void, Integer, Media> task = new AsyncTask<Void, Integer, Media>(){

            @Override
            protected Media doInBackground(Void... param) {
                return mMediaCoordinator.getMedia(mediaId);
            }

            @Override
            protected void onPostExecute(Media responseMedia){
                removeFromTaskList(this);

                if(listener != null){
                    // A missing media record is reported as onError(null), not as a success with
                    // null.
                    if(responseMedia!= null) {
                        listener.onSuccess(responseMedia);
                    }
                    else{
                        listener.onError(null);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {

            }
        };
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
