package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Part of the backend stand-in (see BackendServer): phone carriers (part H's carrier purchase and
 * bind-phone screens). A number's carrier comes from the seed's "carriers" by calling-code prefix;
 * an SMS code is "sent" by adding {phone, code} to the store's "sms" list (what a phone would
 * receive) and holds until it is verified.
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
        server.on("GET", "/services/carrier/list", call -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : call.store.list("carriers")) {
                names.add(e.getAsJsonObject().get("carrier").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("carriers", names);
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
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "success");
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
