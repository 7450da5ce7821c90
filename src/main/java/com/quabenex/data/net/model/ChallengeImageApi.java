package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Cover and thumbnail image strings for one screen size.
 */
public class ChallengeImageApi {
    @c_2("cover")
    public String cover;
    @c_2("thumbnail")
    public String thumbnail;
}
