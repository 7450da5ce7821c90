/*
 * Wraps the list of the user's associated accounts.
 */
package com.quabenex.domain.model;

import java.util.List;

public class UserAssociatedAccountsGroup {
    
    public List<UserAssociationAccount> accounts;
}
