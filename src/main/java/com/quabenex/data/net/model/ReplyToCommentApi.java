/*
 * Points at a comment by its date and an int user_id.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class ReplyToCommentApi {
    @SerializedName("date")
    public final long date;
    @SerializedName("user_id")
    public final int userId;

    /**
     * Arguments come in the order date then userId, the same order as the CommentActionApi
     * constructor.
     */
    public ReplyToCommentApi(long date, int userId) {
        this.date = date;
        this.userId = userId;
    }
}
