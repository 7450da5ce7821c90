/*
 * Product data: code, title, type and description, with the price kept as a display string, as a
 * double amount and as a double micros amount, each with a currency code.
 */
package com.quabenex.domain.model;

public class DisclosureProduct {

    public String productCode;

    public String priceCurrencyCode;

    public double priceAmountMicros;

    public String title;

    public String type;

    public String description;

    public String currencyCode;

    public String price;

    public double priceAmount;
}
