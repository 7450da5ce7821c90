package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Status fields are package-private, readable only within this package.
 */
public class NewEventResponseApi {
    @c_2("statusCode")
    String statusCode;
    @c_2("statusDescription")
    String statusDescription;
}
