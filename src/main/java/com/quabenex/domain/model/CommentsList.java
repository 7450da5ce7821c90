/*
 * Page of top-level comments with a total count and a hasMore flag.
 */
package com.quabenex.domain.model;

import java.util.List;

public class CommentsList {

    public boolean hasMore;

    public int count;

    public List<ParentComment> comments;
}
