package app.log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An error of a backend call: an HTTP status, one of the client codes (7000 failure, 7001 timeout,
 * 7002 no connection, 7003 ...), or the list of codes in a body's "errors" array. The first code
 * of that list is the error's code. The raw error body, when the server sent one, is kept.
 */
public class ErrorResponse {
    private final int code;
    private final List<Integer> codes;
    private final String body;

    public ErrorResponse(int code) {
        this(code, null);
    }

    public ErrorResponse(int code, String body) {
        this.code = code;
        this.codes = Collections.singletonList(code);
        this.body = body;
    }

    public ErrorResponse(List<Integer> errors) {
        this.codes = new ArrayList<>(errors);
        this.code = errors.isEmpty() ? 0 : errors.get(0);
        this.body = null;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public List<Integer> getErrors() {
        return codes;
    }

    public String getBody() {
        return body;
    }

    /**
     * The "message" of a JSON error body, or null when there is none to show.
     */
    public String getMessage() {
        if (body == null) {
            return null;
        }
        try {
            String message = new JSONObject(body).optString("message", "");
            return message.isEmpty() ? null : message;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "ErrorResponse" + codes;
    }
}
