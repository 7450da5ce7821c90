package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Target of a reply, identified by date and int user id.
 */
public class ReplyToCommentApi {
    @c_2("date")
    public final long date;
    @c_2("user_id")
    public final int userId;

    public ReplyToCommentApi(long date, int userId) {
        this.date = date;
        this.userId = userId;
    }
}
