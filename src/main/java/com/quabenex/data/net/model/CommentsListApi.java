/*
 * A page of top-level comments with a total count and a has_more flag; each entry carries its own
 * replies.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsListApi {
    @SerializedName("count")
    public final int count;
    @SerializedName("has_more")
    public final boolean hasMore;
    @SerializedName("comments")
    public final List<ParentCommentApi> comments;

    /**
     * The constructor lets a page be built locally as well as parsed from JSON; all three fields
     * stay final once set.
     */
    public CommentsListApi(int count, boolean hasMore, List<ParentCommentApi> comments) {
        this.count = count;
        this.hasMore = hasMore;
        this.comments = comments;
    }
}
