package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing client: the purchases a query returned.
 */
public class Inventory {
    private final List<StoreProduct> purchases;

    public Inventory(List<StoreProduct> purchases) {
        this.purchases = new ArrayList<>(purchases);
    }

    public List<StoreProduct> getPurchases() {
        return purchases;
    }
}
