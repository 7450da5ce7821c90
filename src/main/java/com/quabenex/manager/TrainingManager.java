/*
 * Exposes training operations as asynchronous calls. Each public method except getNextSerie and
 * getNextExercise wraps one training-coordinator call in an AsyncTask on the shared thread pool,
 * and most report back on the main thread through an OperationListener. Every task is added to the
 * inherited task list before it starts and removed in onPostExecute, or in onCancelled where one
 * is defined. Most results arrive as an OperationResult whose error decides between onError and
 * onSuccess, and several methods first pass that error to handleGenericErrors. getTraining reads
 * the database before falling back to the server, and generateTraining also starts a refresh of
 * the customer's products once it succeeds.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.TrainingCoordinator;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Serie;
import com.quabenex.entity.Training;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;
import java.util.Map;

/**
 * Gerenciador de treinamentos
 */
public class TrainingManager extends BaseManager {

    /**
     * Does the real database and server work: each background step below is a single call on it,
     * and getNextSerie and getNextExercise call it directly on the caller's thread.
     */
    private final TrainingCoordinator mTrainingCoordinator;
    /**
     * Used only by generateTraining, to refresh the customer's products from the server after a
     * training has been generated.
     */
    private final CustomerProductsManager mCustomerProductsManager;

    /**
     * Both helpers are built from the inherited mContext after super(context), not from the
     * parameter directly.
     */
    public TrainingManager(Context context) {
        super(context);
        this.mTrainingCoordinator = new TrainingCoordinator(this.mContext);
        this.mCustomerProductsManager = new CustomerProductsManager(this.mContext);
    }

