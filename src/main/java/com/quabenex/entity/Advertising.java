/*
 * Holds advertising settings for videos and a partner watermark, filled from a server JSON object
 * or restored from a database row. From JSON, the video list and partner fields are read only when
 * their use flag is true and the matching key exists. The database row carries only watermark
 * data, so a restored object always has video use off and no video list.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advertising extends BaseEntity implements Serializable {

    /**
     * USE VIDEO PROPS
     */
    public static final String KEY_USE_VIDEO = "use_video";
    public static final String KEY_VIDEOS = "videos";

    /**
     * USE WATERMARK PROPS
     */
    public static final String KEY_USE_WATERMARK = "use_watermark";
    public static final String KEY_PARTNER = "partner";

    public static final String KEY_PARTNER_ID = "Id";
    public static final String KEY_PARTNER_WATERMARK = "WaterMark";
    public static final String KEY_PARTNER_NAME = "Name";

    /**
     * USE VIDEO PROPS
     */
    public boolean useVideo;

    /**
     * USE VIDEO LIST
     */
    public List<Video> videos;

    /**
     * USE WATERMARK PROPS
     */
    public boolean useWatermark;
    public String partnerName;
    public int partnerId;
    public String partnerWatermark;

    public Advertising() {
    }

    public Advertising(Cursor cursor) {
        this.partnerId = cursor.getInt(cursor.getColumnIndex("partnerid"));
        this.partnerName = cursor.getString(cursor.getColumnIndex("partnername"));
        this.partnerWatermark = cursor.getString(cursor.getColumnIndex("partnerwatermark"));

        // The flag is stored as text; Boolean.parseBoolean gives true only for "true" in any
        // letter case, and false for null or anything else.
        String useWatermarkString = cursor.getString(cursor.getColumnIndex("usewatermark"));
        this.useWatermark = Boolean.parseBoolean(useWatermarkString);

        this.useVideo = false;
        this.videos = null;
    }

    public Advertising(JSONObject jsonObject) {

        this.useVideo = jsonObject.optBoolean(KEY_USE_VIDEO);
        // optBoolean gives false for a missing flag, so the videos key is read only when the flag
        // parses as true.
        if (useVideo && jsonObject.has(KEY_VIDEOS)) {
            try {
                JSONArray arrayVideos = jsonObject.getJSONArray(KEY_VIDEOS);
                if (arrayVideos != null) {
                    videos = new ArrayList<Video>();
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array; an empty array gives an empty, non-null list.
                    for (int i = 0; i < arrayVideos.length(); i++) {
                        JSONObject videoObject = arrayVideos.optJSONObject(i);
                        if (videoObject != null) {
                            Video video = new Video(videoObject);
                            videos.add(video);
                        }
                    }
                }
            } catch (JSONException e) {
                // getJSONArray throws when the videos value is not an array, which leaves videos
                // null.
                this.videos = null;
                e.printStackTrace();
            }

        } else {
            this.videos = null;
        }

        this.useWatermark = jsonObject.optBoolean(KEY_USE_WATERMARK);
        // When the flag is false or the partner key is missing, partnerName, partnerId and
        // partnerWatermark keep their defaults of null, 0 and null.
        if (useWatermark && jsonObject.has(KEY_PARTNER)) {
            try {
                JSONObject partnerJsonObject = jsonObject.getJSONObject(KEY_PARTNER);
                this.partnerName = partnerJsonObject.optString(KEY_PARTNER_NAME);
                this.partnerId = partnerJsonObject.optInt(KEY_PARTNER_ID);
                this.partnerWatermark = partnerJsonObject.optString(KEY_PARTNER_WATERMARK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
