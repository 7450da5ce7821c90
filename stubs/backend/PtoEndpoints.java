package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in (see BackendServer): personal (PTO) trainings. Enrolling in a
 * program of the seed's "ptoPrograms" generates the user's training: an environment (gym, home)
 * for each place of the seed's programs, the enrolled program for its own place and the seed's
 * first program of each other place, each with its installments (routines), exercises and series
 * (the app keeps the place on the phone and shows that environment). Each check-in of a finished
 * routine is kept; the training answer counts an environment's own (the sessions done of its
 * TotalTraining), names its routine of the day (the one after its last checked in) and the
 * training is completed once an environment's TotalTraining sessions are done.
 */
final class PtoEndpoints {

    private PtoEndpoints() {
    }

    static void register(BackendServer server) {
        // Enrolls the user in a program: a new training generated from it replaces the old one. A
        // training setup sent with it (answers, height, weight) is kept on the user's profile, its
        // height and weight as the user's measures of today.
        server.on("PUT", "/services/training/generate", call -> {
            JsonObject program = call.store.find("ptoPrograms", "ProgramId", call.required("ProgramId"));
            JsonObject user = call.user();
            if (call.body.has("AnswersRequest")) {
                user.add("anamnese", call.body.deepCopy());
                for (String field : new String[] {"Height", "Weight"}) {
                    if (call.body.get(field).getAsDouble() > 0) {
                        MeasureEndpoints.put(user, "Height".equals(field) ? 5 : 6, call.body.get(field), System.currentTimeMillis());
                    }
                }
            }
            JsonObject training = new JsonObject();
            training.add("ProgramId", program.get("ProgramId"));
            training.addProperty("TrainingId", program.get("ProgramId").getAsString() + "-" + System.currentTimeMillis());
            training.addProperty("DateTicksMobile", String.valueOf(System.currentTimeMillis()));
            training.addProperty("ChangeTraining", false);
            JsonArray environments = new JsonArray();
            Set<String> places = new HashSet<>();
            places.add(program.get("EnvironmentId").getAsString());
            for (JsonElement other : call.store.list("ptoPrograms")) {
                if (other.equals(program) || places.add(other.getAsJsonObject().get("EnvironmentId").getAsString())) {
                    environments.add(other.deepCopy());
                }
            }
            training.add("Environments", environments);
            user.add("training", training);
            user.add("trainingHistory", new JsonArray());
            UserEndpoints.touch(user, "Training");
            return trainings(user);
        });
        server.on("GET", "/services/training", call -> trainings(call.user()));
        // A finished routine of the user's training, with what was performed; answers the training.
        server.on("PUT", "/services/training/checkin", PtoEndpoints::checkIn);
        server.on("POST", "/services/training/checkin", PtoEndpoints::checkIn);
        server.on("GET", "/services/training/completed", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            boolean completed = false;
            for (JsonElement environment : user.has("training") ? user.getAsJsonObject("training").getAsJsonArray("Environments") : new JsonArray()) {
                completed |= sessions(user, environment.getAsJsonObject()).size() >= environment.getAsJsonObject().get("TotalTraining").getAsInt();
            }
            answer.addProperty("hasTrainingCompleted", completed);
            return answer;
        });
        server.on("GET", "/services/training/count", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("total", Store.state(call.user(), "trainingHistory").size());
            return answer;
        });
        // The user's note on an exercise (by its code) of the training: kept as its Notes in every routine.
        server.on("PUT", "/services/training/exercise-note", call -> {
            JsonObject user = call.user();
            String code = call.required("exerciseId");
            JsonObject found = null;
            for (JsonObject routine : user.has("training") ? routines(user.getAsJsonObject("training")) : new ArrayList<JsonObject>()) {
                for (JsonElement exercise : routine.getAsJsonArray("Exercises")) {
                    if (exercise.getAsJsonObject().get("ExerciseId").getAsString().equals(code)) {
                        found = exercise.getAsJsonObject();
                        found.addProperty("Notes", call.text("description"));
                    }
                }
            }
            if (found == null) {
                throw new Refusal(404, "No exercise " + code + " in the training");
            }
            return found;
        });
        // Exercises that may replace one of a routine: those of the environment's programs that the routine lacks; 412 when none.
        server.on("GET", "/services/training/eligible-exercises", call -> {
            JsonArray eligible = eligible(call.store, user(call).getAsJsonObject("training"), call.query("environmentId"), call.query("index"));
            if (eligible.size() == 0) {
                throw new Refusal(412, "No exercise to replace with");
            }
            JsonObject answer = new JsonObject();
            answer.add("Exercises", eligible);
            return answer;
        });
        // Swaps exercises of a routine of the user's training for eligible ones (same place, the new one's series); answers the training.
        server.on("PUT", "/services/training/installment", call -> {
            JsonObject training = user(call).getAsJsonObject("training");
            JsonObject routine = installment(training, call.required("TrainingRoutineId"));
            JsonArray exercises = routine.getAsJsonArray("Exercises");
            for (JsonElement swap : call.body.getAsJsonArray("Exercises")) {
                String old = swap.getAsJsonObject().get("OldExerciseId").getAsString();
                String now = swap.getAsJsonObject().get("NewExerciseId").getAsString();
                JsonObject replacement = null;
                String place = environment(training, routine.get("InstallmentId").getAsString()).get("EnvironmentId").getAsString();
                for (JsonElement e : eligible(call.store, training, place, routine.get("InstallmentId").getAsString())) {
                    replacement = e.getAsJsonObject().get("ExerciseId").getAsString().equals(now) ? e.getAsJsonObject().deepCopy() : replacement;
                }
                int at = -1;
                for (int i = 0; i < exercises.size(); i++) {
                    at = exercises.get(i).getAsJsonObject().get("ExerciseId").getAsString().equals(old) ? i : at;
                }
                if (replacement == null || at < 0) {
                    throw new Refusal(400, "Cannot replace " + old + " with " + now);
                }
                replacement.add("Sequence", exercises.get(at).getAsJsonObject().get("Sequence"));
                exercises.set(at, replacement);
            }
            training.addProperty("DateTicksMobile", String.valueOf(System.currentTimeMillis()));
            UserEndpoints.touch(user(call), "Training");
            return trainings(user(call));
        });
        // A program's medium (an exercise's or a series' video or audio) by its file name: the
        // media store's file body is the medium's own record; an unknown name is 404.
        server.on("GET", "/media/{file}", call -> {
            JsonObject medium = medium(call.store.list("ptoPrograms"), "/media/" + call.var(0));
            if (medium == null) {
                throw new Refusal(404, "No medium " + call.var(0));
            }
            return medium;
        });
    }

    /** The object under element whose Url or UrlVideoSD ends with the path, else null. */
    private static JsonObject medium(JsonElement element, String path) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                JsonObject found = medium(e, path);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new String[] {"Url", "UrlVideoSD"}) {
                if (object.has(key) && object.get(key).getAsString().endsWith(path)) {
                    return object;
                }
            }
            for (String key : object.keySet()) {
                JsonObject found = medium(object.get(key), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonElement checkIn(Call call) {
        JsonObject user = call.user();
        // The app sends ProgramId 1 whatever the training: the routine is looked up in the user's training.
        if (!user.has("training")) {
            throw new Refusal(412, "Not enrolled in a program");
        }
        JsonObject training = user.getAsJsonObject("training");
        JsonObject routine = installment(training, call.required("TreinoRotinaId"));
        JsonObject session = call.body.deepCopy();
        session.addProperty("ticks", System.currentTimeMillis());
        Store.state(user, "trainingHistory").add(session);
        // As the finish screen computes them: the routine's time, and its calories at the series'
        // average perception (rounded; 1 easy, 3 hard, else moderate: the first, third or second entry).
        int sum = 0;
        int count = 0;
        for (JsonElement exercise : call.body.getAsJsonArray("Exercises")) {
            for (JsonElement series : exercise.getAsJsonObject().getAsJsonArray("Feedbacks")) {
                sum += series.getAsJsonObject().get("Feedback").getAsInt();
                count++;
            }
        }
        int perception = count == 0 ? 0 : Math.min(3, Math.round((float) sum / count));
        int index = perception == 3 ? 2 : perception == 1 ? 0 : 1;
        JsonArray calories = routine.getAsJsonArray("Calories");
        DashboardEndpoints.log(user, "personal_trainer", environment(training, routine.get("InstallmentId").getAsString()).get("Name").getAsString(), routine.get("InstallmentTime").getAsDouble(),
                calories.size() > index ? calories.get(index).getAsJsonObject().get("Value").getAsDouble() : 0);
        UserEndpoints.touch(user, "Training");
        return trainings(user);
    }

    /** The signed-in user, enrolled in a training, else 412. */
    private static JsonObject user(Call call) {
        JsonObject user = call.user();
        if (!user.has("training")) {
            throw new Refusal(412, "Not enrolled in a program");
        }
        return user;
    }

    /** The exercises of the programs of that environment that the training's routine of that id does not hold, once each. */
    private static JsonArray eligible(Store store, JsonObject training, String environmentId, String routineId) {
        JsonArray held = installment(training, routineId).getAsJsonArray("Exercises");
        JsonArray eligible = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : held) {
            seen.add(e.getAsJsonObject().get("ExerciseId").getAsString());
        }
        for (JsonElement program : store.list("ptoPrograms")) {
            if (!program.getAsJsonObject().get("EnvironmentId").getAsString().equals(environmentId)) {
                continue;
            }
            for (JsonElement routine : program.getAsJsonObject().getAsJsonArray("Installments")) {
                for (JsonElement e : routine.getAsJsonObject().getAsJsonArray("Exercises")) {
                    if (seen.add(e.getAsJsonObject().get("ExerciseId").getAsString())) {
                        eligible.add(e);
                    }
                }
            }
        }
        return eligible;
    }

    /** The routine of that id in the training, else 404. */
    private static JsonObject installment(JsonObject training, String id) {
        for (JsonObject routine : routines(training)) {
            if (routine.get("InstallmentId").getAsString().equals(id)) {
                return routine;
            }
        }
        throw new Refusal(404, "No routine " + id);
    }

    /** The routines of all the training's environments. */
    private static List<JsonObject> routines(JsonObject training) {
        List<JsonObject> routines = new ArrayList<>();
        for (JsonElement environment : training.getAsJsonArray("Environments")) {
            for (JsonElement routine : environment.getAsJsonObject().getAsJsonArray("Installments")) {
                routines.add(routine.getAsJsonObject());
            }
        }
        return routines;
    }

    /** The training's environment that holds the routine of that id, else 404. */
    static JsonObject environment(JsonObject training, String routineId) {
        for (JsonElement environment : training.getAsJsonArray("Environments")) {
            for (JsonElement routine : environment.getAsJsonObject().getAsJsonArray("Installments")) {
                if (routine.getAsJsonObject().get("InstallmentId").getAsString().equals(routineId)) {
                    return environment.getAsJsonObject();
                }
            }
        }
        throw new Refusal(404, "No routine " + routineId);
    }

    /** The user's check-ins of routines of that environment, oldest first. */
    static List<JsonObject> sessions(JsonObject user, JsonObject environment) {
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonElement session : Store.state(user, "trainingHistory")) {
            for (JsonElement routine : environment.getAsJsonArray("Installments")) {
                if (routine.getAsJsonObject().get("InstallmentId").getAsString().equals(session.getAsJsonObject().get("TreinoRotinaId").getAsString())) {
                    sessions.add(session.getAsJsonObject());
                }
            }
        }
        return sessions;
    }

    /** The user's training (TrainingApi): its environments, each with its routines' progress computed from its own check-ins. */
    private static JsonObject trainings(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonObject answer = new JsonObject();
        if (user.has("training")) {
            JsonObject training = user.getAsJsonObject("training");
            for (JsonElement place : training.getAsJsonArray("Environments")) {
                JsonObject environment = place.getAsJsonObject().deepCopy();
                List<JsonObject> history = sessions(user, place.getAsJsonObject());
                String last = history.isEmpty() ? null : history.get(history.size() - 1).get("TreinoRotinaId").getAsString();
                JsonArray installments = environment.getAsJsonArray("Installments");
                int next = 0;
                for (int i = 0; i < installments.size(); i++) {
                    if (installments.get(i).getAsJsonObject().get("InstallmentId").getAsString().equals(last)) {
                        next = (i + 1) % installments.size();
                    }
                }
                for (int i = 0; i < installments.size(); i++) {
                    JsonObject routine = installments.get(i).getAsJsonObject();
                    // the sessions of the environment done so far, to compare with its TotalTraining
                    routine.addProperty("FinishedTraining", history.size());
                    routine.add("TotalTraining", environment.get("TotalTraining"));
                    routine.addProperty("TotalExercises", routine.getAsJsonArray("Exercises").size());
                    routine.addProperty("TrainingOfTheDay", i == next);
                    routine.add("OriginalTrainingRoutineId", routine.get("InstallmentId"));
                }
                for (String field : new String[] {"TrainingId", "DateTicksMobile", "ChangeTraining"}) {
                    environment.add(field, training.get(field));
                }
                environment.addProperty("NumberOfTrainings", String.valueOf(history.size()));
                list.add(environment);
            }
            answer.addProperty("GenerationDate", Long.parseLong(training.get("DateTicksMobile").getAsString()));
        }
        answer.add("Training", list);
        return answer;
    }
}
