package billing;

/**
 * Stand-in for the app store's billing client: one purchase the store holds for this user.
 */
public class StoreProduct {
    private final String storeCode;
    private final String purchaseToken;

    public StoreProduct(String storeCode, String purchaseToken) {
        this.storeCode = storeCode;
        this.purchaseToken = purchaseToken;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
