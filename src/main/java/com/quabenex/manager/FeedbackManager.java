/*
 * Exposes training and free-class feedback operations from the feedback coordinator in two forms.
 * Sending feedback, reading class statistics or a program's feedback, and syncing pending feedback
 * each run as an AsyncTask on the thread pool. Each such task registers with the base class's task
 * list before starting and leaves it in onPostExecute or onCancelled before calling the
 * OperationListener on the main thread. The remaining methods call the coordinator directly on the
 * calling thread and return its value. Tasks that yield an OperationResult pass its error to
 * handleGenericErrors, while those that yield a bare TrainingFeedback signal failure only by
 * returning null.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.FeedbackCoordinator;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Training;
import com.quabenex.entity.TrainingFeedback;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class FeedbackManager extends BaseManager {
    private final FeedbackCoordinator mFeedbackCoordinator;

    public FeedbackManager(Context context) {
        super(context);
        mFeedbackCoordinator = new FeedbackCoordinator(context);
    }

    /**
     * The outcome depends only on the error: with none, onSuccess receives the coordinator's
     * string even if it is null.
     */
    public void sendFreeClassFeedback(final String classID, final String opinion, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> task = new AsyncTask<Void, Integer, OperationResult<String>>() {
            @Override
            protected OperationResult<String> doInBackground(Void... params) {

                return mFeedbackCoordinator.sendFreeClassFeedback(classID, opinion);
            }

            @Override
            protected void onPostExecute(OperationResult<String> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();

                // handleGenericErrors runs before the listener check, so it sees the error even
                // when no listener was given.
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                // onCancelled checks for null, as onPostExecute does, so a null listener is safe
                // whether or not the task is cancelled.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        // Registered before executeOnExecutor, so the task is already in the list by the time
        // onPostExecute or onCancelled removes it.
        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * On success the listener receives the list of Training objects carried in the coordinator's
     * result, not the feedback that was sent.
     */
    public void sendTrainingFeedback(final TrainingFeedback trainingFeedback, String currentEnvironmentId, final OperationListener<List<Training>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Training>>> task = new AsyncTask<Void, Integer, OperationResult<List<Training>>>() {
            @Override
            protected OperationResult<List<Training>> doInBackground(Void... params) {

                return mFeedbackCoordinator.sendTrainingFeedback(trainingFeedback);
            }

            @Override
            protected void onPostExecute(OperationResult<List<Training>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();

                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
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

    public void getClassFeedback(final String classID, final OperationListener<FreeClassInformation.ClassStatistics> listener) {
        AsyncTask<Void, Integer, OperationResult<FreeClassInformation.ClassStatistics>> task =
                new AsyncTask<Void, Integer, OperationResult<FreeClassInformation.ClassStatistics>>() {
                    @Override
                    protected OperationResult<FreeClassInformation.ClassStatistics> doInBackground(Void... params) {

                        return mFeedbackCoordinator.getFreeClassFeedback(classID);

                    }

                    @Override
                    protected void onPostExecute(OperationResult<FreeClassInformation.ClassStatistics> operationResult) {

                        removeFromTaskList(this);

                        OperationError error = operationResult.getOperationError();

                        handleGenericErrors(error);

                        // Success needs no error and non-null statistics. This task calls the
                        // listener here and in onCancelled without a null check, so callers have
                        // to pass a listener.
                        if (error == null && operationResult.getResult() != null) {
                            listener.onSuccess(operationResult.getResult());
                        } else {
                            listener.onError(error);
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        removeFromTaskList(this);
                        listener.onCancel();
                    }
                };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getTrainingFeedbackForProgram(final String programId, final OperationListener<TrainingFeedback> listener) {

        // The task yields a bare TrainingFeedback rather than an OperationResult, so there is no
        // error object to pass on: a null from the coordinator becomes onError(null), and
        // handleGenericErrors is not involved.
        AsyncTask<Void, Integer, TrainingFeedback> task = new AsyncTask<Void, Integer, TrainingFeedback>() {

            @Override
            protected TrainingFeedback doInBackground(Void... params) {
                return mFeedbackCoordinator.getTrainingFeedbackForProgram(programId);
            }

            @Override
            protected void onPostExecute(TrainingFeedback trainingFeedback) {

                removeFromTaskList(this);

                if (trainingFeedback == null) {
                    listener.onError(null);
                } else {
                    listener.onSuccess(trainingFeedback);
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                listener.onCancel();
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs synchronously on the caller's thread and returns the coordinator's answer unchanged,
     * with the flag forwarded as given.
     */
    public boolean checkInstallmentTrainingFeedbackPending(String programId, String trainingRoutineId, boolean checkCurrentTrainingRoutine) {
        return mFeedbackCoordinator.checkInstallmentTrainingFeedbackPending(programId, trainingRoutineId, checkCurrentTrainingRoutine);
    }

    public void getTrainingFeedbackByExerciseId(final String trainingRoutineId, final String programId, final String exerciseId, final String exerciseSequence, final OperationListener<TrainingFeedback> listener) {
        // Same shape as the program lookup, narrowed to one exercise occurrence: exerciseSequence
        // is forwarded as a String, and a null feedback becomes onError(null).
        AsyncTask<Void, Integer, TrainingFeedback> task = new AsyncTask<Void, Integer, TrainingFeedback>() {

            @Override
            protected TrainingFeedback doInBackground(Void... params) {
                return mFeedbackCoordinator.getTrainingFeedbackByExerciseId(trainingRoutineId, programId, exerciseId, exerciseSequence);
            }

            @Override
            protected void onPostExecute(TrainingFeedback trainingFeedback) {

                removeFromTaskList(this);

                if (trainingFeedback == null) {
                    listener.onError(null);
                } else {
                    listener.onSuccess(trainingFeedback);
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                listener.onCancel();
            }
        };

        addToTaskList(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public String getSerieLoad(final String trainingRoutineId, final String programId, final String exerciseId, final int serieSequence) {
        // The int sequence is turned into its decimal string because the coordinator takes a
        // String, so serie 2 is looked up as "2". This runs on the caller's thread.
        return mFeedbackCoordinator.getSerieLoad(trainingRoutineId, programId, exerciseId, String.valueOf(serieSequence));
    }

    public void syncTrainingFeedback(final OperationListener<Boolean> listener) {
        // This task carries only a Boolean, so any detail of a failed sync is lost before the main
        // thread sees it.
        AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                // Success reduces to whether the coordinator returned anything: any non-null value
                // counts as success and null counts as failure.
                return mFeedbackCoordinator.syncTrainingFeedback() != null;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                removeFromTaskList(this);
                if (listener != null) {
                    // The listener learns only whether the sync passed or failed, since both
                    // callbacks receive null with no error object and no data.
                    if (!success)
                        listener.onError(null);
                    else
                        listener.onSuccess(null);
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

    /**
     * These insert, delete and pending-check methods forward straight to the coordinator on the
     * calling thread, with no task list entry and no listener.
     */
    public void insertSerieFeedbackSetDone(SerieFeedback serieFeedback) {
        mFeedbackCoordinator.insertSerieFeedbackSetDone(serieFeedback);
    }

    public void insertTrainingFeedback(TrainingFeedback trainingFeedback) {
        mFeedbackCoordinator.insertTrainingFeedback(trainingFeedback);
    }

    public void insertSerieFeedback(SerieFeedback serieFeedback) {
        mFeedbackCoordinator.insertSerieFeedback(serieFeedback);
    }

    public void deleteTrainingFeedback(String programId) {
        mFeedbackCoordinator.deleteTrainingFeedback(programId);
    }

    public boolean hasPendingSyncTrainingFeedback() {
        return mFeedbackCoordinator.hasPendingSyncTrainingFeedback();
    }
}
