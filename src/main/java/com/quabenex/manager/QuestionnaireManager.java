/*
 * Fetches questionnaires and a user's stored responses, submits answers and reads the last stored
 * anamnese, each through QuestionnaireCoordinator on a background AsyncTask. Every method
 * registers its task in the inherited task list and runs it on the thread pool executor. In
 * onPostExecute the task leaves the list, hands its error to handleGenericErrors and then calls
 * the listener. The fetch methods treat a missing result as a failure, while the answer upload
 * succeeds on the error alone. None of these tasks override onCancelled, so a cancelled task calls
 * neither listener method.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.QuestionnaireCoordinator;
import com.quabenex.entity.Questionnaire;
import com.quabenex.entity.QuestionnaireAnswer;
import com.quabenex.entity.QuestionnaireResponse;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class QuestionnaireManager extends BaseManager {

    /**
     * Created from the constructor's context and shared by all four tasks.
     */
    final private QuestionnaireCoordinator mQuestionnaireCoordinator;

    public QuestionnaireManager(Context context) {
        super(context);
        mQuestionnaireCoordinator = new QuestionnaireCoordinator(context);
    }

    /**
     * Passes version and programId straight to getQuestionnaire; success needs both no error and a
     * non-null questionnaire.
     */
    public void getQuestionnaireFromServer(final String version, final String programId,
                                           final OperationListener<Questionnaire> listener) {
        AsyncTask<Void, Integer, OperationResult<Questionnaire>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Questionnaire>>() {
            @Override
            protected OperationResult<Questionnaire> doInBackground(Void... params) {
                return mQuestionnaireCoordinator.getQuestionnaire(version, programId);
            }

            @Override
            protected void onPostExecute(OperationResult<Questionnaire> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * The listener type is Void because the upload returns no payload.
     */
    public void sendQuestionnaireAnswer(final QuestionnaireAnswer questionnaireAnswer,
                                        final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                return mQuestionnaireCoordinator.sendQuestionnaire(questionnaireAnswer);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    // Success is decided by the error alone, and onSuccess always receives null.
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(null);
                    }
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Looks up the stored response for one program; as with the questionnaire fetch, a null result
     * with no error still goes to onError.
     */
    public void getUserQuestionnaireResponse(final String programId, final OperationListener<QuestionnaireResponse> listener) {
        AsyncTask<Void, Integer, OperationResult<QuestionnaireResponse>> asyncTask = new AsyncTask<Void, Integer, OperationResult<QuestionnaireResponse>>() {
            @Override
            protected OperationResult<QuestionnaireResponse> doInBackground(Void... params) {
                return mQuestionnaireCoordinator.getUserQuestionnaireResponse(programId);
            }

            @Override
            protected void onPostExecute(OperationResult<QuestionnaireResponse> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Reads only the local database. The parameter is named OperationListener, so inside this
     * method that name refers to the listener, not the type.
     */
    public void getLastAnamneseFromDb(final OperationListener<QuestionnaireAnswer> OperationListener) {
        AsyncTask<Void, Integer, OperationResult<QuestionnaireAnswer>> asyncTask = new AsyncTask<Void, Integer, OperationResult<QuestionnaireAnswer>>() {
            @Override
            protected OperationResult<QuestionnaireAnswer> doInBackground(Void... params) {
                OperationResult<QuestionnaireAnswer> finalResult = new OperationResult<>();
                QuestionnaireAnswer lastAnamnese = mQuestionnaireCoordinator.getLastAnamneseFromDb();
                // The error is cleared explicitly, so handleGenericErrors below is always given
                // null.
                finalResult.setError(null);
                // Both branches store lastAnamnese as it is; when nothing is stored, onPostExecute
                // sees a null result and calls onError with a null error.
                if (lastAnamnese != null) {
                    finalResult.setResult(lastAnamnese);
                } else {
                    finalResult.setResult(null);
                }
                return finalResult;
            }

            @Override
            protected void onPostExecute(OperationResult<QuestionnaireAnswer> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (OperationListener != null) {
                    if (error == null && result.getResult() != null) {
                        OperationListener.onSuccess(result.getResult());
                    } else {
                        OperationListener.onError(error);
                    }
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
