/*
 * A single comment: text, a date, flagged and liked states, a like count and its author as a
 * UserApi.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class CommentApi {
    @SerializedName("comment")
    public String comment;
    @SerializedName("date")
    public long date;
    @SerializedName("flagged")
    public boolean isFlagged;
    @SerializedName("liked")
    public boolean isLiked;
    @SerializedName("likes")
    public int likes;
    @SerializedName("user")
    public UserApi user;
}
