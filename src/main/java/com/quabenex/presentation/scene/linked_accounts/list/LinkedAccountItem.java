/*
 * Mutable row data that the adapter binds and that item clicks carry back to the presenter.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

public class LinkedAccountItem {
    public String title;
    public int iconRes;
    public boolean linked;
    public LinkedAccountType type;

}
