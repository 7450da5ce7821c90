package app.json;

import com.google.gson.Gson;

/**
 * Maps objects to JSON text and back (numbers in untyped fields come back as Double).
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
