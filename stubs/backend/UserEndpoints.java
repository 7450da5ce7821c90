package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the backend stand-in (see BackendServer): the user's profile and settings, push devices,
 * linked accounts (gym partners, Google), PAR-Q answers and equipment.
 */
final class UserEndpoints {

    /** loginProvider code of a Google account linked to the user (the app's LogonProvider.GOOGLE; 1 is MyFitnessPal). */
    private static final int GOOGLE_PROVIDER = 4;

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/user", call -> profile(call.user()));
        // Profile settings: name, birth date, gender, private account; answers the saved profile.
        server.on("PUT", "/services/user", call -> {
            JsonObject user = call.user();
            for (String field : new String[] {"name", "birthDate", "gender", "privateAccount"}) {
                if (call.body.has(field) && !call.body.get(field).isJsonNull()) {
                    user.add(field, call.body.get(field));
                }
            }
            touch(user, "User");
            return profile(user);
        });
        server.on("GET", "/services/customer/subscriptionInformation", call -> {
            JsonObject user = call.user();
            JsonObject info = new JsonObject();
            info.addProperty("message", user.get("premium").getAsBoolean()
                    ? "Premium: " + (user.has("planDescription") ? user.get("planDescription").getAsString() : "active")
                    : "Free plan");
            JsonObject answer = new JsonObject();
            answer.add("Info", info);
            return answer;
        });
        server.on("GET", "/services/user/associations", call -> {
            JsonArray associations = new JsonArray();
            for (JsonElement e : Store.state(call.user(), "associations")) {
                associations.add(e);
            }
            for (JsonElement e : Store.state(call.user(), "userInfo")) {
                JsonObject provider = e.getAsJsonObject();
                JsonObject account = new JsonObject();
                account.addProperty("associatedEmail", call.user().get("email").getAsString());
                account.add("loginProvider", provider.get("loginProvider"));
                account.add("providerKey", provider.get("providerKey"));
                associations.add(account);
            }
            JsonObject answer = new JsonObject();
            answer.add("associations", associations);
            return answer;
        });
        // Push devices: the app sends the push token as unique_id (UserApiMapper.mapToRegister); a
        // device without a token (none yet) is answered without being kept.
        server.on("POST", "/services/device/create", call -> {
            String token = call.text("unique_id");
            if (token != null && !token.isEmpty()) {
                Store.toggle(Store.state(call.user(), "devices"), token, true);
            }
            return new JsonObject();
        });
        server.on("POST", "/services/device/update", call -> {
            JsonArray devices = Store.state(call.user(), "devices");
            Store.toggle(devices, String.valueOf(call.text("old_device_id")), false);
            Store.toggle(devices, call.required("new_device_id"), true);
            return new JsonObject();
        });
        server.on("POST", "/services/device/delete", call -> {
            Store.toggle(Store.state(call.user(), "devices"), String.valueOf(call.text("device_id")), false);
            return new JsonObject();
        });
        server.on("POST", "/services/user/google/associate", call -> {
            JsonObject provider = new JsonObject();
            provider.addProperty("loginProvider", GOOGLE_PROVIDER);
            provider.addProperty("providerKey", call.required("providerKey"));
            provider.addProperty("accessToken", call.text("accessToken"));
            Store.state(call.user(), "userInfo").add(provider);
            return new JsonObject();
        });
        server.on("POST", "/payment/gymchain/associate", call -> associateGym(call, "gymchain"));
        server.on("POST", "/payment/gymclub/associate", call -> associateGym(call, "gymclub"));
        server.on("PUT", "/services/parq", call -> {
            JsonObject user = call.user();
            for (String field : new String[] {"height", "weight", "birthDate", "gender"}) {
                if (call.body.has(field)) {
                    user.add(field, call.body.get(field));
                }
            }
            user.addProperty("parQAnswered", true);
            touch(user, "User");
            return profile(user);
        });
        // The equipment catalogue (of an environment, when named), with the user's choice.
        server.on("GET", "/services/user/equipments", call -> {
            String environment = call.query("environment_id");
            JsonObject user = call.user();
            JsonArray chosen = Store.state(user, "equipments");
            JsonArray equipments = new JsonArray();
            for (JsonElement e : call.store.list("equipments")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (environment != null && !environment.isEmpty() && !environment.equals(item.get("Environment").getAsString())) {
                    continue;
                }
                item.addProperty("SelectedByUser", Store.contains(chosen, item.get("EquipmentId").getAsString()));
                item.addProperty("InUseByUser", Store.contains(chosen, item.get("EquipmentId").getAsString()));
                equipments.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("Equipments", equipments);
            return answer;
        });
        server.on("PUT", "/services/user/equipments", call -> {
            JsonObject user = call.user();
            JsonArray chosen = new JsonArray();
            for (JsonElement id : call.body.getAsJsonArray("Equipments")) {
                call.store.find("equipments", "EquipmentId", id.getAsString());
                chosen.add(id.getAsString());
            }
            user.add("equipments", chosen);
            user.add("programId", call.body.get("ProgramId"));
            user.add("environmentId", call.body.get("EnvironmentId"));
            touch(user, "Equipments");
            return new JsonObject();
        });
    }

