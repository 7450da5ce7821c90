package com.quabenex.presentation.common.ui.comments;

/**
 * A reply the server accepted, with the id of the comment it answers.
 */
public class ReplyEvent {

    public final String parentId;

    public final CommentItem reply;

    public ReplyEvent(String parentId, CommentItem reply) {
        this.parentId = parentId;
        this.reply = reply;
    }
}
