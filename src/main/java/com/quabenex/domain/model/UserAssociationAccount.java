/*
 * Associated account data: type, creation and renewal times as longs, provider key, email, gym
 * unit, the benefit given with its description, and plan description.
 */
package com.quabenex.domain.model;

public class UserAssociationAccount {

    public UserAssociateType type;

    public long creationDate;

    public long nextRenovation;

    public String providerKey;

    public String email;

    public String gymUnitName;

    public UserAssociateAccountBenefit benefitGiven;

    public String benefitDescription;

    public String planDescription;
}
