/*
 * Represents one published class video with its activity, presenter, media and engagement
 * counters, built from a server JSON object or from a stored row and shown through the ListItem
 * contract. From JSON, the nested ActivityData object is parsed into activityInfo and also kept as
 * raw text in activityData, which the row constructor parses back. activityId, activityName and
 * activityKey are then taken from it. The two paths differ in defaults: JSON leaves video,
 * advertising and tags null when absent, while the row path always builds video and advertising
 * and falls back to an empty tags array.
 */
package app.model2;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.DateUtils2;
import app.log.Quality;

public class GymClass extends ListItem implements Serializable {

    public String classId;

    public String activityAlias;

    public String activityName;

    public String activityId;

    public String caloriesSpent;

    public String professionalRegistration;

    public String professionalRegistrationType;

    public Video2 video;

    public String description;

    /**
     * -1 marks an unknown duration when the Duration key is missing.
     */
    public int duration = -1;

    public String publishedDate;

    public String teacherName;

    public String publishedDateTicks;

    public String activityKey;

    public String imageUrl;

    public int likes = 0;

    public int commentsCount = 0;

    public boolean favorite;

    public boolean liked;

    public Professional presenter = null;

    public int teacherId = 0;

    public String image;

    public String thumbnail;

    public String cover;

    public String[] tags;

    public String activityData;
    public VideoContent advertising = null;

    /**
     * Null when ActivityData is absent or, on the row path, not valid JSON.
     */
    public Activity2 activityInfo = null;

    /**
     * teacherId comes from the caller, not from the JSON.
     */
    public GymClass(JSONObject json, int teacherId, Context context) {
        this.classId = json.has("Id") ? json.optString("Id") : null;
        this.caloriesSpent = json.has("CaloriesSpent") ? json.optString("CaloriesSpent") : null;
        this.duration = json.has("Duration") ? json.optInt("Duration") : -1;
        this.description = json.has("Description") ? json.optString("Description") : null;
        this.publishedDate = json.has("PublishedDate") ? json.optString("PublishedDate") : null;
        // The ticks are the published date in milliseconds, kept as text.
        this.publishedDateTicks = String.valueOf(DateUtils2.parseDateMillis(publishedDate));
        this.commentsCount = json.has("Comments") ? json.optInt("Comments") : 0;
        this.favorite = json.optBoolean("IsFavorite", false);
        this.liked = json.optBoolean("IsLiked", false);
        this.likes = json.optInt("Likes", 0);
        this.cover = json.has("Cover") ? json.optString("Cover") : null;
        this.thumbnail = json.has("Thumbnail") ? json.optString("Thumbnail") : null;

        if (json.has("Video") && !json.isNull("Video")) {
            final JSONObject video = json.optJSONObject("Video");
            this.video = new Video2(video);
            this.video.category = "freeclass";
            // The title joins the category and the class id; for example, class 42 gives
            // freeclass42.
            this.video.title = this.video.category + this.classId;
        }

        // The raw text is kept in activityData, the same form the row constructor reads from its
        // ActivityData column.
        if (json.has("ActivityData") && !json.isNull("ActivityData")) {
            final JSONObject activityData = json.optJSONObject("ActivityData");
            this.activityData = activityData.toString();
            this.activityInfo = new Activity2(activityData);
            if (this.activityName == null || this.activityName.isEmpty()) {
                this.activityName = this.activityInfo.getActivityName();
            }
        }

        // Values from activityInfo override any earlier name. Without ActivityData, activityId and
        // activityKey stay null.
        if (this.activityInfo != null) {
            this.activityId = String.valueOf(this.activityInfo.getActivityId());
            this.activityName = this.activityInfo.getActivityName();
        }
        this.activityKey = this.activityId;

        final JSONObject presenterJson = json.optJSONObject("Presenter");
        if (presenterJson != null) {
            // Without activity data, the presenter gets activity id -1.
            if (this.activityInfo != null) {
                presenter = new Professional(presenterJson, activityInfo.getActivityId());
            } else {
                presenter = new Professional(presenterJson, -1);
            }

            this.teacherName = presenter.getShortName();
            this.professionalRegistration = presenter.getProfessionalRegistration();
            this.professionalRegistrationType = presenter.getProfessionalRegistrationType();
        }

        final JSONObject advertising = json.optJSONObject("Advertising");
        if (advertising != null) {
            this.advertising = new VideoContent(advertising);
        }
        parseTags(json.optJSONArray("Tags"));
        this.teacherId = teacherId;
        this.image = this.imageUrl;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return imageUrl;
    }

