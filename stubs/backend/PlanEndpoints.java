package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): plans on sale, the user's products and coupons.
 * No purchase reaches it: the billing stand-in answers unpaid, so premium comes only from a coupon,
 * a partner token or a partner gym (UserEndpoints) that a test's own call adds: the seed holds none.
 */
final class PlanEndpoints {

    private PlanEndpoints() {
    }

    static void register(BackendServer server) {
        // Plans of a product (?product_id=), or all.
        server.on("GET", "/services/plans", call -> {
            String productId = call.query("product_id");
            JsonArray products = new JsonArray();
            for (JsonElement e : call.store.list("plans")) {
                if (productId == null || e.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                    products.add(e);
                }
            }
            return products(products);
        });
        server.on("GET", "/services/products/onboarding", call -> {
            JsonArray products = new JsonArray();
            for (JsonElement e : call.store.list("plans")) {
                if (e.getAsJsonObject().has("onboarding") && e.getAsJsonObject().get("onboarding").getAsBoolean()) {
                    products.add(e);
                }
            }
            return products(products);
        });
        // The seasonal offer's images, for users who are not premium.
        server.on("GET", "/services/products/offer", call -> {
            if (call.user().get("premium").getAsBoolean() || call.store.list("offer").size() == 0) {
                throw new Refusal(404, "No offer");
            }
            return call.store.list("offer").get(0);
        });
        server.on("GET", "/services/customer/products", call -> customerProducts(call.user(), false));
        // A coupon: unknown 404, expired 412; else it gives its product (premium when it says so) for its "days".
        server.on("PUT", "/services/coupon/validate", call -> customerProducts(call.user(), redeem(call)));
        server.on("POST", "/services/training-programs/coupon", call -> customerProducts(call.user(), redeem(call)));
        server.on("DELETE", "/services/coupon/invalidate", call -> {
            JsonObject user = call.user();
            JsonArray products = Store.state(user, "products");
            for (int i = products.size() - 1; i >= 0; i--) {
                if (products.get(i).getAsJsonObject().get("ProductId").getAsString().equals(call.query("id"))) {
                    products.remove(i);
                }
            }
            refreshPremium(user);
            return customerProducts(user, false);
        });
        registerPurchases(server);
    }

    /** Purchases: the store's receipts can't be verified here, so validation always refuses. */
    private static void registerPurchases(BackendServer server) {
        // A partner's token (the store's "partnerTokens") gives its premium product; unknown: 404.
        server.on("POST", "/services/partner/activate", call -> {
            JsonObject token = call.store.find("partnerTokens", "token", call.required("unimedToken"));
            JsonObject user = call.user();
            JsonObject product = new JsonObject();
            product.add("ProductId", token.get("productId"));
            product.add("ProductName", token.get("productName"));
            product.addProperty("Type", "1");
            product.addProperty("Status", 0);
            product.addProperty("StoreType", 99);
            Store.state(user, "products").add(product);
            refreshPremium(user);
            return new JsonObject();
        });
        // Cancel of the partner subscription (PartnerInfoFragment's confirm): the partner's products end.
        server.on("POST", "/services/user/action", call -> {
            JsonObject user = call.user();
            for (JsonElement e : Store.state(user, "products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("StoreType").getAsInt() == 99) {
                    p.addProperty("Status", 4);
                }
            }
            refreshPremium(user);
            return new JsonObject();
        });
        // The plan the user picked (before paying) and the products they looked at or commented on.
        server.on("POST", "/services/plans/selection", call -> {
            JsonObject user = call.user();
            call.store.find("plans", "plan_id", call.required("plan_id"));
            user.addProperty("selectedPlan", call.text("plan_id"));
            return new JsonObject();
        });
        server.on("POST", "/services/purchase/register", call -> {
            Store.toggle(Store.state(call.user(), "productInterests"), call.required("productStoreCode"), true);
            return new JsonObject();
        });
        server.on("POST", "/services/purchase/observation", call -> {
            JsonObject note = new JsonObject();
            note.addProperty("productStoreCode", call.required("productStoreCode"));
            note.addProperty("observation", call.text("observation"));
            Store.state(call.user(), "productObservations").add(note);
            return new JsonObject();
        });
        server.on("POST", "/services/purchase/validate", call -> {
            call.user();
            throw new Refusal(400, "Receipt not verified");
        });
    }

    private static boolean redeem(Call call) {
        JsonObject user = call.user();
        JsonObject coupon = call.store.find("coupons", "code", call.required("coupon_string"));
        if (coupon.get("expired").getAsBoolean()) {
            throw new Refusal(412, "Coupon expired");
        }
        Store.state(user, "products").add(grantedProduct(coupon.get("productId"), coupon.get("productName"),
                coupon.get("premium").getAsBoolean() ? "1" : "2", coupon.get("days").getAsInt()));
        if (coupon.get("premium").getAsBoolean()) {
            user.addProperty("association", 1);
        }
        refreshPremium(user);
        return coupon.get("premium").getAsBoolean();
    }

    /** An active product granted now (by a coupon or a gym membership) that ends after its days. */
    static JsonObject grantedProduct(JsonElement id, JsonElement name, String type, int days) {
        JsonObject product = new JsonObject();
        product.add("ProductId", id);
        product.add("ProductName", name);
        product.addProperty("Type", type);
        product.addProperty("Status", 0);
        product.addProperty("StoreType", 99);
        product.addProperty("PurchaseDateTicksMobile", String.valueOf(System.currentTimeMillis()));
        product.addProperty("NextBillingDateTicksMobile", String.valueOf(System.currentTimeMillis() + days * 24 * 3600 * 1000L));
        product.add("PlanDescription", name);
        return product;
    }

    /** Premium while a product of type 1 is active (status 0 or 3), as the app counts it. */
    private static void refreshPremium(JsonObject user) {
        boolean premium = user.has("planDescription");
        for (JsonElement e : Store.state(user, "products")) {
            JsonObject p = e.getAsJsonObject();
            int status = p.get("Status").getAsInt();
            premium |= "1".equals(p.get("Type").getAsString()) && (status == 0 || status == 3);
        }
        user.addProperty("premium", premium);
        UserEndpoints.touch(user, "UserProducts");
    }

    private static JsonObject customerProducts(JsonObject user, boolean wonPremium) {
        JsonObject answer = new JsonObject();
        answer.add("CustomerProducts", Store.state(user, "products").deepCopy());
        answer.add("Partners", new JsonArray());
        answer.addProperty("WonPremiumAccess", wonPremium);
        return answer;
    }

    private static JsonObject products(JsonArray products) {
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        return answer;
    }
}
