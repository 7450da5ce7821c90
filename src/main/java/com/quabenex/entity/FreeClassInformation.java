/*
 * Models one free class, built either from a server JSON object or from a database cursor row, and
 * serves its title and thumbnail through the TitleAndImageUrl getters. The JSON path maps absent
 * keys to null, -1 or 0, picks a thumbnail URL for the given Context, and builds nested Video,
 * FreeClassCategory, Presenter and Advertising objects; the category is parsed before the
 * presenter, which takes its id. The cursor path reads flat lowercase columns, always builds a
 * Video and an Advertising from the row, and leaves the category null. ClassStatistics separately
 * parses opinion percentages and a view count.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeClassInformation extends TitleAndImageUrl implements Serializable {

    private static final long serialVersionUID = 8649431571603532906L;

    private static final String KEY_CLASS_ID = "Id";
    private static final String KEY_ACTIVITY = "Activity";
    private static final String KEY_CATEGORY_ID = "ActivityId";
    private static final String KEY_INTENSITY_ID = "IntensityId";
    private static final String KEY_CALORIES_SPENT = "CaloriesSpent";
    private static final String KEY_DURATION = "Duration";
    private static final String KEY_TEACHER = "Teacher";
    private static final String KEY_CREF = "CREF";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_PUBLISHED_DATE = "PublishedDate";
    private static final String KEY_HOST = "Host";
    private static final String KEY_PUBLISHED_DATE_TICKS_MOBILE = "PublishDateTicksMobile";
    private static final String KEY_IMAGES_PREVIEW = "ImagePreview";
    private static final String KEY_COMMENTS_COUNT = "Comments";
    private static final String KEY_IS_FAVORITE = "IsFavorite";
    private static final String KEY_COVER = "Cover";
    private static final String KEY_THUMBNAIL = "Thumbnail";
    private static final String KEY_TAGS = "Tags";
    private static final String KEY_PRESENTER = "Presenter";
    private static final String KEY_CATEGORY = "ActivityData";
    private static final String KEY_INTENSITY = "Intensity";
    private static final String KEY_VIDEO = "Video";
    private static final String KEY_VIDEO_PREVIEW = "VideoPreview";
    private static final String KEY_ADVERTISING = "Advertising";

    /**
     * String codes in the same form as reference, which both constructors fill from the category
     * id (JSON ActivityId or column activityid).
     */
    public static final String REFERENCE_ABDOMINAL = "0";
    public static final String REFERENCE_WORKOUT = "1";
    public static final String REFERENCE_DANCE = "2";
    public static final String REFERENCE_PILATES = "3";
    public static final String REFERENCE_YOGA = "4";
    public static final String REFERENCE_BALLET_FITNESS = "5";

    public String id;
    public String activityName;
    public String categoryId;
    public String intensityId;
    public String caloriesSpent;
    /**
     * -1 marks a duration the JSON had no key for; the JSON constructor sets it explicitly in that
     * case.
     */
    public int duration = -1;
    public String teacher;
    public String cref;
    public String description;
    public String publishedDate;
    public String host;
    public String reference;
    public String publishDateTicksMobile;
    public String thumbImageUrl;
    public String detailImageUrl;
    /**
     * Stays 0 when the JSON has no Comments key.
     */
    public int commentsCount = 0;
    public boolean isFavorite;
    public String cover;
    public String thumbnail;
    public String label;
    public String intensity;
    public Video video;
    public Presenter presenter = null;
    /**
     * Passed in by the JSON constructor's caller, not read from the JSON; the cursor constructor
     * reads it from the teacherid column.
     */
    public int teacherId = 0;
    public Advertising advertising = null;
    /**
     * Left null by the JSON constructor when Tags is absent, but the cursor constructor always
     * sets at least an empty array.
     */
    public String[] tags;
    /**
     * Only the JSON constructor can set this, and only when ActivityData is a non-null object.
     */
    public FreeClassCategory freeClassCategory = null;

    /**
     * FreeClassInformation empty constructor.
     */
    public FreeClassInformation() {
    }

    /**
     * FreeClassInformation constructor from JSON.
     *
     * @param classInformationJson the JSON Object that contains the workout information.
     */
    public FreeClassInformation(JSONObject classInformationJson, int teacherId, Context ctx) {
        // Each field tests has first so a missing key becomes null rather than the empty string
        // optString would return.
        this.id = classInformationJson.has(KEY_CLASS_ID) ? classInformationJson.optString(KEY_CLASS_ID) : null;
        this.activityName = classInformationJson.has(KEY_ACTIVITY) ? classInformationJson.optString(KEY_ACTIVITY) : null;
        this.intensity = classInformationJson.has(KEY_INTENSITY) ? classInformationJson.optString(KEY_INTENSITY) : null;
        this.categoryId = classInformationJson.has(KEY_CATEGORY_ID) ? classInformationJson.optString(KEY_CATEGORY_ID) : null;
        this.intensityId = classInformationJson.has(KEY_INTENSITY_ID) ? classInformationJson.optString(KEY_INTENSITY_ID) : null;
        this.caloriesSpent = classInformationJson.has(KEY_CALORIES_SPENT) ? classInformationJson.optString(KEY_CALORIES_SPENT) : null;
        // optInt gives 0 when the key exists but its value isn't a number, so 0 and -1 mean
        // different things here.
        this.duration = classInformationJson.has(KEY_DURATION) ? classInformationJson.optInt(KEY_DURATION) : -1;
        this.teacher = classInformationJson.has(KEY_TEACHER) ? classInformationJson.optString(KEY_TEACHER) : null;
        // isNull is true both for a missing key and for a JSON null, so either case leaves cref
        // null.
        this.cref = classInformationJson.isNull(KEY_CREF) ? null : classInformationJson.optString(KEY_CREF);
        this.description = classInformationJson.has(KEY_DESCRIPTION) ? classInformationJson.optString(KEY_DESCRIPTION) : null;
        this.publishedDate = classInformationJson.has(KEY_PUBLISHED_DATE) ? classInformationJson.optString(KEY_PUBLISHED_DATE) : null;
        this.host = classInformationJson.has(KEY_HOST) ? classInformationJson.optString(KEY_HOST) : null;
        // Reads the same key as categoryId, so reference and categoryId always hold the same text
        // after this constructor.
        this.reference = classInformationJson.has(KEY_CATEGORY_ID) ? classInformationJson.optString(KEY_CATEGORY_ID) : null;
        this.publishDateTicksMobile = classInformationJson.has(KEY_PUBLISHED_DATE_TICKS_MOBILE) ? classInformationJson.optString(KEY_PUBLISHED_DATE_TICKS_MOBILE) : null;
        this.commentsCount = classInformationJson.has(KEY_COMMENTS_COUNT) ? classInformationJson.optInt(KEY_COMMENTS_COUNT) : 0;
        // false when the key is missing or its value can't be read as a boolean.
        this.isFavorite = classInformationJson.optBoolean(KEY_IS_FAVORITE, false);
        this.cover = classInformationJson.has(KEY_COVER) ? classInformationJson.optString(KEY_COVER) : null;
        this.thumbnail = classInformationJson.has(KEY_THUMBNAIL) ? classInformationJson.optString(KEY_THUMBNAIL) : null;
        // Both checks are needed: has alone would pass a JSON null value. The media id joins the
        // source with the class id, so id "42" gives "freeclass42".
        if (classInformationJson.has(KEY_VIDEO) && !classInformationJson.isNull(KEY_VIDEO)) {
            JSONObject videoJson = classInformationJson.optJSONObject(KEY_VIDEO);
            this.video = new Video(videoJson);
            this.video.source = "freeclass";
            this.video.mediaId = this.video.source + this.id;
        }
        // Must run before the presenter block below, which takes the category id from this object.
        if (classInformationJson.has(KEY_CATEGORY) && !classInformationJson.isNull(KEY_CATEGORY)) {
            JSONObject categoryJson = classInformationJson.optJSONObject(KEY_CATEGORY);
            this.freeClassCategory = new FreeClassCategory(categoryJson);
            // Falls back to the category name only when Activity was missing or empty, so getTitle
            // still has text.
            if (this.activityName == null || this.activityName.isEmpty()) {
                this.activityName = this.freeClassCategory.getName();
            }
        }
        // ImagePreview may be an array or a single object; optJSONArray returns null for an
        // object, so the else branch wraps that object in a one-item list. If neither,
        // thumbImageUrl stays null.
        JSONArray imagesThumbnailJson = classInformationJson.optJSONArray(KEY_IMAGES_PREVIEW);
        if (imagesThumbnailJson != null) {
            List<RemoteImage> remoteImages = new ArrayList<>();
            for (int i = 0; i < imagesThumbnailJson.length(); i++) {
                remoteImages.add(new RemoteImage(imagesThumbnailJson.optJSONObject(i)));
            }

            // The helper chooses one URL from the candidates using the Context.
            this.thumbImageUrl = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImages);
        } else {
            JSONObject imageThumbnailJson = classInformationJson.optJSONObject(KEY_IMAGES_PREVIEW);
            if (imageThumbnailJson != null) {
                List<RemoteImage> remoteImages = new ArrayList<>();
                remoteImages.add(new RemoteImage(imageThumbnailJson));

                this.thumbImageUrl = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImages);
            }
        }
        // The presenter gets the category id, or -1 when no ActivityData was parsed.
        JSONObject presenterJson = classInformationJson.optJSONObject(KEY_PRESENTER);
        if (presenterJson != null) {
            if (this.freeClassCategory != null) {
                this.presenter = new Presenter(presenterJson, this.freeClassCategory.getId());
            } else {
                this.presenter = new Presenter(presenterJson, -1);
            }
        }

        // Only a JSON object under Advertising creates one; otherwise the field keeps its null
        // default.
        JSONObject advertisingJson = classInformationJson.optJSONObject(KEY_ADVERTISING);
        if (advertisingJson != null) {
            this.advertising = new Advertising(advertisingJson);
        }

        // setTags ignores a null array, so a missing Tags key leaves tags null.
        setTags(classInformationJson.optJSONArray(KEY_TAGS));

        this.teacherId = teacherId;
        // Detail and thumbnail image share one URL.
        this.detailImageUrl = thumbImageUrl;
    }

    /**
     * Constructor of free class information object from database.
     *
     * @param freeClassCursor The cursor of free classes from the database that we are interested
     *                        in casting it to a free class object.
     */
    public FreeClassInformation(Cursor freeClassCursor) {

        // Column names are lowercase forms of the JSON keys; reference reads activityid, the same
        // column as categoryId.
        this.id = freeClassCursor.getString(freeClassCursor.getColumnIndex("classid"));
        this.activityName = freeClassCursor.getString(freeClassCursor.getColumnIndex("activity"));
        this.categoryId = freeClassCursor.getString(freeClassCursor.getColumnIndex("activityid"));
        this.caloriesSpent = freeClassCursor.getString(freeClassCursor.getColumnIndex("caloriesspent"));
        this.cref = freeClassCursor.getString(freeClassCursor.getColumnIndex("cref"));
        this.description = freeClassCursor.getString(freeClassCursor.getColumnIndex("description"));
        this.duration = freeClassCursor.getInt(freeClassCursor.getColumnIndex("duration"));
        this.host = freeClassCursor.getString(freeClassCursor.getColumnIndex("host"));
        this.intensity = freeClassCursor.getString(freeClassCursor.getColumnIndex("intensity"));
        this.intensityId = freeClassCursor.getString(freeClassCursor.getColumnIndex("intensityid"));
        this.publishedDate = freeClassCursor.getString(freeClassCursor.getColumnIndex("publisheddate"));
        this.teacher = freeClassCursor.getString(freeClassCursor.getColumnIndex("teacher"));
        this.publishDateTicksMobile = freeClassCursor.getString(freeClassCursor.getColumnIndex("publisheddateticksmobile"));
        this.reference = freeClassCursor.getString(freeClassCursor.getColumnIndex("activityid"));
        // The cursor stores an already chosen URL, so no Context is needed here.
        this.thumbImageUrl = freeClassCursor.getString(freeClassCursor.getColumnIndex("imageurl"));
        this.commentsCount = freeClassCursor.getInt(freeClassCursor.getColumnIndex("commentscount"));
        // Booleans are stored as ints, with 1 meaning true.
        this.isFavorite = freeClassCursor.getInt(freeClassCursor.getColumnIndex("isfavorite")) == 1;
        this.teacherId = freeClassCursor.getInt(freeClassCursor.getColumnIndex("teacherid"));
        this.cover = freeClassCursor.getString(freeClassCursor.getColumnIndex("cover"));
        this.thumbnail = freeClassCursor.getString(freeClassCursor.getColumnIndex("thumbnail"));

        // Tags are stored as JSON array text; a null column or text that fails to parse yields an
        // empty array instead of null.
        try{
            String tagsString = freeClassCursor.getString(freeClassCursor.getColumnIndex("tags"));
            if(tagsString != null) {
                JSONArray tagsJson = new JSONArray(tagsString);
                setTags(tagsJson);
            } else {
                this.tags = new String[0];
            }
        } catch (JSONException e) {
            this.tags = new String[0];
        }

        // A negative stored teacher id is read as 0.
        if (teacherId < 0) {
            teacherId = 0;
        }
        // Same sharing of the one image URL as in the JSON constructor.
        this.detailImageUrl = thumbImageUrl;

        // Unlike the JSON path, a Video and an Advertising are always built here, from columns of
        // the same row.
        this.video = new Video(freeClassCursor, Constants.VideoType.REGULAR);
        this.video.source = "freeclass";

        this.advertising = new Advertising(freeClassCursor);
        // The row carries no category data, so getTitle depends on the activity column alone.
        this.freeClassCategory = null;
    }

    /**
     * Gets free class title.
     *
     * @return Free class title
     */
    @Override
    public String getTitle() {
        // In the JSON path this may be the category name, filled in when Activity was empty.
        return this.activityName;
    }

    /**
     * Gets the thumb image url.
     *
     * @return Url of free class thumb image.
     */
    @Override
    public String getImageUrl() {
        // Holds the same URL as detailImageUrl after either constructor.
        return thumbImageUrl;
    }

    /**
     * Gets the cover url.
     *
     * @return Url of free class cover.
     */
    public String getCover() {
        return cover;
    }

    /**
     * Gets the thumbnail URl.
     *
     * @return Url of free class thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Sets free class tags.
     *
     * @param tagsJson Tags of free class.
     */
    public void setTags(JSONArray tagsJson) {
        // A null array leaves tags unchanged; otherwise tags is replaced by an array of the same
        // length, each entry read with optString, so ["yoga", 3] becomes {"yoga", "3"}.
        if (tagsJson != null) {
            this.tags = new String[tagsJson.length()];
            for (int i = 0; i < tagsJson.length(); i++) {
                this.tags[i] = tagsJson.optString(i);
            }
        }
    }

    /**
     * Model class that has the statistics from the server of a given free class.
     */
    public static class ClassStatistics implements Serializable {

        private static final long serialVersionUID = 6515643651491988231L;

        private static final String KEY_OPINION_EASY = "OpinionEasyPercentage";
        private static final String KEY_OPINION_MEDIUM = "OpinionMediumPercentage";
        private static final String KEY_OPINION_HARD = "OpinionHardPercentage";
        private static final String KEY_ACTIVITY_VIEWS = "ActivityViewsCount";

        public int opinionEasyPercentage = 0;
        public int opinionMediumPercentage = 0;
        public int opinionHardPercentage = 0;
        public int activityViewsCount = 0;

        /**
         * Constructor of the class with the JSON object received from the server.
         *
         * @param classStatistics Free class statistics JSON object received from the server.
         */
        public ClassStatistics(JSONObject classStatistics) {
            // Each count falls back to 0 when its key is missing or not a number.
            this.opinionEasyPercentage = classStatistics.optInt(KEY_OPINION_EASY, 0);
            this.opinionMediumPercentage = classStatistics.optInt(KEY_OPINION_MEDIUM, 0);
            this.opinionHardPercentage = classStatistics.optInt(KEY_OPINION_HARD, 0);
            this.activityViewsCount = classStatistics.optInt(KEY_ACTIVITY_VIEWS, 0);
        }
    }
}
