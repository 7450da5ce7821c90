/*
 * Sends workout and free-class feedback to the backend and keeps unsent or in-progress feedback in
 * the local database. Free-class feedback is posted or fetched directly. Training feedback is PUT
 * to the backend. On failure it is stored locally, and for error 7002 a pending sync event is also
 * recorded, so syncTrainingFeedback can resend the stored rows later. On success the returned
 * trainings replace the stored ones and a training-feedback broadcast goes out. Per-serie done
 * flags are written both to the database and to the in-memory installment or BTLiveSession
 * training, and sendTrainingFeedback sets and clears the session's check-in flag around its call.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Serie;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Training;
import com.quabenex.entity.TrainingFeedback;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackCoordinator extends BaseBusinessCoordinator
{
    private final Context mContext;

    /**
     * Each coordinator instance builds its own integrators and its own TrainingCoordinator from
     * the same context, so nothing here is shared between FeedbackCoordinator instances.
     */
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final TrainingCoordinator mTrainingCoordinator;

    public FeedbackCoordinator(Context context)
    {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mTrainingCoordinator = new TrainingCoordinator(mContext);
    }
    
    /**
     * The returned result only ever carries a backend error; no result value is set on success. If
     * building the JSON body fails, the method logs and returns a fresh result with no error and
     * makes no request.
     */
    public OperationResult<String> sendFreeClassFeedback(String classId, String opinion)
    {
        JSONObject parameters;
        OperationResult<String> result;

        // The labelled block lets the catch skip the network call while still reaching the single
        // return at the end.
        parsing_label: {
            try {
                parameters = new JSONObject();
                parameters.put("classId", classId);
                parameters.put("opinion", opinion);

            } catch (JSONException e) {
                BTLiveLog.error("Feedback parser error", e);
                result = new OperationResult<>();
                break parsing_label;
            }

            String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_free_class_feedback);
            String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
            String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
            BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", parameters, 0, appToken, sessionToken);
            OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);

            result = new OperationResult<>();

            OperationError error = obj.getOperationError();
            if (error != null) {
                result.setError(error);
            } else {
                // Success sends the same broadcast action as sendTrainingFeedback, so one receiver
                // hears both kinds of feedback.
                Intent intent = new Intent();
                intent.setAction("com.quabenex.BROADCAST_TRAINING_FEEDBACK");
                mContext.sendBroadcast(intent);
            }
        }

        return result;
    }

    /**
     * classID travels as a URL parameter rather than a body. The result gets a ClassStatistics
     * only when the response holds a "ClassFeedbackResult" object. If that object is missing, the
     * result has neither value nor error.
     */
    public OperationResult<FreeClassInformation.ClassStatistics> getFreeClassFeedback(String classID)
    {
        OperationResult<FreeClassInformation.ClassStatistics> result;

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_free_class_feedback);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken =  BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);


        List<String> urlParams = new ArrayList<>();
        urlParams.add(classID);
        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);

        result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            JSONObject classFeedbackResult = obj.getResult().optJSONObject("ClassFeedbackResult");
            if (classFeedbackResult != null) {
                FreeClassInformation.ClassStatistics classStatistics = new FreeClassInformation.ClassStatistics(classFeedbackResult);
                result.setResult(classStatistics);
            }
        }

        return result;
    }

    public OperationResult<List<Training>> sendTrainingFeedback(final TrainingFeedback trainingFeedback)
    {
        // The session training and installment are cleared before the request. A failed send
        // therefore leaves both null, and a successful one refills training only if a returned
        // training matches the selected environment.
        BTLiveSession btLiveSession = BTLiveSession.getInstance();
        btLiveSession.isTrainingCheckinInProgress = true;

        btLiveSession.training = null;
        btLiveSession.currentInstallment = null;

        OperationResult<List<Training>> result;

        JSONObject parameters = trainingFeedback.toJsonObject();

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_training_feedback_synchronous);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "PUT", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);

        result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        // Failure path: deleting before inserting replaces any earlier stored feedback for the
        // same routine and program, so repeated failed sends keep a single local copy.
        if (error != null) {

            mDatabaseIntegrator.deleteTrainingFeedback(trainingFeedback.trainingRoutineId, trainingFeedback.programId);
            mDatabaseIntegrator.insertTrainingFeedback(trainingFeedback);

            // Only error 7002 records pending sync event 2 and starts network watching. Other
            // errors still keep the feedback row stored, but schedule nothing.
            if (error.getError() == 7002) {
                mDatabaseIntegrator.insertPendingSyncEvent(2);
                Utilities.NetworkUtils.startWatchingNetworkChanges(mContext.getApplicationContext());
            }

            result.setError(error);
        } else {

            // The program's stored trainings are dropped before the fresh list from the response
            // is inserted.
            mDatabaseIntegrator.deleteTraining(trainingFeedback.programId);

            JSONObject trainingJson = obj.getResult();

            if (trainingJson != null) {

                // A successful response with no "Training" array makes optJSONArray return null,
                // and it is then treated as an empty list.
                JSONArray trainingJsonArray = obj.getResult().optJSONArray("Training");
                List<Training> trainingList = new ArrayList<>();

                // A missing array gives n = 0, so trainingList stays empty and the insert below
                // receives an empty list.
                int n = trainingJsonArray != null ? trainingJsonArray.length() : 0;
                for (int i = 0; i < n; ++i) {
                    JSONObject trainingJsonItem = trainingJsonArray.optJSONObject(i);
                    if (trainingJsonItem != null) {
                        Training training = new Training(trainingJsonItem, mContext);
                        trainingList.add(training);

                        // Each match overwrites the session training, so the last one wins. For
                        // example, if items 0 and 2 both match the selected environment,
                        // btLiveSession.training ends as item 2.
                        if (training.environmentId.equals(Utilities.TrainingUtils.getSelectedEnvironment(mContext))) {
                            btLiveSession.training = training;
                        }
                    }
                }

                // An SQLite failure here is only logged. The result below is still read back from
                // the database, so it reflects whatever was actually stored.
                try {
                    mDatabaseIntegrator.insertTrainings(trainingList);
                } catch (SQLiteException e) {
                    BTLiveLog.error(e.getMessage());
                }

                result.setResult(mTrainingCoordinator.getTrainingsFromDatabase(trainingFeedback.programId));

                sendGACaloriesEvent(btLiveSession, trainingList);
            }

            // The stored feedback and the pending sync event are removed only after a successful
            // send, whether or not the response carried a body.
            mDatabaseIntegrator.deleteTrainingFeedback(trainingFeedback.trainingRoutineId, trainingFeedback.programId);
            mDatabaseIntegrator.deletePendingSyncEvent(2);

            Intent intent = new Intent();
            intent.setAction("com.quabenex.BROADCAST_TRAINING_FEEDBACK");
            mContext.sendBroadcast(intent);
        }

        // Both the session flag and the persisted in-progress flag are reset on the success and
        // failure paths alike.
        BTLiveSession.getInstance().isTrainingCheckinInProgress = false;
        Utilities.TrainingUtils.setTrainingInProgress(mContext, false);

        return result;
    }

    /**
     * Adds up spentCalories over every installment of the trainings in the selected environment
     * and reports the total as custom metric 1, with the mapped environment as dimension 9. For
     * example, installments of 120.5 and 80 give 200.5. Nothing is sent when no environment is
     * selected or when the session training is null.
     */
    private void sendGACaloriesEvent(BTLiveSession btLiveSession, List<Training> trainingList) {
        String env = Utilities.TrainingUtils.getSelectedEnvironment(mContext);

        if (!TextUtils.isEmpty(env)) {
            double spentCalories = 0;
            for (Training training : trainingList) {
                if (env.equals(training.environmentId)) {
                    for (Installment installment : training.installments) {
                        spentCalories += installment.spentCalories;
                    }
                }
            }

            BTLiveApplication app = (BTLiveApplication) mContext.getApplicationContext();
            Map<Integer, Float> caloriesMap = Utilities.GAUtils.getCustomMetricsMap(1, (float) spentCalories);
            Map<Integer, String> dimensionsMap = Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(env));
            if (btLiveSession != null && btLiveSession.training != null) {
                Utilities.GAUtils.sendAnalyticsDataEvent(app, "training calorie", btLiveSession.training.trainingId, "personal trainer online", caloriesMap, dimensionsMap);
            }
        }
    }

    /**
     * Resends every stored feedback row through sendTrainingFeedback and returns only the last
     * send's result value. With no rows it returns the value of a never-filled OperationResult.
     */
    public List<Training> syncTrainingFeedback()
    {
        Cursor c = mDatabaseIntegrator.getAllTrainingsFeedback();

        boolean success = true;

        OperationResult<List<Training>> result = new OperationResult<>();

        if (c != null && c.moveToFirst()) {
            try {
                do {
                    // The cursor stays open and positioned across each send, including sends that
                    // delete and re-insert feedback rows.
                    TrainingFeedback trainingFeedback = new TrainingFeedback(c, true);
                    result = sendTrainingFeedback(trainingFeedback);
                    // Any failed row makes success false, so a single failure keeps the deletion
                    // below from running.
                    if (result.getOperationError() != null) {
                        success = false;
                    }

                } while (c.moveToNext());
            } finally {
                c.close();
            }
        }

        if (success) {
            mDatabaseIntegrator.deletePendingSyncEvent(2);
        }

        return result.getResult();
    }

    /**
     * Reads the first row of the program's feedback. A null cursor yields an empty
     * TrainingFeedback, and the cursor is closed in every case.
     */
    public TrainingFeedback getTrainingFeedbackForProgram(String programId)
    {
        Cursor c = mDatabaseIntegrator.getTrainingFeedbackForProgram(programId);

        TrainingFeedback feedback;

        try {
            if (c != null) {
                c.moveToFirst();
                feedback = new TrainingFeedback(c, true);
            } else {
                feedback = new TrainingFeedback();
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return feedback;
    }

    /**
     * Same pattern as getTrainingFeedbackForProgram, narrowed to one routine, exercise and
     * exercise sequence, and built with the false constructor flag.
     */
    public TrainingFeedback getTrainingFeedbackByExerciseId(String trainingRoutineId, String programId, String exerciseID, String exerciseSequence)
    {
        Cursor c = mDatabaseIntegrator.getTrainingFeedbackByExerciseId(trainingRoutineId, programId, exerciseID, exerciseSequence);

        TrainingFeedback feedback;

        try {
            if (c != null) {
                c.moveToFirst();
                feedback = new TrainingFeedback(c, false);
            } else {
                feedback = new TrainingFeedback();
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return feedback;
    }

    /**
     * Returns null when the cursor is null or empty. With measurement system 2, the stored value
     * goes through convertKgToPounds and comes back as the float's string form, for example "40.0"
     * instead of "40". A non-numeric stored load makes Float.parseFloat throw, and the finally
     * still closes the cursor.
     */
    public String getSerieLoad(String trainingRoutineId, String programId, String exerciseId, String serieSequence)
    {
        String load = null;

        Cursor c = mDatabaseIntegrator.getSerieFeedback(trainingRoutineId, programId, exerciseId, serieSequence);

        try {
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 0) {
                    load = c.getString(c.getColumnIndex("load"));
                    if (load != null && Utilities.Measures.getSelectedMeasurementSystem(mContext) == 2) {
                        float loadValueConverted = Utilities.Measures.convertKgToPounds(Float.parseFloat(load));
                        load = String.valueOf(loadValueConverted);
                    }
                }
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return load;
    }
    
    /**
     * True when the integrator's insert returns a positive value.
     */
    public boolean insertTrainingFeedback(TrainingFeedback trainingFeedback)
    {   
        return mDatabaseIntegrator.insertTrainingFeedback(trainingFeedback) > 0;
    }
    
    /**
     * Changes the caller's object in place. With measurement system 2, the load is stored after
     * convertPoundsToKg, which is the form getSerieLoad converts back from. A null
     * exerciseSequence becomes "" before the insert.
     */
    public void insertSerieFeedback(SerieFeedback serieFeedback)
    {
        if (serieFeedback.serieLoad != null && Utilities.Measures.getSelectedMeasurementSystem(mContext) == 2) {
            float loadValueConverted = Utilities.Measures.convertPoundsToKg(Float.parseFloat(serieFeedback.serieLoad));
            serieFeedback.serieLoad = String.valueOf(loadValueConverted);
        }

        if (serieFeedback.exerciseSequence == null) {
            serieFeedback.exerciseSequence = "";
        }

        mDatabaseIntegrator.insertSerieFeedback(serieFeedback);
    }

    /**
     * Unlike insertSerieFeedback, this inserts the object as given, with no load conversion or
     * sequence default. It returns false only when the insert yields null or the series cursor is
     * null. Otherwise it marks the serie done in the database and in memory, and it marks the
     * exercise done once every series row reads "done" as true.
     */
    public boolean insertSerieFeedbackSetDone(SerieFeedback serieFeedback)
    {   
        Uri insertedSerieFeedback = mDatabaseIntegrator.insertSerieFeedback(serieFeedback);
        if (insertedSerieFeedback != null) {

            Utilities.TrainingUtils.setTrainingInProgress(mContext, true);

            mDatabaseIntegrator.setSerieDone(serieFeedback.trainingRoutineId, serieFeedback.exerciseId, serieFeedback.exerciseSequence, serieFeedback.serieOrder, true);
            updateSerieDoneOnCurrentTraining(serieFeedback.exerciseId, serieFeedback.exerciseSequence, serieFeedback.serieOrder, true);

            Cursor c = mDatabaseIntegrator.getSeries(serieFeedback.trainingRoutineId, serieFeedback.exerciseId, serieFeedback.exerciseSequence);

            if (c != null) {
                try {
                    while (c.moveToNext()) {

                        // Boolean.parseBoolean is true only for "true" in any case, so null or any
                        // other text counts as not done and ends the scan early. Returning here
                        // skips setExerciseDone, and the finally still closes the cursor.
                        if (!Boolean.parseBoolean(c.getString(c.getColumnIndex("done")))) {
                            return true;
                        }
                    }

                    mDatabaseIntegrator.setExerciseDone(serieFeedback.trainingRoutineId, serieFeedback.exerciseId, serieFeedback.exerciseSequence, true);

                    return true;

                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } else {
                if (c != null) {
                    c.close();
                }
            }
        }
        
        return false;
    }

    /**
     * Works on the installment from getCurrentInstallment, not on the session training. An
     * exercise matches by both id and sequence, so the same exercise repeated under another
     * sequence is untouched. The exercise is set done once all its series are done but is never
     * set back to false here. For example, if series 1 and 2 are done and series 3 is now marked,
     * the exercise becomes done.
     */
    private void updateSerieDoneOnCurrentTraining(String exerciseId, String exerciseSequence, String serieSequence, boolean isDone)
    {
        Installment currentTraining = Utilities.TrainingUtils.getCurrentInstallment();

        if (currentTraining != null) {
            for (Exercise exercise : currentTraining.exercises) {
                if (exercise.exerciseId.equals(exerciseId) && exercise.sequence.equals(exerciseSequence)) {

                    boolean allSeriesDone = true;
                    for (Serie serie : exercise.series) {
                        if (serie.sequence.equals(serieSequence)) {
                            serie.done = isDone;
                        }

                        if (!serie.done) {
                            allSeriesDone = false;
                        }
                    }

                    if (allSeriesDone) {
                        exercise.done = true;
                    }
                }
            }
        }
    }

    /**
     * Clears every serie and exercise done flag across all installments of the session training.
     * Nothing happens when no training is loaded.
     */
    private void updateSeriesUndoneOnCurrentTraining()
    {
        Training currentTraining = BTLiveSession.getInstance().training;

        if (currentTraining != null) {
            for (Installment installment : currentTraining.installments) {
                for (Exercise exercise : installment.exercises) {
                    for (Serie serie : exercise.series) {
                        serie.done = false;
                    }

                    exercise.done = false;
                }
            }
        }
    }
    
    /**
     * With checkCurrentTrainingRoutine true, this reports whether any stored feedback for the
     * program belongs to trainingRoutineId. With false, it reports whether any belongs to a
     * different routine. For example, rows for routines A and B with trainingRoutineId A give true
     * in both modes, and a lone row for A gives true then false.
     */
    public boolean checkInstallmentTrainingFeedbackPending(String programId, String trainingRoutineId, boolean checkCurrentTrainingRoutine)
    {
        Cursor pendingFeedbackCursor = mDatabaseIntegrator.getTrainingFeedbackForProgram(programId);
        boolean hasPending = false;
        
        if (pendingFeedbackCursor != null) {

            while (pendingFeedbackCursor.moveToNext()) {

                TrainingFeedback pendingFeedback = new TrainingFeedback(pendingFeedbackCursor, false);

                if (checkCurrentTrainingRoutine
                        ? pendingFeedback.trainingRoutineId.equals(trainingRoutineId)
                        : !pendingFeedback.trainingRoutineId.equals(trainingRoutineId)) {
                    hasPending = true;
                    break;
                }
            }

            pendingFeedbackCursor.close();
        }
        
        return hasPending;
    }

    /**
     * Removing the stored feedback and resetting the in-memory done flags keep the database and
     * the session training in step.
     */
    public void deleteTrainingFeedback(String programId)
    {
        mDatabaseIntegrator.deleteTrainingFeedback(programId);

        updateSeriesUndoneOnCurrentTraining();
    }

    /**
     * Event 2 is the one sendTrainingFeedback records on error 7002 and removes after a successful
     * send.
     */
    public boolean hasPendingSyncTrainingFeedback()
    {
        return mDatabaseIntegrator.hasPendingSyncEvent(2);
    }

}
