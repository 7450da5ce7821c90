/*
 * Models an achievement and the friends who hold it, built from a server JSON object, a database
 * cursor row or plain values. The JSON constructor reads the scalar fields, takes the image
 * address from a nested image object through RemoteImage, and turns each friends array entry into
 * an inner Friend tied to this achievement. The cursor constructors need the row already
 * positioned and carrying the named columns. COMPARATOR orders achievements by their id strings.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Achievement implements Serializable {

    private static final long serialVersionUID = 7229530432468184848L;

    public static final String KEY_IMAGE_URL = "UrlImages";
    public static final String KEY_HOVER_IMAGE_URL = "UrlImagesHover";
    public static final String KEY_ID = "Id";
    public static final String KEY_NAME = "Name";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_ACHIEVED = "Achieved";
    public static final String KEY_TYPE_ACHIEVEMENT = "TypeAchievement";
    public static final String KEY_LEVEL = "Level";
    public static final String KEY_LEVEL_APPERANCE = "LevelApperance";
    public static final String KEY_EVOLUTIVE = "Evolutive";
    public static final String KEY_ACHIEVEMENTS = "Achievements";
    public static final String KEY_FRIENDS = "Friends";


    public static final String KEY_IMAGE_SRC = "Src";

    public String id;
    public String name;
    public String description;
    public String achieved;
    public String type;
    public String urlImage;
    public String urlHoverImage;
    public String level;
    public String levelApperance;
    public String isEvolutive;

    /**
     * Starts as an empty list, so achievements made by the cursor or value constructors still have
     * a non-null list; the JSON constructor replaces it only when a friends array is present.
     */
    public List<Friend> friendList = new ArrayList<Friend>();

    public Achievement() {

    }

    /**
     * optString yields an empty string for absent keys, so achieved, description, id, name, type
     * and isEvolutive are never null after this constructor.
     */
    public Achievement(JSONObject achievement, Context context) {
        this.achieved = achievement.optString(KEY_ACHIEVED);
        this.description = achievement.optString(KEY_DESCRIPTION);
        this.id = achievement.optString(KEY_ID);
        this.name = achievement.optString(KEY_NAME);
        this.type = achievement.optString(KEY_TYPE_ACHIEVEMENT);

        // isNull is true both for a missing key and for an explicit JSON null, so level and
        // levelApperance stay null in either case instead of becoming an empty string or the text
        // null.
        this.level = achievement.isNull(KEY_LEVEL) ? null : achievement.optString(KEY_LEVEL);
        this.levelApperance = achievement.isNull(KEY_LEVEL_APPERANCE) ? null : achievement.optString(KEY_LEVEL_APPERANCE);
        this.isEvolutive = achievement.optString(KEY_EVOLUTIVE);

        JSONObject jsonObjectImage = achievement.optJSONObject(KEY_IMAGE_URL);

        RemoteImage remoteImage = new RemoteImage(jsonObjectImage);
        if (remoteImage != null) {
            this.urlImage = remoteImage.src;
            this.urlHoverImage = remoteImage.src;
        }

        JSONArray jsonArrayFriends = achievement.optJSONArray(KEY_FRIENDS);
        if (jsonArrayFriends != null) {
            // Builds a new list rather than adding to the initial one; each entry goes through
            // Friend's JSON constructor and keeps the array's order.
            friendList = new ArrayList<Achievement.Friend>();
            for (int i = 0; i < jsonArrayFriends.length(); i++) {
                JSONObject jsonObject = jsonArrayFriends.optJSONObject(i);
                friendList.add(new Achievement.Friend(jsonObject));
            }
        }

    }

    /**
     * The cursor must already sit on a row that holds every listed column, since getColumnIndex
     * returns -1 for a missing one. Column names differ from the JSON keys, for example id comes
     * from id_achievement, and the friend list stays empty.
     */
    public Achievement(Cursor achievementCursor) {
        this.achieved = achievementCursor.getString(achievementCursor
                .getColumnIndex("achieved"));
        this.description = achievementCursor.getString(achievementCursor
                .getColumnIndex("description"));
        this.id = achievementCursor.getString(achievementCursor
                .getColumnIndex("id_achievement"));
        this.name = achievementCursor.getString(achievementCursor
                .getColumnIndex("name"));
        this.type = achievementCursor.getString(achievementCursor
                .getColumnIndex("typeAchievement"));
        this.urlImage = achievementCursor.getString(achievementCursor
                .getColumnIndex("image_url"));
        this.urlHoverImage = achievementCursor.getString(achievementCursor
                .getColumnIndex("image_url_hover"));

        this.level = achievementCursor.getString(achievementCursor
                .getColumnIndex("level"));
        this.levelApperance = achievementCursor.getString(achievementCursor
                .getColumnIndex("levelApperance"));
        this.isEvolutive = achievementCursor.getString(achievementCursor
                .getColumnIndex("evolutive"));
    }

    /**
     * Leaves level, levelApperance and isEvolutive null and the friend list empty.
     */
    public Achievement(String achieved, String description, String id, String name, String type, String urlImage, String urlImageHover) {
        this.achieved = achieved;
        this.description = description;
        this.id = id;
        this.name = name;
        this.type = type;
        this.urlImage = urlImage;
        this.urlHoverImage = urlImageHover;
    }

    /**
     * Uses String.compareTo on id, which is lexicographic: ids "10" and "9" sort as "10" first
     * because '1' precedes '9'. Both ids must be non-null or the comparison throws
     * NullPointerException.
     */
    public static final Comparator<Achievement> COMPARATOR = new Comparator<Achievement>() {
        @Override
        public int compare(Achievement lhs, Achievement rhs) {
            String id1 = lhs.id;
            String id2 = rhs.id;
            return id1.compareTo(id2);
        }
    };

    /**
     * Inner, non-static class, so each instance is bound to an enclosing Achievement; the JSON
     * constructor supplies this as that instance.
     */
    public class Friend implements Serializable {

        private static final long serialVersionUID = 7789006675584938748L;

        public static final String KEY_IMAGE_URL = "ImageURL";
        public static final String KEY_USER_ID = "UserId";
        public static final String KEY_USER_NAME = "UserName";
        public static final String KEY_LEVEL_APPEARANCE = "LevelApperance";

        public String imageUrl;

        public int userID;

        public String userName;

        public String achievementLevel;

        public String achievementId;

        public Friend() {

        }

        /**
         * A missing UserId becomes 0 through optInt; the level follows the same null rule as the
         * achievement's own level.
         */
        public Friend(JSONObject jsonObject) {
            this.imageUrl = jsonObject.optString(KEY_IMAGE_URL);
            this.userID = jsonObject.optInt(KEY_USER_ID);
            this.userName = jsonObject.optString(KEY_USER_NAME);
            this.achievementLevel = jsonObject.isNull(KEY_LEVEL_APPEARANCE) ? null : jsonObject.optString(KEY_LEVEL_APPEARANCE);
        }

        public Friend(String imageUrl, int userID, String userName, String achievementLevel) {
            this.imageUrl = imageUrl;
            this.userID = userID;
            this.userName = userName;
            this.achievementLevel = achievementLevel;
        }

        public Friend(Cursor cursor) {
            this.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
            this.userID = cursor.getInt(cursor.getColumnIndex("user_id"));
            this.userName = cursor.getString(cursor.getColumnIndex("user_name"));
            this.achievementLevel = cursor.getString(cursor.getColumnIndex("level"));
        }
    }


}
