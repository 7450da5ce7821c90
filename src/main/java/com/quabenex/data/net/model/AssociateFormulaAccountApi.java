package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Same email and password shape as the Bodytech variant, kept as a separate type.
 */
public class AssociateFormulaAccountApi {
    @c_2("email")
    public String email;
    @c_2("password")
    public String password;
}
