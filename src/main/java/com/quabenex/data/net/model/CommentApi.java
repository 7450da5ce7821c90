package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Base comment shape; replies are added only in ParentCommentApi.
 */
public class CommentApi {
    @c_2("comment")
    public String comment;
    @c_2("date")
    public long date;
    /**
     * Primitive boolean, so a missing flag reads as false.
     */
    @c_2("flagged")
    public boolean isFlagged;
    @c_2("liked")
    public boolean isLiked;
    @c_2("likes")
    public int likes;
    @c_2("user")
    public UserApi user;
}
