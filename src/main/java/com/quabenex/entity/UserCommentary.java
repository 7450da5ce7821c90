/*
 * Reads one comment author from a JSON object into id, name, photo address, a numeric verified
 * flag and a premium flag. Each absent key falls back to null, 0 or false.
 */
package com.quabenex.entity;

import org.json.JSONObject;

/**
 * The author of a class comment, as the comments service sends it under "user".
 */
public class UserCommentary {
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PHOTO_URL = "photo_url";
    public static final String KEY_VERIFIED = "verified";
    public static final String KEY_PREMIUM = "premium";

    private Long id;
    private String name;
    private String photo_url;
    private int verified;
    private boolean premium;

    /** A null object gives an author with no data. */
    public UserCommentary(JSONObject obj) {
        if (obj == null) return;
        // The id stays null when the key is absent, which keeps "no id" apart from 0. A present
        // value that is not numeric gives optLong's default of 0.
        id = obj.has(KEY_ID) ? obj.optLong(KEY_ID) : null;
        name = obj.optString(KEY_NAME, null);
        photo_url = obj.optString(KEY_PHOTO_URL, null);
        // verified is kept as an int flag and is 0 when the key is absent.
        verified = obj.optInt(KEY_VERIFIED, 0);
        premium = obj.optBoolean(KEY_PREMIUM, false);
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getVerified() {
        return verified;
    }

    public boolean getPremium() {
        return premium;
    }
}
