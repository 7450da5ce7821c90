/*
 * Holds a form's height, weight, program id, version and answer groups. The form is read from
 * JSON, either directly or from a cursor's "anamnese_json" column, and written back with buildJson
 * or toJson. Each AnswerGroup pairs a group id with a list of answer ids and is written as an
 * object with "AnswersId" and "GroupId" inside "AnswersRequest". A JSONException while building is
 * logged and yields an empty object.
 */
package app.model2;

import android.database.Cursor;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParqForm {
    public List<AnswerGroup> answers = new ArrayList<>();
    public double height;
    public String programId;
    public int version;
    public double weight;

    public ParqForm() {
    }

    public static class AnswerGroup {
        public ArrayList<Integer> answerIds = new ArrayList<>();
        public int groupId;

        public AnswerGroup() {
        }

        /**
         * Takes a raw list and casts each element to Integer while iterating, so an element that
         * is not an Integer throws ClassCastException.
         */
        public static JSONObject buildJson(ArrayList answerIds, int groupId) {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();

            try {
                for (Integer answerId : (ArrayList<Integer>) answerIds) {
                    array.put(answerId.intValue());
                }
                json.put("AnswersId", array);
                json.put("GroupId", groupId);
            } catch (JSONException e) {
                Logger.error("Parq parser error", e);

                // Partial output is dropped, so callers get an empty object rather than a
                // half-filled one.
                json = new JSONObject();
            }

            return json;
        }

        /**
         * When "AnswersId" is missing, answerIds keeps its empty initial list. Entries that are
         * not numbers become 0.
         */
        public AnswerGroup(JSONObject json) {
            this.groupId = json.optInt("GroupId");
            JSONArray array = json.optJSONArray("AnswersId");
            ArrayList answerIds = new ArrayList();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    answerIds.add(Integer.valueOf(array.optInt(i)));
                }
                this.answerIds = answerIds;
            }
        }
    }

    public ParqForm(Cursor cursor) throws JSONException {
        // The column must hold JSON object text; malformed text throws JSONException to the
        // caller.
        this(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("anamnese_json"))));
    }

    public ParqForm(JSONObject json) {
        // Read with optDouble, so fractions are kept; a missing value becomes 0.
        this.height = json.optDouble("Height", 0);
        this.weight = json.optDouble("Weight", 0);
        this.programId = json.optString("ProgramId");
        this.version = json.optInt("Version");
        // "AnswersRequest" must be present, because optJSONArray returns null for a missing key
        // and length() would then throw NullPointerException.
        JSONArray array = json.optJSONArray("AnswersRequest");
        for (int i = 0; i < array.length(); i++) {
            this.answers.add(new AnswerGroup(array.optJSONObject(i)));
        }
    }

    /**
     * answers is a raw list whose elements must be AnswerGroup, and programId must not be null
     * because isEmpty is called on it.
     */
    public static JSONObject buildJson(double height, double weight, String programId, int version, List answers) {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            Iterator iterator = answers.iterator();
            while (iterator.hasNext()) {
                AnswerGroup answerGroup = (AnswerGroup) iterator.next();
                array.put(AnswerGroup.buildJson(answerGroup.answerIds, answerGroup.groupId));
            }
            json.put("Height", height);
            json.put("Weight", weight);
            // An empty programId (a form read without one) leaves ProgramId out; any other must be
            // an integer string, as NumberFormatException is not caught by the JSONException handler.
            json.putOpt("ProgramId", programId.isEmpty() ? null : Integer.parseInt(programId));
            json.put("Version", version);
            json.put("AnswersRequest", array);
        } catch (JSONException e) {
            Logger.error("Parq parser error", e);
            // For example, a NaN or infinite height or weight makes put throw JSONException, and
            // the result is an empty object.
            json = new JSONObject();
        }
        return json;
    }

    public static JSONObject toJson(ParqForm parqForm) {
        // A null form yields an empty JSON object instead of throwing.
        if (parqForm != null) {
            return buildJson(parqForm.height, parqForm.weight, parqForm.programId, parqForm.version, parqForm.answers);
        }
        return new JSONObject();
    }
}
