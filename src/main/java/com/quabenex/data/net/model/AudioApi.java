package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Size is a double and id a String; keys are capitalized.
 */
public class AudioApi {
    @c_2("Id")
    public String id;
    @c_2("Size")
    public double size;
    @c_2("Url")
    public String url;
}
