package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): free classes (activities, presenters, classes,
 * likes, favorites, feedback, timetable) and live classes. Likes, favorites and opinions are kept
 * per user; a class's counts are computed over all users.
 */
final class ClassEndpoints {

    private ClassEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/exercise/free/activities", call -> {
            call.user();
            JsonObject answer = new JsonObject();
            answer.add("activities", call.store.list("activities"));
            return answer;
        });
        // Presenters grouped by the activities they teach.
        server.on("GET", "/exercise/free/presenters", call -> {
            call.user();
            JsonArray groups = new JsonArray();
            for (JsonElement a : call.store.list("activities")) {
                JsonArray presenters = new JsonArray();
                for (JsonElement p : call.store.list("presenters")) {
                    if (Store.contains(p.getAsJsonObject().getAsJsonArray("activities"), a.getAsJsonObject().get("id").getAsString())) {
                        presenters.add(p);
                    }
                }
                JsonObject group = new JsonObject();
                group.add("activity", a);
                group.add("presenters", presenters);
                groups.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.add("activities", groups);
            return answer;
        });
        // Whether the user may watch classes: premium users may; others may watch free activities only.
        server.on("GET", "/exercise/free/access", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            answer.addProperty("can_access", user.get("premium").getAsBoolean());
            answer.addProperty("activity", "");
            answer.addProperty("free_class_id", "");
            for (JsonElement a : call.store.list("activities")) {
                if (!a.getAsJsonObject().get("premium").getAsBoolean()) {
                    answer.addProperty("activity", a.getAsJsonObject().get("name").getAsString());
                    break;
                }
            }
            return answer;
        });
        server.on("GET", "/exercise/free/class/feedback", call -> {
            JsonObject answer = new JsonObject();
            answer.add("ClassFeedbackResult", Store.state(call.user(), "classOpinions").size() == 0
                    ? new JsonObject() : Store.state(call.user(), "classOpinions").get(Store.state(call.user(), "classOpinions").size() - 1));
            return answer;
        });
        // An opinion (1 easy, 2 medium, 3 hard) on a class; the class's percentages follow.
        server.on("PUT", "/exercise/free/class/feedback", call -> {
            JsonObject user = call.user();
            call.store.find("freeClasses", "Id", call.required("classId"));
            JsonArray opinions = Store.state(user, "classOpinions");
            for (int i = opinions.size() - 1; i >= 0; i--) {
                if (opinions.get(i).getAsJsonObject().get("classId").getAsString().equals(call.text("classId"))) {
                    opinions.remove(i);
                }
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("classId", call.text("classId"));
            opinion.add("opinion", call.body.get("opinion"));
            opinions.add(opinion);
            return new JsonObject();
        });
        server.on("GET", "/exercise/free/class/{id}", call -> view(call, call.store.find("freeClasses", "Id", call.var(0))));
        // Classes of an activity and/or presenter, whose description or tags hold the search term.
        server.on("GET", "/exercise/free/classes", call -> {
            JsonArray classes = new JsonArray();
            String search = call.query("search") == null ? "" : call.query("search").toLowerCase();
            for (JsonElement e : call.store.list("freeClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(call.query("activity"), c.getAsJsonObject("ActivityData").get("id"))
                        && matches(call.query("presenter"), c.getAsJsonObject("Presenter").get("id"))
                        && (c.toString().toLowerCase().contains(search))) {
                    classes.add(view(call, c));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("freeclass", classes);
            answer.addProperty("has_more", false);
            return answer;
        });
        server.on("POST", "/exercise/free/class/like", call -> {
            String id = call.store.find("freeClasses", "Id", call.required("class_id")).get("Id").getAsString();
            JsonArray liked = Store.state(call.user(), "likedClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("liked", Store.toggle(liked, id, !Store.contains(liked, id)));
            return answer;
        });
        server.on("GET", "/exercise/free/favorites", call -> {
            JsonArray favorites = new JsonArray();
            for (JsonElement id : Store.state(call.user(), "favoriteClasses")) {
                favorites.add(view(call, call.store.find("freeClasses", "Id", id.getAsString())));
            }
            JsonObject answer = new JsonObject();
            answer.add("favorites", favorites);
            return answer;
        });
        server.on("POST", "/exercise/free/favorites", call -> {
            String id = call.store.find("freeClasses", "Id", call.required("free_class_id")).get("Id").getAsString();
            JsonArray favorites = Store.state(call.user(), "favoriteClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("favorite", Store.toggle(favorites, id, !Store.contains(favorites, id)));
            return answer;
        });
        server.on("GET", "/exercise/free/schedules", call -> {
            call.user();
            JsonObject answer = new JsonObject();
            answer.add("schedules", call.store.list("schedules"));
            return answer;
        });
        // Live classes of the week, each with the user's favorite mark.
        server.on("GET", "/live-classes", call -> {
            JsonArray favorites = Store.state(call.user(), "favoriteLiveClasses");
            JsonArray answer = new JsonArray();
            for (JsonElement e : call.store.list("liveClasses")) {
                JsonObject live = e.getAsJsonObject().deepCopy();
                live.addProperty("isFavorite", Store.contains(favorites, live.get("liveClassId").getAsString()));
                answer.add(live);
            }
            return answer;
        });
        server.on("GET", "/live-classes/favorites", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : Store.state(call.user(), "favoriteLiveClasses")) {
                list.add(call.store.find("liveClasses", "liveClassId", id.getAsString()));
            }
            JsonObject answer = new JsonObject();
            answer.add("favoriteLiveClasses", list);
            return answer;
        });
        // Toggles a live class among the user's favorites.
        server.on("POST", "/live-classes/favorite", call -> {
            String id = call.store.find("liveClasses", "liveClassId", call.required("live_class_id")).get("liveClassId").getAsString();
            JsonArray favorites = Store.state(call.user(), "favoriteLiveClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("isFavorite", Store.toggle(favorites, id, !Store.contains(favorites, id)));
            return answer;
        });
    }

    private static boolean matches(String filter, JsonElement value) {
        return filter == null || filter.isEmpty() || Integer.parseInt(filter) <= 0 || value.getAsString().equals(filter);
    }

    /** A class as this user sees it: likes, favorite mark and opinion percentages computed. */
    private static JsonObject view(Call call, JsonObject freeClass) {
        JsonObject user = call.user();
        String id = freeClass.get("Id").getAsString();
        JsonObject c = freeClass.deepCopy();
        int likes = 0;
        int[] opinions = new int[4];
        int opinionCount = 0;
        for (JsonElement e : call.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Store.contains(Store.state(u, "likedClasses"), id)) {
                likes++;
            }
            for (JsonElement o : Store.state(u, "classOpinions")) {
                if (o.getAsJsonObject().get("classId").getAsString().equals(id)) {
                    opinions[Math.max(0, Math.min(3, o.getAsJsonObject().get("opinion").getAsInt()))]++;
                    opinionCount++;
                }
            }
        }
        c.addProperty("Likes", likes);
        c.addProperty("IsLiked", Store.contains(Store.state(user, "likedClasses"), id));
        c.addProperty("IsFavorite", Store.contains(Store.state(user, "favoriteClasses"), id));
        if (opinionCount > 0) {
            c.addProperty("OpinionEasyPercentage", 100 * opinions[1] / opinionCount);
            c.addProperty("OpinionMediumPercentage", 100 * opinions[2] / opinionCount);
            c.addProperty("OpinionHardPercentage", 100 * opinions[3] / opinionCount);
        }
        return c;
    }
}
