/*
 * Immutable pair of strings that a successful Google sign-in hands to the link-account use case.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

class AccountCredentials {
    final String first;
    final String second;

    public AccountCredentials(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
