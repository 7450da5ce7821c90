package billing;

import android.app.Activity;
import android.content.Intent;

import app.model2.CouponPurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing client, which can't be had here. The store answers
 * unpaid: it holds no purchases and refuses every purchase flow with BILLING_UNAVAILABLE. Only a
 * test's own call to {@link #setStoreForTest} makes it hold purchases or accept a purchase.
 */
public class InAppHelper {

    public interface QueryPurchasesListener {
        void onQueryFinished(BillingResult result, Inventory inventory);
    }

    private static List<StoreProduct> storePurchases = new ArrayList<>();
    private static String purchaseToken = null;
    private static List<StoreProduct> catalog = new ArrayList<>();

    /** For tests only: the products the store sells (their codes, prices and titles); none by default. */
    public static void setCatalogForTest(List<StoreProduct> products) {
        catalog = products == null ? new ArrayList<>() : new ArrayList<>(products);
    }

    /**
     * For tests only: the purchases the store reports, and the token a purchase flow returns
     * (null refuses purchases).
     */
    public static void setStoreForTest(List<StoreProduct> purchases, String token) {
        storePurchases = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
        purchaseToken = token;
    }

    public InAppHelper(Activity activity, HelperStatusListener listener) {
        if (listener != null) {
            listener.onReady();
        }
    }

    public void queryPurchases(QueryPurchasesListener listener) {
        listener.onQueryFinished(new BillingResult(BillingResult.OK, "OK"), new Inventory(storePurchases));
    }

    public void launchPurchaseFlow(String productId, String storeCode, ReceiptListener listener) {
        if (purchaseToken == null) {
            listener.onError(String.valueOf(BillingResult.BILLING_UNAVAILABLE));
            return;
        }
        CouponPurchase purchase = new CouponPurchase();
        purchase.productId = productId;
        purchase.storeCode = storeCode;
        purchase.purchaseToken = purchaseToken;
        listener.onReceipt(purchase);
    }

    /**
     * The store's products among the given store codes: those the stand-in sells or holds (none
     * unless a test set them).
     */
    public g0.ProductStore resolveStoreCodes(List<String> storeCodes) {
        List<StoreProduct> found = new ArrayList<>();
        List<StoreProduct> known = new ArrayList<>(catalog);
        known.addAll(storePurchases);
        for (StoreProduct product : known) {
            if (storeCodes.contains(product.getStoreCode())) {
                found.add(product);
            }
        }
        return new g0.ProductStore(found);
    }

    /** The stand-in starts no store activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
