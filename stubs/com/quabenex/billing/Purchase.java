package com.quabenex.billing;

/**
 * A purchase the store reports: the product code and its purchase token.
 */
public class Purchase {
    private final String mSku;
    private final String mToken;

    public Purchase(String sku, String token) {
        mSku = sku;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
