package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Envelope that nests the fields under "fieldsRequest".
 */
public class CustomFieldsRequestApi {
    @c_2("fieldsRequest")
    public CustomFieldsApi fieldsRequest;
}
