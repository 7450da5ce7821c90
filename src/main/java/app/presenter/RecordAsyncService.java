/*
 * Runs CommentaryService calls on the thread pool, one OperationTask per method, with the callback
 * taking whatever type each call yields. The comments below name the CommentaryService call each
 * method runs.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.CommentaryService;
import app.log.LoadCallback;

/**
 * Service running {@link CommentaryService} requests in the background.
 */
public class RecordAsyncService extends BaseAsyncService {
    private final CommentaryService recordStore;

    public RecordAsyncService(Context context) {
        super(context);
        recordStore = new CommentaryService(context);
    }

    public void saveRecord(LoadCallback<?> callback, String thread, Long cursor) {
        // Runs getCommentaries(thread, cursor).
        OperationTask task = new OperationTask(this, callback, arg0 -> recordStore.getCommentaries(thread, cursor));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void saveRecordRange(LoadCallback<?> callback, String threadId, Long minId, Long maxId) {
        // Runs editCommentary with threadId, minId and maxId, in that order.
        OperationTask task = new OperationTask(this, callback, arg0 -> recordStore.editCommentary(threadId, minId, maxId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void saveRecordDetail(LoadCallback<?> callback, String thread, String comment, Long cursor, Long accountId) {
        // Runs replyToCommentary(thread, comment, cursor, accountId).
        OperationTask task = new OperationTask(this, callback, arg0 -> recordStore.replyToCommentary(thread, comment, cursor, accountId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void loadRecordRange(LoadCallback<?> callback, String threadId, Long cursor, Long page) {
        // Runs updateCommentary(threadId, cursor, page).
        OperationTask task = new OperationTask(this, callback, arg0 -> recordStore.updateCommentary(threadId, cursor, page));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void deleteRecord(LoadCallback<?> callback, String topic, String accountEmail) {
        // Runs postCommentary(topic, accountEmail).
        OperationTask task = new OperationTask(this, callback, arg0 -> recordStore.postCommentary(topic, accountEmail));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
