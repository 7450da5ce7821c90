/*
 * Gson target for a testimony response, holding the carousel items and the testimonials as two
 * separate lists.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestimonyGroupApi {

    @SerializedName("carousels")
    public List<TestimonyCarouselItemApi> carouselItemList;

    @SerializedName("testimonials")
    public List<TestimonyItemApi> testimonyItemList;
}
