package billing;

/**
 * Stand-in for the app store's billing client: one purchase the store holds for this user, or
 * one product the store sells (its code, type, price and texts), as g0.ProductStore lists them.
 */
public class StoreProduct {
    private final String storeCode;
    private final String purchaseToken;

    public StoreProduct(String storeCode, String purchaseToken) {
        this.storeCode = storeCode;
        this.purchaseToken = purchaseToken;
    }

    private String type;
    private String price;
    private String title;
    private String description;
    private String priceCurrencyCode;
    private double priceAmount;

    public StoreProduct(String productCode, String type, String price, String title, String description, String priceCurrencyCode, double priceAmount) {
        this(productCode, null);
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmount = priceAmount;
    }

    public String getProductCode() {
        return storeCode;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
