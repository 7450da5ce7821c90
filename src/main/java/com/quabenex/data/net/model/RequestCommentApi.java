package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Only the comment text, fixed at construction.
 */
public class RequestCommentApi {
    @c_2("comment")
    public final String comment;

    public RequestCommentApi(String comment) {
        this.comment = comment;
    }
}
