package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Immutable page of comments; hasMore tells whether another page exists.
 */
public class CommentsListApi {
    /**
     * Sent separately from comments.size(), so the two need not agree.
     */
    @c_2("count")
    public final int count;
    @c_2("has_more")
    public final boolean hasMore;
    @c_2("comments")
    public final List<ParentCommentApi> comments;

    public CommentsListApi(int count, boolean hasMore, List<ParentCommentApi> comments) {
        this.count = count;
        this.hasMore = hasMore;
        this.comments = comments;
    }
}
