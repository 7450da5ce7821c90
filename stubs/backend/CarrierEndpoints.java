package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Part of the backend stand-in (see BackendServer): phone carriers (the carrier purchase and
 * bind-phone screens). A number's carrier comes from the seed's "carriers" by calling-code prefix;
 * an SMS code is "sent" by adding {phone, code} to the store's "sms" list (what a phone would
 * receive) and holds until it is verified. The carriers of a calling code are offered with their
 * plans. Carrier billing is a billing service that can't be had here: the carrier bills nobody (a
 * verified code answers "unbilled"), unless a test's own call lists the phone's digits in the
 * store's "carrierBilling" list; then the code bills the carrier's plan (a premium product,
 * "success"). A verified number is kept on the user (the profile's cellPhoneNumber).
 */
final class CarrierEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private CarrierEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("POST", "/services/carrier/lookup", call -> {
            String phone = digits(call.required("phone"));
            for (JsonElement e : call.store.list("carriers")) {
                JsonObject carrier = e.getAsJsonObject();
                if (phone.startsWith(digits(carrier.get("prefix").getAsString()))) {
                    JsonObject settings = new JsonObject();
                    settings.addProperty("carrier", carrier.get("carrier").getAsString());
                    settings.addProperty("sms_send", call.store.map("carrierCodes").has(phone));
                    return settings;
                }
            }
            throw new Refusal(404, "No carrier for this number");
        });
        // The carriers of the numbers of a calling code (?calling_code=55), with their plans.
        server.on("GET", "/services/carrier/list", call -> {
            JsonArray carriers = new JsonArray();
            for (JsonElement e : call.store.list("carriers")) {
                JsonObject carrier = e.getAsJsonObject();
                if (digits(carrier.get("prefix").getAsString()).startsWith(String.valueOf(call.query("calling_code")))) {
                    JsonObject offer = new JsonObject();
                    offer.add("id", carrier.get("id"));
                    offer.add("title", carrier.get("carrier"));
                    offer.add("description", carrier.get("description"));
                    offer.add("plans", carrier.get("plans"));
                    carriers.add(offer);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("carriers", carriers);
            return answer;
        });
        server.on("POST", "/services/carrier/code/send", call -> {
            sendCode(call.store, call.required("phone"));
            return new JsonObject();
        });
        // A wrong or unsent code is refused (412); the right one is used up.
        server.on("POST", "/services/carrier/code/verify", call -> {
            String phone = digits(call.required("phone"));
            JsonObject codes = call.store.map("carrierCodes");
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(call.required("code"))) {
                throw new Refusal(412, "Wrong code");
            }
            codes.remove(phone);
            JsonObject user = call.user();
            user.addProperty("cellPhoneNumber", "+" + phone);
            UserEndpoints.touch(user, "User");
            boolean bills = Store.contains(call.store.list("carrierBilling"), phone);
            for (JsonElement e : call.store.list("carriers")) {
                if (bills && e.getAsJsonObject().get("id").getAsString().equals(call.text("id"))) {
                    JsonObject product = new JsonObject();
                    product.addProperty("ProductId", e.getAsJsonObject().get("id").getAsString());
                    product.addProperty("Type", "1");
                    product.addProperty("Status", 0);
                    product.addProperty("StoreType", 99);
                    product.addProperty("NextBillingDateTicksMobile", String.valueOf(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
                    Store.state(user, "products").add(product);
                    user.addProperty("premium", true);
                    UserEndpoints.touch(user, "UserProducts");
                    JsonObject answer = new JsonObject();
                    answer.addProperty("result", "success");
                    return answer;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "unbilled");
            return answer;
        });
    }

    /** Texts a new code to the phone (also done when a user registers with a phone number). */
    static void sendCode(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.map("carrierCodes").addProperty(digits(phone), code);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", digits(phone));
        sms.addProperty("code", code);
        store.list("sms").add(sms);
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }
}
