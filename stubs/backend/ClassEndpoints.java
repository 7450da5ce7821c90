package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Part of the backend stand-in (see BackendServer): free classes (activities, presenters, classes,
 * likes, favorites, feedback, timetable) and live classes. Likes, favorites and opinions are kept
 * per user; a class's counts are computed over all users.
 */
final class ClassEndpoints {

    private ClassEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/free-class/activities", call -> {
            call.user();
            JsonObject answer = new JsonObject();
            answer.add("activities", call.store.list("activities"));
            return answer;
        });
        // Presenters grouped by the activities they teach.
        server.on("GET", "/services/free-class/presenters", call -> {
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
        server.on("GET", "/services/free-class/access", call -> {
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
        // The users' opinions on a class (?class_id=), as the percentages the class detail shows.
        server.on("GET", "/services/free-class/feedback", call -> {
            JsonObject answer = new JsonObject();
            answer.add("ClassFeedbackResult", view(call, call.store.find("freeClasses", "Id", call.query("class_id"))));
            return answer;
        });

        server.on("PUT", "/exercise/free/class/feedback", call -> {
            JsonObject user = call.user();
            JsonObject freeClass = call.store.find("freeClasses", "Id", call.required("classId"));
            JsonArray opinions = Store.state(user, "classOpinions");
            boolean first = true;
            for (int i = opinions.size() - 1; i >= 0; i--) {
                if (opinions.get(i).getAsJsonObject().get("classId").getAsString().equals(call.text("classId"))) {
                    // 3 is no opinion (a downloaded class sends it): the opinion the user gave stays.
                    if (call.body.get("opinion").getAsInt() == 3) {
                        return new JsonObject();
                    }
                    opinions.remove(i);
                    first = false;
                }
            }
            // The opinion is given after the class: the first one logs the class as done.
            if (first) {
                DashboardEndpoints.log(user, "group_class", freeClass.get("Description").getAsString(),
                        freeClass.get("Duration").getAsDouble(), freeClass.get("CaloriesSpent").getAsDouble());
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("classId", call.text("classId"));
            opinion.add("opinion", call.body.get("opinion"));
            opinions.add(opinion);
            return new JsonObject();
        });
        server.on("GET", "/services/free-class/{id}", call -> view(call, call.store.find("freeClasses", "Id", call.var(0))));
        // Classes of an activity and/or presenter, whose description or tags hold the search term.
        server.on("GET", "/services/free-class", call -> {
            JsonArray classes = new JsonArray();
            String search = call.query("search") == null ? "" : call.query("search").toLowerCase();
            for (JsonElement e : call.store.list("freeClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(call.query("activity_id"), c.getAsJsonObject("ActivityData").get("id"))
                        && matches(call.query("presenter_id"), c.getAsJsonObject("Presenter").get("id"))
                        && (c.toString().toLowerCase().contains(search))) {
                    classes.add(view(call, c));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("freeclass", classes);
            answer.addProperty("has_more", false);
            return answer;
        });
        server.on("POST", "/services/free-class/like", call -> {
            String id = call.store.find("freeClasses", "Id", call.required("class_id")).get("Id").getAsString();
            JsonArray liked = Store.state(call.user(), "likedClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("liked", Store.toggle(liked, id, !Store.contains(liked, id)));
            return answer;
        });
        server.on("GET", "/services/favorites", call -> {
            JsonArray favorites = new JsonArray();
            for (JsonElement id : Store.state(call.user(), "favoriteClasses")) {
                favorites.add(view(call, call.store.find("freeClasses", "Id", id.getAsString())));
            }
            JsonObject answer = new JsonObject();
            answer.add("favorites", favorites);
            return answer;
        });
        server.on("POST", "/services/favorites/toggle", call -> {
            String id = call.store.find("freeClasses", "Id", call.required("free_class_id")).get("Id").getAsString();
            JsonArray favorites = Store.state(call.user(), "favoriteClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("favorite", Store.toggle(favorites, id, !Store.contains(favorites, id)));
            return answer;
        });
        // A class's video file by its name: the body is the class's video record; an unknown name is 404.
        server.on("GET", "/media/classes/{file}", call -> {
            for (JsonElement e : call.store.list("freeClasses")) {
                JsonObject video = e.getAsJsonObject().getAsJsonObject("Video");
                if (video != null && video.toString().contains("/media/classes/" + call.var(0) + "\"")) {
                    return video;
                }
            }
            throw new Refusal(404, "No video " + call.var(0));
        });
        server.on("GET", "/services/timetable", call -> {
            call.user();
            JsonObject answer = new JsonObject();
            answer.add("schedules", call.store.list("schedules"));
            return answer;
        });
        // Live classes of the week, each with the user's favorite mark, grouped by weekday as the app
        // reads them (weekdayId counts from Sunday, 1); every day is listed, a day without classes empty.
        server.on("GET", "/services/live-classes", call -> {
            JsonArray favorites = Store.state(call.user(), "favoriteLiveClasses");
            JsonObject[] byDay = new JsonObject[8];
            JsonArray days = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                byDay[day] = new JsonObject();
                byDay[day].addProperty("weekdayId", day);
                byDay[day].addProperty("weekdayName", java.time.DayOfWeek.of((day + 5) % 7 + 1).name());
                byDay[day].add("classes", new JsonArray());
                days.add(byDay[day]);
            }
            for (JsonElement e : call.store.list("liveClasses")) {
                JsonObject live = live(call, e.getAsJsonObject());
                live.addProperty("isFavorite", Store.contains(favorites, live.get("liveClassId").getAsString()));
                int day = java.time.DayOfWeek.valueOf(live.get("weekday").getAsString()).getValue() % 7 + 1;
                byDay[day].getAsJsonArray("classes").add(live);
            }
            JsonObject answer = new JsonObject();
            answer.add("liveClasses", days);
            return answer;
        });
        server.on("GET", "/services/live-classes/favorites", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : Store.state(call.user(), "favoriteLiveClasses")) {
                list.add(live(call, call.store.find("liveClasses", "liveClassId", id.getAsString())));
            }
            JsonObject answer = new JsonObject();
            answer.add("favoriteLiveClasses", list);
            return answer;
        });
        // Toggles a live class among the user's favorites.
        server.on("POST", "/services/live-classes/favorite", call -> {
            String id = call.store.find("liveClasses", "liveClassId", call.required("live_class_id")).get("liveClassId").getAsString();
            JsonArray favorites = Store.state(call.user(), "favoriteLiveClasses");
            JsonObject answer = new JsonObject();
            answer.addProperty("isFavorite", Store.toggle(favorites, id, !Store.contains(favorites, id)));
            return answer;
        });
    }

    /** A weekly live class (weekday and "HH:mm" time) with the date of its next session. */
    private static JsonObject live(Call call, JsonObject weekly) {
        JsonObject live = weekly.deepCopy();
        String[] time = live.remove("time").getAsString().split(":");
        Calendar next = Calendar.getInstance(call.zone());
        int today = next.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday (1); java.time's DayOfWeek from Monday (1).
        int day = java.time.DayOfWeek.valueOf(live.get("weekday").getAsString()).getValue() % 7 + 1;
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        int ahead = (day - today + 7) % 7;
        if (ahead == 0 && next.getTimeInMillis() + live.get("duration").getAsLong() * 60_000 < System.currentTimeMillis()) {
            ahead = 7;
        }
        next.add(Calendar.DAY_OF_MONTH, ahead);
        // The app reads this one as a Date (gson's ISO 8601), which needs the zone's offset.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US);
        format.setTimeZone(call.zone());
        live.addProperty("formattedDate", format.format(new java.util.Date(next.getTimeInMillis())));
        return live;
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
        int[] opinions = new int[3];
        int opinionCount = 0;
        for (JsonElement e : call.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Store.contains(Store.state(u, "likedClasses"), id)) {
                likes++;
            }
            for (JsonElement o : Store.state(u, "classOpinions")) {
                // The app's codes: 0 easy, 1 medium, 2 hard, 3 none (no opinion, not counted).
                int opinion = o.getAsJsonObject().get("opinion").getAsInt();
                if (o.getAsJsonObject().get("classId").getAsString().equals(id) && opinion >= 0 && opinion < 3) {
                    opinions[opinion]++;
                    opinionCount++;
                }
            }
        }
        c.addProperty("Likes", likes);
        c.addProperty("IsLiked", Store.contains(Store.state(user, "likedClasses"), id));
        c.addProperty("IsFavorite", Store.contains(Store.state(user, "favoriteClasses"), id));
        if (opinionCount > 0) {
            c.addProperty("OpinionEasyPercentage", 100 * opinions[0] / opinionCount);
            c.addProperty("OpinionMediumPercentage", 100 * opinions[1] / opinionCount);
            c.addProperty("OpinionHardPercentage", 100 * opinions[2] / opinionCount);
        }
        return c;
    }
}
