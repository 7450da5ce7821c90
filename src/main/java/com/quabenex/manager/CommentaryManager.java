/*
 * Runs each comment operation on a CommentaryCoordinator inside its own AsyncTask and hands the
 * outcome to an OperationListener on the main thread. Every public method follows the same
 * sequence. It builds the task, registers it with the inherited task list, and starts it on the
 * shared thread pool. When the task ends it leaves that list and then calls exactly one of
 * onSuccess, onError or onCancel. The one coordinator created in the constructor is shared by all
 * tasks. Several of those tasks may therefore call it at the same time from different pool
 * threads.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.CommentaryCoordinator;
import com.quabenex.entity.Commentary;
import com.quabenex.entity.PaginatedCommentary;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class CommentaryManager extends BaseManager{
    /**
     * Created once per manager and used by every task this class starts, including tasks running
     * in parallel.
     */
    private final CommentaryCoordinator mCommentaryCoordinador;

    public CommentaryManager(Context context) {
        super(context);
        this.mCommentaryCoordinador = new CommentaryCoordinator(context);
    }

    /**
     * classId and date are forwarded to the coordinator unchanged. A null listener is allowed: the
     * request still runs, but nobody is told the outcome.
     */
    public void getCommentaries(final OperationListener<PaginatedCommentary> listener, final String classId, final Long date) {
        AsyncTask<Void, Integer, OperationResult<PaginatedCommentary>> task = new AsyncTask<Void, Integer, OperationResult<PaginatedCommentary>>() {
            @Override
            protected OperationResult<PaginatedCommentary> doInBackground(Void... params) {
                // Runs on a pool thread, so it may block on the network; whatever the coordinator
                // returns, error or not, goes to onPostExecute.
                return mCommentaryCoordinador.getCommentariesFromServer(classId, date);
            }

            @Override
            protected void onPostExecute(OperationResult<PaginatedCommentary> result) {
                // Deregistration comes before any listener call, so the task is off the list even
                // if a callback throws.
                removeFromTaskList(this);

                // With a null listener, handleGenericErrors is skipped as well, because it sits
                // inside this branch.
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);

                    // Success needs both no error and a non-null result; for example, error null
                    // with result null goes to onError(null).
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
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

        // Registered before execution starts, so the task is on the list for the whole time it can
        // be running.
        addToTaskList(task);
        // THREAD_POOL_EXECUTOR lets this request run alongside other tasks instead of queuing on
        // the default serial executor; the empty array is ignored by doInBackground.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Same flow as getCommentaries; the listener receives the single Commentary returned by the
     * coordinator.
     */
    public void sendCommentary(final OperationListener<Commentary> listener, final String classId, final String commentaryText) {
        AsyncTask<Void, Integer, OperationResult<Commentary>> task = new AsyncTask<Void, Integer, OperationResult<Commentary>>() {
            @Override
            protected OperationResult<Commentary> doInBackground(Void... params) {
                // classId and commentaryText are passed through as given, with no trimming or
                // empty check here.
                return mCommentaryCoordinador.sendCommentary(classId, commentaryText);
            }

            @Override
            protected void onPostExecute(OperationResult<Commentary> result) {
                removeFromTaskList(this);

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

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Same flow as getCommentaries; classId, date and id go to the coordinator in that order.
     */
    public void reportCommentary(final OperationListener<Commentary> listener, final String classId, final Long date, final Long id) {
        AsyncTask<Void, Integer, OperationResult<Commentary>> task = new AsyncTask<Void, Integer, OperationResult<Commentary>>() {
            @Override
            protected OperationResult<Commentary> doInBackground(Void... params) {
                return mCommentaryCoordinador.reportCommentary(classId, date, id);
            }

            @Override
            protected void onPostExecute(OperationResult<Commentary> result) {
                removeFromTaskList(this);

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

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Same flow as reportCommentary, with the same three arguments forwarded in the same order.
     */
    public void likeCommentary(final OperationListener<Commentary> listener, final String classId, final Long date, final Long id) {
        AsyncTask<Void, Integer, OperationResult<Commentary>> task = new AsyncTask<Void, Integer, OperationResult<Commentary>>() {
            @Override
            protected OperationResult<Commentary> doInBackground(Void... params) {
                return mCommentaryCoordinador.likeCommentary(classId, date, id);
            }

            @Override
            protected void onPostExecute(OperationResult<Commentary> result) {
                removeFromTaskList(this);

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

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Same flow as the methods above; the listener comes first, but the coordinator receives
     * classId, comment, date, id.
     */
    public void replyCommentary(final OperationListener<Commentary> listener, final String classId, final String comment, final Long date, final Long id) {
        AsyncTask<Void, Integer, OperationResult<Commentary>> task = new AsyncTask<Void, Integer, OperationResult<Commentary>>() {
            @Override
            protected OperationResult<Commentary> doInBackground(Void... params) {
                return mCommentaryCoordinador.replyCommentary(classId, comment, date, id);
            }

            @Override
            protected void onPostExecute(OperationResult<Commentary> result) {
                removeFromTaskList(this);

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

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }
}