    @Override
    public String getSubtitle() {
        return this.activityName;
    }

    public String getCover() {
        return cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Each percentage defaults to 0 when its key is missing. Neither GymClass constructor builds
     * this type.
     */
    public static class OpinionStats implements Serializable {
        public int easyPercentage = 0;
        public int mediumPercentage = 0;
        public int hardPercentage = 0;

        public OpinionStats(final JSONObject json) {
            easyPercentage = json.optInt("OpinionEasyPercentage", 0);
            mediumPercentage = json.optInt("OpinionMediumPercentage", 0);
            hardPercentage = json.optInt("OpinionHardPercentage", 0);
        }
    }

    /**
     * Replaces tags with an array as long as the JSON array. A null argument keeps the current
     * value, which on the JSON path stays null when Tags is missing.
     */
    public void parseTags(final JSONArray tagsJson) {
        if (tagsJson != null) {
            this.tags = new String[tagsJson.length()];
            for (int i = 0; i < tagsJson.length(); i++) {
                this.tags[i] = tagsJson.optString(i);
            }
        }
    }

    /**
     * Expects a row with every column listed below; getColumnIndexOrThrow throws if one is
     * missing. activityKey mirrors the activityid column.
     */
    public GymClass(Cursor cursor) {
        this.classId = cursor.getString(cursor.getColumnIndexOrThrow("classid"));
        this.activityName = cursor.getString(cursor.getColumnIndexOrThrow("activity"));
        this.activityId = cursor.getString(cursor.getColumnIndexOrThrow("activityid"));
        this.caloriesSpent = cursor.getString(cursor.getColumnIndexOrThrow("caloriesspent"));
        this.professionalRegistration = cursor.getString(cursor.getColumnIndexOrThrow("professionalRegistration"));
        this.professionalRegistrationType = cursor.getString(cursor.getColumnIndexOrThrow("professionalRegistrationType"));
        this.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        this.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        this.publishedDate = cursor.getString(cursor.getColumnIndexOrThrow("publisheddate"));
        this.teacherName = cursor.getString(cursor.getColumnIndexOrThrow("teacher"));
        this.publishedDateTicks = cursor.getString(cursor.getColumnIndexOrThrow("publisheddateticksmobile"));
        this.activityKey = cursor.getString(cursor.getColumnIndexOrThrow("activityid"));
        this.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("imageurl"));
        this.commentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("commentscount"));
        // Only the value 1 counts as true for these flags.
        this.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("isfavorite")) == 1;
        this.liked = cursor.getInt(cursor.getColumnIndexOrThrow("isliked")) == 1;
        this.likes = cursor.getInt(cursor.getColumnIndexOrThrow("likes"));
        teacherId = cursor.getInt(cursor.getColumnIndexOrThrow("teacherid"));
        this.cover = cursor.getString(cursor.getColumnIndexOrThrow("cover"));
        this.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));

        this.activityData = cursor.getString(cursor.getColumnIndexOrThrow("ActivityData"));
        JSONObject activityDataJson = null;
        // Malformed activity JSON is printed and ignored, which leaves activityInfo null.
        try {
            if (activityData != null) {
                activityDataJson = new JSONObject(activityData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (activityDataJson != null) {
            this.activityInfo = new Activity2(activityDataJson);
        }
        // A null or malformed tags column gives an empty array, never null.
        try {
            String tagsString = cursor.getString(cursor.getColumnIndexOrThrow("tags"));

            if (tagsString != null) {
                parseTags(new JSONArray(tagsString));
            } else {
                this.tags = new String[0];
            }
        } catch (JSONException ex) {
            this.tags = new String[0];
        }

        // Negative teacher ids are clamped to 0.
        if (this.teacherId < 0) {
            this.teacherId = 0;
        }

        this.image = this.imageUrl;
        // Video and advertising are always built from the same row, the video at regular quality.
        // The JSON path instead builds them from nested objects and may leave them null.
        this.video = new Video2(cursor, Quality.REGULAR);
        this.video.category = "freeclass";
        this.advertising = new VideoContent(cursor);
    }
}
