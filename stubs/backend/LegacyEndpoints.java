package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the older version's service paths, under
 * "/legacy" (com.quabenex.integrator.BackendIntegrator with Utilities.UrlUtils), in that version's
 * answer format: app token, sign-in, sign-off and the PAR-Q.
 */
final class LegacyEndpoints {

    private LegacyEndpoints() {
    }

    static void register(BackendServer server) {
        // The app token of a channel: any known channel gets a fresh token.
        server.on("POST", "/legacy/user-security/app-token", call -> {
            call.required("channel");
            return authenticateResult(UUID.randomUUID().toString());
        });
        server.on("POST", "/legacy/user-security/login", call -> {
            JsonObject user = call.store.userByEmail(call.required("email"));
            if (user == null || !user.get("password").getAsString().equals(call.text("password"))) {
                throw new Refusal(400, "Invalid e-mail or password");
            }
            if (call.text("deviceId") != null && !call.text("deviceId").isEmpty()) {
                Store.toggle(Store.state(user, "devices"), call.text("deviceId"), true);
            }
            JsonObject answer = authenticateResult(call.store.openSession(user));
            JsonObject result = answer.getAsJsonObject("AuthenticateResult");
            result.addProperty("NeedToAnswerParQ", !user.get("parQAnswered").getAsBoolean());
            result.addProperty("Premium", String.valueOf(user.get("premium").getAsBoolean()));
            JsonObject profile = new JsonObject();
            profile.addProperty("Id", user.get("id").getAsString());
            profile.addProperty("UserName", user.get("name").getAsString());
            profile.add("UserInfo", new JsonArray());
            result.add("User", profile);
            return answer;
        });
        server.on("POST", "/legacy/user-security/logoff", call -> {
            JsonObject user = call.user();
            Store.toggle(Store.state(user, "devices"), String.valueOf(call.text("deviceId")), false);
            call.store.endSession(call.header(Call.SESSION_TOKEN_HEADER));
            return new JsonObject();
        });
        // PAR-Q: birth date (milliseconds), gender ("Female"/"Male") and the answers.
        server.on("PUT", "/legacy/customer/parq", call -> {
            JsonObject user = call.user();
            if (!call.body.has("ParQAnswers") || !call.body.get("ParQAnswers").isJsonArray()) {
                throw new Refusal(400, "Missing ParQAnswers");
            }
            user.addProperty("gender", "Female".equals(call.text("Gender")) ? 1 : 0);
            if (call.body.has("BirthDate") && !call.body.get("BirthDate").isJsonNull()) {
                user.addProperty("birthDate", call.body.get("BirthDate").getAsLong());
            }
            user.add("parQAnswers", call.body.get("ParQAnswers").deepCopy());
            user.addProperty("parQAnswered", true);
            return new JsonObject();
        });
    }

    private static JsonObject authenticateResult(String token) {
        JsonObject result = new JsonObject();
        result.addProperty("Token", token);
        JsonObject answer = new JsonObject();
        answer.add("AuthenticateResult", result);
        return answer;
    }
}
