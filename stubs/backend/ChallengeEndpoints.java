package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): challenges (featured, available, subscribed),
 * subscription, playlists, step check-ins, friends, ranking, comments and the steps' video files.
 * Check-ins are kept per user as "challengeId/day"; each is worth {@value #POINTS} ranking points.
 */
final class ChallengeEndpoints {

    static final int POINTS = 10;

    private ChallengeEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/challenges", call -> {
            JsonArray subscribed = new JsonArray();
            JsonArray available = new JsonArray();
            JsonObject featured = null;
            for (JsonElement e : call.store.list("challenges")) {
                JsonObject c = view(call, call.user(), e.getAsJsonObject());
                if (c.get("subscribed").getAsBoolean()) {
                    subscribed.add(c);
                } else if (featured == null && e.getAsJsonObject().has("featured") && e.getAsJsonObject().get("featured").getAsBoolean()) {
                    featured = c;
                } else {
                    available.add(c);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("subscribed", subscribed);
            answer.add("featured", featured);
            answer.add("challenges", available);
            return answer;
        });
        // Subscription is open between the enroll dates; a premium challenge needs a premium user.
        server.on("POST", "/services/challenges/{id}/subscribe", call -> {
            JsonObject challenge = call.store.find("challenges", "id", call.var(0));
            JsonObject user = call.user();
            long now = System.currentTimeMillis();
            if (challenge.get("premium").getAsBoolean() && !user.get("premium").getAsBoolean()) {
                throw new Refusal(412, "Premium challenge");
            }
            if (challenge.has("enroll_end_date") && challenge.get("enroll_end_date").getAsLong() > 0 && challenge.get("enroll_end_date").getAsLong() < now) {
                throw new Refusal(412, "Enrollment closed");
            }
            Store.toggle(Store.state(user, "challenges"), call.var(0), true);
            return view(call, user, challenge);
        });
        server.on("GET", "/services/challenges/{id}/playlist", call -> {
            JsonObject challenge = call.store.find("challenges", "id", call.var(0));
            JsonArray done = Store.state(call.user(), "checkIns");
            JsonArray playlist = new JsonArray();
            for (JsonElement e : challenge.getAsJsonArray("steps")) {
                JsonObject step = e.getAsJsonObject().deepCopy();
                step.addProperty("completed", Store.contains(done, call.var(0) + "/" + step.get("day").getAsString()));
                playlist.add(step);
            }
            JsonObject answer = new JsonObject();
            answer.add("playlist", playlist);
            return answer;
        });
        server.on("POST", "/services/challenges/{id}/check-in", call -> {
            JsonObject challenge = call.store.find("challenges", "id", call.var(0));
            JsonObject user = call.user();
            if (!Store.contains(Store.state(user, "challenges"), call.var(0))) {
                throw new Refusal(412, "Not subscribed");
            }
            String day = call.required("day");
            JsonObject step = null;
            for (JsonElement e : challenge.getAsJsonArray("steps")) {
                if (e.getAsJsonObject().get("day").getAsString().equals(day)) {
                    step = e.getAsJsonObject();
                }
            }
            if (step == null) {
                throw new Refusal(404, "No step on day " + day);
            }
            if (!Store.contains(Store.state(user, "checkIns"), call.var(0) + "/" + day)) {
                DashboardEndpoints.log(user, "group_class", step.get("title").getAsString(), step.get("duration").getAsDouble(),
                        Double.parseDouble(challenge.get("total_calories").getAsString()) / challenge.getAsJsonArray("steps").size());
            }
            Store.toggle(Store.state(user, "checkIns"), call.var(0) + "/" + day, true);
            return view(call, user, challenge);
        });
        // The other users in the challenge.
        server.on("GET", "/services/challenges/{id}/friends", call -> {
            call.store.find("challenges", "id", call.var(0));
            JsonObject me = call.user();
            JsonArray friends = new JsonArray();
            for (JsonElement e : call.store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u != me && Store.contains(Store.state(u, "challenges"), call.var(0))) {
                    JsonObject friend = new JsonObject();
                    friend.add("id", u.get("id"));
                    friend.add("username", u.get("name"));
                    friends.add(friend);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("friends", friends);
            return answer;
        });
        // Users ranked by points, with the user's challenges.
        server.on("GET", "/services/challenges/ranking", call -> {
            JsonObject me = call.user();
            JsonArray ranking = new JsonArray();
            for (JsonElement e : call.store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("user", CommentEndpoints.author(call.store, u.get("id").getAsInt()));
                item.addProperty("points", POINTS * Store.state(u, "checkIns").size());
                item.add("subscribedChallenges", Store.state(u, "challenges").deepCopy());
                JsonArray completed = new JsonArray();
                for (JsonElement c : call.store.list("challenges")) {
                    if (view(call, u, c.getAsJsonObject()).get("completed").getAsBoolean()) {
                        completed.add(c.getAsJsonObject().get("id"));
                    }
                }
                item.add("completedChallenges", completed);
                int at = 0;
                while (at < ranking.size() && ranking.get(at).getAsJsonObject().get("points").getAsInt() >= item.get("points").getAsInt()) {
                    at++;
                }
                JsonArray sorted = new JsonArray();
                for (int i = 0; i < ranking.size(); i++) {
                    if (i == at) {
                        sorted.add(item);
                    }
                    sorted.add(ranking.get(i));
                }
                if (at == ranking.size()) {
                    sorted.add(item);
                }
                ranking = sorted;
            }
            JsonArray mine = new JsonArray();
            for (JsonElement id : Store.state(me, "challenges")) {
                mine.add(view(call, me, call.store.find("challenges", "id", id.getAsString())));
            }
            JsonObject answer = new JsonObject();
            answer.add("challenges", mine);
            answer.add("ranking", ranking);
            return answer;
        });
        TrainingProgramEndpoints.serveStepVideos(server, "challenges", "/media/challenges/");
        CommentEndpoints.register(server, "/services/challenges");
    }

    /** A challenge as a user sees it: subscribed, started, completed and subscribers computed. */
    private static JsonObject view(Call call, JsonObject user, JsonObject challenge) {
        String id = challenge.get("id").getAsString();
        JsonObject v = challenge.deepCopy();
        v.remove("steps");
        v.remove("featured");
        int subscribers = 0;
        for (JsonElement u : call.store.list("users")) {
            if (Store.contains(Store.state(u.getAsJsonObject(), "challenges"), id)) {
                subscribers++;
            }
        }
        JsonArray done = Store.state(user, "checkIns");
        // Started once its start date (0: none) has come.
        boolean started = !challenge.has("start_date") || challenge.get("start_date").getAsLong() <= System.currentTimeMillis();
        boolean completed = challenge.getAsJsonArray("steps").size() > 0;
        for (JsonElement e : challenge.getAsJsonArray("steps")) {
            completed &= Store.contains(done, id + "/" + e.getAsJsonObject().get("day").getAsString());
        }
        boolean subscribed = Store.contains(Store.state(user, "challenges"), id);
        v.addProperty("subscribed", subscribed);
        v.addProperty("subscribable", !subscribed);
        v.addProperty("started", started);
        v.addProperty("completed", completed);
        v.addProperty("subscribers_number", subscribers);
        return v;
    }
}
