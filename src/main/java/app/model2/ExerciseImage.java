/*
 * Holds one image of an exercise and its order. From JSON the candidate URLs go through
 * ApiUrls.selectImageUrl; from a stored row the URL is read directly.
 */
package app.model2;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.ApiUrls;

public class ExerciseImage extends ModelBase implements Serializable {

    public String imageUrl;

    public final String order;

    public ExerciseImage(JSONObject jsonObject, Context context) {
        // order is kept as a string; the row form reads it from the sequence column.
        order = jsonObject.optString("Order");
        JSONArray imageJsonArray = jsonObject.optJSONArray("Image");
        // Without an Image array, imageUrl stays null. Every entry, whether an object or not, is
        // wrapped in a ChannelInfo.
        if (imageJsonArray != null) {
            List<ChannelInfo> images = new ArrayList<>();
            for (int i = 0; i < imageJsonArray.length(); i++) {
                JSONObject imageJsonObject = imageJsonArray.optJSONObject(i);
                images.add(new ChannelInfo(imageJsonObject));
            }
            this.imageUrl = ApiUrls.selectImageUrl(context, images);
        }
    }

    public ExerciseImage(Cursor cursor) {
        order = cursor.getString(cursor.getColumnIndexOrThrow("sequence"));
        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
    }
    
}
