package g0;

import billing.StoreProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing client's product lookup under its shrunk name: the store's products
 * for the codes that were asked, found by store code.
 */
public class ProductStore {
    private final Map<String, StoreProduct> products = new HashMap<>();

    public ProductStore(List<StoreProduct> products) {
        for (StoreProduct product : products) {
            this.products.put(product.getStoreCode(), product);
        }
    }

    /** The product with that store code, or null when the store has none. */
    public StoreProduct find(String storeCode) {
        return products.get(storeCode);
    }
}
