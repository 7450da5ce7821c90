package com.quabenex.domain.model;

/**
 * Testimony with text, author name, image, date as a long, and an int badge.
 */
public class TestimonyItem {

    public String text;

    public String name;

    public String imageUrl;

    public long date;

    public int badge;

}
