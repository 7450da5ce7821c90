/*
 * Holds one comment and its replies, parsed from a JSON object whose keys are the KEY_ constants.
 * The constructor reads the scalar fields with fallbacks, then walks the replies array
 * recursively, so each reply's own replies are parsed the same way. Besides the full replies list,
 * it keeps a one-item page, paginatedReplies, and the hasMoreReplies flag, which tells whether
 * replies exist beyond that first one. parseCommentaryList turns a whole JSON array into a list by
 * calling the constructor for each element.
 */
package com.quabenex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commentary {

    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_LIKES = "likes";
    public static final String KEY_LIKED = "liked";
    public static final String KEY_FLAGGED = "flagged";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_REPLIES = "replies";
    public static final String KEY_OLDER_THAN = "older_than";
    public static final int MAX_COMMENTARY_CHARS = 300;
    private String classId;
    private Long date;
    private String comment;
    private Integer likes;
    private boolean liked;
    private boolean flagged;
    private UserCommentary user;

    /**
     * These lists are initialized here rather than in the constructor, so both are empty, not
     * null, when the JSON has no replies array.
     */
    private List<Commentary> replies = new ArrayList<>();
    private List<Commentary> paginatedReplies = new ArrayList<>();
    private boolean hasMoreReplies = false;

    /**
     * Builds a comment and its nested replies from one JSON object, recursing once per reply; a
     * missing or non-object reply element still yields a Commentary built from an empty object.
     */
    public Commentary(JSONObject obj) {
        // Missing keys fall back as follows: class_id and comment to null, date to -1, likes to 0,
        // and liked and flagged to false.
        this.classId = obj.optString(KEY_CLASS_ID, null);
        this.date = obj.optLong(KEY_DATE, -1);
        this.comment = obj.optString(KEY_COMMENT, null);
        this.likes = obj.optInt(KEY_LIKES, 0);
        this.liked = obj.optBoolean(KEY_LIKED, false);
        this.flagged = obj.optBoolean(KEY_FLAGGED, false);
        // optJSONObject gives null when user is absent or is not an object, and that value is
        // passed to UserCommentary as is.
        this.user = new UserCommentary(obj.optJSONObject(KEY_USER));

        final JSONArray repliesJsonArray = obj.optJSONArray(KEY_REPLIES);
        if (repliesJsonArray != null) {
            for (int i = 0; i < repliesJsonArray.length(); i++) {
                final JSONObject replyJsonObject = repliesJsonArray.optJSONObject(i);
                final Commentary commentary = new Commentary(
                        replyJsonObject != null ? replyJsonObject : new JSONObject());
                replies.add(commentary);
                // Only the first reply goes into the paginated list, and hasMoreReplies comes from
                // the full array length. Example: 3 replies give a replies size of 3, a
                // paginatedReplies size of 1 and hasMoreReplies true. A single reply leaves the
                // flag false, and an empty array adds nothing and also leaves it false.
                if (i == 0) {
                    paginatedReplies.add(commentary);
                    hasMoreReplies = repliesJsonArray.length() > 1;
                }

            }
        }
    }

    /**
     * Builds one Commentary per array element, in array order, passing each element as
     * optJSONObject returns it. A null array gives an empty list.
     */
    static List<Commentary> parseCommentaryList(JSONArray jsonArray) {
        final List<Commentary> commentaryList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {

                final JSONObject object = jsonArray.optJSONObject(i);
                final Commentary commentary = new Commentary(object);
                commentaryList.add(commentary);

            }
        }
        return commentaryList;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public UserCommentary getUser() {
        return user;
    }

    public void setUser(UserCommentary user) {
        this.user = user;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect this object.
     */
    public List<Commentary> getReplies() {
        return replies;
    }

    /**
     * Replaces only the full list; paginatedReplies and hasMoreReplies keep what they held, so a
     * caller that changes replies must update them as well.
     */
    public void setReplies(List<Commentary> replies) {
        this.replies = replies;
    }

    public List<Commentary> getPaginatedReplies() {
        return paginatedReplies;
    }

    public void setPaginatedReplies(List<Commentary> paginatedReplies) {
        this.paginatedReplies = paginatedReplies;
    }

    public boolean isHasMoreReplies() {
        return hasMoreReplies;
    }

    public void setHasMoreReplies(boolean hasMoreReplies) {
        this.hasMoreReplies = hasMoreReplies;
    }
}
