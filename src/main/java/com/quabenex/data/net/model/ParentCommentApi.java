package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Adds a reply list to CommentApi; replies are plain CommentApi without further nesting.
 */
public class ParentCommentApi extends CommentApi {
    @c_2("replies")
    public List<CommentApi> replies;
}
