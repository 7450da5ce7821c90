package com.quabenex.data.net.model;

import i5.c_2;

/**
 * A reply names its target through ReplyToCommentApi; note the constructor takes replyTo before
 * comment.
 */
public class CommentReplyApi {
    @c_2("comment")
    public final String comment;
    @c_2("reply_to")
    public final ReplyToCommentApi replyTo;

    public CommentReplyApi(ReplyToCommentApi replyTo, String comment) {
        this.comment = comment;
        this.replyTo = replyTo;
    }
}
