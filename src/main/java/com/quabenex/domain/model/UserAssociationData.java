/*
 * Holds the benefit result of an account association.
 */
package com.quabenex.domain.model;

public class UserAssociationData {

    public UserAssociateBenefit benefit;
}
