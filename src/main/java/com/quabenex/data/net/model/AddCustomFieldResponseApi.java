package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Status fields are package-private, so code outside this package cannot read them directly.
 */
public class AddCustomFieldResponseApi {
    @c_2("statusCode")
    String statusCode;
    @c_2("statusDescription")
    String statusDescription;
}
