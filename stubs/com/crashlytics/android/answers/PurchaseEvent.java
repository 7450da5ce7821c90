package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Answers kit's purchase event (analytics are not part of this build): holds what the caller puts.
 */
public class PurchaseEvent {
    public BigDecimal itemPrice;
    public Currency currency;
    public boolean success;
    public String itemName;
    public String itemType;
    public String itemId;

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) { this.itemPrice = itemPrice; return this; }

    public PurchaseEvent putCurrency(Currency currency) { this.currency = currency; return this; }

    public PurchaseEvent putSuccess(boolean success) { this.success = success; return this; }

    public PurchaseEvent putItemName(String itemName) { this.itemName = itemName; return this; }

    public PurchaseEvent putItemType(String itemType) { this.itemType = itemType; return this; }

    public PurchaseEvent putItemId(String itemId) { this.itemId = itemId; return this; }
}
