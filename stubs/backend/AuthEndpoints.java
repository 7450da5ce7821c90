package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Part of the backend stand-in (see BackendServer): sign-in, register, session and token refresh,
 * credentials, logoff, account deletion. Sign-in with Google/Facebook (external login) signs in the
 * user of the e-mail when the provider and its key are one the user linked; the provider's token is not checked.
 */
final class AuthEndpoints {

    /** loginProvider code of the external sign-in (UserService.signIn sends 4). */
    private static final int EXTERNAL_PROVIDER = 4;

    private AuthEndpoints() {
    }

    static void register(BackendServer server) {
        // Sign-in and token refresh (TokenCoordinator signs in again): e-mail and password. The phone
        // sign-in (UserService.signInWithPhone) sends an empty e-mail and the phone: the user of that phone.
        server.on("POST", "/services/session/login", call -> {
            boolean byPhone = call.text("phone") != null && (call.text("email") == null || call.text("email").isEmpty());
            JsonObject user = byPhone ? call.store.userByPhone(call.text("phone")) : call.store.userByEmail(call.required("email"));
            if (user == null || !user.get("password").getAsString().equals(call.text("password"))) {
                throw new Refusal(400, "Invalid e-mail or password");
            }
            if (call.text("phone") != null) {
                user.addProperty("phone", call.text("phone"));
            }
            return signedIn(call, user);
        });
        server.on("POST", "/services/session/external-login", call -> {
            JsonObject user = call.store.userByEmail(call.required("email"));
            JsonObject provider = new JsonObject();
            provider.addProperty("loginProvider", call.body.has("loginProvider") ? call.body.get("loginProvider").getAsInt() : EXTERNAL_PROVIDER);
            provider.addProperty("providerKey", call.required("providerKey"));
            if (user == null || !hasProvider(user, provider)) {
                throw new Refusal(400, "No account linked to this provider and key");
            }
            provider.addProperty("accessToken", call.text("accessToken"));
            linkProvider(user, provider);
            return signedIn(call, user);
        });
        // Register (UserService.verifyPhone: name, e-mail, password, phone: a code is texted to the phone) and sign-up (e-mail, password).
        server.on("POST", "/services/user/phone/verify", AuthEndpoints::register);
        server.on("POST", "/services/user/register", AuthEndpoints::register);
        // Links the account of these credentials: answers as a sign-in, with its association.
        server.on("POST", "/services/user/link", call -> {
            JsonObject user = call.store.userByEmail(call.required("email"));
            if (user == null || !user.get("password").getAsString().equals(call.text("password"))) {
                throw new Refusal(400, "Invalid e-mail or password");
            }
            return signedIn(call, user);
        });
        server.on("POST", "/services/user/password/recover", call -> {
            JsonObject user = call.store.userByEmail(call.required("email"));
            if (user == null) {
                throw new Refusal(404, "No user with this e-mail");
            }
            // A new password for the user, "mailed" to its e-mail: the mail is kept in the store's "mails" list.
            user.addProperty("password", String.format("bt%06d", ThreadLocalRandom.current().nextInt(1000000)));
            JsonObject mail = new JsonObject();
            mail.add("email", user.get("email"));
            mail.add("password", user.get("password"));
            call.store.list("mails").add(mail);
            return new JsonObject();
        });
        server.on("POST", "/user-security/logoff", call -> {
            JsonObject user = call.user();
            Store.toggle(Store.state(user, "devices"), String.valueOf(call.text("deviceId")), false);
            call.store.endSession(call.header(Call.SESSION_TOKEN_HEADER));
            call.store.endSession(call.header(Call.APP_TOKEN_HEADER));
            return new JsonObject();
        });
        server.on("POST", "/services/session/register", call -> {
            JsonObject user = call.user();
            user.addProperty("sessions", user.has("sessions") ? user.get("sessions").getAsInt() + 1 : 1);
            return new JsonObject();
        });
        // Change of e-mail and/or password: the current password must match.
        server.on("PUT", "/customer/data-access", call -> {
            JsonObject user = call.user();
            if (!user.get("password").getAsString().equals(call.text("currentPassword"))) {
                throw new Refusal(400, "Current password is wrong");
            }
            String newEmail = call.text("newEmail");
            if (newEmail != null && !newEmail.isEmpty()) {
                JsonObject other = call.store.userByEmail(newEmail);
                if (other != null && other != user) {
                    throw new Refusal(412, "E-mail already registered");
                }
                user.addProperty("email", newEmail);
            }
            String newPassword = call.text("newPassword");
            if (newPassword != null && !newPassword.isEmpty()) {
                if (!newPassword.equals(call.text("newPasswordConfirmation"))) {
                    throw new Refusal(400, "Password confirmation differs");
                }
                user.addProperty("password", newPassword);
            }
            return new JsonObject();
        });
        server.on("DELETE", "/services/user/account", call -> {
            call.store.removeUser(call.user());
            return new JsonObject();
        });
        // The areas changed on the server, with when (UserEndpoints and MeasureEndpoints stamp them).
        server.on("GET", "/user-security/last-updates", call -> {
            JsonObject stamps = call.user().has("lastUpdates") ? call.user().getAsJsonObject("lastUpdates") : new JsonObject();
            JsonArray areas = new JsonArray();
            for (String area : stamps.keySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("area", area);
                entry.addProperty("lastUpdateTicksMobile", stamps.get(area).getAsString());
                areas.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("syncAreas", areas);
            return answer;
        });
    }

    /** A new user: refused with 400 when a field is missing, 412 when the e-mail is taken. */
    private static JsonElement register(Call call) {
        String email = call.required("email");
        String password = call.required("password");
        if (!email.contains("@")) {
            throw new Refusal(400, "Invalid e-mail");
        }
        if (call.store.userByEmail(email) != null) {
            throw new Refusal(412, "E-mail already registered");
        }
        String name = call.text("name") == null ? email.substring(0, email.indexOf('@')) : call.text("name");
        JsonObject user = call.store.addUser(name, email, password);
        if (call.text("phone") != null) {
            user.addProperty("phone", call.text("phone"));
            CarrierEndpoints.sendCode(call.store, call.text("phone"));
        }
        return signedIn(call, user);
    }

    private static boolean hasProvider(JsonObject user, JsonObject provider) {
        for (JsonElement e : Store.state(user, "userInfo")) {
            JsonObject p = e.getAsJsonObject();
            if (provider.get("loginProvider").equals(p.get("loginProvider")) && provider.get("providerKey").equals(p.get("providerKey"))) {
                return true;
            }
        }
        return false;
    }

    private static void linkProvider(JsonObject user, JsonObject provider) {
        JsonArray userInfo = Store.state(user, "userInfo");
        for (int i = userInfo.size() - 1; i >= 0; i--) {
            JsonElement p = userInfo.get(i).getAsJsonObject().get("loginProvider");
            if (p != null && p.getAsInt() == provider.get("loginProvider").getAsInt()) {
                userInfo.remove(i);
            }
        }
        userInfo.add(provider);
    }

    /** The answer to a sign-in: tokens, the user's profile and its association code. */
    static JsonObject signedIn(Call call, JsonObject user) {
        if (call.text("deviceId") != null) {
            Store.toggle(Store.state(user, "devices"), call.text("deviceId"), true);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("channelToken", UUID.randomUUID().toString());
        answer.addProperty("userToken", call.store.openSession(user));
        answer.add("user", UserEndpoints.profile(user));
        JsonObject association = new JsonObject();
        association.addProperty("code", user.has("association") ? user.get("association").getAsInt() : -1);
        answer.add("association", association);
        return answer;
    }
}
