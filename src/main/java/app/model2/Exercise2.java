/*
 * Models one exercise inside a training. It is built either from a server JSON object with nested
 * media and series, or from a flat database row that carries only scalar columns. The JSON path
 * reduces each image list to one URL through ApiUrls.selectImageUrl with the Context; the row path
 * reads those URLs as stored strings. equals identifies an exercise by its id together with its
 * sequence, so the same exercise placed at two sequences counts as two.
 */
package app.model2;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.ApiUrls;

public class Exercise2 extends ModelBase implements Serializable {

    public String description;

    public String exerciseId;

    public String groupingId;

    public String groupingName;

    public String name;

    public String imagePreview;

    public String imageThumbnail;

    public String caloricExpenditure;

    public String methodId;

    public String method;

    public String repetitions;

    public String accessories;

    public String form;

    public String genre;

    public String exerciseType;

    public String sequence;

    public boolean done;

    public String notes;

    /**
     * Only the row constructor sets this; JSON-built instances keep 0.
     */
    public int synced;

    /**
     * The JSON path stores 0 or 1 here; the row path stores the saved integer as it is.
     */
    public int hasOverload;

    public String overload;

    public String executionBlock;

    /**
     * Stays true for JSON-built instances; the row constructor always overwrites it.
     */
    public boolean enabled = true;

    public int cardioType;

    /**
     * images, video, audio and series are filled only from JSON, and only when their keys hold an
     * array or an object; otherwise they stay null.
     */
    public List<ExerciseImage> images;

    public Video2 video;

    public Audio audio;

    public List<TrainingStep> series;

    public Exercise2(JSONObject jsonObject, Context context) {
        // isNull is true both for a missing key and for an explicit JSON null. So description,
        // notes, overload and executionBlock become empty strings in either case, while form
        // becomes null.
        description = jsonObject.isNull("Description") ? "" : jsonObject.optString("Description");
        exerciseId = jsonObject.optString("ExerciseId");
        groupingId = jsonObject.optString("GroupingId");
        groupingName = jsonObject.optString("GroupingName");
        name = jsonObject.optString("Name");
        caloricExpenditure = jsonObject.optString("CaloricExpendeture");
        methodId = jsonObject.optString("MethodId");
        method = jsonObject.optString("Method");
        repetitions = jsonObject.optString("Repetitions");
        accessories = jsonObject.optString("Accessories");
        form = jsonObject.isNull("Form") ? null : jsonObject.optString("Form");
        genre = jsonObject.optString("Genre");
        sequence = jsonObject.optString("Sequence");
        exerciseType = jsonObject.optString("ExerciseType");
        notes = jsonObject.isNull("Notes") ? "" : jsonObject.optString("Notes");
        hasOverload = jsonObject.optBoolean("HasOverload") ? 1 : 0;
        overload = jsonObject.isNull("Overload") ? "" : jsonObject.optString("Overload");
        executionBlock = !jsonObject.isNull("ExecutionBlock") ? jsonObject.optString("ExecutionBlock") : "";
        // A missing CardioType gives 0.
        cardioType = jsonObject.optInt("CardioType", 0);

        JSONArray imagePreviewJsonArray = jsonObject.optJSONArray("ImagePreview");
        // Every array entry is wrapped in a ChannelInfo, and the URL chosen from them is stored.
        // When the key is absent the field stays null.
        if (imagePreviewJsonArray != null) {
            List<ChannelInfo> imagesPreview = new ArrayList<>();
            for (int i = 0; i < imagePreviewJsonArray.length(); i++) {
                JSONObject imagePreviewJsonObject = imagePreviewJsonArray.optJSONObject(i);
                imagesPreview.add(new ChannelInfo(imagePreviewJsonObject));
            }
            this.imagePreview = ApiUrls.selectImageUrl(context, imagesPreview);
        }

        JSONArray imageThumbnailJsonArray = jsonObject.optJSONArray("ImageThumbnail");
        if (imageThumbnailJsonArray != null) {
            List<ChannelInfo> imagesThumbnail = new ArrayList<>();
            for (int i = 0; i < imageThumbnailJsonArray.length(); i++) {
                JSONObject imageThumbnailJsonObject = imageThumbnailJsonArray.optJSONObject(i);
                imagesThumbnail.add(new ChannelInfo(imageThumbnailJsonObject));
            }
            this.imageThumbnail = ApiUrls.selectImageUrl(context, imagesThumbnail);
        }

        JSONArray imagesJsonArray = jsonObject.optJSONArray("ImagesExercise");
        if (imagesJsonArray != null) {
            images = new ArrayList<>();
            for (int i = 0; i < imagesJsonArray.length(); i++) {
                images.add(new ExerciseImage(imagesJsonArray.optJSONObject(i), context));
            }
        }

        JSONObject videoPreviewJsonObject = jsonObject.optJSONObject("VideoPreview");
        if (videoPreviewJsonObject != null) {
            video = new Video2(videoPreviewJsonObject);
            // Both media objects get the category training, whereas GymClass tags its video as
            // freeclass.
            video.category = "training";
        }

        JSONObject audioPreviewJsonObject = jsonObject.optJSONObject("AudioPreview");
        if (audioPreviewJsonObject != null) {
            audio = new Audio(audioPreviewJsonObject);
            audio.category = "training";
        }

        JSONArray seriesJsonArray = jsonObject.optJSONArray("Series");
        if (seriesJsonArray != null) {
            series = new ArrayList<>();
            for (int i = 0; i < seriesJsonArray.length(); i++) {
                JSONObject seriesJsonObject = seriesJsonArray.optJSONObject(i);
                // Unlike the image lists, series entries that are not JSON objects are skipped
                // here.
                if (seriesJsonObject != null) {
                    series.add(new TrainingStep(seriesJsonObject));
                }
            }
        }
    }

