/*
 * Wraps a ContentResolver around the app's local provider tables so the rest of the app can read,
 * insert, update and delete rows by table URI. Reads return open Cursors that the caller must
 * close, and writes return a row Uri, a row count or nothing. Training programs are stored as a
 * tree of program, routine, intensity, exercise, image, series and media rows.
 * saveTrainingPrograms writes that whole tree in one walk, and deleteProgram walks it back down
 * through the private delete helpers, deleting downloaded media files from storage on the way. The
 * clear methods empty whole tables, and clearAllData chains them to wipe the store.
 */
package app.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.database.ClassListProjection;
import app.database.FavoriteClassProjection;

import app.model2.Activity2;
import app.model2.AreaUpdate;
import app.model2.CardEntry;
import app.model2.CouponPurchase;
import app.model2.Equipment;
import app.model2.EnvironmentConfig;
import app.model2.Exercise2;
import app.model2.ExerciseFeedback;
import app.model2.ExerciseFeedback2;
import app.model2.ExerciseImage;
import app.model2.GymClass;
import app.model2.Intensity2;
import app.model2.ParcelableRecord;
import app.model2.Professional;
import app.model2.ProgramTraining;
import app.model2.SerieFeedback;
import app.model2.Subscription;
import app.model2.TrainingStep;
import app.model2.Video2;

import app.tracking.BodyMetrics;
import app.tracking.CalorieActivity;
import app.tracking.DailyTrack;
import app.tracking.DurationActivity;
import app.tracking.LevelProgress;
import app.tracking.TrainingCategory;
import app.tracking.WorkoutSummary;

import com.quabenex.legacy.database.Provider;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every selection in this class binds its values through ? placeholders and selectionArgs, except
 * deleteDownloads, which builds its IN list by joining the ids into the SQL text.
 */
public class LocalStore extends BaseApiClient {

    /**
     * Passed to the media file helper calls that list and locate downloaded media files.
     */
    private final Context context;
    /**
     * Taken once from the context in the constructor and used for every provider call in this
     * class.
     */
    private final ContentResolver resolver;

    public LocalStore(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }



    /**
     * Empties the table that saveCalorieSummaries fills and getTracks reads, and returns how many
     * rows were removed.
     */
    private int clearTracks() {
        return resolver.delete(Provider.CALORIE_SUMMARIES_URI, null, null);
    }



    /**
     * Empties the calorie activity rows written by saveTrackedActivity and read by getActivities.
     */
    private int clearActivities(){
        return resolver.delete(Provider.TRACK_ACTIVITIES_URI, null, null);
    }



    /**
     * Empties the duration rows written by saveTrackedMeasure and read by getOtherActivities.
     */
    private int clearOtherActivities(){
        return resolver.delete(Provider.OTHER_ACTIVITIES_URI, null, null);
    }



    /**
     * Removes every sync area marker, whereas deleteSyncArea removes a single area.
     */
    private int clearSyncAreas() {
        return resolver.delete(Provider.SYNCHRONIZATION_URI, null, null);
    }



    private int clearHtmlContent() {
        return resolver.delete(Provider.HTML_CONTENT_URI, null, null);
    }



    /**
     * TRAINING_FEEDBACKS_URI holds the per-series rows from saveTrainingProgram, so this wipes all
     * of them for every program at once.
     */
    private int clearExercisePerformances() {
        return resolver.delete(Provider.TRAINING_FEEDBACKS_URI, null, null);
    }



    /**
     * Only the program_id column is requested, because deleteProgram needs nothing else to walk a
     * program's tree.
     */
    private void clearProgramTrainings() {
        Cursor programCursor = null;
        try {
            programCursor = resolver.query(Provider.TRAINING_PROGRAMS_URI, new String[] { "program_id" }, null, null, null);
            if (programCursor != null) {
                while(programCursor.moveToNext()) {
                    String programId = programCursor.getString(0);
                    // Each program id runs the full cascade. clearAllData removes routine,
                    // intensity, exercise, image and series rows only through this path, because
                    // it has no direct clear for those tables.
                    deleteProgram(programId);
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a delete inside the
            // loop throws.
            if (programCursor != null) {
                programCursor.close();
            }
        }
    }



    /**
     * Files on storage are deleted first and the media rows after. File.delete results are
     * ignored, so a file that cannot be removed raises no error.
     */
    private void clearMediaFiles() {
        List<File> mediaFiles = AppUtils.MediaFileHelper.listMediaFiles(context);

        if (mediaFiles != null) {
            for (File mediaFile : mediaFiles) {
                //noinspection ResultOfMethodCallIgnored
                mediaFile.delete();
            }
        }

        // Every media row goes, including rows whose files were never downloaded.
        resolver.delete(Provider.MEDIA_URI, null, null);
    }



    /**
     * Removes the intensity rows that saveTrainingPrograms keys by the routine's
     * training_routine_id, and returns the count.
     */
    private int deleteRoutineIntensities(String trainingRoutineId) {
        String selection = "training_routine_id=?";
        String[] selectionArgs = new String[] { trainingRoutineId };
        return resolver.delete(Provider.ROUTINE_INTENSITIES_URI, selection, selectionArgs);
    }



    /**
     * Both keys must match, so the images of the same exercise in another routine are kept.
     */
    private int deleteExerciseImages(String trainingRoutineId, String exerciseId) {
        String selection = "training_routine_id=? AND exercise_id=?";
        String[] selectionArgs = new String[] { trainingRoutineId, exerciseId };
        return resolver.delete(Provider.EXERCISE_IMAGES_URI, selection, selectionArgs);
    }



    /**
     * Walks the routine's exercise rows and removes each exercise's series media, images and
     * preview video before the exercise rows themselves. The child lookups need the _id and
     * sequence columns of those rows, so the cursor pass has to finish before the final delete.
     */
    private int deleteRoutineExercises(String trainingRoutineId) {
        String selection = "training_routine_id=?";
        String[] selectionArgs = new String[] { trainingRoutineId };

        Cursor exerciseCursor = getRoutineExercises(trainingRoutineId);
        if (exerciseCursor!= null) {
            try {
                while (exerciseCursor.moveToNext()) {
                    String exerciseId = exerciseCursor.getString(exerciseCursor.getColumnIndexOrThrow("_id"));
                    // The sequence is read as a string from the exercise row and passed on as the
                    // third key, so a series row is matched only when its exercise_sequence holds
                    // the same value.
                    deleteExerciseMedia(trainingRoutineId, exerciseId, exerciseCursor.getString(exerciseCursor.getColumnIndexOrThrow("sequence")));
                    deleteExerciseImages(trainingRoutineId, exerciseId);
                    // video_preview_id holds the preview video's media id, written at save time
                    // from the exercise's video title.
                    deleteMediaFile(exerciseCursor.getString(exerciseCursor.getColumnIndexOrThrow("video_preview_id")));
                }
            } finally {
                exerciseCursor.close();
            }
        }

        // Deletes every exercise row of the routine in one call, after the loop above has already
        // used their keys.
        return resolver.delete(Provider.ROUTINE_EXERCISES_URI, selection, selectionArgs);
    }



    /**
     * Handles every routine stored under one training id. For each routine it clears the intensity
     * rows and the exercise branch, then it deletes the routine rows themselves.
     */
    private int deleteTrainingRoutines(String trainingId) {
        String selection = "training_id=?";
        String[] selectionArgs = new String[] { trainingId };

        Cursor routinesCursor = getTrainingRoutines(trainingId);
        if (routinesCursor!= null) {
            try {
                while (routinesCursor.moveToNext()) {
                    // Children are keyed by the routine's training_routine_id and not by its id
                    // column, matching how saveTrainingPrograms writes intensity, exercise, image
                    // and series rows.
                    String routineId = routinesCursor.getString(routinesCursor.getColumnIndexOrThrow("training_routine_id"));
                    deleteRoutineIntensities(routineId);
                    deleteRoutineExercises(routineId);
                }
            } finally {
                routinesCursor.close();
            }
        }

        return resolver.delete(Provider.TRAINING_ROUTINES_URI, selection, selectionArgs);
    }



    /**
     * Deletes the downloaded file for a media id and then its media row. It returns true only when
     * a file was resolved and File.delete succeeded. The row is deleted in every case.
     */
    private boolean deleteMediaFile(String mediaId) {
        boolean result;

        String selection = "media_id=?";
        String[] selectionArgs = new String[] { mediaId };

        // getMediaType reads media_type from the media row, so the file has to be resolved here,
        // before the row delete below removes the value the path depends on.
        File mediaFile = AppUtils.MediaFileHelper.getInternalMediaFile(mediaId, getMediaType(mediaId), context);
        // A null file short-circuits to false without a delete call.
        result = (mediaFile != null) && mediaFile.delete();

        resolver.delete(Provider.MEDIA_URI, selection, selectionArgs);

        return result;
    }



    /**
     * Returns how many series rows were removed. Each of their video and audio files and media
     * rows is deleted first.
     */
    private int deleteExerciseMedia(String trainingRoutineId, String exerciseId, String sequence) {
        String selection = "training_routine_id=? AND exercise_id=? AND exercise_sequence=?";
        String[] selectionArgs = new String[] { trainingRoutineId, exerciseId, sequence };

        // Series rows are read with the routine id, exercise id and exercise sequence together, so
        // only that occurrence's video and audio files are removed. The row delete below matches
        // on the same three columns.
        Cursor seriesCursor = getExerciseVideos(trainingRoutineId, exerciseId, sequence);
        if (seriesCursor != null) {
            try {
                while(seriesCursor.moveToNext()) {
                    String videoId = seriesCursor.getString(seriesCursor.getColumnIndexOrThrow("video_id"));
                    String audioId = seriesCursor.getString(seriesCursor.getColumnIndexOrThrow("audio_id"));

                    // Each series row can name both a video and an audio media id, and each goes
                    // through the same file and row removal.
                    deleteMediaFile(videoId);
                    deleteMediaFile(audioId);
                }
            } finally {
                seriesCursor.close();
            }
        }

        return resolver.delete(Provider.SERIES_URI, selection, selectionArgs);
    }



    private int clearClasses() {
        return resolver.delete(Provider.CLASSES_URI, null, null);
    }



    /**
     * Removes every download link row, which is the same table that clearDownloadQueue empties.
     */
    private int clearDownloads() {
        return resolver.delete(Provider.DOWNLOADS_URI, null, null);
    }



    /**
     * Called from clearDownloadsCache before the downloads cache table is emptied.
     */
    private void clearCachedItems() {
        resolver.delete(Provider.CACHED_ITEMS_URI, null, null);
    }



    /**
     * Empties the table that saveProgram fills, the same one clearPlanCategories targets.
     */
    private void clearCategories() {
        resolver.delete(Provider.CATEGORIES_URI, null, null);
    }



    /**
     * Clears the table written by saveArea and read by getAreaDetails. The rows from saveAreas
     * live in the separate table that clearAreaRecords empties.
     */
    private int clearAreas() {
        return resolver.delete(Provider.AREAS_URI, null, null);
    }



    private int clearTrainingProgress() {
        return resolver.delete(Provider.TRAINING_PROGRESS_URI, null, null);
    }



    private int clearLevels() {
        return resolver.delete(Provider.LEVELS_URI, null, null);
    }



    /**
     * Called first by clearTrainingData, so the two are always cleared together.
     */
    private int clearWorkoutPlans() {
        return resolver.delete(Provider.WORKOUT_PLANS_URI, null, null);
    }



    /**
     * Clears the workout plans first. The count it returns covers only the training data rows, not
     * the plan rows removed before them.
     */
    public int clearTrainingData() {
        clearWorkoutPlans();
        return resolver.delete(Provider.TRAINING_DATA_URI, null, null);
    }





    /**
     * Returns every timetable row unsorted. saveTimetable stores the whole timetable as one JSON
     * string per row.
     */
    public Cursor getTimetable() {
        return resolver.query(Provider.TIMETABLE_URI, null, null, null, null);
    }



    /**
     * Checks whether the record's media file is on storage, then records the result both on the
     * record and in its media row. A null record is ignored.
     */
    public void updateMediaLocalStatus(ParcelableRecord audio) {
        if (audio == null) {
            return;
        }

        ContentValues values = new ContentValues();

        // The record's title serves as the media id and its description as the media type, the
        // same fields saveVideo writes into the media_id and media_type columns.
        File file = AppUtils.MediaFileHelper.getInternalMediaFile(audio.title, audio.description, context);
        if (AppUtils.MediaFileHelper.hasContent(file)) {
            // The record object itself is changed, so the caller sees the new enabled flag and
            // local path after the call.
            audio.enabled = true;
            audio.subtitle = file.getAbsolutePath();
        } else {
            audio.enabled = false;
            audio.subtitle = null;
        }

        // islocal is written as the text "true" or "false".
        values.put("islocal", Boolean.toString(audio.enabled));

        // When the file has no content, localpath is left out of the update, so the row keeps any
        // path it held before while islocal becomes "false".
        if (audio.subtitle != null) {
            values.put("localpath", audio.subtitle);
        }

        String selection = "media_id=?";
        String[] selectionArgs = new String[] { audio.title };

        // Every media row sharing this media id is updated. The row count is not returned.
        resolver.update(Provider.MEDIA_URI, values, selection, selectionArgs);
    }



    public int clearMetas() {
        return resolver.delete(Provider.METAS_URI, null, null);
    }



    /**
     * Returns the program rows for one program id. Each row's id column holds a training id, which
     * deleteProgram uses to find that training's routines.
     */
    public Cursor getTrainingDays(String hashProgramId) {
        String selection = "program_id=?";
        String[] selectionArgs = new String[] { hashProgramId };
        return resolver.query(Provider.TRAINING_PROGRAMS_URI, null, selection, selectionArgs, null);
    }



    /**
     * The userId argument is matched against the id column, not user_id. Because it is turned to
     * text with +"", a null userId becomes the string "null".
     */
    public void updateTrainingProgress(Integer userId, Integer currentTraining, Integer totalTraining) {
        String selection = "id=?";
        String[] selectionArgs = new String[] { userId+"" };

        ContentValues values = new ContentValues();
        values.put("completed_exercises", currentTraining);
        values.put("total_exercises", totalTraining);

        resolver.update(Provider.TRAINING_PROGRESS_URI, values, selection, selectionArgs);
    }



    /**
     * Returns the body metric rows for one user. The id is passed as text, as the placeholder API
     * needs.
     */
    public Cursor getBodyMetrics(Integer userId) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId+"" };
        return resolver.query(Provider.BODY_METRICS_URI, null, selection, selectionArgs, null);
    }



