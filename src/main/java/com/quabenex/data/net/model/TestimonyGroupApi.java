package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Response body pairing carousel items with testimonials; each list is bound from its JSON key as
 * given in the annotation.
 */
public class TestimonyGroupApi {

    @c_2("carousels")
    public List<TestimonyCarouselItemApi> carouselItemList;

    @c_2("testimonials")
    public List<TestimonyItemApi> testimonyItemList;
}
