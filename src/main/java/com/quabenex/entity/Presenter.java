/*
 * Models a teacher profile read from a JSON object, tagged with the category index it was loaded
 * under, and turns lists of profiles back into a JSON array with the same keys. The constructor
 * stores the schedules array as JSON text, and the private toJSON parses that text back into an
 * array, so the two must agree on its format. getTitle and getImageUrl expose the short name and
 * photo URL to the TitleAndImageUrl contract.
 */
package com.quabenex.entity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Presenter extends TitleAndImageUrl implements Serializable {
    public static final String KEY_TEACHERS_RESPONSE = "teachers";
    public static final String KEY_ID = "id";
    public static final String KEY_PHOTO_URL = "photoURL";
    public static final String KEY_HONORIFIC = "honorific";
    public static final String KEY_ACTIVE_STATUS = "activeStatus";
    public static final String KEY_PROFESSIONAL_REGISTRATION = "professionalRegistration";
    public static final String KEY_PROFESSIONAL_REGISTRATION_TYPE = "professionalRegistrationType";
    public static final String KEY_FULL_NAME = "fullName";
    public static final String KEY_SHORT_NAME = "shortName";
    public static final String KEY_COVER_URL = "coverURL";
    public static final String KEY_BIOGRAPHY = "biography";
    public static final String KEY_OCCUPATION = "occupation";
    public static final String KEY_SCHEDULES = "schedules";
    private int id;
    private String photoUrl;
    private int honorific;
    private int activeStatus;
    private String professionalRegistration;
    private String professionalRegistrationType;
    private String fullName;
    private String shortName;
    private String coverUrl;
    private String biography;
    private String occupation;
    private String schedules;
    /**
     * Taken from the constructor's indexId argument rather than the JSON, and left out of toJSON,
     * so it does not survive a round trip through listToJsonArray.
     */
    private int categoryId;

    /**
     * Missing keys leave strings empty and ints 0, since optString and optInt fall back to those
     * defaults; a JSON null string value comes through as the text "null". jsonObject must be
     * non-null.
     */
    public Presenter(JSONObject jsonObject, int indexId) {
        this.categoryId = indexId;
        this.id = jsonObject.optInt(KEY_ID);
        this.photoUrl = jsonObject.optString(KEY_PHOTO_URL);
        this.honorific = jsonObject.optInt(KEY_HONORIFIC);
        this.activeStatus = jsonObject.optInt(KEY_ACTIVE_STATUS);
        this.professionalRegistration = jsonObject.optString(KEY_PROFESSIONAL_REGISTRATION);
        this.professionalRegistrationType = jsonObject.optString(KEY_PROFESSIONAL_REGISTRATION_TYPE);
        this.fullName = jsonObject.optString(KEY_FULL_NAME);
        this.shortName = jsonObject.optString(KEY_SHORT_NAME);
        this.coverUrl = jsonObject.optString(KEY_COVER_URL);
        this.biography = jsonObject.optString(KEY_BIOGRAPHY);
        this.occupation = jsonObject.optString(KEY_OCCUPATION);
        // A missing or non-array "schedules" value is kept as an empty array; the array is kept as
        // JSON text.
        JSONArray schedulesArray = jsonObject.optJSONArray(KEY_SCHEDULES);
        this.schedules = schedulesArray == null ? "[]" : schedulesArray.toString();
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getHonorific() {
        return honorific;
    }

    public void setHonorific(int honorific) {
        this.honorific = honorific;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getProfessionalRegistration() {
        return professionalRegistration;
    }

    public void setProfessionalRegistration(String professionalRegistration) {
        this.professionalRegistration = professionalRegistration;
    }

    public String getProfessionalRegistrationType() {
        return professionalRegistrationType;
    }

    public void setProfessionalRegistrationType(String professionalRegistrationType) {
        this.professionalRegistrationType = professionalRegistrationType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * The title comes from shortName, so an empty short name yields an empty title even when
     * fullName is set.
     */
    @Override
    public String getTitle() {
        return getShortName();
    }

    /**
     * The image URL given to the shared contract is the photo, not the cover.
     */
    @Override
    public String getImageUrl() {
        return getPhotoUrl();
    }

    public String getSchedules() {
        return schedules;
    }

    /**
     * Must hold JSON array text, since toJSON parses it with new JSONArray; other text makes
     * toJSON return null for this presenter.
     */
    public void setSchedules(String schedules) {
        this.schedules = schedules;
    }

    /**
     * Writes the same keys the constructor reads, so each result can be passed back to the
     * constructor. Any JSONException, such as unparsable schedules text, discards the whole object
     * and returns null.
     */
    private JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ID, id);
            jsonObject.put(KEY_PHOTO_URL, photoUrl);
            jsonObject.put(KEY_HONORIFIC, honorific);
            jsonObject.put(KEY_ACTIVE_STATUS, activeStatus);
            jsonObject.put(KEY_PROFESSIONAL_REGISTRATION, professionalRegistration);
            jsonObject.put(KEY_PROFESSIONAL_REGISTRATION_TYPE, professionalRegistrationType);
            jsonObject.put(KEY_FULL_NAME, fullName);
            jsonObject.put(KEY_SHORT_NAME, shortName);
            jsonObject.put(KEY_COVER_URL, coverUrl);
            // Re-parses the stored text so the output nests a real array instead of a quoted
            // string.
            jsonObject.put(KEY_SCHEDULES, new JSONArray(schedules));
            jsonObject.put(KEY_BIOGRAPHY, biography);
            jsonObject.put(KEY_OCCUPATION, occupation);
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * A null list gives null and an empty list gives an empty array; each presenter adds one
     * element in list order, and a presenter whose toJSON returned null is still passed to put.
     */
    public static JSONArray listToJsonArray(List<Presenter> presenters) {
        JSONArray jsonArray;
        if (presenters == null) jsonArray = null;
        else {
            jsonArray = new JSONArray();
            for (Presenter p : presenters) jsonArray.put(p.toJSON());
        }
        return jsonArray;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
