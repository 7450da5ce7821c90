/*
 * Reply body: the new comment text plus reply_to, which points at the target comment by date and
 * user id.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

public class CommentReplyApi {
    @SerializedName("comment")
    public final String comment;
    @SerializedName("reply_to")
    public final ReplyToCommentApi replyTo;

    /**
     * The constructor takes the target first and the text second, opposite to the field order.
     */
    public CommentReplyApi(ReplyToCommentApi replyTo, String comment) {
        this.comment = comment;
        this.replyTo = replyTo;
    }
}
