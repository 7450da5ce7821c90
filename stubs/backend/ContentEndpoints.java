package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): texts (terms of use, per partner; terms of
 * responsibility; methodology) and home banners. Texts are the seed's
 * "content" entries.
 */
final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/terms", call -> text(call, "terms", "terms"));
        // A partner's own terms where the seed has them, else the common ones.
        server.on("GET", "/services/terms/{partner}", call -> {
            JsonObject content = call.store.map("content");
            return text(call, content.has("terms/" + call.var(0)) ? "terms/" + call.var(0) : "terms", "terms");
        });
        server.on("GET", "/generic-content/termsofresponsibility", call -> text(call, "termsOfResponsibility", "retrieveTermsOfResponsibilityResult"));
        server.on("GET", "/generic-content/methodology", call -> text(call, "methodology", "retrieveMethodologyResult"));
        // Banners of the home screen; those for free users are left out for premium users.
        server.on("GET", "/services/banners", call -> {
            boolean premium = call.user().get("premium").getAsBoolean();
            JsonArray banners = new JsonArray();
            for (JsonElement e : call.store.list("banners")) {
                if (!(premium && e.getAsJsonObject().has("forFreeUsers") && e.getAsJsonObject().get("forFreeUsers").getAsBoolean())) {
                    banners.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("banners", banners);
            return answer;
        });
    }

    private static JsonObject text(Call call, String name, String key) {
        JsonObject content = call.store.map("content");
        if (!content.has(name)) {
            throw new Refusal(404, "No " + name);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, content.get(name));
        return answer;
    }
}
