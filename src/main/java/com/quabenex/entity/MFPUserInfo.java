/*
 * Copies a user profile JSON object into string fields and a list of meal names. Nothing is
 * converted to numbers or dates, so height, calorie goal and join date stay as the text the JSON
 * held.
 */
package com.quabenex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MFPUserInfo {

	private static final String KEY_USER_NAME = "username";
	private static final String KEY_BIRTHDAY = "dob";
	private static final String KEY_SEX = "sex";
	private static final String KEY_HEIGHT_IN_INCHES = "height_in_inches";
	private static final String KEY_DIARY_PRIVACY_SETTINGS = "diary_privacy_setting";
	private static final String KEY_HEADLINE = "headline";
	private static final String KEY_MEAL_NAMES = "meal_names";
	private static final String KEY_TIMEZONE = "timezone";
	private static final String KEY_ACTIVITY_LEVEL = "activity_level";
	private static final String KEY_ACTIVITY_FACTOR = "activity_factor";
	private static final String KEY_JOIN_DATE = "join_date";
	private static final String KEY_DAILY_CALORIE_GOAL = "daily_calorie_goal";

	public static final String KEY_MFP_USER_NAME = "MFPUserName";

	public String userName;
	public String birthday;
	public String sex;
	public String heightInInches;
	public String diaryPrivacySetting;
	public String headline;
	public List<String> mealNames;
	public String timezone;
	public String activityLevel;
	public String activityFactor;
	public String joinDate;
	public String dailyCalorieGoal;

	public MFPUserInfo() {
		super();
	}

	public MFPUserInfo(JSONObject mfpUserInfo) {
		// optString gives the empty string for a missing key, so absent fields here are "" rather
		// than null.
		this.userName = mfpUserInfo.optString(KEY_USER_NAME);
		this.birthday = mfpUserInfo.optString(KEY_BIRTHDAY);
		this.sex = mfpUserInfo.optString(KEY_SEX);
		this.heightInInches = mfpUserInfo.optString(KEY_HEIGHT_IN_INCHES);
		this.diaryPrivacySetting = mfpUserInfo.optString(KEY_DIARY_PRIVACY_SETTINGS);
		this.headline = mfpUserInfo.optString(KEY_HEADLINE);

		// mealNames is always a non-null list: it stays empty when meal_names is missing or not an
		// array, and each entry is stored as text, so a number entry 3 becomes "3".
		this.mealNames = new ArrayList<String>();
		JSONArray mealNamesJSONArray = mfpUserInfo.optJSONArray(KEY_MEAL_NAMES);
		if (mealNamesJSONArray != null) {
			for (int i = 0; i < mealNamesJSONArray.length(); i++) {
				this.mealNames.add(mealNamesJSONArray.optString(i));
			}
		}
		// The remaining fields follow the same empty-string default as those above.
		this.timezone = mfpUserInfo.optString(KEY_TIMEZONE);
		this.activityLevel = mfpUserInfo.optString(KEY_ACTIVITY_LEVEL);
		this.activityFactor = mfpUserInfo.optString(KEY_ACTIVITY_FACTOR);
		this.joinDate = mfpUserInfo.optString(KEY_JOIN_DATE);
		this.dailyCalorieGoal = mfpUserInfo.optString(KEY_DAILY_CALORIE_GOAL);
	}
}
