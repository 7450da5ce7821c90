package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Wrapper for the list of accounts linked to the user.
 */
public class UserAssociatedAccountsApi {

    @c_2("associations")
    public List<UserAssociationAccountApi> associations;

}
