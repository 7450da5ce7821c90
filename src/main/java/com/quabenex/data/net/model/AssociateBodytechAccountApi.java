package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Carries email and password together; shares its shape with the Formula variant.
 */
public class AssociateBodytechAccountApi {
    @c_2("email")
    public String email;
    @c_2("password")
    public String password;
}
