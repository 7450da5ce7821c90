package app.network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One backend call: URL (a format string filled from the URL parameters), HTTP method, JSON body,
 * timeout (0 or less: none) and the two tokens. The app token goes in the Authorization header, the
 * session token in the user authorization header. The same as BackendOperationDescriptor of the
 * older code.
 */
public class ApiRequest {
    private final String url;
    private final String method;
    private final String contentType;
    private final int timeout;
    private final String appToken;
    private String sessionToken;
    private JSONObject body;
    private List<String> urlParams;

    public ApiRequest(String url, String method, String contentType, JSONObject body, int timeout, String appToken, String sessionToken) {
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
        this.timeout = timeout;
        this.appToken = appToken;
        this.sessionToken = sessionToken;
    }

    public ApiRequest(String url, String method, JSONObject body, int timeout, String appToken, String sessionToken) {
        this(url, method, "application/json", body, timeout, appToken, sessionToken);
    }

    public ApiRequest(String url, String method, JSONObject body, int timeout, String appToken) {
        this(url, method, "application/json", body, timeout, appToken, null);
    }

    public ApiRequest(String url, String method, int timeout, String appToken, String sessionToken) {
        this(url, method, "application/json", null, timeout, appToken, sessionToken);
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The app token, sent as Authorization. */
    public String getAuthorization() {
        return appToken;
    }

    /** The session token, sent as the user authorization. */
    public String getAuthorizationUser() {
        return sessionToken;
    }

    public void setAuthToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /** The JSON body. */
    public JSONObject getParams() {
        return body;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    /** Never null: with no parameters set, an empty list. */
    public List<String> getUrlParams() {
        return urlParams != null ? urlParams : new ArrayList<>();
    }

    public void setParams(List<String> urlParams) {
        this.urlParams = urlParams;
    }

    public void setParameters(List<String> urlParams) {
        this.urlParams = urlParams;
    }

    public void setFormatArgs(List<String> urlParams) {
        this.urlParams = urlParams;
    }
}
