package g0;

import billing.StoreProduct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app store's billing client (shrunk name): the products the store sells, found
 * by their store code. The billing stand-in (billing.InAppHelper) sells nothing, so unless a test
 * fills it the list is empty and no program shows a price.
 */
public class ProductStore {
    private final Map<String, StoreProduct> products = new LinkedHashMap<>();

    public ProductStore(List<StoreProduct> products) {
        if (products != null) {
            for (StoreProduct product : products) this.products.put(product.getProductCode(), product);
        }
    }

    public StoreProduct find(String storeCode) {
        return storeCode == null ? null : products.get(storeCode);
    }
}
