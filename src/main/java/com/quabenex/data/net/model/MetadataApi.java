package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Category and language are ints with no mapping shown here.
 */
public class MetadataApi {
    @c_2("category")
    public int category;
    @c_2("cover")
    public String coverUrl;
    @c_2("description")
    public String description;
    @c_2("language")
    public int language;
    @c_2("thumbnail")
    public String thumbnailUrl;
}
