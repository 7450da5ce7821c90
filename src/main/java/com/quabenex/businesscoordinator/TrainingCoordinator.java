/*
 * Coordinates training data between the backend and the local database: fetching a program's
 * trainings, listing and applying exercise replacements, generating a new training, and sending
 * exercise notes. Both the training fetch and the exercise replacement pass their server response
 * through saveTrainingsFromServer. That method parses the Training array, deletes the program's
 * stored trainings, inserts the new ones and reads the whole tree back from the database. The
 * database readers nest: a training loads its installments, each installment its calories and
 * exercises, and each exercise its images, preview media and series, each serie with its media.
 * Exercise replacement and note sending, when they fail with error code 7002, record a pending
 * sync event and start watching network changes; syncExerciseNote later resends all pending notes
 * in one request. BTLiveSession and settings in Utilities are updated after successful fetches,
 * replacements and training generation.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quabenex.R;
import com.quabenex.entity.Audio;
import com.quabenex.entity.Calorie;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.ExerciseImage;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Serie;
import com.quabenex.entity.Training;
import com.quabenex.entity.Video;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are all fixed at construction; changes made by its methods land in the database, the
 * backend, BTLiveSession or Utilities settings.
 */
public class TrainingCoordinator extends BaseBusinessCoordinator {
    private static final String KEY_PROGRAM_ID = "ProgramId";
    private static final String KEY_TRAINING_ROUTINE_ID = "TrainingRoutineId";
    /**
     * The same key is used to read the exercise array from the replacement-list response and to
     * send the old/new pairs in replaceExercises.
     */
    private static final String KEY_EXERCISE_ID = "Exercises";
    private static final String KEY_OLD_EXERCISE_ID = "OldExerciseId";
    private static final String KEY_NEW_EXERCISE_ID = "NewExerciseId";

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    /**
     * Offset from UTC in milliseconds, including any daylight saving in effect when the
     * coordinator is created; for UTC-3 it is -10800000. It is computed once, so a coordinator
     * kept across a time zone change keeps sending the old offset.
     */
    private final int mTimezoneOffsetMillis;

    public TrainingCoordinator(final Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        // Each coordinator builds its own backend and database integrators from the given context.
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);

