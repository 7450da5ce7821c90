/*
 * Models one exercise of a workout, with ids, grouping, method, repetitions, media and series,
 * loaded from either a database cursor row or a JSON object. The cursor path copies stored column
 * values, including the done and synced state that the JSON path does not set. The JSON path
 * resolves preview and thumbnail images through Utilities.UrlUtils with the given Context, builds
 * nested ExerciseImage, Video, Audio and Serie objects, and turns several null values into empty
 * strings. Equality rests on exerciseId together with sequence, and isCardio checks exerciseType
 * against TYPE_CARDIO.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Exercise extends BaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable only while the value is
     * unchanged; changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -2921143607037188662L;

    public static final int CARDIO_TYPE_NONE = 0;
    public static final int CARDIO_TYPE_DISTANCE = 1;
    public static final int CARDIO_TYPE_STEPS = 2;
    public static final int CARDIO_TYPE_JUMPS = 3;

    public static final String KEY_EXERCISE_ID = "ExerciseId";
    public static final String KEY_GROUPING_NAME = "GroupingName";
    public static final String KEY_NAME = "Name";
    public static final String KEY_IMAGE_PREVIEW = "ImagePreview";
    public static final String KEY_IMAGE_THUMBNAIL = "ImageThumbnail";
    public static final String KEY_PREVIEW_VIDEO = "VideoPreview";
    public static final String KEY_PREVIEW_AUDIO = "AudioPreview";
    public static final String KEY_CALORIC_EXPENDETURE = "CaloricExpendeture";
    public static final String KEY_METHOD_ID = "MethodId";
    public static final String KEY_METHOD = "Method";
    public static final String KEY_REPETITIONS = "Repetitions";
    public static final String KEY_ACCESSORIES = "Accessories";
    public static final String KEY_FORM = "Form";
    public static final String KEY_GENRE = "Genre";
    public static final String KEY_EXERCISE_TYPE = "ExerciseType";
    public static final String KEY_SEQUENCE = "Sequence";
    public static final String KEY_EXECUTION_BLOCK = "ExecutionBlock";
    public static final String KEY_GROUPING_ID = "GroupingId";
    public static final String KEY_OVERLOAD = "Overload";
    public static final String KEY_HAS_OVERLOAD = "HasOverload";
    public static final String KEY_SERIES = "Series";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_NOTES = "Notes";
    public static final String KEY_EXERCISE_NOTES = "Notes";
    public static final String KEY_IMAGE_EXERCISE = "ImagesExercise";
    public static final String KEY_NOTE = "Note";
    public static final String KEY_CARDIO_TYPE = "CardioType";

    public String exerciseId;
    public String groupingName;
    public String name;
    public String imagePreview;
    public String imageThumbnail;
    public Video videoPreview;
    public Audio audioPreview;
    public String caloricExpendeture;
    public String methodId;
    public String method;
    public String repetitions;
    public String accessories;
    public String form;
    public String genre;
    public String exerciseType;
    public String sequence;
    public String groupingId;
    public String overLoad;
    /**
     * Starts true for objects built with the no-argument or JSON constructor, and the cursor
     * constructor overwrites it from the stored text.
     */
    public boolean enabled = true;
    public List<Serie> series;
    public String description;
    public boolean done;
    public String note;
    /**
     * synced and hasOverload mirror the integer columns read by the cursor constructor, and the
     * JSON constructor stores hasOverload as 1 or 0 to match.
     */
    public int synced;
    public int hasOverload;
    public String executionBlock;
    public int cardioType;
    public List<ExerciseImage> imagesExercise;

    /**
     * exerciseType holds these values as strings, and isCardio compares it against TYPE_CARDIO.
     */
    public static final String TYPE_REGULAR = "0";
    public static final String TYPE_CARDIO = "1";

    public Exercise() {
    }

    /**
     * Media objects, series and imagesExercise are not read from the cursor and stay null.
     * imagePreview and imageThumbnail come back as the stored URL strings.
     */
    public Exercise(Cursor exerciseCursor) {
        description = exerciseCursor.getString(exerciseCursor.getColumnIndex("description"));
        // The exercise id comes from the _id column.
        exerciseId = exerciseCursor.getString(exerciseCursor.getColumnIndex("_id"));
        groupingId = exerciseCursor.getString(exerciseCursor.getColumnIndex("grouping_id"));
        groupingName = exerciseCursor.getString(exerciseCursor.getColumnIndex("grouping_name"));
        name = exerciseCursor.getString(exerciseCursor.getColumnIndex("name"));
        imagePreview = exerciseCursor.getString(exerciseCursor.getColumnIndex("image_preview"));
        imageThumbnail = exerciseCursor.getString(exerciseCursor.getColumnIndex("image_thumbnail"));
        caloricExpendeture = exerciseCursor.getString(exerciseCursor.getColumnIndex("caloric_expendeture"));
        methodId = exerciseCursor.getString(exerciseCursor.getColumnIndex("method_id"));
        method = exerciseCursor.getString(exerciseCursor.getColumnIndex("method"));
        repetitions = exerciseCursor.getString(exerciseCursor.getColumnIndex("repetitions"));
        accessories = exerciseCursor.getString(exerciseCursor.getColumnIndex("accessories"));
        form = exerciseCursor.getString(exerciseCursor.getColumnIndex("form"));
        genre = exerciseCursor.getString(exerciseCursor.getColumnIndex("genre"));
        exerciseType = exerciseCursor.getString(exerciseCursor.getColumnIndex("exercise_type"));
        sequence = exerciseCursor.getString(exerciseCursor.getColumnIndex("sequence"));
        // done and enabled are stored as text, and only true, ignoring case, gives true. A null or
        // other value therefore makes the exercise not done and disabled.
        done = Boolean.parseBoolean(exerciseCursor.getString(exerciseCursor.getColumnIndex("done")));
        note = exerciseCursor.getString(exerciseCursor.getColumnIndex("note"));
        synced = exerciseCursor.getInt(exerciseCursor.getColumnIndex("synced"));
        hasOverload = exerciseCursor.getInt(exerciseCursor.getColumnIndex("has_overload"));
        overLoad = exerciseCursor.getString(exerciseCursor.getColumnIndex("overload"));
        executionBlock = exerciseCursor.getString(exerciseCursor.getColumnIndex("execution_block"));
        enabled = Boolean.parseBoolean(exerciseCursor.getString(exerciseCursor.getColumnIndex("enabled")));
        cardioType = exerciseCursor.getInt(exerciseCursor.getColumnIndex("cardio_type"));
    }

    public Exercise(JSONObject exerciseJson, Context ctx) {
        // isNull is true for an absent key as well as for a JSON null. In either case description,
        // notes, overload and execution block fall back to an empty string, while form falls back
        // to null.
        description = exerciseJson.isNull(KEY_DESCRIPTION) ? "" : exerciseJson.optString(KEY_DESCRIPTION);
        exerciseId = exerciseJson.optString(KEY_EXERCISE_ID);
        groupingId = exerciseJson.optString(KEY_GROUPING_ID);
        groupingName = exerciseJson.optString(KEY_GROUPING_NAME);
        name = exerciseJson.optString(KEY_NAME);
        caloricExpendeture = exerciseJson.optString(KEY_CALORIC_EXPENDETURE);
        methodId = exerciseJson.optString(KEY_METHOD_ID);
        method = exerciseJson.optString(KEY_METHOD);
        repetitions = exerciseJson.optString(KEY_REPETITIONS);
        accessories = exerciseJson.optString(KEY_ACCESSORIES);
        form = (exerciseJson.isNull(KEY_FORM))? null : exerciseJson.optString(KEY_FORM);
        genre = exerciseJson.optString(KEY_GENRE);
        sequence = exerciseJson.optString(KEY_SEQUENCE);
        exerciseType = exerciseJson.optString(KEY_EXERCISE_TYPE);
        // The note field is read from the Notes key.
        note = exerciseJson.isNull(KEY_NOTES) ? "" : exerciseJson.optString(KEY_NOTES);
        hasOverload = exerciseJson.optBoolean(KEY_HAS_OVERLOAD) ? 1 : 0;
        overLoad = exerciseJson.isNull(KEY_OVERLOAD) ? "" : exerciseJson.optString(KEY_OVERLOAD);
        executionBlock = exerciseJson.isNull(KEY_EXECUTION_BLOCK) ? "" : exerciseJson.optString(KEY_EXECUTION_BLOCK);
        // cardioType defaults to CARDIO_TYPE_NONE, which is 0, when the key is missing.
        cardioType = exerciseJson.optInt(KEY_CARDIO_TYPE, CARDIO_TYPE_NONE);

        // Each array element is wrapped in a RemoteImage, and one URL is picked for this Context.
        // When the key is missing or not an array, imagePreview stays null; the thumbnail block
        // below works the same way.
        JSONArray imagesPreviewJson = exerciseJson.optJSONArray(KEY_IMAGE_PREVIEW);
        if (imagesPreviewJson != null) {
            List<RemoteImage> remoteImages = new ArrayList<>();
            for (int i = 0; i < imagesPreviewJson.length(); i++) {
                remoteImages.add(new RemoteImage(imagesPreviewJson.optJSONObject(i)));
            }
            imagePreview = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImages);
        }

        JSONArray imagesThumbnailJson = exerciseJson.optJSONArray(KEY_IMAGE_THUMBNAIL);
        if (imagesThumbnailJson != null) {
            List<RemoteImage> remoteImages = new ArrayList<>();
            for (int i = 0; i < imagesThumbnailJson.length(); i++) {
                remoteImages.add(new RemoteImage(imagesThumbnailJson.optJSONObject(i)));
            }
            imageThumbnail = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImages);
        }

        // imagesExercise is created only when the array is present, so it is null rather than
        // empty when the key is missing.
        JSONArray imagesExercisesJson = exerciseJson.optJSONArray(KEY_IMAGE_EXERCISE);
        if (imagesExercisesJson != null) {
            imagesExercise = new ArrayList<>();
            for (int i = 0; i < imagesExercisesJson.length(); i++) {
                imagesExercise.add(new ExerciseImage(imagesExercisesJson.optJSONObject(i), ctx));
            }
        }

        // Video and audio parsed as part of an exercise are tagged with the source training.
        JSONObject videoPreviewJson = exerciseJson.optJSONObject(KEY_PREVIEW_VIDEO);
        if (videoPreviewJson != null) {
            videoPreview = new Video(videoPreviewJson);
            videoPreview.source = "training";
        }

        JSONObject audioPreviewJson = exerciseJson.optJSONObject(KEY_PREVIEW_AUDIO);
        if (audioPreviewJson != null) {
            audioPreview = new Audio(audioPreviewJson);
            audioPreview.source = "training";
        }

        // Non-object elements are skipped, so series can be shorter than the JSON array. An empty
        // array gives an empty list, and a missing key leaves series null.
        JSONArray seriesJson = exerciseJson.optJSONArray(KEY_SERIES);
        if (seriesJson != null) {
            series = new ArrayList<>();
            for (int i = 0; i < seriesJson.length(); i++) {
                JSONObject serieJson = seriesJson.optJSONObject(i);
                if (serieJson != null) {
                    series.add(new Serie(serieJson));
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj != null
                && obj.getClass() == this.getClass()
                && this.exerciseId.equals(((Exercise) obj).exerciseId)
                && this.sequence.equals(((Exercise) obj).sequence));
    }

    /**
     * A null exerciseType, or any value other than "1", gives false.
     */
    public boolean isCardio() {
        return TYPE_CARDIO.equals(exerciseType);
    }
}
