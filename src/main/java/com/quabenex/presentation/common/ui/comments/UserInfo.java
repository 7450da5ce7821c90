package com.quabenex.presentation.common.ui.comments;

/**
 * The author of a comment as its row shows it; official and coach pick the badge.
 */
public class UserInfo {

    public String name;

    public String avatarUrl;

    public boolean official;

    public boolean coach;
}
