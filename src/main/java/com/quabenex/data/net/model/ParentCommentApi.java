/*
 * Top-level comment that adds a replies list; the replies are plain CommentApi, so nesting stops
 * one level down.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentCommentApi extends CommentApi {
    @SerializedName("replies")
    public List<CommentApi> replies;
}
