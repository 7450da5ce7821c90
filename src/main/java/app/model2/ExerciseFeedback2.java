/*
 * Groups the per-series feedback for one exercise and serializes it as an object holding
 * ExerciseId and a Feedbacks array. An instance comes either from an id and a list, or from a
 * cursor walked across consecutive rows that share the same exercise and sequence.
 */
package app.model2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

public class ExerciseFeedback2 extends ModelBase {

    public final String exerciseId;

    /**
     * The initializer matters only to the cursor constructor, which appends to this list; the
     * other constructor replaces it with the caller's list.
     */
    public List<SerieFeedback> feedbacks = new ArrayList<>();

    public ExerciseFeedback2(final String exerciseId, final List<SerieFeedback> feedbacks) {
        this.exerciseId = exerciseId;
        this.feedbacks = feedbacks;
    }

    /**
     * Serializes each SerieFeedback in list order. On a JSONException it logs the error and
     * returns null, so callers must handle a null result.
     */
    public JSONObject toJson() {
        final JSONObject root = new JSONObject();
        final JSONArray jsonArray = new JSONArray();

        for (SerieFeedback serieFeedback : feedbacks) {
            jsonArray.put(serieFeedback.toJson());
        }

        try {
            root.put("ExerciseId", exerciseId);
            root.put("Feedbacks", jsonArray);
            return root;
        } catch (JSONException e) {
            Logger.error("Error trying to construct ExerciseFeedback json", e);
            return null;
        }
    }

    /**
     * The cursor must already sit on the group's first row, and this constructor moves it. It
     * stops either on the first row of the next group, without consuming that row, or past the end
     * once moveToNext returns false. For rows (A,1), (A,1), (B,1) it builds two feedbacks and
     * leaves the cursor on the third row.
     */
    public ExerciseFeedback2(Cursor cursor) {
        exerciseId = cursor.getString(cursor.getColumnIndexOrThrow("exercise_id"));
        String exerciseSequence = cursor.getString(cursor.getColumnIndexOrThrow("exercise_sequence"));
        do {
            String currentExerciseId = cursor.getString(cursor.getColumnIndexOrThrow("exercise_id"));
            String currentExerciseSequence = cursor.getString(cursor.getColumnIndexOrThrow("exercise_sequence"));
            // The first row always belongs to the group; after it, a null id or sequence ends the group, as does any change of exercise.
            if (!this.feedbacks.isEmpty() && (currentExerciseId == null || currentExerciseSequence == null || !currentExerciseId.equals(this.exerciseId) || !currentExerciseSequence.equals(exerciseSequence))) {
                break;
            }
            this.feedbacks.add(new SerieFeedback(cursor));
        } while (cursor.moveToNext());
    }

}