        TimeZone tz = TimeZone.getDefault();
        mTimezoneOffsetMillis = tz.getOffset(System.currentTimeMillis());
    }

    /**
     * Get trainings from server, save on database and return as a list
     * @return List of all trainings in a specific program
     */
    public OperationResult<List<Training>> getTrainingsFromServer(final String programId) {
        // Taken before the tokens are fetched and the request runs, so the request time logged
        // later also covers token lookup.
        long initial_request_time = System.currentTimeMillis();
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_retrieve_training);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "GET", 0, appToken, sessionToken);

        // populate parameters
        List<String> urlParams = new ArrayList<>();
        // The program id is the only URL parameter; the descriptor decides how it is placed in the
        // URL.
        urlParams.add(programId);
        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        // Parsing, the database replacement and building the returned list are shared with
        // replaceExercises through this helper.
        return saveTrainingsFromServer(programId, initial_request_time, obj);
    }

    /**
     * Turns a backend response holding a Training array into stored trainings. An error already on
     * the response is passed through unchanged. A missing result or a missing Training array
     * becomes error 400, and neither the database nor the session is touched. On success the
     * program's stored trainings are replaced, and the result holds the list read back from the
     * database. The long fields only feed the debug timing log.
     */
    private OperationResult<List<Training>> saveTrainingsFromServer(final String programId, long initial_request_time,
                                                                    OperationResult<BTJSONObject> obj) {
        OperationResult<List<Training>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        long final_request_time = System.currentTimeMillis();
        // Defaults to the request end, so the parse time reads zero until it is measured.
        long final_parser_time = final_request_time;

        // The timing fields stay zero on the error paths; they are only logged on success.
        long initial_query_bd_time = 0;
        long final_query_bd_time = 0;

        long initial_delete_bd_time = 0;
        long final_delete_bd_time = 0;

        long initial_insert_bd_time = 0;
        long final_insert_bd_time = 0;

        if (error != null) {
            result.setError(error);
        } else {
            BTJSONObject resultJSONObj = obj.getResult();
            if (resultJSONObj == null) {
                result.setError(new OperationError(400));
            } else {
                JSONArray trainingJsonArray = resultJSONObj.optJSONArray("Training");
                if (trainingJsonArray == null) {
                    result.setError(new OperationError(400));
                } else {
                    // Since we successfully retrieved the training, we can remove the training generation pending events (if exists)
                    mDatabaseIntegrator.deletePendingSyncEvent(5);
                    // As soon as we get a training, update BTLiveSession to remove any pending exercise replacement
                    BTLiveSession.getInstance().isExerciseReplacementPending = false;
                    // Since we got a training, we know training is generated
                    Utilities.TrainingUtils.setTrainingInProgress(mContext, true);

                    // Size is measured on the re-serialized array, not on the raw response; for
                    // 2048 bytes the log shows 2.0 KB.
                    byte[] training_size = trainingJsonArray.toString().getBytes();
                    float training_size_in_kb = training_size.length/1024f;
                    List<Training> trainingList = new ArrayList<>();
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array. An empty array still clears the stored trainings below.
                    for (int i = 0; i < trainingJsonArray.length(); i++) {
                        JSONObject trainingJsonItem = trainingJsonArray.optJSONObject(i);
                        if (trainingJsonItem != null) {
                            Training training = new Training(trainingJsonItem, mContext);
                            trainingList.add(training);
                        }
                    }
                    final_parser_time = System.currentTimeMillis();

                    // A failed delete is only logged and insertion still runs, so this method does
                    // not report a delete error to its caller.
                    try {
                        initial_delete_bd_time = System.currentTimeMillis();
                        // delete existing trainings just before insertion of new trainings. This
                        // way trainings won't be deleted if an error occurs doing the request.
                        mDatabaseIntegrator.deleteTraining(programId);
                        final_delete_bd_time = System.currentTimeMillis();
                    } catch(SQLiteException sqlException) {
                        BTLiveLog.error(sqlException.getMessage());
                    }

                    initial_insert_bd_time = System.currentTimeMillis();
                    // Exceptions from insertion are not caught here and reach the caller.
                    mDatabaseIntegrator.insertTrainings(trainingList);
                    final_insert_bd_time = System.currentTimeMillis();

                    // return always the list from the database
                    initial_query_bd_time = System.currentTimeMillis();
                    // Reading back runs through getTrainingsFromDatabase. Callers therefore get
                    // trainings with installments, calories, exercises, series and media attached,
                    // the same shape as an offline read.
                    result.setResult(getTrainingsFromDatabase(programId));
                    final_query_bd_time = System.currentTimeMillis();

                    // Request time runs from before token lookup to the start of this helper;
                    // parse time runs from there to the end of the loop. Example: start 1000,
                    // request end 1400 and parse end 1450 give 400 ms of request and 50 ms of
                    // parsing.
                    long totalRequest = final_request_time - initial_request_time;
                    long totalParse = final_parser_time - final_request_time;
                    long totalDelete = final_delete_bd_time - initial_delete_bd_time;
                    long totalInsert = final_insert_bd_time - initial_insert_bd_time;
                    long totalQuery = final_query_bd_time - initial_query_bd_time;

                    long fullTotal = totalRequest + totalParse + totalDelete + totalInsert + totalQuery;

                    BTLiveLog.debug("\n------------------------\nTamanho total do json em mb: " + training_size_in_kb + " KB"+
                            "\nTempo da requisicao do treino: "+ totalRequest + " ms" +
                            "\nTempo do parser do treino: "+ totalParse + " ms" +
                            "\nTempo de delete do treino: "+ totalDelete + " ms" +
                            "\nTempo de insert do treino: "+ totalInsert + " ms" +
                            "\nTempo de query do treino: "+ totalQuery + " ms" +
                            "\nTempo Total: "+ fullTotal + " ms" +
                            "\n------------------------");
                }
            }
        }
        return result;
    }

    /**
     * Get training count from Backend
      * @return Training count
     */
    public OperationResult<Integer> getTrainingCount() {
        // The offset goes into the query string as a raw millisecond count, for example
        // timeZoneOffSet=-10800000 for UTC-3.
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_training_count) + "?timeZoneOffSet="
                + mTimezoneOffsetMillis;

        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "GET", 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor, false);

        OperationResult<Integer> result = new OperationResult<>();
        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {
            // optInt yields 0 when total is absent or not numeric, so a reply without that field
            // reads as zero trainings.
            result.setResult(obj.getResult().optInt("total"));
        }

        return result;
    }

    /**
     * Get exercise replacement list based on exercise being replaced
     */
    public OperationResult<List<Exercise>> getExerciseReplacementListFromServer(final String programId,
                                                                         final String environmentId,
                                                                         final String exerciseId) {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_exercise_change_list);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "GET", 0, appToken, sessionToken);

        // populate parameters
        List<String> urlParams = new ArrayList<>();
        // Order matters: the program, then the environment, then the exercise being replaced.
        urlParams.add(programId);
        urlParams.add(environmentId);
        urlParams.add(exerciseId);

        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        OperationResult<List<Exercise>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();

        if (error != null) {
            result.setError(error);
        } else {
            BTJSONObject resultJSONObj = obj.getResult();
            // The candidate list is read from the Exercises key, the same key replaceExercises
            // uses for its request body.
            JSONArray exerciseJsonArray = resultJSONObj.optJSONArray(KEY_EXERCISE_ID);
            List<Exercise> exerciseList = new ArrayList<>();
            // Entries that are not JSON objects are skipped.
            for (int i = 0; i < exerciseJsonArray.length(); i++) {
                JSONObject exerciseJsonItem = exerciseJsonArray.optJSONObject(i);
                if (exerciseJsonItem != null) {
                    Exercise training = new Exercise(exerciseJsonItem, mContext);
                    exerciseList.add(training);
                }
            }

            result.setResult(exerciseList);
        }

        return result;
    }

    /**
     * Replace exercises in a specific training routine
     */
    public OperationResult<List<Training>> replaceExercises(final String programId,
                                                            final String trainingRoutineId,
                                                            Map<String, String> exercises) {
        // Shared with saveTrainingsFromServer, so the logged request time also covers building the
        // JSON body.
        long initialRequestTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        OperationResult<List<Training>> output;

        try {
            params.put(KEY_PROGRAM_ID, programId);
            params.put(KEY_TRAINING_ROUTINE_ID, trainingRoutineId);
            JSONObject reqObj;
            JSONArray measureArray = new JSONArray();
            // Each map entry becomes one object, with the key as the old exercise id and the value
            // as the new one. A map with two entries sends two objects, and an empty map sends an
            // empty array. The map's iteration order sets the array order.
            Iterator it = exercises.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                BTLiveLog.debug("TrainingCoordinator.replaceExercises(): oldId=" + entry.getKey() + " newId=" + entry.getValue());
                reqObj = new JSONObject();
                reqObj.put(KEY_OLD_EXERCISE_ID, entry.getKey());
                reqObj.put(KEY_NEW_EXERCISE_ID, entry.getValue());
                measureArray.put(reqObj);
            }
            params.put(KEY_EXERCISE_ID, measureArray);
        } catch (JSONException e) {
            BTLiveLog.error("ReplaceExercises parser error", e);
            // On a JSON build error no request is sent, and the returned result carries neither an
            // error nor a training list set here.
            return  new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_exercise_change_update);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "PUT", params, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        // The PUT response must carry a Training array; it is parsed and stored exactly as in
        // getTrainingsFromServer, so a response without one yields error 400.
        output = saveTrainingsFromServer(programId, initialRequestTime, obj);

        OperationError error = output.getOperationError();

        // update BTLiveSession based on new database if there was no error
        if (error == null) {
            // The session's current training and installment are read before they are cleared, so
            // both must be set when the update succeeds. The training is then chosen by matching
            // environmentId, and the installment by matching installmentId within it. If no
            // training matches, both stay null; if only the installment is not found,
            // currentInstallment stays null.
            BTLiveSession btLiveSession = BTLiveSession.getInstance();
            String environmentId = btLiveSession.training.environmentId;
            btLiveSession.training = null; // remove existing training reference
            String installmentId = btLiveSession.currentInstallment.installmentId;
            btLiveSession.currentInstallment = null; // remove existing installment reference

            List<Training> trainingList = output.getResult();
            for( Training t : trainingList) {
                // Only the first training with the same environment is used.
                if (t.environmentId.equals(environmentId)) {
                    btLiveSession.training = t;

                    // update installment reference, if found
                    for( Installment i : t.installments) {
                        if (i.installmentId.equals(installmentId)){
                            btLiveSession.currentInstallment = i;
                            break;
                        }
                    }
                    break;
                }
            }
        } else if (error.getError() == 7002) {
            // if request failed, we need to store this operation for later processing when network
            // is ready
            mDatabaseIntegrator.insertPendingSyncEvent(5);
            // Other error codes are returned without any retry being recorded. The event code 5
            // recorded here is the one saveTrainingsFromServer deletes on its next success.
            Utilities.NetworkUtils.startWatchingNetworkChanges(mContext);
        }

        return output;
    }

    /**
     * Returns an empty list for a null or empty cursor. For each training row, its installments
     * and their whole subtree load through nested queries, so one call issues many queries. Per
     * installment there is one query for calories and one for exercises. Per exercise there is one
     * for images, two for preview media and one for series, and each serie adds two more for its
     * media.
     */
    public List<Training> getTrainingsFromDatabase(final String programId) {
        final Cursor trainingsCursor = mDatabaseIntegrator.getTrainings(programId);

        List<Training> trainingList = new ArrayList<>();
        if (trainingsCursor != null) {
            try {
                while (trainingsCursor.moveToNext()) {
                    Training training = new Training(trainingsCursor);
                    training.installments = getInstallmentsFromDatabase(training.trainingId);

                    trainingList.add(training);
                }
            } finally {
                // Closing in finally releases the cursor even when a nested query or constructor
                // throws.
                trainingsCursor.close();
            }
        }
        return trainingList;
    }

    /**
     * Series are selected by routine, exercise id and sequence; the sequence narrows the rows to
     * one occurrence of the exercise within the routine.
     */
    public List<Serie> getSeriesFromDatabase(final String trainingRoutineId, final String exerciseId,
                                             final String exerciseSequence) {
        final Cursor seriesCursor = mDatabaseIntegrator.getSeries(trainingRoutineId, exerciseId,
                exerciseSequence);
        List<Serie> seriesList = new ArrayList<>();
        if (seriesCursor != null) {
            try {
                while (seriesCursor.moveToNext()) {
                    Serie serie = new Serie(seriesCursor);
                    // The media id is read from the serie row while the outer cursor is still on
                    // it. The video and audio cursors are closed before the loop moves on.
                    final Cursor videoCursor = mDatabaseIntegrator
                            .getMedia(seriesCursor.getString(seriesCursor.getColumnIndex("video_id")));
                    if (videoCursor != null) {
                        try {
                            if (videoCursor.moveToFirst()) { // NOTE: Use moveToFirst() because there should be at most 1 element.
                                serie.video = new Video(videoCursor);
                            }
                        } finally {
                            videoCursor.close();
                        }
                    }

                    final Cursor audioCursor = mDatabaseIntegrator
                            .getMedia(seriesCursor.getString(seriesCursor.getColumnIndex("audio_id")));
                    if (audioCursor != null) {
                        try {
                            if (audioCursor.moveToFirst()) { // NOTE: Use moveToFirst() because there should be at most 1 element.
                                serie.audio = new Audio(audioCursor);
                            }
                        } finally {
                            audioCursor.close();
                        }
                    }
                    seriesList.add(serie);
                }
            } finally {
                seriesCursor.close();
            }
        }
        return seriesList;
    }

    public List<Exercise> getExercisesFromDatabase(final String trainingRoutineId) {
        final Cursor exercisesCursor = mDatabaseIntegrator.getExercises(trainingRoutineId);
        List<Exercise> exerciseList = new ArrayList<>();
        if (exercisesCursor != null) {
            try {
                while (exercisesCursor.moveToNext()) {
                    Exercise exercise = new Exercise(exercisesCursor);
                    final Cursor exerciseImagesCursor = mDatabaseIntegrator
                            .getExerciseImages(trainingRoutineId, exercise.exerciseId);
                    if (exerciseImagesCursor != null) {
                        try {
                            final List<ExerciseImage> exerciseImagesList = new ArrayList<>();
                            while (exerciseImagesCursor.moveToNext()) {
                                ExerciseImage exerciseImage = new ExerciseImage(exerciseImagesCursor);
                                exerciseImagesList.add(exerciseImage);
                            }
                            exercise.imagesExercise = exerciseImagesList;
                        } finally {
                            exerciseImagesCursor.close();
                        }
                    }

                    // The preview video and audio ids come from the exercise row, and only the
                    // first media row found is used.
                    final Cursor videoPreviewCursor = mDatabaseIntegrator.getMedia(
                            exercisesCursor.getString(exercisesCursor.getColumnIndex(
                                    "video_preview_id")));
                    if (videoPreviewCursor != null) {
                        try {
                            if (videoPreviewCursor.moveToFirst()) {
                                exercise.videoPreview = new Video(videoPreviewCursor);
                            }
                        } finally {
                            videoPreviewCursor.close();
                        }
                    }

                    final Cursor audioPreviewCursor = mDatabaseIntegrator.getMedia(
                            exercisesCursor.getString(exercisesCursor.getColumnIndex(
                                    "audio_preview_id")));
                    if (audioPreviewCursor != null) {
                        try {
                            if (audioPreviewCursor.moveToFirst()) { // NOTE: Use moveToFirst() because there should be at most 1 element.
                                exercise.audioPreview = new Audio(audioPreviewCursor);
                            }
                        } finally {
                            audioPreviewCursor.close();
                        }
                    }

                    // Series are loaded last, using the exercise's own sequence, so each exercise
                    // carries its series when it is added to the list.
                    exercise.series = getSeriesFromDatabase(trainingRoutineId, exercise.exerciseId,
                            exercise.sequence);
                    exerciseList.add(exercise);
                }
            } finally {
                exercisesCursor.close();
            }
        }

        return exerciseList;
    }

    /**
     * Builds one Calorie per row for the routine; a null or empty cursor gives an empty list.
     */
    public List<Calorie> getCaloriesFromDatabase(final String trainingRoutineId) {
        final Cursor caloriesCursor = mDatabaseIntegrator.getCalories(trainingRoutineId);
        List<Calorie> calorieList = new ArrayList<>();
        if (caloriesCursor != null) {
            try {
                while (caloriesCursor.moveToNext()) {
                    Calorie calorie = new Calorie(caloriesCursor);
                    calorieList.add(calorie);
                }
            } finally {
                caloriesCursor.close();
            }
        }
        return calorieList;
    }

    /**
     * Called once per training from getTrainingsFromDatabase. Each installment's trainingRoutineId
     * keys both its calories and its exercises.
     */
    public List<Installment> getInstallmentsFromDatabase(final String trainingId) {
        final Cursor installmentsCursor = mDatabaseIntegrator.getInstallments(trainingId);
        List<Installment> installmentList = new ArrayList<>();
        if (installmentsCursor != null) {
            try {
                while (installmentsCursor.moveToNext()) {
                    Installment installment = new Installment(installmentsCursor);
                    installment.calories = getCaloriesFromDatabase(installment.trainingRoutineId);
                    installment.exercises = getExercisesFromDatabase(installment.trainingRoutineId);
                    installmentList.add(installment);
                }
            } finally {
                installmentsCursor.close();
            }
        }

        return installmentList;
    }

    /**
     * Asks the backend to generate a new training for the program. On success the local trainings
     * are deleted, the in-progress flag is set to false, the session training is cleared and the
     * download status is reset to 0. saveTrainingsFromServer sets the flag back to true once a
     * training is fetched. On error nothing local changes and the error is returned.
     */
    public OperationResult<Void> generateTraining(final String programId) {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_generate_training);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put(KEY_PROGRAM_ID, programId);
        } catch (JSONException e) {
            BTLiveLog.error("Exception building generate training parameters: ", e);
        }

        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "PUT", parameters, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        // The Void result carries only the error, if there is one.
        OperationResult<Void> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            deleteTraining(programId);
            Utilities.TrainingUtils.setTrainingInProgress(mContext, false);
            BTLiveSession.getInstance().training = null; // force training to be reloaded
            Utilities.DownloadUtils.setTrainingDownloadStatus(mContext, 0);
        }
        return result;
    }

    /**
     * Removes the program's stored trainings without contacting the backend.
     */
    public void deleteTraining(final String programId) {
        mDatabaseIntegrator.deleteTraining(programId);
    }

    /**
     * Picks the first serie not done, then replaces it with a not-done serie whose sequence text
     * equals currentSerieSequence + 1, if one exists. Example: serie 1 is done and series 2 and 3
     * are not. With current 2 the result is serie 3; with current 3 no serie has sequence 4, so
     * serie 2 is returned. Returns null if the list is empty or every serie is done. Sequences are
     * compared as strings, so 02 does not match 2.
     */
    public Serie getNextSerie(final Exercise currentExercise, final int currentSerieSequence) {
        Serie nextSerie = null;

        // currentExercise and its series list must be non-null here.
        for (final Serie serie : currentExercise.series) {
            if (!serie.done) {
                // Even if no forward serie is found, this will return the first serie not done.
                if (nextSerie == null) {
                    nextSerie = serie;
                }
                if ((serie.sequence != null )
                        && serie.sequence.equals(Integer.toString(currentSerieSequence + 1))) {
                    nextSerie = serie;
                    break;
                }
            }
        }

        return nextSerie;
    }

    /**
     * Makes the same choice as getNextSerie, except that an exercise must also be enabled to
     * count, and a null installment yields null. A disabled exercise is skipped even when its
     * sequence is the next one.
     */
    public Exercise getNextExercise(final Installment installment, final int currentExerciseSequence) {
        Exercise nextExercise = null;

        if (installment != null) {
            final List<Exercise> exercises = installment.exercises;

            for (final Exercise exercise : exercises) {
                if (!exercise.done && exercise.enabled) {
                    // Even if no forward exercise is found, this will return the first exercise not done.
                    if (nextExercise == null) {
                        nextExercise = exercise;
                    }
                    if ((exercise.sequence != null)
                            && exercise.sequence.equals(Integer.toString(currentExerciseSequence + 1))) {
                        nextExercise = exercise;
                        break;
                    }
                }
            }
        }

        return nextExercise;
    }

    /**
     * True when at least one stored row was updated; false when no row matched exerciseId.
     */
    public boolean updateExerciseNote(final String exerciseId, final String note) {
        int updatedRows = mDatabaseIntegrator.updateExerciseNote(exerciseId, note);
        return (updatedRows > 0);
    }

    /**
     * Passes the three lists and the routine id straight to the database integrator; the result is
     * true if any row changed.
     */
    public boolean updateExerciseState(final List<String> exerciseId, final List<String> sequence,
                                       final List<Boolean> enabled, final String trainingRoutineId) {
        int updatedRows = mDatabaseIntegrator.updateExerciseState(exerciseId, sequence, enabled,
                trainingRoutineId);
        return (updatedRows > 0);
    }

    /**
     * Posts a single note. The result is true on success, or false with the error otherwise. A
     * null return means the JSON body could not be built and nothing was sent.
     */
    public OperationResult<Boolean> sendExerciseNote(final String exerciseId, final String note) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("ExerciseId", exerciseId);
            parameters.put("Description", note);
        } catch (JSONException e) {
            BTLiveLog.error("Error trying to construct ExerciseNote json", e);
            return null;
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_customer_note);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "POST", parameters, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        OperationError error = obj.getOperationError();
        OperationResult<Boolean> result = new OperationResult<>();
        result.setResult(true);
        if (error != null) {
            if(error.getError() == 7002) {
                // if request failed, we need to check if we need to add note to list of notes to
                // be delivered when network is ready
                mDatabaseIntegrator.updatePendingSyncNote(exerciseId, 0);
                // Flag 0 leaves the note pending, and syncExerciseNote sets it to 1 after a
                // successful resend. Event code 4 is the one syncExerciseNote deletes.
                mDatabaseIntegrator.insertPendingSyncEvent(4);
                Utilities.NetworkUtils.startWatchingNetworkChanges(mContext.getApplicationContext());
            }
            result.setError(error);
            result.setResult(false);
        }

        return result;
    }

    /**
     * Sends every pending note in one request. Returns false only when that request fails, which
     * leaves the notes and the sync event in place for another attempt. With no pending notes it
     * returns true.
     */
    public boolean syncExerciseNote() {
        Cursor pendingNotes = mDatabaseIntegrator.getAllPendingNotes();
        OperationResult<Boolean> obj;
        boolean success = true;
        // moveToFirst both checks for rows and positions the cursor, which sendExerciseNoteList
        // needs because it reads before advancing.
        if (pendingNotes != null && pendingNotes.moveToFirst()) {

            try {
                obj = sendExerciseNoteList(pendingNotes);

                // if there was an error, keep data on pending list, otherwise update to not pending
                if (obj.getOperationError() != null) {
                    success = false;
                } else {
                    // sendExerciseNoteList has moved the cursor past the last row, so it is
                    // rewound before each note is marked as sent by its column 0 id.
                    pendingNotes.moveToFirst();
                    do {
                        mDatabaseIntegrator.updatePendingSyncNote(pendingNotes.getString(0), 1);
                    } while (pendingNotes.moveToNext());
                }
            } finally {
                pendingNotes.close();
            }
        }

        // The pending note event is only kept in case of failure
        if(success) {
            mDatabaseIntegrator.deletePendingSyncEvent(4);
        }

        return success;
    }

    /**
     * The cursor must already be on its first row, since rows are read with a do-while. Column 0
     * is read as the exercise id and column 1 as the note, and the cursor is left past the last
     * row. The caller keeps ownership of the cursor and closes it. Returns null without sending if
     * the JSON cannot be built.
     */
    public OperationResult<Boolean> sendExerciseNoteList(Cursor pendingNotes) {
        JSONObject parameter = new JSONObject();
        JSONArray notesArray = new JSONArray();
        try {
            do {
                JSONObject exerciseNote = new JSONObject();
                exerciseNote.put("ExerciseId", pendingNotes.getString(0));
                exerciseNote.put("Note", pendingNotes.getString(1));
                notesArray.put(exerciseNote);
            } while (pendingNotes.moveToNext());
            parameter.put("Notes", notesArray);
        } catch (JSONException e) {
            BTLiveLog.error("Error trying to construct ExerciseNoteList json", e);
            return null;
        }
        BTLiveLog.debug(parameter.toString());
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_customer_note_saveall);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url,
                "POST", parameter, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> obj = mBackendIntegrator
                .executeOperation(descriptor);

        OperationError error = obj.getOperationError();
        OperationResult<Boolean> result = new OperationResult<>();
        // True unless the backend reported an error. No pending-sync bookkeeping happens here;
        // syncExerciseNote handles it.
        result.setResult(true);
        if(error != null) {
            result.setError(error);
            result.setResult(false);
        }

        return result;
    }

    /**
     * Delegates the lookup to the database integrator.
     */
    public Exercise getExercise(String exerciseId) {
        return mDatabaseIntegrator.getExercise(exerciseId);
    }
}
