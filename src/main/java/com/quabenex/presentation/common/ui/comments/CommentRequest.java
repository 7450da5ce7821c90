package com.quabenex.presentation.common.ui.comments;

/**
 * A reply typed in the reply dialog: the comment it answers and its text.
 */
public class CommentRequest {

    public final String parentId;

    public final String text;

    public CommentRequest(String parentId, String text) {
        this.parentId = parentId;
        this.text = text;
    }
}
