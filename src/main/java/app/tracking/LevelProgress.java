/*
 * Holds a level number, a completion value and an optional list of training categories, filled
 * either from a JSON object or from the first row of a cursor. The JSON path also turns each
 * element of the training array into a TrainingCategory, while the cursor path leaves the training
 * list null.
 */
package app.tracking;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelProgress{
    private int currentLevelComplete;
    private int levelNumber;
    /**
     * Raw list of TrainingCategory objects; it stays null for cursor-built objects and when the
     * JSON has no training array.
     */
    private List training;

    public LevelProgress(JSONObject levelProgressData) throws JSONException {
        if (levelProgressData == null) {
            throw new JSONException("JSON is null");
        }
        // optInt gives 0 for a missing or non-numeric key, so both numbers default to 0.
        this.levelNumber = levelProgressData.optInt("level_number");
        this.currentLevelComplete = levelProgressData.optInt("current_level_complete");
        JSONArray trainingArray = levelProgressData.optJSONArray("training");
        if (trainingArray != null) {
            List trainingCategories = new ArrayList();
            int i = 0;
            while (i < trainingArray.length()) {
                // getJSONObject throws JSONException for an element that is not an object, which
                // aborts the whole constructor.
                JSONObject trainingCategory = trainingArray.getJSONObject(i);
                if (trainingCategory != null) {
                    trainingCategories.add(new TrainingCategory(trainingCategory));
                }
                i++;
            }
            this.training = trainingCategories;
        }
    }

    public int getCurrentLevelComplete() {
        return this.currentLevelComplete;
    }

    public int getLevelNumber() {
        return this.levelNumber;
    }

    public List getTraining() {
        return this.training;
    }

    public void setTraining(List list) {
        this.training = list;
    }

    public LevelProgress(Cursor data){

        if (data != null){
            try {
                // An empty cursor leaves both numbers at 0; the columns are read as text and
                // parsed, so non-numeric text throws NumberFormatException.
                if (data.moveToFirst()){
                    this.levelNumber = Integer.valueOf(data.getString(data.getColumnIndexOrThrow("level_number")));
                    this.currentLevelComplete = Integer.valueOf(data.getString(data.getColumnIndexOrThrow("progress")));
                }
            } catch (Throwable e) {
                // Closing before rethrowing, together with the close below on success, means the
                // cursor is closed once on either path.
                data.close();
                throw e;
            }
        }

        if (data != null) {
            data.close();
        }
    }
}
