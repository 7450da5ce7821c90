package com.quabenex.domain.model;

/**
 * Carousel entry with a title, subtitle and image URL.
 */
public class TestimonyCarouselItem {

    public String title;

    public String subtitle;

    public String imageUrl;
}