    /**
     * Members of a partner gym (the store's "gymMembers", which a test adds) turn premium for their "days"; others are refused with 400,
     * the refusal the app's link calls tell apart (as LinkAccountException code 400).
     */
    private static JsonElement associateGym(Call call, String chain) {
        String email = call.required("email");
        for (JsonElement e : call.store.list("gymMembers")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("chain").getAsString().equals(chain) && member.get("email").getAsString().equalsIgnoreCase(email)
                    && member.get("password").getAsString().equals(call.text("password"))) {
                JsonObject user = call.user();
                user.addProperty("premium", true);
                user.addProperty("association", 0);
                user.add("planDescription", member.get("planDescription"));
                // The app takes premium from the customer products, so the membership is one.
                Store.state(user, "products").add(PlanEndpoints.grantedProduct(new JsonPrimitive("1"), member.get("planDescription"),
                        "1", member.get("days").getAsInt()));
                touch(user, "UserProducts");
                JsonObject account = new JsonObject();
                account.addProperty("associatedEmail", email);
                account.addProperty("providerKey", chain);
                // The app's login provider codes: 2 the gym chain (Bodytech), 3 the gym club (Formula).
                account.addProperty("loginProvider", "gymchain".equals(chain) ? 2 : 3);
                account.add("planDescription", member.get("planDescription"));
                account.add("gymUnitName", member.get("gymUnitName"));
                account.addProperty("creationDate", System.currentTimeMillis());
                Store.state(user, "associations").add(account);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("message", "Associated to " + member.get("gymUnitName").getAsString());
                return answer;
            }
        }
        throw new Refusal(400, "Not a member of " + chain);
    }

    /** The profile as the app reads it (UpdatedUserInfoApi and the sign-in's "user"). */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        // What the user never gave (a new user's gender and birth date, a verified phone, the training setup) stays out.
        for (String field : new String[] {"id", "name", "email", "parQAnswered", "premium", "gender", "birthDate", "privateAccount",
                "cellPhoneNumber", "anamnese"}) {
            if (user.has(field)) {
                profile.add(field, user.get(field));
            }
        }
        profile.add("userInfo", Store.state(user, "userInfo").deepCopy());
        return profile;
    }

    /** Stamps an area as changed now, for the last-updates answer. */
    static void touch(JsonObject user, String area) {
        if (!user.has("lastUpdates")) {
            user.add("lastUpdates", new JsonObject());
        }
        user.getAsJsonObject("lastUpdates").addProperty(area, String.valueOf(System.currentTimeMillis()));
    }
}
