package com.quabenex.presentation.common.ui.comments;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment row with its replies; hasMoreReplies may be null.
 */
public class ExpandableComment extends CommentItem {

    public List replies = new ArrayList();

    public Boolean hasMoreReplies;
}
