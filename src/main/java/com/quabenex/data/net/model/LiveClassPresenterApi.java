package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Field name holds the "shortName" value.
 */
public class LiveClassPresenterApi {
    @c_2("id")
    public int id;
    @c_2("shortName")
    public String name;
}
