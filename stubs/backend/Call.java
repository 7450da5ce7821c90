package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Part of the backend stand-in (see BackendServer): one request as the handlers read it. */
final class Call {

    /** Header names the app's ApiClient sends its tokens under. */
    static final String APP_TOKEN_HEADER = "Authorization";
    static final String SESSION_TOKEN_HEADER = "X-BTLive-Authorization-User";

    final Store store;
    final String method;
    final String path;
    final JsonObject body;
    private final Headers headers;
    private final List<String> vars;
    private final Map<String, String> query = new HashMap<>();

    Call(Store store, String method, String path, String rawQuery, Headers headers, String body, List<String> vars) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.vars = vars;
        JsonElement parsed = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The n-th {placeholder} of the route's path. */
    String var(int n) {
        return vars.get(n);
    }

    String query(String name) {
        return query.get(name);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The caller's time zone: its Time-Zone-Offset header (ms), else this machine's. */
    TimeZone zone() {
        String offset = header("Time-Zone-Offset");
        return offset == null ? TimeZone.getDefault() : new SimpleTimeZone(Integer.parseInt(offset.trim()), "client");
    }

    /** An ISO 8601 local date-time in the caller's zone, as the app writes and reads dates. */
    String iso(long ticks) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(zone());
        return format.format(new Date(ticks));
    }

    /** A body field as text, or null when absent or JSON null. */
    String text(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A body field that must be there and non-empty, else the call is refused with 400. */
    String required(String name) {
        String value = text(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, "Missing " + name);
        }
        return value;
    }

    /**
     * The signed-in user: the session token goes in X-BTLive-Authorization-User (ApiClient), or in
     * Authorization, bare or as "Bearer <token>". An unknown or ended session is refused with 403,
     * which the app answers by signing in again and retrying.
     */
    JsonObject user() {
        JsonObject user = store.userBySession(header(SESSION_TOKEN_HEADER));
        if (user == null) {
            String auth = header(APP_TOKEN_HEADER);
            if (auth != null && auth.startsWith("Bearer ")) {
                auth = auth.substring(7);
            }
            user = store.userBySession(auth);
        }
        if (user == null) {
            throw new Refusal(403, "Session token missing or expired");
        }
        return user;
    }
}
