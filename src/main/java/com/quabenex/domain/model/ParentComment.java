/*
 * Top-level comment that adds its replies and a boxed hasMoreReplies, which may be null.
 */
package com.quabenex.domain.model;

import java.util.List;

public class ParentComment extends Comment {

    public List<Comment> replies;

    public Boolean hasMoreReplies;
}
