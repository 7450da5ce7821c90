/*
 * Declares one callback, with no arguments, for a successful product purchase.
 */
package com.quabenex.listener;

public interface PurchaseListener {
    void onPurchaseProductSuccess();
}
