/*
 * Comment data: text, author, date as a long, flagged and liked state, and like count.
 */
package com.quabenex.domain.model;

public class Comment {

    public String id;

    public String text;

    public User user;

    public long date;

    public boolean isFlagged;

    public boolean isLiked;

    public int likes;

    public boolean hideShowMore;
}
