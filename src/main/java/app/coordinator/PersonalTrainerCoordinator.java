/*
 * Fetches the personal trainer's level and per-category training progress from the dashboard
 * endpoint and writes it into the local store as one level row plus one row per category name. It
 * then answers with what the store holds afterwards, not with the parsed response. loadProgress
 * drives this path: request, saveProgress, getCachedProgress. firstId turns a query cursor into
 * its first row's id and closes that cursor.
 */
package app.coordinator;

import android.content.Context;
import android.database.Cursor;

import app.data2.TokenCoordinator;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.tracking.LevelProgress;
import app.tracking.TrainingCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The personal trainer's level and training progress (PersonalTrainerManager): asked from the
 * server, merged into the local database by category, and read back from there.
 */
public class PersonalTrainerCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    /**
     * Read once through loadCustomerId when the coordinator is built and never refreshed, so every
     * read and write goes to the customer who was current at construction.
     */
    private final Integer customerId;

    public PersonalTrainerCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.customerId = loadCustomerId(context);
    }

    public Result loadProgress() {
        ApiRequest request = new ApiRequest(ApiUrls.dashboardUrl + "/personal-trainer", "GET", 0,
                TokenCoordinator.getAppToken(context, httpClient), TokenCoordinator.getSessionToken(context, httpClient));
        request.setParameters(new ArrayList<>());

        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();
        // A request error is passed on as is and nothing local is written, so progress stored by
        // an earlier call stays unchanged.
        if (cloudResult.getError() != null) {
            result.setError(cloudResult.getError());
            return result;
        }
        try {
            // The payload must be a JSONObject; a cast, parse or store failure lands in the catch.
            // Re-reading the store means the answer also carries categories kept from earlier
            // responses.
            saveProgress(new LevelProgress((JSONObject) cloudResult.getData()));
            result.setData(getCachedProgress());
        } catch (Exception e) {
            Logger.error("Error on parser: PersonalTrainerCoordinator");
            // Every exception maps to error code 7002 with no data; writes that saveProgress
            // finished before the failure stay stored.
            result.setError(new ErrorResponse(7002));
        }
        return result;
    }

    private void saveProgress(LevelProgress progress) {
        // One level row per customer: the first row found is updated in place, and a row is
        // inserted only when none exists.
        Integer levelId = firstId(database.getLevels(customerId));
        if (levelId == null) {
            database.saveLevel(customerId, progress);
        } else {
            database.updateLevelProgress(levelId, String.valueOf(progress.getCurrentLevelComplete()),
                    String.valueOf(progress.getLevelNumber()));
        }
        if (progress.getTraining() == null) return;
        for (Object item : progress.getTraining()) {
            TrainingCategory category = (TrainingCategory) item;
            // Categories are matched by name within the customer: a new name gets a row, a known
            // one only has its exercise counts overwritten. Categories absent from the response
            // are never deleted.
            Integer categoryId = firstId(database.getTrainingProgressByType(customerId, category.getName()));
            if (categoryId == null) {
                database.saveTrainingProgress(customerId, category);
            } else {
                database.updateTrainingProgress(categoryId, category.getCompletedExercises(), category.getTotalExercises());
            }
        }
    }

    /** The stored level with its training categories, or null when none is stored. */
    public LevelProgress getCachedProgress() {
        Cursor levels = database.getLevels(customerId);
        if (levels == null || levels.getCount() == 0) {
            if (levels != null) levels.close();
            return null;
        }
        LevelProgress progress = new LevelProgress(levels);
        List<TrainingCategory> training = new ArrayList<>();
        Cursor cursor = database.getTrainingProgress(customerId);
        try {
            // moveToFirst is false on an empty cursor, so no stored categories give an empty list,
            // not null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    training.add(new TrainingCategory(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        progress.setTraining(training);
        return progress;
    }

    /**
     * The first row's id column, or null for a null or empty cursor; the cursor is closed either
     * way, so callers must not reuse it.
     */
    private static Integer firstId(Cursor cursor) {
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("id"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
