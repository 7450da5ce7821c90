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

    /** Comment routes under a prefix such as "/challenges"; the {id} after it names the thread. */
    static void register(BackendServer server, String prefix) {
        server.on("GET", prefix + "/{id}/comments", call -> {
            JsonArray thread = thread(call, prefix);
            String from = call.query("offset") != null ? call.query("offset") : call.query("page");
            int offset = from == null ? 0 : Integer.parseInt(from) * (call.query("page") != null ? PAGE : 1);
            JsonArray comments = new JsonArray();
            // Newest first.
            for (int i = thread.size() - 1 - offset; i >= 0 && comments.size() < PAGE; i--) {
                JsonObject c = view(call, thread.get(i).getAsJsonObject());
                JsonArray replies = new JsonArray();
                for (JsonElement r : thread.get(i).getAsJsonObject().getAsJsonArray("replies")) {
                    replies.add(view(call, r.getAsJsonObject()));
                }
                c.add("replies", replies);
                comments.add(c);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", thread.size());
            answer.addProperty("has_more", thread.size() > offset + comments.size());
            answer.add("comments", comments);
            return answer;
        });
        server.on("POST", prefix + "/{id}/comments", call -> {
            JsonObject c = comment(call, call.required("comment"));
            thread(call, prefix).add(c);
            return view(call, c);
        });
        server.on("POST", prefix + "/{id}/comments/reply", call -> {
            JsonObject replyTo = call.body.getAsJsonObject("reply_to");
            JsonObject parent = find(thread(call, prefix), replyTo);
            JsonObject c = comment(call, call.required("comment"));
            parent.getAsJsonArray("replies").add(c);
            return view(call, c);
        });
        server.on("POST", prefix + "/{id}/comments/like", call -> mark(call, prefix, "likedBy", true));
        server.on("POST", prefix + "/{id}/comments/dislike", call -> mark(call, prefix, "likedBy", false));
        // Reports a comment; a reported comment shows as flagged to its reporter.
        server.on("POST", prefix + "/{id}/comments/report", call -> mark(call, prefix, "flaggedBy", true));
    }

    private static JsonArray thread(Call call, String prefix) {
        JsonObject threads = call.store.map("comments");
        String key = prefix + "/" + call.var(0);
        if (!threads.has(key)) {
            threads.add(key, new JsonArray());
        }
        return threads.getAsJsonArray(key);
    }

    private static JsonObject comment(Call call, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("comment", text);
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

    private static JsonElement mark(Call call, String prefix, String field, boolean on) {
        JsonObject c = find(thread(call, prefix), call.body);
        Store.toggle(c.getAsJsonArray(field), call.user().get("id").getAsString(), on);
        return view(call, c);
    }

    private static JsonObject view(Call call, JsonObject c) {
        String me = call.user().get("id").getAsString();
        JsonObject v = new JsonObject();
        v.add("comment", c.get("comment"));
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
