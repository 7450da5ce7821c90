package com.quabenex.entity;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * Model class that represents a facebook friend of the user.
 */
public class FacebookFriend {

    /**
     * Constructor of the class with no parameters.
     */
    public FacebookFriend() {

    }

    public static final String KEY_FRIENDS = "Friends";
    public static final String KEY_ID = "Id";
    public static final String KEY_USER_NAME = "UserName";
    public static final String KEY_EMAIL = "Email";

    public int id;
    public String userName;
    public String email;

    /**
     * Constructor of the class from a database cursor.
     *
     * @param facebookFriendCursor The facebook friend cursor to read the values from.
     */
    public FacebookFriend(Cursor facebookFriendCursor) {
        // The cursor column names differ from the JSON keys, so both constructors must be changed
        // together.
        this.id = facebookFriendCursor.getInt(facebookFriendCursor.getColumnIndex("id_facebook_friend"));
        this.userName = facebookFriendCursor.getString(facebookFriendCursor.getColumnIndex("user_name"));
        this.email = facebookFriendCursor.getString(facebookFriendCursor.getColumnIndex("email"));
    }

    /**
     * Constructor of the class from a JSON object that we receive from the server.
     *
     * @param facebookFriendJSON The JSON object that represents the facebook friend.
     */
    public FacebookFriend(JSONObject facebookFriendJSON) {
        // Missing keys give id 0 and empty strings rather than null.
        this.id = facebookFriendJSON.optInt(KEY_ID);
        this.userName = facebookFriendJSON.optString(KEY_USER_NAME);
        this.email = facebookFriendJSON.optString(KEY_EMAIL);
    }

    /**
     * Constructor of the class with all of the parameters that we want to set.
     *
     * @param id       Facebook friend id.
     * @param userName Facebook friend user name.
     * @param email    Facebook friend email.
     */
    public FacebookFriend(int id, String userName, String email) {
        this.id = id;
        this.userName = userName;
        this.email = email;
    }
}
