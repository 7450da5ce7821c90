/*
 * Holds one activity entry built either from a server JSON object or from a stored database row,
 * and exposes it through plain getters and through the ListItem contract. The two sources use
 * different key names for some fields. Only the row path fills the teacher list; a JSON-built
 * instance keeps teachers null until setTeachers is called.
 */
package app.model2;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity2 extends ListItem implements Serializable {

    private int activityId;

    private String activityName;

    private String imageUrl;

    private String tabletImageUrl;

    private String shareText;

    private String shareUrl;

    private boolean premium;

    private String  coverUrl;
    private List<Professional> teachers;
    private boolean pilot;
    private long endDate;
    private String shortDescription;
    private int     freeAccessUntilDay;

    /**
     * A null json leaves every field at its Java default: numbers zero, flags false, strings and
     * teachers null. Missing keys give optString's empty string, or zero or false, rather than
     * null.
     */
    public Activity2(final JSONObject json) {

        if (json == null) {
            return;
        }

        this.activityId = json.optInt("id");
        this.activityName = json.optString("name");
        this.imageUrl = json.optString("image_url");
        this.tabletImageUrl = json.optString("tablet_url");
        this.coverUrl = json.optString("cover_url");
        this.premium = json.optBoolean("premium");
        this.shareUrl = json.optString("share_url");
        this.shareText = json.optString("share_text");
        this.pilot = json.optBoolean("pilot");
        this.endDate = json.optLong("end_date");
        this.shortDescription = json.optString("short_description");
        this.freeAccessUntilDay = json.optInt("enable_free_access_until_day");
    }

    /**
     * Expects the cursor on a valid row; getColumnIndexOrThrow throws IllegalArgumentException
     * when a column is missing. Two column names differ from the JSON keys: tablet_image_url and
     * freemiumAvaliable.
     */
    public Activity2(final Cursor cursor) {

        this.activityId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        this.activityName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
        this.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("cover_url"));
        this.tabletImageUrl = cursor.getString(cursor.getColumnIndexOrThrow("tablet_image_url"));
        this.shareUrl = cursor.getString(cursor.getColumnIndexOrThrow("share_url"));
        this.shareText = cursor.getString(cursor.getColumnIndexOrThrow("share_text"));
        // Flags are stored as integers and only the value 1 reads as true, so a stored 2 reads as
        // false.
        this.premium = cursor.getInt(cursor.getColumnIndexOrThrow("premium")) == 1;
        this.pilot = cursor.getInt(cursor.getColumnIndexOrThrow("pilot")) == 1;
        this.endDate = cursor.getLong(cursor.getColumnIndexOrThrow("end_date"));
        this.shortDescription = cursor.getString(cursor.getColumnIndexOrThrow("short_description"));
        this.freeAccessUntilDay = cursor.getInt(cursor.getColumnIndexOrThrow("freemiumAvaliable"));

        // The list is created before the loop, so when the catch replaces it with null, a failure
        // anywhere, including a null or malformed teachersJSON, yields no list instead of a
        // partial one.
        try {
            final JSONArray json = new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("teachersJSON")));
            this.teachers = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                final JSONObject trainerJson = json.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and each Professional is tagged
                // with this activity's id.
                if (trainerJson != null) {
                    this.teachers.add(new Professional(trainerJson, this.activityId));
                }
            }
        } catch (final Exception e) {
            this.teachers = null;
        }
    }

    @Override
    public long getItemId() {
        return endDate;
    }

    @Override
    public String getTitle() {
        return coverUrl;
    }

    @Override
    public String getSubtitle() {
        return getActivityName();
    }

    @Override
    public boolean isSeparator() {
        return pilot;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFreeAccessUntilDay() {
        return freeAccessUntilDay;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public List<Professional> getTeachers() {
        return teachers;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTabletImageUrl() {
        return tabletImageUrl;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * This is the only way for a JSON-built instance to get a teacher list.
     */
    public void setTeachers(final List<Professional> teachers) {
        this.teachers = teachers;
    }

}
