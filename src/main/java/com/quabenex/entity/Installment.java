/*
 * Holds one training installment, built either from a local database row or from a JSON response.
 * The Cursor form reads only scalar columns and leaves calories and exercises null and
 * spentCalories at 0. The JSON form also builds Calorie and Exercise lists and puts placeholder
 * text in place of null or absent values. The Context given to the JSON form is passed only to
 * each Exercise.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Installment extends BaseEntity {

	public static final String KEY_EXERCISES = "Exercises";
	public static final String KEY_CALORIES = "Calories";
	public static final String KEY_INSTALLMENT_DESCRIPTION = "InstallmentDescription";
	public static final String KEY_INSTALLMENT_ID = "InstallmentId";
	public static final String KEY_IS_TRAINING_OF_THE_DAY = "TrainingOfTheDay";
	public static final String KEY_TRAINING_ROUTINE_ID = "TrainingRoutineId";
	public static final String KEY_INSTALLMENT_TIME = "InstallmentTime";
	public static final String KEY_INSTALLMENT_NAME = "InstallmentName";
	public static final String KEY_INSTALLMENT_FINISHED = "FinishedTraining";
	public static final String KEY_INSTALLMENT_TOTAL = "TotalTraining";
	public static final String KEY_TOTAL_EXERCISES = "TotalExercises";
	public static final String KEY_SPENT_CALORIES = "CaloriesSpent";

	public List<Calorie> calories;
	public List<Exercise> exercises;
	public String installmentDescription;
	public String installmentId;
	public boolean isTrainingOfTheDay;
	public String trainingRoutineId;
	public String installmentTime;
	public String installmentName;
	public String finishedSessions;
	public String totalTraining;
	public int totalExercises;
	/**
	 * Defaults to 0 and is set only by the JSON constructor, where a missing CaloriesSpent also
	 * gives 0.
	 */
	public double spentCalories = 0;

	public Installment() {
		super();
	}

	/**
	 * The cursor must already sit on a row that has every named column, since getColumnIndex
	 * returns -1 for an unknown name.
	 */
	public Installment(Cursor installmentCursor) {
		super();
		this.installmentDescription = installmentCursor.getString(installmentCursor.getColumnIndex("description"));
		this.installmentId = installmentCursor.getString(installmentCursor.getColumnIndex("id"));
		// The column is read as text, and Boolean.parseBoolean gives true only for "true" in any
		// letter case, so "1", other text or SQL NULL all read as false.
		this.isTrainingOfTheDay = Boolean.parseBoolean(installmentCursor.getString(installmentCursor.getColumnIndex("is_training_of_the_day")));
		this.trainingRoutineId = installmentCursor.getString(installmentCursor.getColumnIndex("training_routine_id"));
		this.installmentTime = installmentCursor.getString(installmentCursor.getColumnIndex("duration"));
		this.installmentName = installmentCursor.getString(installmentCursor.getColumnIndex("name"));
		this.totalTraining = installmentCursor.getString(installmentCursor.getColumnIndex("total_training"));
		this.finishedSessions = installmentCursor.getString(installmentCursor.getColumnIndex("finished_training"));
		this.totalExercises = installmentCursor.getInt(installmentCursor.getColumnIndex("total_exercises"));
	}

	public Installment(JSONObject installmentJson, Context ctx) {
		super();
		// Plain optString yields the empty string for a missing key. The fields below instead use
		// isNull, so a missing key or JSON null gives "-", "0", "-" or 0.
		this.installmentDescription = installmentJson.optString(KEY_INSTALLMENT_DESCRIPTION);
		this.installmentId = installmentJson.optString(KEY_INSTALLMENT_ID);
		this.isTrainingOfTheDay = installmentJson.optBoolean(KEY_IS_TRAINING_OF_THE_DAY);
		this.trainingRoutineId = installmentJson.optString(KEY_TRAINING_ROUTINE_ID);
		this.installmentTime = installmentJson.optString(KEY_INSTALLMENT_TIME);
		this.installmentName = installmentJson.isNull(KEY_INSTALLMENT_NAME) ? "-" : installmentJson.optString(KEY_INSTALLMENT_NAME);
		this.finishedSessions = installmentJson.isNull(KEY_INSTALLMENT_FINISHED) ? "0" : installmentJson.optString(KEY_INSTALLMENT_FINISHED);
		this.totalTraining = installmentJson.isNull(KEY_INSTALLMENT_TOTAL) ? "-" : installmentJson.optString(KEY_INSTALLMENT_TOTAL);
		this.totalExercises = installmentJson.isNull(KEY_TOTAL_EXERCISES) ? 0 : installmentJson.optInt(KEY_TOTAL_EXERCISES);
		// Calories and Exercises stay null when the key is missing or not an array. Entries that
		// are not objects are skipped, so a list can be shorter than its array.
		JSONArray caloriesJSONarray = installmentJson.optJSONArray(KEY_CALORIES);
		if (caloriesJSONarray != null) {
			this.calories = new ArrayList<Calorie>();
			for (int i = 0; i < caloriesJSONarray.length(); i++) {
				JSONObject calorieJson = caloriesJSONarray.optJSONObject(i);
				if (calorieJson != null) {
					Calorie calorie = new Calorie(calorieJson);
					this.calories.add(calorie);
				}
			}
		}
		JSONArray exercisesJSONarray = installmentJson.optJSONArray(KEY_EXERCISES);
		if (exercisesJSONarray != null) {
			this.exercises = new ArrayList<Exercise>();
			for (int i = 0; i < exercisesJSONarray.length(); i++) {
				JSONObject exerciseJson = exercisesJSONarray.optJSONObject(i);
				if (exerciseJson != null) {
					Exercise exercise = new Exercise(exerciseJson, ctx);
					this.exercises.add(exercise);
				}
			}
		}
		this.spentCalories = installmentJson.optDouble(KEY_SPENT_CALORIES, 0);
	}

}