    /**
     * Overwrites progress and level_number on the row whose id column equals the given id. Both
     * values are stored as the strings passed in.
     */
    public void updateLevelProgress(Integer id, String progress, String levelNumber) {
        String selection = "id=?";
        String[] selectionArgs = new String[] { id+"" };

        ContentValues values = new ContentValues();
        values.put("progress", progress);
        values.put("level_number", levelNumber);

        resolver.update(Provider.LEVELS_URI, values, selection, selectionArgs);
    }



    /**
     * The lower bound is inclusive and the upper exclusive, unlike getTracks, which includes both
     * ends. The bounds are compared in SQL against the stored record_date values, so they must use
     * the same format. Rows come back oldest first.
     */
    public Cursor getDatedValues(Integer userId, String initDate, String endDate) {
        String selection = "user_id=? and record_date>=? and record_date<?";
        String[] selectionArgs = new String[] { userId+"", initDate, endDate };
        return resolver.query(Provider.DATED_VALUES_URI, null, selection, selectionArgs, "record_date ASC");
    }



    /**
     * Matches the HTML row by type, using cardEntry.count, and replaces its html and atualization
     * columns. The return value is the number of rows changed, so zero means no row of that type
     * exists yet and saveHtmlContent would have to insert one.
     */
    public int updateHtmlContent(CardEntry cardEntry) {
        String selection = "type=?";
        String[] selectionArgs = new String[] { String.valueOf(cardEntry.count) };

        ContentValues values = new ContentValues(2);
        values.put("html", cardEntry.title);
        values.put("atualization", cardEntry.subtitle);

        return resolver.update(Provider.HTML_CONTENT_URI, values, selection, selectionArgs);
    }



    /**
     * Same half-open date range as getDatedValues, narrowed to one type.
     */
    public Cursor getDatedValuesByType(Integer userId, String type, String initDate, String endDate) {
        String selection = "user_id=? and type=? and record_date>=? and record_date<?";
        String[] selectionArgs = new String[] { userId+"",type, initDate, endDate };
        return resolver.query(Provider.DATED_VALUES_URI, null, selection, selectionArgs, "record_date ASC");
    }



