package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * Part of the backend stand-in (see BackendServer): body measures. A user's measures are entries
 * {type (MeasurementType index), value, ticks (epoch ms)}; the seed may give "daysAgo" for ticks.
 */
final class MeasureEndpoints {

    /** Keys of the answer, by MeasurementType index (as BodyMeasurement.parseMeasurements reads them). */
    static final String[] KEYS = {"right_arm", "chest", "waist", "right_thigh", "hip", "height", "weight",
            "left_arm", "left_thigh", "right_leg", "left_leg"};
    private static final long DAY = 24L * 60 * 60 * 1000;

    private MeasureEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/measures", MeasureEndpoints::list);
        server.on("GET", "/customer/measures", MeasureEndpoints::list);
        // Saves the measures of one date; a measure of the same type and date is replaced.
        server.on("PUT", "/customer/measures", call -> {
            JsonObject user = call.user();
            long ticks = call.body.get("dateTicksMobile").getAsLong();
            for (JsonElement e : call.body.getAsJsonArray("measures")) {
                int type = e.getAsJsonObject().get("measureKey").getAsInt();
                if (type < 0 || type >= KEYS.length) {
                    throw new Refusal(400, "Unknown measure " + type);
                }
                put(user, type, e.getAsJsonObject().get("value"), ticks);
            }
            return new JsonObject();
        });
        server.on("DELETE", "/customer/measures/{type}/{ticks}", call -> {
            JsonObject user = call.user();
            if (!remove(user, Integer.parseInt(call.var(0)), Long.parseLong(call.var(1)))) {
                throw new Refusal(404, "No such measure");
            }
            UserEndpoints.touch(user, "UserMeasures");
            return new JsonObject();
        });
    }

    /** The user's measures of the last ?number_of_days, by kind, in date order. */
    private static JsonElement list(Call call) {
        String days = call.query("number_of_days");
        long since = days == null ? 0 : System.currentTimeMillis() - Long.parseLong(days) * DAY;
        JsonObject answer = new JsonObject();
        for (JsonElement e : measures(call.user())) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("ticks").getAsLong() < since) {
                continue;
            }
            String key = KEYS[m.get("type").getAsInt()];
            if (!answer.has(key)) {
                JsonObject measure = new JsonObject();
                measure.add("values", new JsonArray());
                answer.add(key, measure);
            }
            JsonObject measure = answer.getAsJsonObject(key);
            JsonObject value = new JsonObject();
            value.add("value", m.get("value"));
            value.addProperty("date", call.iso(m.get("ticks").getAsLong()));
            measure.getAsJsonArray("values").add(value);
            // Entries are kept in date order, so the last one read is the current value.
            measure.add("current_value", m.get("value"));
        }
        return answer;
    }

    /** Saves a measure of the user at a date, replacing the one of the same type and date. */
    static void put(JsonObject user, int type, JsonElement value, long ticks) {
        remove(user, type, ticks);
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.add("value", value);
        m.addProperty("ticks", ticks);
        insert(measures(user), m);
        UserEndpoints.touch(user, "UserMeasures");
    }

    private static JsonArray measures(JsonObject user) {
        JsonArray measures = Store.state(user, "measures");
        for (JsonElement e : measures) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("daysAgo")) {
                m.addProperty("ticks", (System.currentTimeMillis() - m.remove("daysAgo").getAsLong() * DAY) / 1000 * 1000);
            }
        }
        return measures;
    }

    private static void insert(JsonArray measures, JsonObject m) {
        JsonArray sorted = new JsonArray();
        boolean placed = false;
        for (JsonElement e : measures) {
            if (!placed && e.getAsJsonObject().get("ticks").getAsLong() > m.get("ticks").getAsLong()) {
                sorted.add(m);
                placed = true;
            }
            sorted.add(e);
        }
        if (!placed) {
            sorted.add(m);
        }
        while (measures.size() > 0) {
            measures.remove(0);
        }
        measures.addAll(sorted);
    }

    private static boolean remove(JsonObject user, int type, long ticks) {
        JsonArray measures = measures(user);
        boolean removed = false;
        for (int i = measures.size() - 1; i >= 0; i--) {
            JsonObject m = measures.get(i).getAsJsonObject();
            // The app's dates hold whole seconds.
            if (m.get("type").getAsInt() == type && m.get("ticks").getAsLong() / 1000 == ticks / 1000) {
                measures.remove(i);
                removed = true;
            }
        }
        return removed;
    }
}
