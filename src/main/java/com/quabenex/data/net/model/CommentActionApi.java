package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Constructor takes an int userId and widens it to long; argument order is date first.
 */
public class CommentActionApi {
    @c_2("user_id")
    public final long userId;
    @c_2("date")
    public final long date;

    public CommentActionApi(long date, int userId) {
        this.userId = userId;
        this.date = date;
    }
}
