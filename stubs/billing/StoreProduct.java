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

    /** The product's store code. The stand-in's store has no catalogue, so the texts and prices below are empty. */
    public String getProductCode() {
        return storeCode;
    }

    public String getType() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getPriceCurrencyCode() {
        return null;
    }

    public double getPriceAmount() {
        return 0;
    }
}
