/*
 * Carries a filled-in questionnaire: height, weight, program id, version and, for each group, the
 * list of chosen answer ids. It can be built directly, from JSON, or from a cursor row whose
 * anamnese_json column holds that same JSON. parseQuestionnaireAnswerJSON turns it back into the
 * request shape and delegates each group to Answer.parseAnswerJSON. On a JSON error, both
 * serializers log and return an empty object.
 */
package com.quabenex.entity;

import android.database.Cursor;

import com.quabenex.infrastructure.BTLiveLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireAnswer {

    public List<Answer> answerList = new ArrayList<Answer>();

    public double height;
    public double weight;
    public String programId;
    public int version;

    public static final String KEY_HEIGHT = "Height";
    public static final String KEY_WEIGHT = "Weight";
    public static final String KEY_PROGRAM_ID = "ProgramId";
    public static final String KEY_VERSION = "Version";

    public static final String KEY_ANSWERS_REQUEST = "AnswersRequest";

    public QuestionnaireAnswer() {

    }

    /**
     * Height and weight arrive as ints and are widened to the double fields; the given list is
     * stored by reference, not copied.
     */
    public QuestionnaireAnswer(int height, int weight, String programId, int version, List<Answer> answerList) {

        this.height = height;
        this.weight = weight;
        this.programId = programId;
        this.version = version;

        this.answerList = answerList;
    }

    public QuestionnaireAnswer(JSONObject questionnaireAnswerJSONObject) {
        // optInt truncates, so a stored height of 172.8 is read back as 172 even though the field
        // is a double; missing keys give 0.
        this.height = questionnaireAnswerJSONObject.optInt(KEY_HEIGHT);
        this.weight = questionnaireAnswerJSONObject.optInt(KEY_WEIGHT);
        this.programId = questionnaireAnswerJSONObject.optString(KEY_PROGRAM_ID);
        this.version = questionnaireAnswerJSONObject.optInt(KEY_VERSION);

        // AnswersRequest must be present as an array, as the loop reads its length directly.
        JSONArray answersJSONArray = questionnaireAnswerJSONObject.optJSONArray(KEY_ANSWERS_REQUEST);
        for (int i = 0; i < answersJSONArray.length(); i++) {
            Answer answer = new Answer(answersJSONArray.optJSONObject(i));
            answerList.add(answer);
        }
    }

    public QuestionnaireAnswer(Cursor cursor) throws JSONException {

        // Delegates to the JSON constructor; a malformed anamnese_json value surfaces as the
        // declared JSONException.
        this(new JSONObject(cursor.getString(cursor.getColumnIndex("anamnese_json"))));
    }

    public static JSONObject parseQuestionnaireAnswerJSON(QuestionnaireAnswer questionnaireAnswer) {
        // A null answer yields an empty JSON object rather than an exception.
        return (questionnaireAnswer != null) ? parseQuestionnaireAnswerJSON(questionnaireAnswer.height, questionnaireAnswer.weight, questionnaireAnswer.programId, questionnaireAnswer.version, questionnaireAnswer.answerList) : new JSONObject();
    }

    public static JSONObject parseQuestionnaireAnswerJSON(double height, double weight, String programId, int version, List<Answer> answerList) {
        JSONObject questionnaireAnswerJSONObject = new JSONObject();
        try {
            JSONArray answerJSONArray = new JSONArray();
            for (Answer answer : answerList) {
                answerJSONArray.put(Answer.parseAnswerJSON(answer.answerIdList, answer.groupId));
            }

            questionnaireAnswerJSONObject.put(KEY_HEIGHT, height);
            questionnaireAnswerJSONObject.put(KEY_WEIGHT, weight);
            // programId is sent as a number, so "12" becomes 12. Text that is not an integer
            // throws NumberFormatException, which the JSONException handler here does not catch.
            questionnaireAnswerJSONObject.put(KEY_PROGRAM_ID, Integer.parseInt(programId));
            questionnaireAnswerJSONObject.put(KEY_VERSION, version);
            questionnaireAnswerJSONObject.put(KEY_ANSWERS_REQUEST, answerJSONArray);

        } catch (JSONException e) {
            BTLiveLog.error("Parq parser error", e);
            // Replacing the object discards any keys already written, so the result is either the
            // full object or an empty one.
            questionnaireAnswerJSONObject = new JSONObject();
        }
        return questionnaireAnswerJSONObject;
    }

    public static class Answer {
        public static final String KEY_ANSWER_ID = "AnswersId";
        public static final String KEY_GROUP_ID = "GroupId";

        public ArrayList<Integer> answerIdList = new ArrayList<Integer>();//lista de questoes selecionadas em cada grupo de questoes

        public int groupId;//grupo em que as questoes estao representadas por numeros 2 , 4 ,5 ...

        public Answer() {

        }

        public Answer(ArrayList<Integer> answerIdList, int groupId) {
            this.answerIdList = answerIdList;
            this.groupId = groupId;
        }

        public Answer(JSONObject answerJSONObject) {

            // A missing GroupId becomes 0.
            this.groupId = answerJSONObject.optInt(KEY_GROUP_ID);

            JSONArray answerJSONArray = answerJSONObject.optJSONArray(KEY_ANSWER_ID);
            ArrayList<Integer> list = new ArrayList<Integer>();

            // When AnswersId is missing, the field keeps its initial empty list. Entries that are
            // not numbers become 0 through optInt.
            if (answerJSONArray != null) {
                for (int i = 0; i < answerJSONArray.length(); i++) {

                    Integer id = answerJSONArray.optInt(i);

                    list.add(id);
                }
                this.answerIdList = list;
            }
        }

        public static JSONObject parseAnswerJSON(ArrayList<Integer> answerIdList, int groupId) {
            JSONObject answerJSONObject = new JSONObject();

            JSONArray answerJSONArray = new JSONArray();
            try {

                // Each Integer is unboxed into the array, so ids [2, 5] under group 4 give
                // AnswersId [2,5] and GroupId 4.
                for (int id : answerIdList) {
                    answerJSONArray.put(id);
                }
                answerJSONObject.put(KEY_ANSWER_ID, answerJSONArray);
                answerJSONObject.put(KEY_GROUP_ID, groupId);
            } catch (JSONException e) {
                BTLiveLog.error("Parq parser error", e);
                answerJSONObject = new JSONObject();
            }
            return answerJSONObject;
        }
    }
}
