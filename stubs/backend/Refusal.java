package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part of the backend stand-in (see BackendServer): an error answer with its HTTP status and message. */
final class Refusal extends RuntimeException {

    final int status;

    Refusal(int status, String message) {
        super(message);
        this.status = status;
    }

    JsonElement body() {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", getMessage());
        return body;
    }
}
