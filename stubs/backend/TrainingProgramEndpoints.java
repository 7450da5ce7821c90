package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): training programs, their playlists of steps,
 * subscription, step completion, reset, testimonials, comments and the steps' video files.
 * Progress is kept per user as "programId/stepId" entries.
 */
final class TrainingProgramEndpoints {

    private TrainingProgramEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/services/training-programs", call -> {
            JsonArray subscribed = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement e : call.store.list("trainingPrograms")) {
                JsonObject program = view(call, e.getAsJsonObject());
                // Each program once: the subscribed ones in "subscribed", the others in "training_programs".
                if (program.get("subscribed").getAsBoolean()) {
                    subscribed.add(program);
                } else {
                    all.add(program);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("subscribed", subscribed);
            answer.add("training_programs", all);
            return answer;
        });
        server.on("GET", "/services/training-programs/{id}/playlist", call -> {
            JsonObject program = call.store.find("trainingPrograms", "id", call.var(0));
            JsonArray done = Store.state(call.user(), "programSteps");
            JsonArray playlist = new JsonArray();
            for (JsonElement e : program.getAsJsonArray("steps")) {
                JsonObject step = e.getAsJsonObject().deepCopy();
                step.addProperty("completed", Store.contains(done, call.var(0) + "/" + step.get("id").getAsString()));
                playlist.add(step);
            }
            JsonObject answer = new JsonObject();
            answer.add("playlist", playlist);
            return answer;
        });
        // Subscribes the user; a premium-only program is refused (412) to a user who is not premium.
        server.on("POST", "/services/training-programs/{id}/subscribe", call -> {
            JsonObject program = call.store.find("trainingPrograms", "id", call.var(0));
            JsonObject user = call.user();
            if (program.has("premium_availability") && program.get("premium_availability").getAsBoolean() && !user.get("premium").getAsBoolean()) {
                throw new Refusal(412, "Premium program");
            }
            Store.toggle(Store.state(user, "programs"), call.var(0), true);
            return view(call, program);
        });
        server.on("POST", "/services/training-programs/{id}/reset", call -> {
            call.store.find("trainingPrograms", "id", call.var(0));
            JsonArray done = Store.state(call.user(), "programSteps");
            for (int i = done.size() - 1; i >= 0; i--) {
                if (done.get(i).getAsString().startsWith(call.var(0) + "/")) {
                    done.remove(i);
                }
            }
            return new JsonObject();
        });
        server.on("POST", "/services/training-programs/{id}/steps/{step}/complete", call -> {
            JsonObject program = call.store.find("trainingPrograms", "id", call.var(0));
            JsonObject user = call.user();
            if (!Store.contains(Store.state(user, "programs"), call.var(0))) {
                throw new Refusal(412, "Not subscribed");
            }
            JsonObject step = null;
            for (JsonElement e : program.getAsJsonArray("steps")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.var(1))) {
                    step = e.getAsJsonObject();
                }
            }
            if (step == null) {
                throw new Refusal(404, "No step " + call.var(1));
            }
            if (!Store.contains(Store.state(user, "programSteps"), call.var(0) + "/" + call.var(1))) {
                DashboardEndpoints.log(user, "training_program", step.get("title").getAsString(), step.get("duration").getAsDouble(),
                        program.get("total_calories").getAsDouble() / program.getAsJsonArray("steps").size());
            }
            Store.toggle(Store.state(user, "programSteps"), call.var(0) + "/" + call.var(1), true);
            return view(call, program);
        });
        server.on("GET", "/services/training-programs/{id}/testimonials", call -> {
            JsonObject program = call.store.find("trainingPrograms", "id", call.var(0));
            return program.has("testimonials") ? program.get("testimonials") : new JsonObject();
        });
        serveStepVideos(server, "trainingPrograms", "/media/programs/");
        CommentEndpoints.register(server, "/services/training-programs");
    }

    /** A step's video file by its name, among the steps of the collection's items: the body is the step's video record; an unknown name is 404. */
    static void serveStepVideos(BackendServer server, String collection, String folder) {
        server.on("GET", folder + "{file}", call -> {
            for (JsonElement item : call.store.list(collection)) {
                for (JsonElement step : item.getAsJsonObject().getAsJsonArray("steps")) {
                    JsonObject video = step.getAsJsonObject().getAsJsonObject("video");
                    if (video != null && video.get("UrlVideoSD").getAsString().endsWith(folder + call.var(0))) {
                        return video;
                    }
                }
            }
            throw new Refusal(404, "No video " + call.var(0));
        });
    }

    /** A program as this user sees it: subscribed, completed and subscriber count computed. */
    private static JsonObject view(Call call, JsonObject program) {
        String id = program.get("id").getAsString();
        JsonObject user = call.user();
        JsonObject v = program.deepCopy();
        v.remove("steps");
        v.remove("testimonials");
        int subscribers = 0;
        for (JsonElement u : call.store.list("users")) {
            if (Store.contains(Store.state(u.getAsJsonObject(), "programs"), id)) {
                subscribers++;
            }
        }
        JsonArray done = Store.state(user, "programSteps");
        boolean completed = program.getAsJsonArray("steps").size() > 0;
        for (JsonElement e : program.getAsJsonArray("steps")) {
            completed &= Store.contains(done, id + "/" + e.getAsJsonObject().get("id").getAsString());
        }
        v.addProperty("subscribed", Store.contains(Store.state(user, "programs"), id));
        v.addProperty("completed", completed);
        v.addProperty("subscribers_number", subscribers);
        v.addProperty("total_videos", program.getAsJsonArray("steps").size());
        return v;
    }
}
