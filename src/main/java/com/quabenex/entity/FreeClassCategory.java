package com.quabenex.entity;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model class that represents a free class categories for all of the free classes that are pulled
 * from the free class categories page or from the search page.
 */
public class FreeClassCategory extends TitleAndImageUrl implements Serializable {

    /**
     * Class constructor method.
     *
     * @param name       Free class category name.
     * @param imageURL   Free class category image URL.
     * @param presenters Presenter of the free class category.
     * @param premium    Whether is premium or not this free class category.
     */
    @SuppressWarnings("unused")
    public FreeClassCategory(String name, String imageURL, List<Presenter> presenters, boolean premium) {
        this.name = name;
        this.imageUrl = imageURL;
        this.presenters = presenters;
        this.premium = premium;
    }

    public static final String KEY_NAME = "name";
    public static final String KEY_CATEGORIES_RESPONSE = "activities";
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_COVER_URL = "cover_url";
    public static final String KEY_TEACHERS = "teachers";
    public static final String KEY_PREMIUM = "premium";

    private String name;
    private String imageUrl;
    private String coverUrl;
    private List<Presenter> presenters;
    private int id;
    private boolean premium;

    /**
     * Class constructor method.
     *
     * @param jsonObject    JSON object received from the server.
     */
    public FreeClassCategory(JSONObject jsonObject) {
        // Presenters are not read from JSON here, so getPresenters returns null for objects built
        // this way.
        this.setId(jsonObject.optInt(KEY_ID));
        this.setName(jsonObject.optString(KEY_NAME));
        this.setImageUrl(jsonObject.optString(KEY_IMAGE_URL));
        this.setCoverUrl(jsonObject.optString(KEY_COVER_URL));
        this.setPremium(jsonObject.optBoolean(KEY_PREMIUM));
    }

    /**
     * FreeClassCategory's class constructor with a cursor.
     *
     * @param c The cursor.
     */
    public FreeClassCategory(Cursor c) {
        this.id = c.getInt(c.getColumnIndex("id"));
        this.name = c.getString(c.getColumnIndex("name"));
        this.imageUrl = c.getString(c.getColumnIndex("image_url"));
        this.coverUrl = c.getString(c.getColumnIndex("cover_url"));
        // Premium is stored as an integer; only 1 means true.
        this.premium = c.getInt(c.getColumnIndex("premium")) == 1;

        try {
            this.presenters = new ArrayList<>();
            // teachersJSON holds a JSON array string; a null or malformed value throws and is
            // caught below.
            JSONArray teachersJSONArray = new JSONArray(c.getString(c.getColumnIndex("teachersJSON")));
            for (int i = 0; i < teachersJSONArray.length(); i++) {
                JSONObject teacherJSON = teachersJSONArray.optJSONObject(i);
                if (teacherJSON != null) {
                    // Each presenter is tied to this category's id, so id must be set before this
                    // loop.
                    this.presenters.add(new Presenter(teacherJSON, this.id));
                }
            }
        } catch (Exception e) {
            // Any failure leaves presenters null, not empty, so callers must check for null.
            this.presenters = null;
        }
    }

    /**
     * Gets category id.
     *
     * @return Category ID.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Sets category id.
     *
     * @param id Id of category.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets category name.
     *
     * @return Category name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Inherit method for title, but uses the name field.
     *
     * @return Category name or the free class title.
     */
    @Override
    public String getTitle() {
        return this.getName();
    }

    /**
     * Sets category name.
     *
     * @param name Name of category.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets category image url.
     *
     * @return Category image url.
     */
    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Sets category image url.
     *
     * @param imageUrl Url of category's image.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Gets category cover url.
     *
     * @return Category cover url.
     */
    public String getCoverUrl() {
        return this.coverUrl;
    }

    /**
     * Sets category cover url.
     *
     * @param coverUrl url of category's cover.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Gets category's presenters list.
     *
     * @return List of category's presenters.
     */
    public List<Presenter> getPresenters() {
        return this.presenters;
    }

    /**
     * Sets category's presenter list.
     *
     * @param presenters Presenters of category.
     */
    public void setPresenters(List<Presenter> presenters) {
        this.presenters = presenters;
    }

    /**
     * Is Category Premium.
     */
    @Override
    public boolean isPremium() {
        return this.premium;
    }

    /**
     * Sets category Premium.
     *
     * @param premium is Premium or is not.
     */
    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
