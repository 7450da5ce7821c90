/*
 * Holds a questionnaire result read from JSON, keeping every value as a string: date ticks, id,
 * availability for training, height, level, preferred ergometer, session time and weight.
 */
package com.quabenex.entity;

import org.json.JSONObject;

public class QuestionnaireResponse {
	
	public String dateTicks;
	public String id;
	public String availabilityForTraining;
	public String height;
	public String level;
	public String preferredErgometer;
	public String sessionTime;
	public String weight;
	
	public static final String KEY_ANAMNESE_DATE_TICKS_MOBILE = "AnamneseDateTicksMobile";
	public static final String KEY_ANAMNESE_ID = "AnamneseId";
	public static final String KEY_AVAILABILITY_FOR_TRAINING = "AvailabilityForTraining";
	/**
	 * KEY_HEIGHT holds the key of the "Height" field.
	 */
	public static final String KEY_HEIGHT = "Height";
	public static final String KEY_LEVEL = "Level";
	public static final String KEY_PREFERRED_ERGOMETER = "PreferredErgometer";
	public static final String KEY_SESSION_TIME = "SessionTime";
	public static final String KEY_WEIGHT = "Weight";
	
	/**
	 * Leaves every field null, unlike the JSON constructor.
	 */
	public QuestionnaireResponse(){
		
	}

	/**
	 * Each field is read with optString, so a numeric value such as Height 175 is stored as the
	 * text "175", and any absent key becomes an empty string, never null.
	 */
	public QuestionnaireResponse(JSONObject questionnaireResponseJSONObject) {
		
		this.dateTicks = questionnaireResponseJSONObject.optString(KEY_ANAMNESE_DATE_TICKS_MOBILE);
		this.id = questionnaireResponseJSONObject.optString(KEY_ANAMNESE_ID);
		this.availabilityForTraining = questionnaireResponseJSONObject.optString(KEY_AVAILABILITY_FOR_TRAINING);
		this.height = questionnaireResponseJSONObject.optString(KEY_HEIGHT);
		this.level = questionnaireResponseJSONObject.optString(KEY_LEVEL);
		this.preferredErgometer = questionnaireResponseJSONObject.optString(KEY_PREFERRED_ERGOMETER);
		this.sessionTime = questionnaireResponseJSONObject.optString(KEY_SESSION_TIME);
		this.weight = questionnaireResponseJSONObject.optString(KEY_WEIGHT);
		
	}
	
}
