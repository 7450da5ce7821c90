package com.quabenex.presentation.common.ui.comments;

/**
 * One comment row as the comments list shows it (a reply, or the base of a top-level comment).
 */
public class CommentItem {

    public String id;

    public String text;

    public long createdAt;

    public boolean liked;

    public int likesCount;

    public boolean reported;

    public UserInfo user;

    /** Set on a reply the user just wrote, so its row offers no see-more-replies link. */
    public boolean addedLocally;
}
