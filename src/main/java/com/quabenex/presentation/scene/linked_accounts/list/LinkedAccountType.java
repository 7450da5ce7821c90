/*
 * Account kinds the list screen handles; the mapper returns NONE for any other domain type.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

public enum LinkedAccountType {
    GOOGLE,
    BODYTECH,
    FORMULA,
    NONE
}
