package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Image, title and subtitle for one carousel entry.
 */
public class TestimonyCarouselItemApi {
    @c_2("image")
    public String imageUrl;
    @c_2("subtitle")
    public String subtitle;
    @c_2("title")
    public String title;
}
