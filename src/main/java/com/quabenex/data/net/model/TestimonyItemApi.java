package com.quabenex.data.net.model;

import i5.c_2;

/**
 * One testimonial entry; date is a raw long and badge a raw int, both passed on uninterpreted
 * here.
 */
public class TestimonyItemApi {

    @c_2("badge")
    public int badge;

    @c_2("date")
    public long date;

    @c_2("image")
    public String imageUrl;

    @c_2("name")
    public String name;

    @c_2("text")
    public String text;
}