    /**
     * Two exercises are equal when both exerciseId and sequence match. For example, id 12 at
     * sequence 1 and id 12 at sequence 3 differ. This instance's exerciseId and sequence must be
     * non-null; JSON-built instances get empty strings for missing keys.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != getClass()) return false;
        Exercise2 exercise = (Exercise2) o;
        return this.exerciseId.equals(exercise.exerciseId) && this.sequence.equals(exercise.sequence);
    }

    /**
     * Reads only scalar columns. Image lists, video, audio and series stay null, and the id comes
     * from the _id column.
     */
    public Exercise2(Cursor cursor) {
        description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        exerciseId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        groupingId = cursor.getString(cursor.getColumnIndexOrThrow("grouping_id"));
        groupingName = cursor.getString(cursor.getColumnIndexOrThrow("grouping_name"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        imagePreview = cursor.getString(cursor.getColumnIndexOrThrow("image_preview"));
        imageThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("image_thumbnail"));
        caloricExpenditure = cursor.getString(cursor.getColumnIndexOrThrow("caloric_expendeture"));
        methodId = cursor.getString(cursor.getColumnIndexOrThrow("method_id"));
        method = cursor.getString(cursor.getColumnIndexOrThrow("method"));
        repetitions = cursor.getString(cursor.getColumnIndexOrThrow("repetitions"));
        accessories = cursor.getString(cursor.getColumnIndexOrThrow("accessories"));
        form = cursor.getString(cursor.getColumnIndexOrThrow("form"));
        genre = cursor.getString(cursor.getColumnIndexOrThrow("genre"));
        exerciseType = cursor.getString(cursor.getColumnIndexOrThrow("exercise_type"));
        sequence = cursor.getString(cursor.getColumnIndexOrThrow("sequence"));
        // done and enabled are stored as text. Boolean.parseBoolean is true only for "true" in any
        // letter case, so "1" or a null value reads as false.
        done = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("done")));
        notes = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        synced = cursor.getInt(cursor.getColumnIndexOrThrow("synced"));
        hasOverload = cursor.getInt(cursor.getColumnIndexOrThrow("has_overload"));
        overload = cursor.getString(cursor.getColumnIndexOrThrow("overload"));
        executionBlock = cursor.getString(cursor.getColumnIndexOrThrow("execution_block"));
        enabled = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("enabled")));
        cardioType = cursor.getInt(cursor.getColumnIndexOrThrow("cardio_type"));
    }

}
