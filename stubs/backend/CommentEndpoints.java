package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): the comments of training programs and
 * challenges. A comment is named by its date and its author's id, as the app's requests name it.
 */
final class CommentEndpoints {

    private static final int PAGE = 20;

    private CommentEndpoints() {
    }

    /** Comment routes under a prefix such as "/services/challenges"; the {id} after it names the thread. */
    static void register(BackendServer server, String prefix) {
        server.on("GET", prefix + "/{id}/comments", call -> {
            String from = call.query("offset") != null ? call.query("offset") : call.query("page");
            int offset = from == null ? 0 : Integer.parseInt(from) * (call.query("page") != null ? PAGE : 1);
            return page(call, thread(call, prefix + "/" + call.var(0)), offset, Long.MAX_VALUE);
        });
        server.on("POST", prefix + "/{id}/comments", call -> add(call, thread(call, prefix + "/" + call.var(0))));
        server.on("POST", prefix + "/{id}/comments/reply", call -> reply(call, thread(call, prefix + "/" + call.var(0)), call.body.getAsJsonObject("reply_to")));
        server.on("POST", prefix + "/{id}/comments/like", call -> mark(call, thread(call, prefix + "/" + call.var(0)), call.body, "likedBy", true));
        server.on("POST", prefix + "/{id}/comments/dislike", call -> mark(call, thread(call, prefix + "/" + call.var(0)), call.body, "likedBy", false));
        // Reports a comment; a reported comment shows as flagged to its reporter.
        server.on("POST", prefix + "/{id}/comments/report", call -> mark(call, thread(call, prefix + "/" + call.var(0)), call.body, "flaggedBy", true));
    }

    /** The free classes' comments (CommentaryService): the class is named in the body's "class_id". */
    static void registerFreeClass(BackendServer server) {
        server.on("POST", "/services/comments", call -> {
            long olderThan = call.body.has("older_than") ? call.body.get("older_than").getAsLong() : Long.MAX_VALUE;
            return page(call, classThread(call), 0, olderThan);
        });
        server.on("POST", "/services/comments/new", call -> add(call, classThread(call)));
        server.on("POST", "/services/comments/reply", call -> reply(call, classThread(call), call.body));
        // Toggles the user's like.
        server.on("PUT", "/services/comments/like", call -> {
            JsonObject c = find(classThread(call), call.body);
            String me = call.user().get("id").getAsString();
            Store.toggle(c.getAsJsonArray("likedBy"), me, !Store.contains(c.getAsJsonArray("likedBy"), me));
            return view(call, c);
        });
        server.on("PUT", "/services/comments/report", call -> mark(call, classThread(call), call.body, "flaggedBy", true));
    }

    private static JsonArray classThread(Call call) {
        return thread(call, "/free-class/" + call.store.find("freeClasses", "Id", call.required("class_id")).get("Id").getAsString());
    }

    private static JsonArray thread(Call call, String key) {
        JsonObject threads = call.store.map("comments");
        if (!threads.has(key)) {
            threads.add(key, new JsonArray());
        }
        return threads.getAsJsonArray(key);
    }

    /** Newest first, from an offset or before a date, with their replies. */
    private static JsonObject page(Call call, JsonArray thread, int offset, long olderThan) {
        JsonArray comments = new JsonArray();
        int skipped = 0;
        int left = 0;
        for (int i = thread.size() - 1; i >= 0; i--) {
            JsonObject stored = thread.get(i).getAsJsonObject();
            if (stored.get("date").getAsLong() >= olderThan || skipped++ < offset) {
                continue;
            }
            if (comments.size() == PAGE) {
                left++;
                continue;
            }
            JsonObject c = view(call, stored);
            JsonArray replies = new JsonArray();
            for (JsonElement r : stored.getAsJsonArray("replies")) {
                replies.add(view(call, r.getAsJsonObject()));
            }
            c.add("replies", replies);
            comments.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", thread.size());
        answer.addProperty("quantity", thread.size());
        answer.addProperty("has_more", left > 0);
        answer.add("comments", comments);
        return answer;
    }

    private static JsonElement add(Call call, JsonArray thread) {
        JsonObject c = comment(call, call.required("comment"));
        thread.add(c);
        return view(call, c);
    }

    private static JsonElement reply(Call call, JsonArray thread, JsonObject replyTo) {
        JsonObject parent = find(thread, replyTo);
        JsonObject c = comment(call, call.required("comment"));
        parent.getAsJsonArray("replies").add(c);
        return view(call, c);
    }

    private static JsonObject comment(Call call, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("comment", text);
        c.addProperty("thread", call.text("class_id") != null ? call.text("class_id") : call.var(0));
        c.addProperty("date", System.currentTimeMillis());
        c.add("userId", call.user().get("id"));
        c.add("likedBy", new JsonArray());
        c.add("flaggedBy", new JsonArray());
        c.add("replies", new JsonArray());
        return c;
    }

    /** The comment (or reply) of that date and author, else 404. */
    private static JsonObject find(JsonArray thread, JsonObject name) {
        for (JsonElement e : thread) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("date").getAsLong() == name.get("date").getAsLong() && c.get("userId").getAsInt() == name.get("user_id").getAsInt()) {
                return c;
            }
            for (JsonElement r : c.getAsJsonArray("replies")) {
                JsonObject reply = r.getAsJsonObject();
                if (reply.get("date").getAsLong() == name.get("date").getAsLong() && reply.get("userId").getAsInt() == name.get("user_id").getAsInt()) {
                    return reply;
                }
            }
        }
        throw new Refusal(404, "No such comment");
    }

    private static JsonElement mark(Call call, JsonArray thread, JsonObject name, String field, boolean on) {
        JsonObject c = find(thread, name);
        Store.toggle(c.getAsJsonArray(field), call.user().get("id").getAsString(), on);
        return view(call, c);
    }

    private static JsonObject view(Call call, JsonObject c) {
        String me = call.user().get("id").getAsString();
        JsonObject v = new JsonObject();
        v.add("comment", c.get("comment"));
        v.add("class_id", c.get("thread"));
        v.add("date", c.get("date"));
        v.addProperty("likes", c.getAsJsonArray("likedBy").size());
        v.addProperty("liked", Store.contains(c.getAsJsonArray("likedBy"), me));
        v.addProperty("flagged", Store.contains(c.getAsJsonArray("flaggedBy"), me));
        v.add("user", author(call.store, c.get("userId").getAsInt()));
        return v;
    }

    /** A user as others see it (UserApi). */
    static JsonObject author(Store store, int id) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() == id) {
                a.add("name", u.get("name"));
                a.add("premium", u.get("premium"));
                a.addProperty("verified", true);
            }
        }
        return a;
    }
}
