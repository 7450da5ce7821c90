/*
 * Describes one ranking entry (user id, name, image URL, points and position), built from a cursor
 * row, a JSON object or explicit values. All three paths keep points as text and position as an
 * int.
 */
package com.quabenex.entity;

import android.database.Cursor;

import org.json.JSONObject;

public class RankingItem {
    public static final String KEY_USER_RANKING_INFO = "UserRankingInfo";

    public static final String KEY_IMAGE_URL = "ImageURL";
    public static final String KEY_USER_NAME = "UserName";
    public static final String KEY_POINTS = "Points";
    public static final String KEY_POSITION = "Position";
    public static final String KEY_ID_USER = "UserId";
    public static final String KEY_RANKING_TYPE = "rankingType";
    public static final String KEY_QUANTITY_USER = "quantityUser";

    public String imageUrl;
    public String userName;
    public String points;
    public String idUser;
    public int position;


    public RankingItem() {

    }
    /**
     * Columns are looked up by name on the current row, so the cursor must already be positioned.
     */
    public RankingItem(Cursor rankingCursor)
    {
        this.idUser = rankingCursor.getString(rankingCursor.getColumnIndex("id_user"));
        this.imageUrl = rankingCursor.getString(rankingCursor.getColumnIndex("image_url"));
        this.userName = rankingCursor.getString(rankingCursor.getColumnIndex("user_name"));
        this.points = rankingCursor.getString(rankingCursor.getColumnIndex("points"));
        this.position = rankingCursor.getInt(rankingCursor.getColumnIndex("position"));
    }

    public RankingItem(JSONObject rankingJSON) {
        this.imageUrl = rankingJSON.optString(KEY_IMAGE_URL);
        this.userName = rankingJSON.optString(KEY_USER_NAME);
        this.points = rankingJSON.optString(KEY_POINTS);
        // A missing or non-numeric Position becomes Integer.MAX_VALUE instead of optInt's usual 0,
        // so an entry without a position never gets 0 by default.
        this.position = rankingJSON.optInt(KEY_POSITION, Integer.MAX_VALUE);
        this.idUser = rankingJSON.optString(KEY_ID_USER);
    }

    /**
     * The last argument is stored in idUser.
     */
    public RankingItem(String imageUrl, String userName, String points, int position, String idUserRanking) {
        this.imageUrl = imageUrl;
        this.userName = userName;
        this.points = points;
        this.position = position;
        this.idUser = idUserRanking;
    }
}
