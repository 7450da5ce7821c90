/*
 * Holds one feed entry: message, image URL, date, user id and view value. It is built from server
 * JSON, a database row or explicit values, and each field is simply copied in as a string.
 */
package com.quabenex.entity;

import android.database.Cursor;

import org.json.JSONObject;

public class UserFeed {

    // Keys
    public static final String KEY_FEED_RESPONSE = "FeedResponse";
    public static final String KEY_FRIEND_FEEDS = "friendFeeds";
    public static final String KEY_MESSAGE = "Message";
    public static final String KEY_IMAGE_URL = "ImageURL";
    public static final String KEY_DATE = "DateTicksMobile";
    public static final String KEY_ID_USER = "IdUser";
    public static final String KEY_VIEW = "View";
    public static final String KEY_FEEDS_PER_PAGE = "feedsPerPage";
    public static final String KEY_CURRENT_PAGE = "currentPage";

    // Attrs
    public String message;
    public String imageUrl;
    public String date;
    public String idUser;
    /**
     * Kept as the raw string from the View key or the canView column; nothing here turns it into a
     * boolean.
     */
    public String canView;

    public UserFeed() {
    }

    /**
     * optString gives an empty string for a missing key, while the cursor constructor gives null
     * for a NULL column. So callers may see either one for an absent value.
     */
    public UserFeed(JSONObject userJSON) {
        this.date = userJSON.optString(KEY_DATE);
        this.idUser = userJSON.optString(KEY_ID_USER);
        this.imageUrl = userJSON.optString(KEY_IMAGE_URL);
        this.message = userJSON.optString(KEY_MESSAGE);
        this.canView = userJSON.optString(KEY_VIEW);
    }

    /**
     * Reads the row the cursor is already on, and each named column must exist.
     */
    public UserFeed(Cursor feedCursor) {
        message = feedCursor.getString(feedCursor.getColumnIndex("message"));
        imageUrl = feedCursor.getString(feedCursor.getColumnIndex("image_url"));
        date = feedCursor.getString(feedCursor.getColumnIndex("date"));
        idUser = feedCursor.getString(feedCursor.getColumnIndex("id_user"));
        canView = feedCursor.getString(feedCursor.getColumnIndex("canView"));
    }

    public UserFeed(String message, String imageUrl, String date, String idUser, String canView) {
        this.message = message;
        this.imageUrl = imageUrl;
        this.date = date;
        this.idUser = idUser;
        this.canView = canView;
    }
}
