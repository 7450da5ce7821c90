package com.quabenex.presentation.scene.linked_accounts.list;

/**
 * Row model; type drives both the click handling and the auto-select.
 */
class LinkedAccountItem {
    String title;
    int iconRes;
    boolean linked;
    LinkedAccountType type;

}
