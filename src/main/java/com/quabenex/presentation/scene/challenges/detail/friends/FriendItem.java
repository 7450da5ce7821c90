package com.quabenex.presentation.scene.challenges.detail.friends;

/**
 * One row of the challenge friends list.
 */
public class FriendItem {
    public String name;

    public String photoUrl;
}
