package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.MediaDownloadCoordinator;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Media;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.service.DownloadManagerResolver;

import java.util.List;

/**
 * Each list or lookup call runs as an AsyncTask on the thread pool. The task removes itself from
 * the task list in onPostExecute.
 */
public class MediaDownloadManager extends BaseManager {

    /**
     * This object will be responsible for call the coordinator to
     * all the business functionalities of the entity.
     */
    private final MediaDownloadCoordinator mMediaDownloadCoordinator;

    /**
     * Initialize a new instance of the MediaDownloadManager class
     *
     * @param context The caller context.
     */
    public MediaDownloadManager(Context context) {
        super(context);
        mMediaDownloadCoordinator = new MediaDownloadCoordinator(context);
    }

    /**
     * Gets the download list from local database.
     *
     * @param listener listener to receive upcoming success and error cases.
     * If empty a list with no items will be delivered.
     */
    public void getDownloadList(final OperationListener<List<Long>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Long>>> task = new AsyncTask<Void, Integer, OperationResult<List<Long>>>() {

            // The task never calls publishProgress, so onProgressUpdate never fires for it.
            @Override
            protected OperationResult<List<Long>> doInBackground(Void... params) {
                OperationResult<List<Long>> operationResult = new OperationResult<>();

                List<Long> mediaList = mMediaDownloadCoordinator.getDownloadList();
                operationResult.setResult(mediaList);

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Long>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();

                if (listener != null) {
                    // No error is ever set in doInBackground, so this branch currently always
                    // calls onSuccess. The result passed on is whatever the coordinator returned,
                    // and may be null.
                    if (operationError != null) {
                        listener.onError(operationError);
                    }
                    else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if (listener != null) {
                    // Only the first progress value is forwarded. Calling publishProgress with no
                    // arguments would throw an out-of-bounds exception here.
                    listener.onProgressUpdate(progress[0]);
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Gets the download media list from local database.
     *
     * @param listener listener to receive upcoming success and error cases.
     * If empty a list with no items will be delivered.
     */
    public void getDownloadMediaList(final OperationListener<List<String>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<String>>> task = new AsyncTask<Void, Integer, OperationResult<List<String>>>() {

            @Override
            protected OperationResult<List<String>> doInBackground(Void... params) {
                OperationResult<List<String>> operationResult = new OperationResult<>();

                List<String> mediaList = mMediaDownloadCoordinator.getDownloadMediaList();
                operationResult.setResult(mediaList);

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<String>> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();

                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    }
                    else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if (listener != null) {
                    listener.onProgressUpdate(progress[0]);
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes an item from DownloadsList table, given its download id.
     *
     * @param downloadId item if that will be removed from table.
     * @param listener listener to receive next action when remove as finished.
     */
    public void removeFromDownloadList(final Long downloadId, final OperationListener<Boolean> listener) {
        // The result is a plain Boolean with no OperationResult, so failures reach the listener
        // without error details.
        AsyncTask<Void, Integer, Boolean> removeDownloadListTask = new AsyncTask<Void, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return mMediaDownloadCoordinator.removeFromDownloadList(downloadId);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                removeFromTaskList(this);

                if (listener != null) {
                    // This unboxes the Boolean, so a null return from the coordinator throws a
                    // NullPointerException on the main thread.
                    if (result) {
                        // Success carries no payload, and failure is reported as onError(null).
                        listener.onSuccess(null);
                    }
                    else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if (listener != null) {
                    listener.onProgressUpdate(progress[0]);
                }
            }
        };
        addToTaskList(removeDownloadListTask);
        removeDownloadListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets download ids associated to the given media ids.
     *
     * @param mediaIds to be used to find the corresponding download ids.
     * @param listener listener to receive the download ids asynchronously.
     */
    public void getDownloadIds(final List<String> mediaIds, final OperationListener<List<Long>> listener){
        AsyncTask<Void, Integer, List<Long>> getDownloadIdsTask = new AsyncTask<Void, Integer, List<Long>>() {

            @Override
            protected List<Long> doInBackground(Void... params) {
                // The mediaIds list is passed through unchanged. An empty or null list is handled
                // entirely by the coordinator.
                return mMediaDownloadCoordinator.getDownloadIds(mediaIds);
            }

            @Override
            protected void onPostExecute(List<Long> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    // There is no error path here, so a null result is delivered as a success.
                    listener.onSuccess(result);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if (listener != null) {
                    listener.onProgressUpdate(progress[0]);
                }
            }

        };
        addToTaskList(getDownloadIdsTask);
        getDownloadIdsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the media id associated to the given download id.
     *
     * @param downloadId to be used to find the corresponding media id.
     * @param listener listener to receive the media id asynchronously.
     */
    public void getMediaId(final Long downloadId, final OperationListener<String> listener){
        AsyncTask<Void, Integer, String> getMediaIdTask = new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return mMediaDownloadCoordinator.getMediaId(downloadId);
            }

            @Override
            protected void onPostExecute(String result) {
                removeFromTaskList(this);
                if (listener != null) {
                    // A null media id means no mapping was found, and it is reported as
                    // onError(null).
                    if (result != null) {
                        listener.onSuccess(result);
                    }
                    else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                if (listener != null) {
                    listener.onProgressUpdate(progress[0]);
                }
            }

        };
        addToTaskList(getMediaIdTask);
        getMediaIdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Begin the download for training videos.
     * @return true if success, false otherwise
     */
    public boolean startTrainingDownload(Installment installment, Context context){
        // Short-circuit evaluation means the coordinator is never called when the download manager
        // is unavailable, and the method then returns false.
        return DownloadManagerResolver.resolve(context) && mMediaDownloadCoordinator.startTrainingDownload(installment);
    }

    /**
     * Start downloading a media if download manager is available.
     * @param media media to be downloaded.
     * @param context caller context.
     */
    public void startDownloadMedia(Media media, Context context){
        // If the download manager is unavailable, the call is silently skipped and the caller is
        // not notified.
        if(DownloadManagerResolver.resolve(context)) {
            mMediaDownloadCoordinator.startDownloadMedia(media, context);
        }
    }

}
