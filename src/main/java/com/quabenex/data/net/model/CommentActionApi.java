/*
 * Identifies a comment by its date and user_id, both sent as long values.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class CommentActionApi {
    @SerializedName("user_id")
    public final long userId;
    @SerializedName("date")
    public final long date;

    /**
     * Arguments come in the order date then userId, the reverse of the field order; the int userId
     * widens to long.
     */
    public CommentActionApi(long date, int userId) {
        this.userId = userId;
        this.date = date;
    }
}
