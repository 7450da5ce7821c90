package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): personal (PTO) trainings. Enrolling in a
 * program of the seed's "ptoPrograms" generates the user's training from it; each check-in of a
 * finished training session is kept, and counted.
 */
final class PtoEndpoints {

    private PtoEndpoints() {
    }

    static void register(BackendServer server) {
        // Enrolls the user in a program: a new training generated from it replaces the old one.
        server.on("PUT", "/training/generate", call -> {
            JsonObject program = call.store.find("ptoPrograms", "ProgramId", call.required("ProgramId"));
            JsonObject user = call.user();
            JsonObject training = program.deepCopy();
            training.addProperty("TrainingId", String.valueOf(Store.state(user, "trainingHistory").size() + 1) + "-" + program.get("ProgramId").getAsString());
            training.addProperty("DateTicksMobile", String.valueOf(System.currentTimeMillis()));
            training.addProperty("ChangeTraining", false);
            user.add("training", training);
            user.add("programId", program.get("ProgramId"));
            UserEndpoints.touch(user, "Training");
            return trainings(user);
        });
        server.on("GET", "/training", call -> trainings(call.user()));
        // A finished session of the user's training (its routine and exercises); answers the training.
        server.on("PUT", "/training/checkin", call -> {
            JsonObject user = call.user();
            if (!user.has("training") || !user.getAsJsonObject("training").get("ProgramId").getAsString().equals(call.required("ProgramId"))) {
                throw new Refusal(412, "Not enrolled in program " + call.text("ProgramId"));
            }
            JsonObject session = call.body.deepCopy();
            session.addProperty("ticks", System.currentTimeMillis());
            Store.state(user, "trainingHistory").add(session);
            UserEndpoints.touch(user, "Training");
            return trainings(user);
        });
        server.on("GET", "/training/count", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("total", Store.state(call.user(), "trainingHistory").size());
            return answer;
        });
    }

    private static JsonObject trainings(JsonObject user) {
        JsonArray list = new JsonArray();
        if (user.has("training")) {
            list.add(user.getAsJsonObject("training").deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("Training", list);
        return answer;
    }
}
