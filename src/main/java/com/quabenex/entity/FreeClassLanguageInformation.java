package com.quabenex.entity;

import org.json.JSONObject;

/**
 * Model class that has representation of the language information of the free class that we show
 * in the real workout.
 */
public class FreeClassLanguageInformation {

    private static final String KEY_ACTIVITY = "Activity";
    private static final String KEY_LANGUAGE_NAME = "LanguageLocalizedName";
    private static final String KEY_LANGUAGE_CODE = "LanguageCode";


    public String activityId;
    public String languageName;
    public String languageCode;

    /**
     * Constructor for free class language information.
     */
    public FreeClassLanguageInformation() {
    }

    /**
     * Constructor from JSON sent from server.
     *
     * @param freeClassLanguageInfoJSON the JSON of the free class information.
     */
    public FreeClassLanguageInformation(JSONObject freeClassLanguageInfoJSON) {
        // Missing keys give empty strings, never null.
        this.activityId = freeClassLanguageInfoJSON.optString(KEY_ACTIVITY);
        this.languageCode = freeClassLanguageInfoJSON.optString(KEY_LANGUAGE_CODE);
        this.languageName = freeClassLanguageInfoJSON.optString(KEY_LANGUAGE_NAME);
    }
}
