package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): its data, in memory, seeded from the seed file.
 * Users are JSON objects holding their profile, password and per-user state (favorites,
 * subscriptions, measures, ...); the catalogues (plans, classes, programs, ...) are the seed's arrays.
 */
public final class Store {

    private final JsonObject data;
    /** Session token to {user id, expiry time}. */
    private final Map<String, long[]> sessions = new HashMap<>();
    /** How long a session lasts: the seed's "sessionMinutes", else a day. */
    private final long sessionMillis;
    private int lastId;

    private Store(JsonObject data) {
        this.data = data;
        this.sessionMillis = (data.has("sessionMinutes") ? data.get("sessionMinutes").getAsLong() : 24 * 60) * 60 * 1000;
        for (JsonElement user : list("users")) {
            lastId = Math.max(lastId, user.getAsJsonObject().get("id").getAsInt());
        }
    }

    static Store load(Path seed) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A catalogue of the seed ("plans", "freeClasses", ...), empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A keyed part of the data ("comments", ...), created empty on first use. */
    synchronized JsonObject map(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The element of a catalogue whose field has the given value (compared as text), else 404. */
    JsonObject find(String listName, String field, String value) {
        for (JsonElement e : list(listName)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(404, "No " + listName + " with " + field + " " + value);
    }

    public synchronized JsonObject userByEmail(String email) {
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose phone has these digits: a verified one (bind phone) first, else one given at registration; else null. */
    synchronized JsonObject userByPhone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (String field : new String[] {"cellPhoneNumber", "phone"}) {
            for (JsonElement e : list("users")) {
                JsonElement number = e.getAsJsonObject().get(field);
                if (number != null && number.getAsString().replaceAll("\\D", "").equals(digits)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    synchronized JsonObject userBySession(String token) {
        long[] session = token == null ? null : sessions.get(token);
        if (session == null || session[1] < System.currentTimeMillis()) {
            return null;
        }
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == session[0]) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject addUser(String name, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", ++lastId);
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("parQAnswered", false);
        user.addProperty("premium", false);
        user.addProperty("privateAccount", false);
        user.add("userInfo", new JsonArray());
        list("users").add(user);
        return user;
    }

    synchronized void removeUser(JsonObject user) {
        list("users").remove(user);
        sessions.values().removeIf(session -> session[0] == user.get("id").getAsInt());
    }

    /** Opens a session: a new session token (userToken) bound to the user until it expires. */
    synchronized String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new long[] {user.get("id").getAsInt(), System.currentTimeMillis() + sessionMillis});
        return token;
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** A per-user array (favorites, subscriptions, ...), created empty on first use. */
    static JsonArray state(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes a value of a per-user array; returns whether it is now in. */
    static boolean toggle(JsonArray array, String value, boolean in) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
        if (in) {
            array.add(value);
        }
        return in;
    }
}