    /**
     * Obtém lista de treinamentos
     */
    public void getTraining(final String programId, final OperationListener<List<Training>> listener) {
        // Database first, server as fallback: a stored list with at least one training is returned
        // without any network call, while a null or empty stored list sends the request to the
        // server.
        final AsyncTask<Void,Integer,OperationResult<List<Training>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<Training>>>() {
            @Override
            protected OperationResult<List<Training>> doInBackground(final Void... params) {

                final List<Training> trainingList = mTrainingCoordinator.getTrainingsFromDatabase(programId);
                final OperationResult<List<Training>> operationResult;

                // Example: three stored trainings give a fresh result wrapping those three with no
                // error; zero stored trainings lead to the server call, whose OperationResult,
                // error included, is returned unchanged.
                if (trainingList != null &&
                        !trainingList.isEmpty()) {
                    operationResult = new OperationResult<List<Training>>();
                    operationResult.setResult(trainingList);
                } else {
                    operationResult = mTrainingCoordinator.getTrainingsFromServer(programId);
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(final OperationResult<List<Training>> operationResult) {
                // Removed from the task list before the listener runs, so the entry is gone even
                // if the listener throws.
                removeFromTaskList(this);

                if (listener != null) {
                    final OperationError operationError = operationResult.getOperationError();
                    // Success needs no error and a non-null list; a null list without an error
                    // goes to onError with a null error. handleGenericErrors is not called here,
                    // even when the data came from the server.
                    if (operationError == null && operationResult.getResult() != null) {
                        listener.onSuccess( operationResult.getResult() );
                    } else {
                        listener.onError( operationError );
                    }
                }
            }
        };

        // Registered before it starts, so the entry is in the list before onPostExecute can remove
        // it.
        addToTaskList(asyncTask);
        // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of one after another on
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Obtém treinamentos locais (apenas banco de dados)
     */
    public void getTrainingFromDatabase(final String programId, final OperationListener<List<Training>> listener) {
        final AsyncTask<Void,Integer,OperationResult<List<Training>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<Training>>>() {
            @Override
            protected OperationResult<List<Training>> doInBackground(final Void... params) {
                // Database only; the stored list is wrapped with no error set, whatever it holds.
                final List<Training> trainingList = mTrainingCoordinator.getTrainingsFromDatabase(programId);

                final OperationResult<List<Training>> operationResult = new OperationResult<List<Training>>();
                operationResult.setResult(trainingList);

                return operationResult;
            }

            @Override
            protected void onPostExecute(final OperationResult<List<Training>> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    final OperationError operationError = operationResult.getOperationError();
                    // Because no error is ever set here, an empty stored list still reaches
                    // onSuccess, while a null list ends in onError(null).
                    if (operationError == null && operationResult.getResult() != null) {
                        listener.onSuccess( operationResult.getResult() );
                    } else {
                        listener.onError( operationError );
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Obtém treinamentos (apenas do servidor)
     */
    public void getTrainingFromServer(final String programId, final OperationListener<List<Training>> listener) {
        final AsyncTask<Void,Integer,OperationResult<List<Training>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<Training>>>() {
            @Override
            protected OperationResult<List<Training>> doInBackground(final Void... voids) {
                // Server only; the coordinator's OperationResult is passed through unchanged, with
                // no database lookup.
                return mTrainingCoordinator.getTrainingsFromServer(programId);
            }

            @Override
            protected void onPostExecute(final OperationResult<List<Training>> operationResult) {
                removeFromTaskList(this);
                final OperationError operationError = operationResult.getOperationError();
                // Called before the listener check, so the error reaches handleGenericErrors even
                // when no listener was given.
                handleGenericErrors(operationError);
                if (listener != null) {
                    if (operationError == null && operationResult.getResult() != null) {
                        listener.onSuccess( operationResult.getResult() );
                    } else {
                        listener.onError( operationError );
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Obtém a quatidade de treinamentos
     */
    public void getTrainingCount(final OperationListener<Integer> listener) {
        final AsyncTask<Void,Integer,OperationResult<Integer>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Integer>>() {
            @Override
            protected OperationResult<Integer> doInBackground(final Void... voids) {
                // The count comes wrapped in an OperationResult from the coordinator and is handed
                // back unchanged.
                return mTrainingCoordinator.getTrainingCount();
             }

            @Override
            protected void onPostExecute(final OperationResult<Integer> operationResult) {
                removeFromTaskList(this);
                final OperationError operationError = operationResult.getOperationError();
                handleGenericErrors(operationError);
                if (listener != null) {
                    // Only the error decides here: without an error onSuccess gets the result as
                    // it is, even if it is null, unlike the list methods that also require a
                    // non-null result.
                    if (operationError != null) {
                        listener.onError( operationError );
                    } else {
                        listener.onSuccess( operationResult.getResult() );
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Server request for replacement exercises, keyed by program, environment and exercise ids;
     * the list reaches onSuccess only when there is no error and the list is not null.
     */
    public void getExerciseReplacementListFromServer(final String programId, final String environmentId, final String exerciseId, final OperationListener<List<Exercise>> listener) {
        final AsyncTask<Void,Integer,OperationResult<List<Exercise>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<Exercise>>>() {
            @Override
            protected OperationResult<List<Exercise>> doInBackground(final Void... voids) {
                return mTrainingCoordinator.getExerciseReplacementListFromServer(programId, environmentId, exerciseId);
            }

            @Override
            protected void onPostExecute(final OperationResult<List<Exercise>> operationResult) {
                removeFromTaskList(this);

                final OperationError operationError = operationResult.getOperationError();
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError == null && operationResult.getResult() != null) {
                        listener.onSuccess( operationResult.getResult() );
                    } else {
                        listener.onError(operationError);
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void replaceExercises(final String programId, final String trainingRoutineId, final Map<String,String> exerciseIds, final OperationListener<Void> listener) {
        final AsyncTask<Void,Integer,OperationResult<List<Training>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<Training>>>() {

            @Override
            protected OperationResult<List<Training>> doInBackground(Void... voids) {
                // The coordinator returns a list of trainings, but it is not passed on: the
                // listener only learns of success through onSuccess(null).
                return mTrainingCoordinator.replaceExercises(programId, trainingRoutineId, exerciseIds);
            }

            @Override
            protected void onPostExecute(final OperationResult<List<Training>> operationResult) {
                removeFromTaskList(this);

                final OperationError operationError = operationResult.getOperationError();
                handleGenericErrors(operationError);

                if (listener != null) {
                    // The list is still checked, so a null list without an error counts as failure
                    // and gives onError(null).
                    if (operationError == null && operationResult.getResult() != null) {
                        listener.onSuccess(null);
                    } else {
                        listener.onError(operationError);
                    }
                }
            }

            // A cancelled task skips onPostExecute, so it is removed from the task list here and
            // the listener gets onCancel instead.
            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void generateTraining(final String programId, final OperationListener<Void> listener) {
        final AsyncTask<Void,Integer,OperationResult<Void>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(final Void... voids) {
                // The request time is written to the shared BTLiveSession singleton on the
                // background thread before the server call, so it is set whether the call succeeds
                // or fails.
                BTLiveSession.getInstance().lastTrainingRequested = System.currentTimeMillis();
                return mTrainingCoordinator.generateTraining(programId);
            }

            @Override
            protected void onPostExecute(final OperationResult<Void> operationResult) {
                removeFromTaskList(this);

                final OperationError operationError = operationResult.getOperationError();
                handleGenericErrors(operationError);

                // The product refresh sits inside this check, so it only starts when a listener
                // was given.
                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        //Atualiza produto do cliente
                        mCustomerProductsManager.getCustomerProductsFromServer(new OperationListener<List<CustomerProduct>>() {
                            @Override
                            public void onSuccess(List<CustomerProduct> result) {

                            }

                            @Override
                            public void onError(OperationError operationError) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onProgressUpdate(int percentage) {

                            }
                        });
                        // Called right away, without waiting for the product refresh started
                        // above; that refresh reports to a listener whose methods all do nothing,
                        // so its outcome never reaches the caller.
                        listener.onSuccess(null);
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fire-and-forget: there is no listener, so neither completion nor failure is reported to the
     * caller.
     */
    public void deleteTraining(final String programId) {
        final AsyncTask<Void,Integer,Void> asyncTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                mTrainingCoordinator.deleteTraining(programId);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // The only work after the delete is leaving the task list; the coordinator's
                // outcome is not observed.
                removeFromTaskList(this);
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs synchronously on the caller's thread, unlike the task-based methods, so a caller on the
     * main thread does the coordinator's work there.
     */
    public Serie getNextSerie(final Exercise currentExercise, final int currentSerieSequence) {
        return mTrainingCoordinator.getNextSerie(currentExercise, currentSerieSequence);
    }

    /**
     * Also synchronous; the lookup from the current installment and sequence is done entirely by
     * the coordinator.
     */
    public Exercise getNextExercise(final Installment currentInstallment, final int currentExerciseSequence) {
        return mTrainingCoordinator.getNextExercise(currentInstallment, currentExerciseSequence);
    }

    /**
     * Takes the listener first, unlike most methods here; the coordinator reports only a Boolean,
     * so a failed save reaches the listener as onError(null) with no OperationError.
     */
    public void updateExerciseNote(final OperationListener<Boolean> listener,
                                   final String exerciseId,
                                   final String note) {
        final AsyncTask<Void,Integer,Boolean> asyncTask = new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return mTrainingCoordinator.updateExerciseNote(exerciseId, note);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                removeFromTaskList(this);

                if (listener != null) {
                    // Success maps to onSuccess(null), so the listener's Boolean value is always
                    // null, never the saved state.
                    if (!success) {
                        listener.onError(null);
                    } else {
                        listener.onSuccess(null);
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

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The three lists and the routine id are handed to the coordinator unchanged; any rule tying
     * the lists together is the coordinator's.
     */
    public void updateExerciseState(final List<String> exerciseId,
                                    final List<String> sequence,
                                    final List<Boolean> state,
                                    final String trainingRoutineId,
                                    final OperationListener<Boolean> listener) {
        final AsyncTask<Void,Integer,Boolean> asyncTask = new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return mTrainingCoordinator.updateExerciseState(exerciseId, sequence, state, trainingRoutineId);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                removeFromTaskList(this);

                if (listener != null) {
                    // Same mapping as updateExerciseNote: true gives onSuccess(null), false gives
                    // onError(null).
                    if (!success) {
                        listener.onError(null);
                    } else {
                        listener.onSuccess(null);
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

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void sendExerciseNote(final OperationListener<Boolean> listener,
                                 final String exerciseId,
                                 final String note) {
        final AsyncTask<Void,Integer,OperationResult<Boolean>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Boolean>>() {
            @Override
            protected OperationResult<Boolean> doInBackground(Void... voids) {
                // The whole result is kept, so an OperationError from the send reaches onError
                // and a null result counts as failure.
                return mTrainingCoordinator.sendExerciseNote(exerciseId, note);
            }

            @Override
            protected void onPostExecute(OperationResult<Boolean> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    final OperationError operationError = operationResult.getOperationError();
                    // Example: a FALSE result with no error gives onError(null), and a TRUE result
                    // that carries an error still gives onError with that error.
                    // handleGenericErrors is not called in this method.
                    if (operationError != null || !Boolean.TRUE.equals(operationResult.getResult())) {
                        listener.onError(operationError);
                    } else {
                        listener.onSuccess(null);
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

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the whole stored exercise through the coordinator and hands on only its note.
     */
    public void getExerciseNoteFromDatabase(final OperationListener<String> listener,
                                            final String exerciseId) {
        final AsyncTask<Void,Integer,Exercise> asyncTask = new AsyncTask<Void, Integer, Exercise>() {
            @Override
            protected Exercise doInBackground(Void... voids) {
                return mTrainingCoordinator.getExercise(exerciseId);
            }

            @Override
            protected void onPostExecute(Exercise exercise) {
                removeFromTaskList(this);

                if (listener != null) {
                    // A missing exercise gives onError(null); otherwise onSuccess receives the
                    // note field exactly as stored.
                    if (exercise == null) {
                        listener.onError(null);
                    } else {
                        listener.onSuccess(exercise.note);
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

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
