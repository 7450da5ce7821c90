package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): the dashboard's daily calories and workout
 * time, by kind, and its details, computed from the user's activity log (entries {ticks, kind,
 * name, minutes, calories} written by the check-ins of PtoEndpoints, TrainingProgramEndpoints,
 * ChallengeEndpoints and the class feedback of ClassEndpoints); the basal metabolic rate from the
 * profile and the latest measures; the personal trainer's level from the user's training.
 */
final class DashboardEndpoints {

    static final String[] KINDS = {"group_class", "personal_trainer", "training_program"};
    private static final long DAY = 24L * 60 * 60 * 1000;

    private DashboardEndpoints() {
    }

    static void register(BackendServer server) {
        // Days from start_date to end_date (ISO dates), one entry a day.
        server.on("POST", "/services/dashboard", call -> {
            JsonObject user = call.user();
            long start = day(call, "start_date", System.currentTimeMillis() - 6 * DAY);
            long end = day(call, "end_date", System.currentTimeMillis());
            JsonArray data = new JsonArray();
            for (long d = start; d <= end; d += DAY) {
                JsonObject calories = new JsonObject();
                JsonObject time = new JsonObject();
                for (String kind : KINDS) {
                    calories.addProperty(kind, 0);
                    time.addProperty(kind, 0);
                }
                for (JsonElement e : Store.state(user, "activityLog")) {
                    JsonObject entry = e.getAsJsonObject();
                    long t = entry.get("ticks").getAsLong();
                    if (t >= d && t < d + DAY) {
                        String kind = entry.get("kind").getAsString();
                        calories.addProperty(kind, calories.get(kind).getAsDouble() + entry.get("calories").getAsDouble());
                        time.addProperty(kind, time.get(kind).getAsDouble() + entry.get("minutes").getAsDouble());
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("date", call.iso(d));
                entry.add("caloric_expenditure", calories);
                entry.add("workout_time", time);
                data.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("bmr", bmr(user));
            JsonArray missing = new JsonArray();
            // the app's codes of a missing measure (SummaryDialog): 0 the weight (type 6), 1 the height (type 5)
            for (int type : new int[] {6, 5}) {
                if (latest(user, type) <= 0) {
                    missing.add(6 - type);
                }
            }
            answer.add("missing_measures", missing);
            return answer;
        });
        server.on("POST", "/services/dashboard/calories", call -> details(call, "calories"));
        server.on("POST", "/services/dashboard/time", call -> details(call, "minutes"));
        server.on("GET", "/services/dashboard/personal-trainer", call -> personalTrainer(call.user()));
    }

    /**
     * The personal trainer's level: the user's training (PtoEndpoints) is level 1, complete by the
     * share of its sessions checked in, those of the environment last checked in (else of the
     * program enrolled in); a category a routine of that environment (by its name, "A", "B"...),
     * its exercises times the sessions planned for it, and done times its check-ins. No training: level 0.
     */
    private static JsonObject personalTrainer(JsonObject user) {
        JsonObject answer = new JsonObject();
        JsonArray categories = new JsonArray();
        int level = 0;
        int complete = 0;
        if (user.has("training")) {
            JsonObject training = user.getAsJsonObject("training");
            JsonArray checkIns = Store.state(user, "trainingHistory");
            JsonObject environment = training.getAsJsonArray("Environments").get(0).getAsJsonObject();
            for (JsonElement e : training.getAsJsonArray("Environments")) {
                environment = e.getAsJsonObject().get("ProgramId").equals(training.get("ProgramId")) ? e.getAsJsonObject() : environment;
            }
            environment = checkIns.size() == 0 ? environment
                    : PtoEndpoints.environment(training, checkIns.get(checkIns.size() - 1).getAsJsonObject().get("TreinoRotinaId").getAsString());
            List<JsonObject> history = PtoEndpoints.sessions(user, environment);
            JsonArray routines = environment.getAsJsonArray("Installments");
            int total = environment.get("TotalTraining").getAsInt();
            for (int i = 0; i < routines.size(); i++) {
                JsonObject routine = routines.get(i).getAsJsonObject();
                int exercises = routine.getAsJsonArray("Exercises").size();
                int done = 0;
                for (JsonElement h : history) {
                    done += h.getAsJsonObject().get("TreinoRotinaId").getAsString().equals(routine.get("InstallmentId").getAsString()) ? 1 : 0;
                }
                JsonObject category = new JsonObject();
                category.add("name", routine.get("InstallmentName"));
                category.addProperty("exercises_total", exercises * (total / routines.size() + (i < total % routines.size() ? 1 : 0)));
                category.addProperty("exercises_complete", exercises * done);
                categories.add(category);
            }
            level = 1;
            complete = Math.min(100, history.size() * 100 / total);
        }
        answer.addProperty("level_number", level);
        answer.addProperty("current_level_complete", complete);
        answer.add("training", categories);
        return answer;
    }

    /** Adds an activity done now to the user's log. */
    static void log(JsonObject user, String kind, String name, double minutes, double calories) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ticks", System.currentTimeMillis());
        entry.addProperty("kind", kind);
        entry.addProperty("name", name);
        entry.addProperty("minutes", minutes);
        entry.addProperty("calories", calories);
        Store.state(user, "activityLog").add(entry);
    }

    /** The activities of the range (default: the last seven days), newest first. */
    private static JsonObject details(Call call, String field) {
        JsonObject user = call.user();
        long start = day(call, "start_date", System.currentTimeMillis() - 6 * DAY);
        long end = day(call, "end_date", System.currentTimeMillis()) + DAY;
        JsonArray week = new JsonArray();
        JsonArray log = Store.state(user, "activityLog");
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject entry = log.get(i).getAsJsonObject();
            long t = entry.get("ticks").getAsLong();
            if (t >= start && t < end) {
                JsonObject item = new JsonObject();
                item.add("name", entry.get("name"));
                item.add("activity_name", entry.get("name"));
                item.addProperty("type", java.util.Arrays.asList(KINDS).indexOf(entry.get("kind").getAsString()));
                item.addProperty("date", call.iso(t));
                item.addProperty(field.equals("minutes") ? "duration" : "calories", String.valueOf(Math.round(entry.get(field).getAsDouble())));
                week.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("week", week);
        return answer;
    }

    /** Mifflin-St Jeor, from the latest weight and height and the birth date; 0 when one is missing. */
    private static double bmr(JsonObject user) {
        double weight = latest(user, 6);
        double height = latest(user, 5);
        long birth = user.has("birthDate") ? user.get("birthDate").getAsLong() : 0;
        if (weight <= 0 || height <= 0 || birth == 0) {
            return 0;
        }
        double age = (System.currentTimeMillis() - birth) / (365.25 * DAY);
        return Math.round(10 * weight + 6.25 * height - 5 * age + (user.get("gender").getAsInt() == 1 ? -161 : 5));
    }

    /** The latest measure of a type, else the profile's value (PAR-Q), else 0. */
    private static double latest(JsonObject user, int type) {
        double value = 0;
        for (JsonElement e : Store.state(user, "measures")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                value = e.getAsJsonObject().get("value").getAsDouble();
            }
        }
        String field = type == 6 ? "weight" : "height";
        return value > 0 ? value : user.has(field) ? user.get(field).getAsDouble() : 0;
    }

    /** Start (midnight, in the caller's zone) of the day a body field names, else of the given time. */
    private static long day(Call call, String field, long fallback) {
        long ticks = fallback;
        String text = call.text(field);
        if (text != null && text.length() >= 10) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                format.setTimeZone(call.zone());
                ticks = format.parse(text.substring(0, 10)).getTime();
            } catch (ParseException e) {
                throw new Refusal(400, "Bad date " + text);
            }
        }
        Calendar c = Calendar.getInstance(call.zone());
        c.setTimeInMillis(ticks);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