    /**
     * Each index in the missing-measures list sets one flag column to 1: 0 height, 1 weight, 2
     * waist, 3 hip, 4 age, 5 gender. Any index that is absent gives 0.
     */
    public void updateBodyMetrics(Integer userId, BodyMetrics bodyMetrics) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId+"" };

        ContentValues values = new ContentValues(9);
        values.put("rcq", bodyMetrics.getRcq());
        values.put("bmi", bodyMetrics.getBmi());
        values.put("bmr", bodyMetrics.getBmr());

        List<Integer> missingMeasures = bodyMetrics.getMissingMeasures();
        // For example, a missing list of [1, 4] stores missing_weight = 1 and missing_age = 1 and
        // leaves the other four at 0. Indices outside 0 to 5 are ignored.
        values.put("missing_height", missingMeasures.contains(0) ? 1 : 0);
        values.put("missing_weight", missingMeasures.contains(1) ? 1 : 0);
        values.put("missing_waist", missingMeasures.contains(2) ? 1 : 0);
        values.put("missing_hip", missingMeasures.contains(3) ? 1 : 0);
        values.put("missing_age", missingMeasures.contains(4) ? 1 : 0);
        values.put("missing_gender", missingMeasures.contains(5) ? 1 : 0);

        resolver.update(Provider.BODY_METRICS_URI, values, selection, selectionArgs);
    }



    /**
     * Both date bounds are inclusive here. Calorie summaries come back in ascending track_date
     * order.
     */
    public Cursor getTracks(Integer userId, String initDate, String endDate) {
        String selection = "user_id=? and track_date>=? and track_date<=?";
        String[] selectionArgs = new String[] { userId+"", initDate, endDate };
        return resolver.query(Provider.CALORIE_SUMMARIES_URI, null, selection, selectionArgs, "track_date ASC");
    }



    /**
     * Returns every performed-exercise row of the user, written by saveRoutineTrainings.
     */
    public Cursor getRoutineTrainings(Integer userId) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId + "" };
        return resolver.query(Provider.PERFORMED_EXERCISES_URI, null, selection, selectionArgs, null);
    }


    /**
     * All four keys must match, so the same exercise performed in another environment or program
     * is not returned.
     */
    public Cursor getRoutineTrainingsFor(Integer userId, String exerciseId, String environmentId, String programId) {
        String selection = "user_id=? AND exercise_id=? AND environment_id=? AND program_id=?";
        String[] selectionArgs = new String[] { userId + "", exerciseId, environmentId, programId };
        return resolver.query(Provider.PERFORMED_EXERCISES_URI, null, selection, selectionArgs, null);
    }



    /**
     * Reads the load rows that saveExercisePerformance stored under this performance id for the
     * user.
     */
    public Cursor getExerciseLoads(Integer userId, Integer exercisePerformanceId) {
        String selection = "user_id=? AND exercise_performance_id=?";
        String[] selectionArgs = new String[] { userId + "", exercisePerformanceId+"" };
        return resolver.query(Provider.EXERCISE_LOADS_URI, null, selection, selectionArgs, null);
    }



    /**
     * Removes only the given user's dated values. clearAllDatedValues removes everyone's.
     */
    public int clearDatedValues(Integer userId) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId + "" };
        return resolver.delete(Provider.DATED_VALUES_URI, selection, selectionArgs);
    }



    public Cursor getTrainingProgressByType(Integer userId, String type) {
        String selection = "user_id=? and type=?";
        String[] selectionArgs = new String[] { userId + "", type };
        return resolver.query(Provider.TRAINING_PROGRESS_URI, null, selection, selectionArgs, null);
    }



    /**
     * Rows are sorted by their type name, which saveTrainingProgress fills from the category name.
     */
    public Cursor getTrainingProgress(Integer userId) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId + "" };
        return resolver.query(Provider.TRAINING_PROGRESS_URI, null, selection, selectionArgs, "type ASC");
    }



    public void clearAnamnese() {
        resolver.delete(Provider.ANAMNESE_URI, null, null);
    }



    /**
     * Returns the level rows stored by saveLevel for this user.
     */
    public Cursor getLevels(Integer userId) {
        String selection = "user_id=?";
        String[] selectionArgs = new String[] { userId + "" };
        return resolver.query(Provider.LEVELS_URI, null, selection, selectionArgs, null);
    }



    /**
     * All five conditions must hold, and both dates are inclusive. Type is turned to text with
     * String.valueOf, so a null type becomes "null".
     */
    public Cursor getActivities(Integer userId, Integer type, String name, String initDate, String endDate) {
        String selection = "user_id=? and type=? and name=? and track_date>=? and track_date<=?";
        String[] selectionArgs = new String[] { String.valueOf(userId), String.valueOf(type), name, initDate, endDate };
        return resolver.query(Provider.TRACK_ACTIVITIES_URI, null, selection, selectionArgs, "track_date ASC");
    }



    /**
     * Matches rows whose type equals either of the two codes. The parentheses keep the OR from
     * escaping the user and date conditions.
     */
    public Cursor getActivitiesByTypes(Integer userId, Integer activityType, Integer typePhyAct, String initDate, String endDate) {
        String selection = "user_id=? and (type=? or type=? ) and track_date>=? and track_date<=?";
        String[] selectionArgs = new String[] { String.valueOf(userId), String.valueOf(activityType), String.valueOf(typePhyAct), initDate, endDate };
        return resolver.query(Provider.TRACK_ACTIVITIES_URI, null, selection, selectionArgs, "track_date ASC");
    }



    /**
     * Same filter as getActivities, applied to the duration table.
     */
    public Cursor getOtherActivities(Integer userId, Integer type, String name, String initDate, String endDate) {
        String selection = "user_id=? and type=? and name=? and track_date>=? and track_date<=?";
        String[] selectionArgs = new String[] { String.valueOf(userId), String.valueOf(type), name, initDate, endDate };
        return resolver.query(Provider.OTHER_ACTIVITIES_URI, null, selection, selectionArgs, "track_date ASC");
    }



    /**
     * Removes a class from the class table only when both the class id and the teacher id match.
     * The teacher id is an int and is turned to text first.
     */
    public void deleteClassActivity(GymClass gymClass) {
        String selection = "classid=? and teacherid=?";
        String[] selectionArgs = new String[] { gymClass.classId, Integer.toString(gymClass.teacherId) };
        resolver.delete(Provider.CLASSES_URI, selection, selectionArgs);
    }



    /**
     * The two type codes are combined with OR inside parentheses, so the user and date filters
     * still apply to both.
     */
    public Cursor getOtherActivitiesByTypes(Integer userId, Integer postureTraining, Integer strechTraining, String initDate, String endDate) {
        String selection = "user_id=? and (type=? or type=? ) and track_date>=? and track_date<=?";
        String[] selectionArgs = new String[] { String.valueOf(userId), String.valueOf(postureTraining), String.valueOf(strechTraining), initDate, endDate };
        return resolver.query(Provider.OTHER_ACTIVITIES_URI, null, selection, selectionArgs, "track_date ASC");
    }



    /**
     * Works on the favorites table and matches by class id alone, unlike deleteClassActivity.
     */
    public void deleteClassEntry(GymClass gymClass) {
        String selection = "classid=?";
        String[] selectionArgs = new String[] { gymClass.classId };
        resolver.delete(Provider.FAVORITE_CLASSES_URI, selection, selectionArgs);
    }



    /**
     * The anamnese is kept as one raw JSON string per row, and getAnamneses returns those rows as
     * they are.
     */
    public Uri saveAnamnese(String json) {
        ContentValues values = new ContentValues(1);
        values.put("anamnese_json", json);
        return resolver.insert(Provider.ANAMNESE_URI, values);
    }



    /**
     * Inserts a new metrics row with the same flag mapping as updateBodyMetrics, adding the user
     * id column, which the update uses only as its match key.
     */
    public Uri saveBodyMetrics(Integer userId, BodyMetrics bodyMetrics) {
        ContentValues values = new ContentValues(10);
        values.put("user_id", userId);
        values.put("rcq", bodyMetrics.getRcq());
        values.put("bmi", bodyMetrics.getBmi());
        values.put("bmr", bodyMetrics.getBmr());

        List<Integer> missingMeasures = bodyMetrics.getMissingMeasures();
        values.put("missing_height", missingMeasures.contains(0) ? 1 : 0);
        values.put("missing_weight", missingMeasures.contains(1) ? 1 : 0);
        values.put("missing_waist", missingMeasures.contains(2) ? 1 : 0);
        values.put("missing_hip", missingMeasures.contains(3) ? 1 : 0);
        values.put("missing_age", missingMeasures.contains(4) ? 1 : 0);
        values.put("missing_gender", missingMeasures.contains(5) ? 1 : 0);

        return resolver.insert(Provider.BODY_METRICS_URI, values);
    }



    /**
     * The JSON object is serialised with toString and stored whole. getResponses reads all stored
     * responses back.
     */
    public Uri saveResponse(JSONObject body) {
        ContentValues values = new ContentValues();
        values.put("response_json", body.toString());
        return resolver.insert(Provider.RESPONSES_URI, values);
    }



    /**
     * Deletes downloaded files whose names start with "freeclass" and whose last change is older
     * than the cutoff. Only files are touched; no provider rows are changed.
     */
    public void deleteOldFreeClassFiles() {

        List<File> mediaFiles = AppUtils.MediaFileHelper.listMediaFiles(context);
        List<File> freeClassFiles = new ArrayList<>();

        if (mediaFiles != null) {
            Calendar calendarLastModified = Calendar.getInstance();
            // These four steps truncate the current time to local midnight today, so the cutoff
            // does not move during the day.
            calendarLastModified.set(Calendar.MILLISECOND, 0);
            calendarLastModified.set(Calendar.SECOND, 0);
            calendarLastModified.set(Calendar.MINUTE, 0);
            calendarLastModified.set(Calendar.HOUR_OF_DAY, 0);

            // The product is worked out in int arithmetic as 1,728,000,000 ms, which is twenty
            // days and fits below the int limit before it widens to long.
            long halfMonthMillis = 20 * 24 * 60 * 60 * 1000;
            // If today's midnight is M, the cutoff is M minus 20 days. A file last changed 21 days
            // before M is deleted, and one changed 19 days before M is kept.
            long dateLimit = calendarLastModified.getTimeInMillis() - halfMonthMillis;

            for (File mediaFile : mediaFiles) {
                if (mediaFile.getName().startsWith("freeclass")) {
                    freeClassFiles.add(mediaFile);
                }
            }

            // sort desc
            Collections.sort(freeClassFiles, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));
            for (File fileToBeDeleted : freeClassFiles) {
                // File.lastModified returns 0 when the time cannot be read, which is below any
                // cutoff, so such a file is deleted too.
                if (fileToBeDeleted.lastModified() < dateLimit) {
                    fileToBeDeleted.delete();
                }
            }
        }
    }



    /**
     * Stores one dated value under the given user and type tag. The date is written as it comes
     * from the DatedValue, and the range queries compare against it.
     */
    public Uri saveDatedValue(Integer userId, app.tracking.DatedValue datedValue, String type) {
        ContentValues values = new ContentValues(4);
        values.put("user_id", userId);
        values.put("record_date", datedValue.getDate());
        values.put("value", datedValue.getValue());
        values.put("type", type);
        return resolver.insert(Provider.DATED_VALUES_URI, values);
    }



    /**
     * Removes the markers for one sync area. The int is turned to text for the placeholder.
     */
    public int deleteSyncArea(int area) {
        String selection = "sync_area=?";
        String[] selectionArgs = new String[] { Integer.toString(area) };
        return resolver.delete(Provider.SYNCHRONIZATION_URI, selection, selectionArgs);
    }



    /**
     * Builds one row per element, all sharing the user and type, and inserts them in a single
     * bulkInsert. An empty list gives a zero-length array. The result is the count the provider
     * reports.
     */
    public int saveDatedValues(Integer userId, List<app.tracking.DatedValue> datedValues, String type) {

        ContentValues[] aux = new ContentValues[datedValues.size()];

        for(int i = 0; i < datedValues.size(); i++) {
            ContentValues entry = new ContentValues(4);
            entry.put("user_id", userId);
            entry.put("record_date", datedValues.get(i).getDate());
            entry.put("value", datedValues.get(i).getValue());
            entry.put("type", type);
            aux[i] = entry;
        }

        return resolver.bulkInsert(Provider.DATED_VALUES_URI, aux);
    }



    public void clearPurchases() {
        resolver.delete(Provider.PURCHASES_URI, null, null);
    }

    /**
     * Deletes only the purchase rows whose status equals the given code and returns how many were
     * removed.
     */
    public int clearPurchasesWithStatus(int status) {
        return resolver.delete(Provider.PURCHASES_URI, "status=?", new String[] { Integer.toString(status) });
    }



    /**
     * Writes one subscription row per element in a single bulkInsert. Booleans are stored as the
     * text "true" or "false".
     */
    public int saveSubscriptions(List<Subscription> subscriptions) {
        ContentValues[] aux = new ContentValues[subscriptions.size()];

        for(int i = 0; i < subscriptions.size(); i++) {
            ContentValues entry = new ContentValues();
            Subscription subscription = subscriptions.get(i);

            entry.put("product_id", subscription.productId);
            entry.put("cancellation_date", subscription.cancellationDate);
            entry.put("next_billing_date", subscription.nextBillingDate);
            entry.put("product_name", subscription.productName);
            entry.put("purchase_date", subscription.purchaseDate);
            // termOfContract is unboxed by Boolean.toString here, so a null value throws
            // NullPointerException. updateSubscription skips a null instead.
            entry.put("term_of_contract_accept", Boolean.toString(subscription.termOfContract));
            entry.put("days_of_trial", subscription.daysOfTrial);
            entry.put("type", subscription.type);
            entry.put("status", subscription.status);
            entry.put("price", subscription.price);
            entry.put("store_code", subscription.storeCode);
            // anamneseAnswered.toString() throws NullPointerException when the field is null, so
            // every subscription passed in needs it set.
            entry.put("anamnese_answered", subscription.anamneseAnswered.toString());
            entry.put("plan_type", subscription.planType);
            entry.put("plan_description", subscription.planDescription);
            entry.put("store_type", subscription.storeType);

            aux[i] = entry;
        }

        return resolver.bulkInsert(Provider.SUBSCRIPTIONS_URI, aux);
    }



    /**
     * Despite the name, this matches the coupon purchases table by product_id, the column
     * savePurchase fills.
     */
    public int deletePurchaseById(int itemId) {
        String selection = "product_id=?";
        String[] selectionArgs = new String[] { Integer.toString(itemId) };
        return resolver.delete(Provider.COUPON_PURCHASES_URI, selection, selectionArgs);
    }



    /**
     * The selected flag is stored as 1 or 0, and getEquipments returns the rows sorted by name.
     */
    public int saveEquipments(List<Equipment> equipments) {
        ContentValues[] aux = new ContentValues[equipments.size()];

        for(int i = 0; i < equipments.size(); i++) {
            ContentValues entry = new ContentValues();
            Equipment equipment = equipments.get(i);

            entry.put("id_equipment", equipment.equipmentId);
            entry.put("description", equipment.description);
            entry.put("environment", equipment.environment);
            entry.put("image_url", equipment.imageUrl);
            entry.put("keyword_list", equipment.keywords);
            entry.put("name", equipment.name);
            entry.put("selected", equipment.selected ? 1 : 0);

            aux[i] = entry;
        }

        return resolver.bulkInsert(Provider.EQUIPMENTS_URI, aux);
    }



    /**
     * routineId is stored as exercise_performance_id, the key getExerciseLoads filters on, so
     * loads are read back by the same routine id.
     */
    public Uri saveExercisePerformance(Integer userId, WorkoutSummary workoutSummary, Integer routineId) {
        ContentValues values = new ContentValues(13);
        values.put("user_id", userId);
        values.put("exercise_performance_id", routineId);
        values.put("last_session", workoutSummary.getLastSession());
        values.put("load", workoutSummary.getLoad());
        values.put("date", workoutSummary.getDate());
        values.put("repetition", workoutSummary.getRepetitions());
        values.put("series_quantity", workoutSummary.getSeriesQuantity());
        values.put("cardio", workoutSummary.getCardio());

        values.put("average_feedback", workoutSummary.getAverageFeedback());
        values.put("cardio_type", workoutSummary.getCardioType());
        values.put("distance", workoutSummary.getDistance());
        values.put("duration", workoutSummary.getDuration());
        values.put("steps", workoutSummary.getSteps());

        return resolver.insert(Provider.EXERCISE_LOADS_URI, values);
    }



    public void clearTimetable() {
        resolver.delete(Provider.TIMETABLE_URI, null, null);
    }



    /**
     * These elements are the tracking Exercise2, not the model Exercise2 that saveTrainingPrograms
     * walks. Each becomes one performed-exercise row tagged with the user.
     */
    public int saveRoutineTrainings(Integer userId, List<app.tracking.Exercise2> exercises) {
        ContentValues[] aux = new ContentValues[exercises.size()];

        for(int i = 0; i < exercises.size(); i++) {
            ContentValues values = new ContentValues(7);
            values.put("user_id", userId);
            values.put("name", exercises.get(i).getName());
            values.put("exercise_id", exercises.get(i).getExerciseId());
            values.put("environment_id", exercises.get(i).getEnvironmentId());
            values.put("program_id", exercises.get(i).getProgramId());
            values.put("icon", exercises.get(i).getIcon());
            values.put("muscular_group", exercises.get(i).getMuscularGroup());
            aux[i] = values;
        }

        return resolver.bulkInsert(Provider.PERFORMED_EXERCISES_URI, aux);
    }



    /**
     * Deletes one program and all of its stored tree. For example, a program saved with training
     * id T and a routine whose training_routine_id is R is found here by program_id. T then leads
     * to routine R, and R leads to its intensities, its exercises, their series, images and media
     * files. Only then are the feedback rows and the program rows removed.
     */
    public int deleteProgram(String idHash) {
        String selection = "program_id=?";
        String[] selectionArgs = new String[] { idHash };

        Cursor routinesCursor = getTrainingDays(idHash);
        if (routinesCursor!= null) {
            try {
                while (routinesCursor.moveToNext()) {
                    // The id column holds the ProgramTraining.trainingId that saveTrainingPrograms
                    // also writes as training_id on each routine row, which is the key
                    // deleteTrainingRoutines matches.
                    String trainingId = routinesCursor.getString(routinesCursor.getColumnIndexOrThrow("id"));
                    deleteTrainingRoutines(trainingId);
                }
            } finally {
                routinesCursor.close();
            }
        }

        // Feedback rows are keyed by program_id directly, so they are removed without walking the
        // routines.
        deleteProgramRoutines(idHash);

        // The program rows go last, because the cursor above needed them to reach the trainings.
        return resolver.delete(Provider.TRAINING_PROGRAMS_URI, selection, selectionArgs);
    }



    /**
     * Inserts a class row. When a video is attached it first inserts that video's media row
     * through saveVideo and stores the video's title as videoid, which links the two.
     */
    public Uri saveClass(GymClass classItem) {
        ContentValues values = new ContentValues();
        values.put("classid", classItem.classId);
        values.put("publisheddate", classItem.publishedDate);
        values.put("professionalRegistration", classItem.professionalRegistration);
        values.put("professionalRegistrationType", classItem.professionalRegistrationType);
        values.put("teacher", classItem.teacherName);
        values.put("teacherid", classItem.teacherId);
        values.put("description", classItem.description);
        values.put("activityid", classItem.activityId);
        values.put("activity", classItem.activityName);
        values.put("reference", classItem.activityKey);
        values.put("caloriesspent", classItem.caloriesSpent);
        values.put("duration", classItem.duration);
        values.put("publisheddateticksmobile", classItem.publishedDateTicks);
        values.put("imageurl", classItem.imageUrl);
        values.put("isliked", classItem.liked);
        values.put("isfavorite", classItem.favorite);
        values.put("likes", classItem.likes);

        values.put("cover", classItem.cover);
        values.put("thumbnail", classItem.thumbnail);
        values.put("ActivityData", classItem.activityData);

        // The partner columns are written only when the class carries advertising, and
        // usewatermark is stored as the text "true" or "false".
        if (classItem.advertising != null) {
            values.put("partnerid", classItem.advertising.partnerId);
            values.put("partnername", classItem.advertising.partnerName);
            values.put("partnerwatermark", classItem.advertising.partnerWatermark);
            values.put("usewatermark", classItem.advertising.useWatermark ? "true" : "false");
        }

        // Tags become one JSON array string; for example the tags yoga and core are stored as
        // ["yoga","core"]. A null list leaves the column unset.
        if (classItem.tags != null) {
            JSONArray jsonTags = new JSONArray();

            for (String tag : classItem.tags) {
                jsonTags.put(tag);
            }

            values.put("tags", jsonTags.toString());
        }

        if (classItem.video != null) {
            values.put("videoid", classItem.video.title);
            saveVideo(classItem.video);
        }

        return resolver.insert(Provider.CLASSES_URI, values);
    }



    /**
     * Deletes the feedback rows of one program. deleteProgram calls it after clearing the
     * program's routines.
     */
    public int deleteProgramRoutines(String idHash) {
        String selection = "program_id=?";
        String[] selectionArgs = new String[] { idHash };

        return resolver.delete(Provider.TRAINING_FEEDBACKS_URI, selection, selectionArgs);
    }



    /**
     * Writes an activity into the categories table at the given list position, which
     * getPlanCategories sorts by. The pilot column takes isSeparator() and end_date takes
     * getItemId(), as mapped here.
     */
    public Uri saveProgram(Activity2 program, int position) {
        ContentValues values = new ContentValues();
        values.put("id", program.getActivityId());
        values.put("name", program.getActivityName());
        values.put("image_url", program.getImageUrl());
        values.put("tablet_image_url", program.getTabletImageUrl());
        values.put("cover_url", program.getCoverUrl());
        values.put("share_url", program.getShareUrl());
        values.put("share_text", program.getShareText());
        values.put("premium", program.isPremium());
        values.put("pilot", program.isSeparator());
        values.put("position", position);
        values.put("end_date", program.getItemId());
        values.put("short_description", program.getShortDescription());

        JSONArray jsonTeachers = Professional.toJsonArray(program.getTeachers());
        // A null teacher array from toJsonArray stores an SQL null instead of the text "null".
        values.put("teachersJSON", jsonTeachers != null ? jsonTeachers.toString() : null);

        values.put("freemiumAvaliable", program.getFreeAccessUntilDay());
        return resolver.insert(Provider.CATEGORIES_URI, values);
    }



    /**
     * Collects one row per partner and inserts them in one bulkInsert. An empty list inserts
     * nothing.
     */
    public int savePartners(List<Partner> partners) {
        List<ContentValues> aux = new ArrayList<>();

        for (Partner partner : partners) {
            ContentValues values = new ContentValues();
            values.put("partner_id", partner.partnerId);
            values.put("name", partner.name);
            values.put("image", partner.image);
            values.put("background", partner.backgroundImage);
            values.put("light_color", partner.lightColor);
            values.put("dark_color", partner.darkColor);
            values.put("tablet_background", partner.tabletBackgroundImage);
            aux.add(values);
        }

        return resolver.bulkInsert(Provider.PARTNERS_URI, aux.toArray(new ContentValues[aux.size()]));
    }



    /**
     * Removes the feedback rows of one routine within one program. Both keys must match.
     */
    public int deleteRoutineProgram(String remoteId, String programId) {
        String selection = "training_routine_id=? AND program_id=?";
        String[] selectionArgs = new String[] { remoteId, programId };
        return resolver.delete(Provider.TRAINING_FEEDBACKS_URI, selection, selectionArgs);
    }



    /**
     * Same column mapping as saveProgram, but written to the plans table that getPlans reads in
     * position order.
     */
    public Uri savePlan(Activity2 plan, int position) {
        ContentValues values = new ContentValues();
        values.put("id", plan.getActivityId());
        values.put("name", plan.getActivityName());
        values.put("image_url", plan.getImageUrl());
        values.put("tablet_image_url", plan.getTabletImageUrl());
        values.put("cover_url", plan.getCoverUrl());
        values.put("premium", plan.isPremium());
        values.put("pilot", plan.isSeparator());
        values.put("share_text", plan.getShareText());
        values.put("share_url", plan.getShareUrl());
        values.put("position", position);
        values.put("end_date", plan.getItemId());
        values.put("short_description", plan.getShortDescription());

        JSONArray jsonTeachers = Professional.toJsonArray(plan.getTeachers());
        values.put("teachersJSON", jsonTeachers != null ? jsonTeachers.toString() : null);

        values.put("freemiumAvaliable", plan.getFreeAccessUntilDay());
        return resolver.insert(Provider.PLANS_URI, values);
    }



    /**
     * Wipes the local store in the order listed. Media files and rows go first.
     * clearProgramTrainings then takes down the program trees through deleteProgram, which is the
     * only step here that reaches the routine, exercise, image and series tables.
     */
    public void clearAllData() {
        clearMediaFiles();
        clearDownloads();
        clearHtmlContent();
        clearCategories();
        clearClasses();
        clearClassEntries();
        clearPurchases();
        clearDownloadsCache();
        clearPlans();
        clearSettings();
        clearEquipments();
        // The cascade needs the program rows, so it has to run before anything else removes them.
        // Nothing earlier in this method deletes from the program table.
        clearProgramTrainings();
        clearSubscriptions();
        clearExercisePerformances();
        clearSyncAreas();
        clearAreaRecords();
        clearMetas();
        clearTrainingData();
        clearAreas();
        clearPartnerRecords();
        clearResponses();
        clearAnamnese();
        clearPlanCategories();
        clearPlanItems();
        clearTimetable();
        clearTracks();
        clearTrainingProgress();
        clearLevels();
        clearActivities();
        clearOtherActivities();
        clearBodyMetrics();
        clearAllDatedValues();
        clearRoutineTrainings();
    }



    /**
     * The parameter names do not describe their use: the second argument is matched against
     * record_date and the third against type, so only an exact date and type for the user is
     * removed.
     */
    public int deleteDatedValue(Integer userId, String initDate, String endDate) {
        String selection = "user_id=? and record_date=? and type=?";
        String[] selectionArgs = new String[] { userId+"",  initDate, endDate };
        return resolver.delete(Provider.DATED_VALUES_URI, selection, selectionArgs);
    }



    /**
     * Writes the same columns as saveClass except likes, into the favorites table. It also calls
     * saveVideo, so a media row is inserted for the class video here too.
     */
    public Uri saveFavoriteClass(GymClass classItem) {
        ContentValues values = new ContentValues();
        values.put("classid", classItem.classId);
        values.put("publisheddate", classItem.publishedDate);
        values.put("professionalRegistration", classItem.professionalRegistration);
        values.put("professionalRegistrationType", classItem.professionalRegistrationType);
        values.put("teacher", classItem.teacherName);
        values.put("teacherid", classItem.teacherId);
        values.put("description", classItem.description);
        values.put("activityid", classItem.activityId);
        values.put("activity", classItem.activityName);
        values.put("reference", classItem.activityKey);
        values.put("caloriesspent", classItem.caloriesSpent);
        values.put("duration", classItem.duration);
        values.put("publisheddateticksmobile", classItem.publishedDateTicks);
        values.put("imageurl", classItem.imageUrl);
        values.put("isfavorite", classItem.favorite);
        values.put("isliked", classItem.liked);
        values.put("cover", classItem.cover);
        values.put("thumbnail", classItem.thumbnail);
        values.put("ActivityData", classItem.activityData);

        if (classItem.advertising != null) {
            values.put("partnerid", classItem.advertising.partnerId);
            values.put("partnername", classItem.advertising.partnerName);
            values.put("partnerwatermark", classItem.advertising.partnerWatermark);
            values.put("usewatermark", classItem.advertising.useWatermark ? "true" : "false");
        }

        if (classItem.tags != null) {
            JSONArray jsonTags = new JSONArray();

            for (String tag : classItem.tags) {
                jsonTags.put(tag);
            }

            values.put("tags", jsonTags.toString());
        }

        if (classItem.video != null) {
            values.put("videoid", classItem.video.title);
            saveVideo(classItem.video);
        }

        return resolver.insert(Provider.FAVORITE_CLASSES_URI, values);
    }



    /**
     * Empties the cached items first and then the downloads cache table.
     */
    public void clearDownloadsCache() {
        clearCachedItems();
        resolver.delete(Provider.DOWNLOADS_CACHE_URI, null, null);
    }



    public Cursor getProgramRoutines() {
        return resolver.query(Provider.TRAINING_FEEDBACKS_URI, null, null, null, null);
    }



    /**
     * Records which download job belongs to a media id. The rows are later removed by downloadid
     * through deleteDownload or deleteDownloads, or by media id through deleteDownloadByMedia.
     */
    public void saveDownload(String mediaId, long downloadId) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaId);
        values.put("downloadid", downloadId);
        resolver.insert(Provider.DOWNLOADS_URI, values);
    }



    public int clearBodyMetrics() {
        return resolver.delete(Provider.BODY_METRICS_URI, null, null);
    }



    public Cursor getAnamneses() {
        return resolver.query(Provider.ANAMNESE_URI, null, null, null, null);
    }



    /**
     * Writes all area timestamps into the area records table in one bulkInsert. getAreas and
     * getAllAreas read that table back.
     */
    public int saveAreas(List<AreaUpdate> areas) {
        List<ContentValues> aux = new ArrayList<>();

        for (AreaUpdate area : areas) {
            ContentValues values = new ContentValues();
            values.put("area", area.area);
            values.put("last_update", area.lastUpdate);
            aux.add(values);
        }

        return resolver.bulkInsert(Provider.AREA_RECORDS_URI, aux.toArray(new ContentValues[aux.size()]));
    }



    public void clearResponses() {
        resolver.delete(Provider.RESPONSES_URI, null, null);
    }



    public Cursor getResponses() {
        return resolver.query(Provider.RESPONSES_URI, null, null, null, null);
    }



    /**
     * Inserts a single area into the areas table that getAreaDetails reads, a different table from
     * the one saveAreas fills.
     */
    public Uri saveArea(AreaUpdate area) {
        ContentValues values = new ContentValues();
        values.put("area", area.area);
        values.put("last_update", area.lastUpdate);
        return resolver.insert(Provider.AREAS_URI, values);
    }



    public int clearAllDatedValues() {
        return resolver.delete(Provider.DATED_VALUES_URI, null, null);
    }



    public Cursor getRoutineIntensities(String trainingRoutineId) {
        String selection = "training_routine_id=?";
        String[] selectionArgs = new String[] { trainingRoutineId };
        return resolver.query(Provider.ROUTINE_INTENSITIES_URI, null, selection, selectionArgs, null);
    }



    /**
     * Stores a sync area marker as one integer column, which deleteSyncArea removes again by the
     * same number.
     */
    public Uri saveSyncArea(int area) {
        ContentValues values = new ContentValues(1);
        values.put("sync_area", area);
        return resolver.insert(Provider.SYNCHRONIZATION_URI, values);
    }



    public Cursor getSubscriptions() {
        return resolver.query(Provider.SUBSCRIPTIONS_URI, null, null, null, null);
    }



    /**
     * One row per training category, with the category name stored as type. getTrainingProgress
     * sorts on that column.
     */
    public Uri saveTrainingProgress(Integer userId, TrainingCategory trainingCategory) {
        ContentValues values = new ContentValues(4);
        values.put("user_id", userId);
        values.put("type", trainingCategory.getName());
        values.put("completed_exercises", trainingCategory.getCompletedExercises());
        values.put("total_exercises", trainingCategory.getTotalExercises());
        return resolver.insert(Provider.TRAINING_PROGRESS_URI, values);
    }



    public int clearSubscriptions() {
        return resolver.delete(Provider.SUBSCRIPTIONS_URI, null, null);
    }



    /**
     * Rows come back with the highest downloadid first.
     */
    public Cursor getDownloads() {
        return resolver.query(Provider.DOWNLOADS_URI, null, null, null, "downloadid DESC");
    }



    /**
     * Stores the current level's completion and its number for the user. updateLevelProgress later
     * rewrites both on a row matched by id.
     */
    public Uri saveLevel(Integer userId, LevelProgress levelProgress) {
        ContentValues values = new ContentValues(3);
        values.put("user_id", userId);
        values.put("progress", levelProgress.getCurrentLevelComplete());
        values.put("level_number", levelProgress.getLevelNumber());
        return resolver.insert(Provider.LEVELS_URI, values);
    }



    public Cursor getEquipments() {
        return resolver.query(Provider.EQUIPMENTS_URI, null, null, null, "name ASC");
    }



    /**
     * Stores a coupon purchase's product, token, store and coupon. deletePurchaseById removes it
     * again by product_id.
     */
    public Uri savePurchase(CouponPurchase purchase) {
        ContentValues values = new ContentValues(1);
        values.put("product_id", purchase.productId);
        values.put("purchase_token", purchase.purchaseToken);
        values.put("store_code", purchase.storeCode);
        values.put("coupon_id", purchase.couponId);
        return resolver.insert(Provider.COUPON_PURCHASES_URI, values);
    }



    public void clearEquipments() {
        resolver.delete(Provider.EQUIPMENTS_URI, null, null);
    }



    public Cursor getExerciseImages(String trainingRoutineId, String exerciseId) {
        String selection = "training_routine_id=? AND exercise_id=?";
        String[] selectionArgs = new String[] { trainingRoutineId, exerciseId };
        return resolver.query(Provider.EXERCISE_IMAGES_URI, null, selection, selectionArgs, null);
    }



    /**
     * Each DailyTrack expands into one row with calories and workout time for three categories:
     * group class, personal trainer and training program. getCalories() and getWorkoutTime() are
     * dereferenced without checks, so both must be non-null for every element.
     */
    public int saveCalorieSummaries(Integer userId, List<DailyTrack> calories) {
        ContentValues[] aux = new ContentValues[calories.size()];

        for(int i = 0; i < calories.size(); i++) {
            ContentValues values = new ContentValues(8);
            values.put("user_id", userId);
            values.put("track_date", calories.get(i).getDate());
            values.put("kcal_group_class", calories.get(i).getCalories().getGroupClassKcal());
            values.put("kcal_personal_trainer", calories.get(i).getCalories().getPersonalTrainerKcal());
            values.put("kcal_training_prog", calories.get(i).getCalories().getTrainingProgramKcal());
            values.put("time_group_class", calories.get(i).getWorkoutTime().getGroupClass());
            values.put("time_personal_trainer", calories.get(i).getWorkoutTime().getPersonalTrainer());
            values.put("time_training_prog", calories.get(i).getWorkoutTime().getTrainingProgram());
            aux[i] = values;
        }

        return resolver.bulkInsert(Provider.CALORIE_SUMMARIES_URI, aux);
    }



    /**
     * Removes the exercise load rows before the performed-exercise rows and returns only the
     * second count.
     */
    public int clearRoutineTrainings() {
        clearExercisePerformanceEntries();
        return resolver.delete(Provider.PERFORMED_EXERCISES_URI, null, null);
    }



    /**
     * Exercises come back in sequence order. deleteRoutineExercises reads _id, sequence and
     * video_preview_id from these rows.
     */
    public Cursor getRoutineExercises(String routineRemoteId) {
        String selection = "training_routine_id=?";
        String[] selectionArgs = new String[] { routineRemoteId };
        return resolver.query(Provider.ROUTINE_EXERCISES_URI, null, selection, selectionArgs, "sequence");
    }



    /**
     * The calorie count goes into value, in the same layout that saveTrackedMeasure uses for
     * durations, so getActivities and getOtherActivities can share one selection.
     */
    public Uri saveTrackedActivity(Integer userId, CalorieActivity activity) {
        ContentValues values = new ContentValues(6);
        values.put("user_id", userId);
        values.put("name", activity.getName());
        values.put("track_date", activity.getDate());
        values.put("type", activity.getType());
        values.put("value", activity.getCalories());
        values.put("activity_name", activity.getActivityName());
        return resolver.insert(Provider.TRACK_ACTIVITIES_URI, values);
    }



    public int clearExercisePerformanceEntries() {
        return resolver.delete(Provider.EXERCISE_LOADS_URI, null, null);
    }



    public Cursor getPlanCategories() {
        return resolver.query(Provider.CATEGORIES_URI, null, null, null, "position ASC");
    }



    /**
     * The duration is stored in the value column of the other-activities table, using the same
     * column set as saveTrackedActivity.
     */
    public Uri saveTrackedMeasure(Integer userId, DurationActivity durationActivity) {
        ContentValues values = new ContentValues(6);
        values.put("user_id", userId);
        values.put("name", durationActivity.getName());
        values.put("track_date", durationActivity.getDate());
        values.put("type", durationActivity.getType());
        values.put("value", durationActivity.getDuration());
        values.put("activity_name", durationActivity.getActivityName());
        return resolver.insert(Provider.OTHER_ACTIVITIES_URI, values);
    }



    /**
     * Empties the plan details table. The plans themselves are cleared by clearPlanItems.
     */
    public void clearPlans() {
        resolver.delete(Provider.PLAN_DETAILS_URI, null, null);
    }



    public Cursor getPlans() {
        return resolver.query(Provider.PLANS_URI, null, null, null, "position ASC");
    }



    /**
     * Stores the card's count as type, its title as html and its subtitle as atualization.
     * updateHtmlContent and getHtmlByType find the row by that type.
     */
    public Uri saveHtmlContent(CardEntry obj) {
        ContentValues values = new ContentValues(2);
        values.put("html", obj.title);
        values.put("atualization", obj.subtitle);
        values.put("type", obj.count);
        return resolver.insert(Provider.HTML_CONTENT_URI, values);
    }



    public void clearPlanCategories() {
        resolver.delete(Provider.CATEGORIES_URI, null, null);
    }



    /**
     * The fcf. prefix on the sort column is an SQL table alias, so it must match the alias in the
     * query the provider builds for this URI.
     */
    public Cursor getClassList() {
        return resolver.query(Provider.FAVORITE_CLASS_LIST_URI, FavoriteClassProjection.PROJECTION, null, null, "fcf.publisheddateticksmobile DESC");
    }



    public Uri saveTimetable(String timetable) {
        ContentValues values = new ContentValues(1);
        values.put("timetable_json", timetable);
        return resolver.insert(Provider.TIMETABLE_URI, values);
    }



    public void clearPlanItems() {
        resolver.delete(Provider.PLANS_URI, null, null);
    }



    /**
     * The fc. prefix qualifies classid within the joined query behind CLASS_LIST_URI. The newest
     * published class comes first.
     */
    public Cursor getClassDetails(String classId) {
        String selection = "fc.classid=?";
        String[] selectionArgs = new String[] { classId };
        return resolver.query(Provider.CLASS_LIST_URI, ClassListProjection.PROJECTION, selection, selectionArgs, "fc.publisheddateticksmobile DESC");
    }



    /**
     * Flattens a routine's feedback into one row per series, each carrying the routine, program
     * and exercise ids. For example, two exercises with three series feedbacks each produce six
     * rows in one bulkInsert, and the count returned is what the provider reports.
     */
    public int saveTrainingProgram(ExerciseFeedback exerciseFeedback) {
        List<ContentValues> aux = new ArrayList<>();

        // The exercises list is cast without a check, so any element that is not an
        // ExerciseFeedback2 throws ClassCastException while the loop runs.
        for (ExerciseFeedback2 outputExercise : (List<ExerciseFeedback2>) exerciseFeedback.exercises) {
            for (SerieFeedback outputSerie : outputExercise.feedbacks) {
                ContentValues values = new ContentValues();
                values.put("training_routine_id", exerciseFeedback.routineId);
                values.put("program_id", exerciseFeedback.programId);
                values.put("exercise_id", outputExercise.exerciseId);
                values.put("serie_sequence", outputSerie.serieSequence);
                values.put("exercise_sequence", outputSerie.exerciseSequence);
                values.put("load", outputSerie.load);
                values.put("feedback", outputSerie.feedback);
                values.put("duration_performed", outputSerie.durationPerformed);
                values.put("repetitions_performed", outputSerie.repetitionsPerformed);
                values.put("cardio_value_performed", outputSerie.cardioValuePerformed);
                aux.add(values);
            }
        }

        return resolver.bulkInsert(Provider.TRAINING_FEEDBACKS_URI, aux.toArray(new ContentValues[aux.size()]));
    }



    public int clearClassEntries() {
        return resolver.delete(Provider.FAVORITE_CLASSES_URI, null, null);
    }



    /**
     * Both ids are turned to text for the placeholders. Matches are sorted by the published tick
     * count, newest first.
     */
    public Cursor getClassesByActivityAndTeacher(int activityId, int teacherId) {
        String selection = "fc.activityid=? and fc.teacherid=?";
        String[] selectionArgs = new String[] { Integer.toString(activityId), Integer.toString(teacherId) };
        return resolver.query(Provider.CLASS_LIST_URI, ClassListProjection.PROJECTION, selection, selectionArgs, "fc.publisheddateticksmobile DESC");
    }



    /**
     * Walks every program, routine, intensity, exercise, image and series once. It collects rows
     * into seven lists and then writes each list with its own bulkInsert. Media rows for exercise
     * and series videos and audios are gathered along the way, and each media object's enabled
     * flag and local path are set from whether its file is already on storage.
     */
    public void saveTrainingPrograms(List<ProgramTraining> programTrainings) {
        List<ContentValues> trainingProgramsContentValues = new ArrayList<>();
        List<ContentValues> trainingRoutineContentValues = new ArrayList<>();
        List<ContentValues> routineIntensityContentValues = new ArrayList<>();
        List<ContentValues> routineExerciseContentValues = new ArrayList<>();
        List<ContentValues> exerciseImageContentValues = new ArrayList<>();
        List<ContentValues> mediaContentValues = new ArrayList<>();
        List<ContentValues> seriesContentValues = new ArrayList<>();

        // A null list leaves all seven lists empty, so the bulkInserts at the end run with zero
        // rows.
        if (programTrainings != null) {
            for (ProgramTraining programTraining : programTrainings) {
                ContentValues trainingProgramContentValues = new ContentValues();
                // The program row's id is the training id, and the routine rows repeat it as
                // training_id at the next level. getTrainingDays followed by
                // deleteTrainingRoutines relies on that pairing.
                trainingProgramContentValues.put("id", programTraining.trainingId);
                trainingProgramContentValues.put("change_training", Boolean.toString(programTraining.changeTraining));
                trainingProgramContentValues.put("date", programTraining.date);
                trainingProgramContentValues.put("environment", programTraining.environment);
                trainingProgramContentValues.put("environment_id", programTraining.environmentId);
                trainingProgramContentValues.put("name", programTraining.name);
                trainingProgramContentValues.put("number_of_trainings", programTraining.numberOfTrainings);
                trainingProgramContentValues.put("program_id", programTraining.programId);
                trainingProgramsContentValues.add(trainingProgramContentValues);

                if (programTraining.installments != null) {
                    // installments is cast to a list of EnvironmentConfig without a check, so each
                    // element must be of that type.
                    for (EnvironmentConfig routine : (List<EnvironmentConfig>) programTraining.installments) {
                        ContentValues trainingRoutineContentValue = new ContentValues();
                        trainingRoutineContentValue.put("id", routine.id);
                        trainingRoutineContentValue.put("training_id", programTraining.trainingId);
                        trainingRoutineContentValue.put("description", routine.description);
                        trainingRoutineContentValue.put("is_training_of_the_day", Boolean.toString(routine.trainingOfTheDay));
                        // training_routine_id is the key copied into every intensity, exercise,
                        // image and series row below, not the routine's id column.
                        trainingRoutineContentValue.put("training_routine_id", routine.trainingRoutineId);
                        trainingRoutineContentValue.put("duration", routine.duration);
                        trainingRoutineContentValue.put("name", routine.name);
                        trainingRoutineContentValue.put("finished_training", routine.finishedTraining);
                        trainingRoutineContentValue.put("total_training", routine.totalTraining);
                        trainingRoutineContentValue.put("total_exercises", routine.totalExercises);
                        trainingRoutineContentValues.add(trainingRoutineContentValue);

                        if (routine.intensities != null) {
                            for (Intensity2 routineIntensity : routine.intensities) {
                                ContentValues routineIntensityContentValue = new ContentValues();
                                routineIntensityContentValue.put("training_routine_id", routine.trainingRoutineId);
                                routineIntensityContentValue.put("value", routineIntensity.value);
                                routineIntensityContentValue.put("intensity", routineIntensity.intensity);
                                routineIntensityContentValues.add(routineIntensityContentValue);
                            }
                        }

                        if (routine.exercises != null) {
                            for (Exercise2 routineExercise : routine.exercises) {
                                ContentValues routineExerciseContentValue = new ContentValues();
                                routineExerciseContentValue.put("_id", routineExercise.exerciseId);
                                routineExerciseContentValue.put("training_routine_id", routine.trainingRoutineId);
                                routineExerciseContentValue.put("description", routineExercise.description);
                                routineExerciseContentValue.put("grouping_id", routineExercise.groupingId);
                                routineExerciseContentValue.put("grouping_name", routineExercise.groupingName);
                                routineExerciseContentValue.put("sequence", routineExercise.sequence);
                                routineExerciseContentValue.put("image_preview", routineExercise.imagePreview);
                                routineExerciseContentValue.put("image_thumbnail", routineExercise.imageThumbnail);
                                // An exercise without a video stores an empty string here instead
                                // of a media id.
                                routineExerciseContentValue.put("video_preview_id", routineExercise.video != null ? routineExercise.video.title : "");
                                routineExerciseContentValue.put("audio_preview_id", routineExercise.audio != null ? routineExercise.audio.title : "");
                                routineExerciseContentValue.put("name", routineExercise.name);
                                routineExerciseContentValue.put("caloric_expendeture", routineExercise.caloricExpenditure);
                                routineExerciseContentValue.put("method_id", routineExercise.methodId);
                                routineExerciseContentValue.put("method", routineExercise.method);
                                routineExerciseContentValue.put("repetitions", routineExercise.repetitions);
                                routineExerciseContentValue.put("accessories", routineExercise.accessories);
                                routineExerciseContentValue.put("form", routineExercise.form);
                                routineExerciseContentValue.put("genre", routineExercise.genre);
                                routineExerciseContentValue.put("exercise_type", routineExercise.exerciseType);
                                routineExerciseContentValue.put("note", routineExercise.notes);
                                routineExerciseContentValue.put("has_overload", routineExercise.hasOverload);
                                routineExerciseContentValue.put("overload", routineExercise.overload);
                                routineExerciseContentValue.put("execution_block", routineExercise.executionBlock);
                                routineExerciseContentValue.put("enabled", Boolean.toString(routineExercise.enabled));
                                routineExerciseContentValue.put("cardio_type", routineExercise.cardioType);
                                routineExerciseContentValue.put("done", Boolean.toString(routineExercise.done));
                                routineExerciseContentValues.add(routineExerciseContentValue);

                                // The exercise's own video becomes a media row, and the in-memory
                                // video object is changed too, so the caller sees its enabled flag
                                // and local path afterwards.
                                if (routineExercise.video != null) {

                                    File videoFile = AppUtils.MediaFileHelper.getInternalMediaFile(routineExercise.video.title, "video", context);
                                    boolean videoExists = videoFile != null && videoFile.exists();

                                    if (videoExists) {
                                        routineExercise.video.enabled = true;
                                        routineExercise.video.subtitle = videoFile.getAbsolutePath();

                                    } else {
                                        routineExercise.video.enabled = false;
                                        routineExercise.video.subtitle = null;
                                    }

                                    ContentValues videoContentValue = new ContentValues();
                                    videoContentValue.put("videourlhd", routineExercise.video.urlHd);
                                    videoContentValue.put("videourlsd", routineExercise.video.urlSd);
                                    // islocal is put here as a Boolean value, not as the text that
                                    // updateMediaLocalStatus writes.
                                    videoContentValue.put("islocal", routineExercise.video.enabled);
                                    videoContentValue.put("localpath", routineExercise.video.subtitle);
                                    videoContentValue.put("media_id", routineExercise.video.title);
                                    videoContentValue.put("videourl", routineExercise.video.streamingUrl);
                                    videoContentValue.put("imageurl480", routineExercise.video.imageUrl480);
                                    videoContentValue.put("imageurl720", routineExercise.video.imageUrl720);
                                    videoContentValue.put("media_type", routineExercise.video.description);
                                    videoContentValue.put("download_url", routineExercise.video.imageUrl);
                                    videoContentValue.put("source", routineExercise.video.category);
                                    videoContentValue.put("download_size", routineExercise.video.notes);
                                    mediaContentValues.add(videoContentValue);
                                }

                                if (routineExercise.audio != null) {

                                    File audioFile = AppUtils.MediaFileHelper.getInternalMediaFile(routineExercise.audio.title, "audio", context);
                                    boolean audioExists = audioFile != null && audioFile.exists();

                                    if (audioExists) {
                                        routineExercise.audio.enabled = true;
                                        routineExercise.audio.subtitle = audioFile.getAbsolutePath();
                                    } else {
                                        routineExercise.audio.enabled = false;
                                        routineExercise.audio.subtitle = null;
                                    }

                                    ContentValues audioContentValue = new ContentValues();
                                    audioContentValue.put("islocal", routineExercise.audio.enabled);
                                    audioContentValue.put("localpath", routineExercise.audio.subtitle);
                                    audioContentValue.put("media_id", routineExercise.audio.title);
                                    audioContentValue.put("media_type", routineExercise.audio.description);
                                    audioContentValue.put("download_url", routineExercise.audio.imageUrl);
                                    audioContentValue.put("audio_url", routineExercise.audio.audioUrl);
                                    audioContentValue.put("source", routineExercise.audio.category);
                                    audioContentValue.put("download_size", routineExercise.audio.notes);
                                    mediaContentValues.add(audioContentValue);
                                }

                                // Image rows carry both the routine and exercise ids, the pair
                                // deleteExerciseImages matches on.
                                if (routineExercise.images != null) {
                                    for (ExerciseImage routineExerciseImage : routineExercise.images) {
                                        ContentValues routineExerciseImageContentValue = new ContentValues();
                                        routineExerciseImageContentValue.put("training_routine_id", routine.trainingRoutineId);
                                        routineExerciseImageContentValue.put("exercise_id", routineExercise.exerciseId);
                                        routineExerciseImageContentValue.put("sequence", routineExerciseImage.order);
                                        routineExerciseImageContentValue.put("image_url", routineExerciseImage.imageUrl);
                                        exerciseImageContentValues.add(routineExerciseImageContentValue);
                                    }
                                }

                                // Each series row records the exercise's sequence as
                                // exercise_sequence, the third key getExerciseVideos and
                                // deleteExerciseMedia use.
                                if (routineExercise.series != null) {
                                    for (TrainingStep series : routineExercise.series) {
                                        ContentValues routineSerieContentValue = new ContentValues();
                                        routineSerieContentValue.put("training_routine_id", routine.trainingRoutineId);
                                        routineSerieContentValue.put("exercise_id", routineExercise.exerciseId);
                                        routineSerieContentValue.put("load", series.load);
                                        routineSerieContentValue.put("sequence", series.sequence);
                                        routineSerieContentValue.put("repetition", series.repetition);
                                        routineSerieContentValue.put("interval", series.interval);
                                        routineSerieContentValue.put("description", series.description);
                                        routineSerieContentValue.put("fc", series.heartRate);
                                        routineSerieContentValue.put("duration", series.duration);
                                        // A series without a video or audio stores an empty string
                                        // for that id column.
                                        routineSerieContentValue.put("video_id", series.video != null ? series.video.title : "");
                                        routineSerieContentValue.put("audio_id", series.audio != null ? series.audio.title : "");
                                        routineSerieContentValue.put("exercise_sequence", routineExercise.sequence);
                                        seriesContentValues.add(routineSerieContentValue);

                                        // Series media get the same existence check and media row
                                        // as the exercise media above. A media id shared by
                                        // several series adds one media row per occurrence.
                                        if (series.video != null) {

                                            File videoFile = AppUtils.MediaFileHelper.getInternalMediaFile(series.video.title, "video", context);
                                            boolean videoExists = videoFile != null && videoFile.exists();

                                            if (videoExists) {
                                                series.video.enabled = true;
                                                series.video.subtitle = videoFile.getAbsolutePath();
                                            } else {
                                                series.video.enabled = false;
                                                series.video.subtitle = null;
                                            }

                                            ContentValues videoContentValue = new ContentValues();
                                            videoContentValue.put("videourlhd", series.video.urlHd);
                                            videoContentValue.put("videourlsd", series.video.urlSd);
                                            videoContentValue.put("islocal", series.video.enabled);
                                            videoContentValue.put("localpath", series.video.subtitle);
                                            videoContentValue.put("media_id", series.video.title);
                                            videoContentValue.put("videourl", series.video.streamingUrl);
                                            videoContentValue.put("imageurl480", series.video.imageUrl480);
                                            videoContentValue.put("imageurl720", series.video.imageUrl720);
                                            videoContentValue.put("media_type", series.video.description);
                                            videoContentValue.put("download_url", series.video.imageUrl);
                                            videoContentValue.put("source", series.video.category);
                                            videoContentValue.put("download_size", series.video.notes);
                                            mediaContentValues.add(videoContentValue);
                                        }

                                        if (series.audio != null) {

                                            File audioFile = AppUtils.MediaFileHelper.getInternalMediaFile(series.audio.title, "audio", context);
                                            boolean audioExists = audioFile != null && audioFile.exists();

                                            if (audioExists) {
                                                series.audio.enabled = true;
                                                series.audio.subtitle = audioFile.getAbsolutePath();
                                            } else {
                                                series.audio.enabled = false;
                                                series.audio.subtitle = null;
                                            }

                                            ContentValues audioContentValue = new ContentValues();
                                            audioContentValue.put("islocal", series.audio.enabled);
                                            audioContentValue.put("localpath", series.audio.subtitle);
                                            audioContentValue.put("media_id", series.audio.title);
                                            audioContentValue.put("media_type", series.audio.description);
                                            audioContentValue.put("download_url", series.audio.imageUrl);
                                            audioContentValue.put("audio_url", series.audio.audioUrl);
                                            audioContentValue.put("source", series.audio.category);
                                            audioContentValue.put("download_size", series.audio.notes);
                                            mediaContentValues.add(audioContentValue);
                                        }

                                    }
                                }

                            }
                        }

                    }
                }
            }
        }

        // Each table gets its own bulkInsert in this order, media last. The counts are discarded
        // and the method returns nothing, so callers cannot see how many rows each table received.
        resolver.bulkInsert(Provider.TRAINING_PROGRAMS_URI, trainingProgramsContentValues.toArray(new ContentValues[trainingProgramsContentValues.size()]));
        resolver.bulkInsert(Provider.TRAINING_ROUTINES_URI, trainingRoutineContentValues.toArray(new ContentValues[trainingRoutineContentValues.size()]));
        resolver.bulkInsert(Provider.ROUTINE_INTENSITIES_URI, routineIntensityContentValues.toArray(new ContentValues[routineIntensityContentValues.size()]));
        resolver.bulkInsert(Provider.ROUTINE_EXERCISES_URI, routineExerciseContentValues.toArray(new ContentValues[routineExerciseContentValues.size()]));
        resolver.bulkInsert(Provider.EXERCISE_IMAGES_URI, exerciseImageContentValues.toArray(new ContentValues[exerciseImageContentValues.size()]));
        resolver.bulkInsert(Provider.SERIES_URI, seriesContentValues.toArray(new ContentValues[seriesContentValues.size()]));

        resolver.bulkInsert(Provider.MEDIA_URI, mediaContentValues.toArray(new ContentValues[mediaContentValues.size()]));
    }



    /**
     * Returns the routine rows stored under one training id. deleteTrainingRoutines reads
     * training_routine_id from them.
     */
    public Cursor getTrainingRoutines(String idHash) {
        String selection = "training_id=?";
        String[] selectionArgs = new String[] { idHash };
        return resolver.query(Provider.TRAINING_ROUTINES_URI, null, selection, selectionArgs, null);
    }



    /**
     * Checks for the video file on storage, updates the video object's enabled flag and local path
     * to match, and inserts its media row. Of all the media row writers here, only this one writes
     * upload_type.
     */
    public Uri saveVideo(Video2 video) {
        ContentValues values = new ContentValues();

        // The media type passed is always "video", whatever the video's description holds.
        File videoFile = AppUtils.MediaFileHelper.getInternalMediaFile(video.title, "video", context);
        boolean videoExists = videoFile != null && videoFile.exists();

        if (videoExists) {
            video.enabled = true;
            video.subtitle = videoFile.getAbsolutePath();
        } else {
            video.enabled = false;
            video.subtitle = null;
        }

        values.put("videourlhd", video.urlHd);
        values.put("videourlsd", video.urlSd);
        values.put("islocal", video.enabled);
        values.put("localpath", video.subtitle);
        values.put("media_id", video.title);
        values.put("videourl", video.streamingUrl);
        values.put("imageurl480", video.imageUrl480);
        values.put("imageurl720", video.imageUrl720);
        values.put("media_type", video.description);
        values.put("download_url", video.imageUrl);
        values.put("download_size", video.notes);
        values.put("upload_type", video.uploadType);
        return resolver.insert(Provider.MEDIA_URI, values);
    }



    /**
     * Reads the area records table filled by saveAreas, matched by area name.
     */
    public Cursor getAreas(String area) {
        String selection = "area=?";
        String[] selectionArgs = new String[] { area };
        return resolver.query(Provider.AREA_RECORDS_URI, null, selection, selectionArgs, null);
    }



    /**
     * Empties the same downloads table as clearDownloads, but returns the count.
     */
    public int clearDownloadQueue() {
        return resolver.delete(Provider.DOWNLOADS_URI, null, null);
    }



    public int clearAreaRecords() {
        return resolver.delete(Provider.AREA_RECORDS_URI, null, null);
    }



    public Cursor getAllAreas() {
        return resolver.query(Provider.AREA_RECORDS_URI, null, null, null, null);
    }



    /**
     * downloadId is turned to text with toString, so a null Long throws NullPointerException.
     */
    public int deleteDownload(Long downloadId) {
        String selection = "downloadid=?";
        String[] selectionArgs = new String[] { downloadId.toString() };
        return resolver.delete(Provider.DOWNLOADS_URI, selection, selectionArgs);
    }



    /**
     * Reads the areas table written by saveArea, not the records table that getAreas reads.
     */
    public Cursor getAreaDetails(String area) {
        String selection = "area=?";
        String[] selectionArgs = new String[] { area };
        return resolver.query(Provider.AREAS_URI, null, selection, selectionArgs, null);
    }



    /**
     * The ids are joined into the SQL text: for example, ids 3 and 7 give downloadid IN (3, 7). No
     * selection arguments are passed.
     */
    public int deleteDownloads(List<Long> idsToRemove) {
        String selection = "downloadid IN (" + TextUtils.join(", ", idsToRemove) + ")";
        return resolver.delete(Provider.DOWNLOADS_URI, selection,null);
    }



    public void clearSettings() {
        resolver.delete(Provider.SETTINGS_URI, null, null);
    }



    /**
     * Returns null for a null id without querying, so callers have to check for a null cursor as
     * well as an empty one.
     */
    public Cursor getMedia(String mediaId) {
        if (mediaId == null) {
            return null;
        }

        String selection = "media_id=?";
        String[] selectionArgs = new String[] { mediaId };
        return resolver.query(Provider.MEDIA_URI, null, selection, selectionArgs, null);
    }



    /**
     * Removes every download link row for the media id and returns how many were removed.
     */
    public int deleteDownloadByMedia(String mediaId) {
        String selection = "media_id=?";
        String[] selectionArgs = new String[] { mediaId };
        return resolver.delete(Provider.DOWNLOADS_URI, selection, selectionArgs);
    }



    public int clearPartnerRecords() {
        return resolver.delete(Provider.PARTNERS_URI, null, null);
    }



    /**
     * Returns the media_type of the first matching media row. It gives null when the id is null,
     * no row matches, or the column holds null. deleteMediaFile depends on this value to find the
     * file.
     */
    public String getMediaType(String mediaId) {
        String mediaType = null;
        Cursor mediaCursor = getMedia(mediaId);

        if (mediaCursor != null) {
            try {
                if (mediaCursor.moveToFirst()) {
                    mediaType = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("media_type"));
                }
            } finally {
                mediaCursor.close();
            }
        }

        return mediaType;
    }



    /**
     * Only the value column changes, on the row whose id column equals the given id. Date and type
     * are kept.
     */
    public  void updateDatedValue(Integer id, app.tracking.DatedValue datedValue) {
        String selection = "id=?";
        String[] selectionArgs = new String[] { id+"" };

        ContentValues values = new ContentValues(1);
        values.put("value", datedValue.getValue());

        resolver.update(Provider.DATED_VALUES_URI, values, selection, selectionArgs);
    }



    /**
     * Reads the coupon purchases table written by savePurchase, not the table clearPurchases
     * empties.
     */
    public Cursor getPurchases() {
        return resolver.query(Provider.COUPON_PURCHASES_URI, null, null, null, null);
    }



    /**
     * Updates only the fields that carry a value. Empty or null strings, null Booleans and -1 ints
     * are skipped, so the stored value stays as it was. The row is matched by product_id.
     */
    public int updateSubscription(Subscription subscription) {
        ContentValues values = new ContentValues();
        String selection = "product_id=?";
        String[] selectionArgs = new String[] { subscription.productId };

        if (!TextUtils.isEmpty(subscription.cancellationDate)) {
            values.put("cancellation_date", subscription.cancellationDate);
        }

        if (!TextUtils.isEmpty(subscription.nextBillingDate)) {
            values.put("next_billing_date", subscription.nextBillingDate);
        }

        if (!TextUtils.isEmpty(subscription.productName)) {
            values.put("product_name", subscription.productName);
        }

        if (!TextUtils.isEmpty(subscription.purchaseDate)) {
            values.put("purchase_date", subscription.purchaseDate);
        }

        if (subscription.termOfContract != null) {
            values.put("term_of_contract_accept", Boolean.toString(subscription.termOfContract));
        }

        if (!TextUtils.isEmpty(subscription.daysOfTrial)) {
            values.put("days_of_trial", subscription.daysOfTrial);
        }

        if (!TextUtils.isEmpty(subscription.type)) {
            values.put("type", subscription.type);
        }

        // status and storeType use -1 to mean no change, so -1 itself can never be written through
        // this method.
        if (subscription.status != -1) {
            values.put("status", subscription.status);
        }

        if (!TextUtils.isEmpty(subscription.price)) {
            values.put("price", subscription.price);
        }

        if (!TextUtils.isEmpty(subscription.storeCode)) {
            values.put("store_code", subscription.storeCode);
        }

        if (subscription.anamneseAnswered != null) {
            values.put("anamnese_answered", Boolean.toString(subscription.anamneseAnswered));
        }

        if (!TextUtils.isEmpty(subscription.planType)) {
            values.put("plan_type", subscription.planType);
        }

        if (!TextUtils.isEmpty(subscription.planDescription)) {
            values.put("plan_description", subscription.planDescription);
        }

        if (subscription.storeType != -1) {
            values.put("store_type", subscription.storeType);
        }

        // Returns the number of subscription rows changed for that product id.
        return resolver.update(Provider.SUBSCRIPTIONS_URI, values, selection, selectionArgs);
    }



    /**
     * Series rows come back in their own sequence order, limited to one occurrence of the exercise
     * by the exercise_sequence key.
     */
    public Cursor getExerciseVideos(String trainingRoutineId, String exerciseId, String sequence) {
        String selection = "training_routine_id=? AND exercise_id=? AND exercise_sequence=?";
        String[] selectionArgs = new String[] { trainingRoutineId, exerciseId, sequence };
        return resolver.query(Provider.SERIES_URI, null, selection, selectionArgs, "sequence");
    }



    /**
     * Updates only the class table, storing the favorite flag as 1 or 0. The favorites table is
     * changed through saveFavoriteClass and deleteClassEntry instead.
     */
    public int updateClassFavorite(GymClass gymClass) {
        String selection = "classid=?";
        String[] selectionArgs = new String[] { gymClass.classId };

        ContentValues values = new ContentValues();
        values.put("isfavorite", gymClass.favorite ? 1 : 0);

        return resolver.update(Provider.CLASSES_URI, values, selection, selectionArgs);
    }



    /**
     * The int type is turned to text to match the type column that saveHtmlContent fills from a
     * card's count.
     */
    public Cursor getHtmlByType(int type) {
        String selection = "type=?";
        String[] selectionArgs = new String[] { String.valueOf(type) };

        return resolver.query(Provider.HTML_CONTENT_URI, null, selection, selectionArgs, null);
    }



    /**
     * Stores the liked flag as 1 or 0 on every class row with this class id, and returns how many
     * were updated.
     */
    public int updateClassLiked(GymClass gymClass) {
        String selection = "classid=?";
        String[] selectionArgs = new String[] { gymClass.classId };

        ContentValues values = new ContentValues();
        values.put("isliked", gymClass.liked ? 1 : 0);

        return resolver.update(Provider.CLASSES_URI, values, selection, selectionArgs);
    }

}
