/*
 * Sends training results and class feedback to the backend and keeps local training state matched
 * to what succeeded. syncTrainingSession uploads one ExerciseFeedback and keeps it in LocalStore
 * as pending when the upload fails. On success it replaces the program with the server's training
 * list, updates AppCache and drops the pending routine. syncPendingTrainings replays every pending
 * routine through it. Successful feedback and training syncs send the training-feedback broadcast
 * so listeners can refresh.
 */
package app.data2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quabenex.legacy.infrastructure.AppUtils.EnvironmentHelper;
import com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import app.log.ApiUrls;
import app.log.AppCache;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.ExerciseFeedback;
import app.model2.GymClass;
import app.model2.ProgramTraining;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCoordinator extends ApiRepository {

    private final Context context;
    private final ApiClient apiClient;
    private final TrainingRepository trainingCache;
    private final LocalStore database;

    public TrainingCoordinator(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);
        this.database = new LocalStore(context);
        this.trainingCache = new TrainingRepository(context);
    }

    /**
     * The class id fills the URL's placeholder; the result carries OpinionStats only when the
     * reply has a ClassFeedbackResult object.
     */
    public Result fetchClassFeedback(String classId) {
        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.freeClassFeedbackUrl, "GET", 0, appToken, sessionToken);
        List<String> formatArgs = new ArrayList<>();
        formatArgs.add(classId);
        request.setFormatArgs(formatArgs);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        JSONObject feedbackObject = ((JsonPayload)response.getData()).optJSONObject("ClassFeedbackResult");
        if (feedbackObject != null) {
            result.setData(new GymClass.OpinionStats(feedbackObject));
        }

        return result;
    }

    /**
     * The request goes to a fixed URL rather than an ApiUrls entry, and the broadcast is sent only
     * after a reply without error.
     */
    public Result sendClassFeedback(String classId, String opinion) {

        ApiRequest request;

        try {
            JSONObject json = new JSONObject();
            json.put("classId", classId);
            json.put("opinion", opinion);

            String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
            String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
            request = new ApiRequest("https://microservices.example/exercise/free/class/feedback", "PUT", json, 0, appToken, sessionToken);
        } catch (JSONException e) {
            Logger.error("Feedback parser error", e);
            return new Result();
        }

        Result response = this.apiClient.execute(request);
        Result result = new Result.Default();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        Intent intent = new Intent();
        intent.setAction("com.quabenex.BROADCAST_TRAINING_FEEDBACK");
        context.sendBroadcast(intent);

        return result;
    }

    /**
     * Before sending, sets syncInProgress and clears environmentTraining and lastError in
     * AppCache; on both paths it resets syncInProgress and the training-in-progress flag at the
     * end. On failure the feedback is rewritten as the pending routine (delete, then save), and
     * error code 7002 also records sync area 2 and enables the connectivity receiver. On success
     * the program is deleted and rebuilt from the reply's Training array.
     */
    public Result syncTrainingSession(ExerciseFeedback feedback) {

        AppCache.getInstance().syncInProgress = true;
        AppCache.getInstance().environmentTraining = null;
        AppCache.getInstance().lastError = null;
        JSONObject json = feedback.toJson();

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.trainingCheckinUrl, "PUT", json, 0, appToken, sessionToken);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            this.database.deleteRoutineProgram(feedback.routineId, feedback.programId);
            this.database.saveTrainingProgram(feedback);

            ErrorResponse error = response.getError();

            if (error.getCode() == 7002) {
                this.database.saveSyncArea(2);
                NetworkHelper.enableConnectivityReceiver(this.context.getApplicationContext());
            }
            result.setError(response.getError());
        } else {
            JSONArray programArray;
            ProgramTraining currentProgram;
            List<ProgramTraining> programs = new ArrayList<>();

            this.database.deleteProgram(feedback.programId);

            // A null payload skips parsing, so the result has no data, but the pending routine is
            // still dropped below.
            if (((JSONObject)response.getData()) != null) {
                programArray = ((JsonPayload) response.getData()).optJSONArray("Training");
                // A non-null payload without a "Training" array stores no programs.
                for (int i = 0; programArray != null && i < programArray.length(); i++) {
                    JSONObject programObject = programArray.optJSONObject(i);
                    if (programObject != null) {
                        currentProgram = new ProgramTraining(programObject, this.context);
                        programs.add(currentProgram);

                        // keep the training of the current environment
                        if (currentProgram.environmentId.equals(EnvironmentHelper.getEnvironmentName(context))) {
                            AppCache.getInstance().environmentTraining = currentProgram;
                        }
                    }
                }
                
                try {
                    this.database.saveTrainingPrograms(programs);
                } catch (SQLiteException e) {
                    Logger.warn(e.getMessage());
                }

                // The data is read back from the local store after the save, not taken from the
                // parsed list.
                result.setData(this.trainingCache.getLocalProgramItems(feedback.programId));
            }
            // Only on success is the pending routine dropped, and sync area 2 is cleared once no
            // routine is left pending.
            this.database.deleteRoutineProgram(feedback.routineId, feedback.programId);
            Cursor pending = this.database.getProgramRoutines();
            try {
                if (pending == null || pending.getCount() == 0) {
                    this.database.deleteSyncArea(2);
                }
            } finally {
                if (pending != null) {
                    pending.close();
                }
            }

            Intent intent = new Intent();
            intent.setAction("com.quabenex.BROADCAST_TRAINING_FEEDBACK");
            context.sendBroadcast(intent);
        }

        AppCache.getInstance().syncInProgress = false;
        EnvironmentHelper.setTrainingInProgress(this.context, false);

        return result;
    }

    /**
     * Walks all pending routines through syncTrainingSession. A single failure keeps sync area 2,
     * while a pass with no failures, including one over an empty table, deletes it. Only the last
     * sync's data is returned.
     */
    public List syncPendingTrainings() {
        boolean allSynced = true;
        ExerciseFeedback feedback;
        Result result = new Result();
        Cursor cursor = this.database.getProgramRoutines();

        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    // Reads this routine's rows and leaves the cursor on the next routine's first
                    // row, or past the last row.
                    feedback = new ExerciseFeedback(cursor, true);

                    result = this.syncTrainingSession(feedback);
                    if (result.getError() != null) {
                        allSynced = false;
                    }
                } while (!cursor.isAfterLast());
            } finally {
                cursor.close();
            }
        }

        if (allSynced) {
            this.database.deleteSyncArea(2);
        }

        return (List)result.getData();
    }
}
