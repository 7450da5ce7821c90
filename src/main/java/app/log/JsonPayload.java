package app.log;

import com.quabenex.infrastructure.BTJSONObject;

import org.json.JSONException;

/**
 * The JSON object body of a backend answer (the same object as BTJSONObject of the older code).
 */
public class JsonPayload extends BTJSONObject {
    public JsonPayload() {
    }

    public JsonPayload(String json) throws JSONException {
        super(json);
    }
}
