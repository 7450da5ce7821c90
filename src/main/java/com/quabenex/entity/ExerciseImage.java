package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model class that represents an exercise image. An exercise image is formed by the sequence
 * number so we can sort the images and the url of the images we received from the server for that
 * sequence number.
 */
public class ExerciseImage extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -6042394361739057503L;

    public static final String KEY_IMAGE = "Image";
    public static final String KEY_SEQUENCE = "Order";

    public String sequence;
    public String imageUrl;

    /**
     * Constructor of the class with the JSON object from the server.
     *
     * @param exerciseImageJson JSON object that we received from the server of an exercise image.
     */
    public ExerciseImage(JSONObject exerciseImageJson, Context ctx) {
        // optString gives an empty string, not null, when the order key is absent.
        this.sequence = exerciseImageJson.optString(KEY_SEQUENCE);

        // When the image array is absent, imageUrl stays null; an empty array still calls the URL
        // chooser with an empty list.
        JSONArray imagesJson = exerciseImageJson.optJSONArray(KEY_IMAGE);
        if (imagesJson != null) {
            List<RemoteImage> remoteImages = new ArrayList<>();
            for (int i = 0; i < imagesJson.length(); i++) {
                // optJSONObject returns null for non-object entries, so RemoteImage may receive
                // null here.
                remoteImages.add(new RemoteImage(imagesJson.optJSONObject(i)));
            }

            this.imageUrl = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImages);
        }
    }

    /**
     * Constructor of the class with the exercise image cursor.
     *
     * @param exerciseImageCursor Exercise image cursor.
     */
    public ExerciseImage(Cursor exerciseImageCursor) {
        // The cursor must hold sequence and image_url columns and be positioned on a row.
        this.sequence = exerciseImageCursor.getString(exerciseImageCursor.getColumnIndex("sequence"));
        this.imageUrl = exerciseImageCursor.getString(exerciseImageCursor.getColumnIndex("image_url"));
    }
}
