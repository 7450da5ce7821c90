/*
 * Holds the settings for one backend request: endpoint, method, content type, a JSON parameter
 * object, a list of URL parameters, a timeout, and app and session tokens. Every convenience
 * constructor chains into the eight-argument one. It passes null for any value it omits, and
 * "application/json" when it takes no content type. Getters and setters read and replace the
 * fields directly. The exceptions are the timeout and URL-parameter getters, which substitute a
 * default when nothing usable is stored.
 */
package com.quabenex.integrator;

import com.quabenex.infrastructure.BTLiveApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BackendOperationDescriptor {

    private String mOperationEndpoint;
    private String mOperationMethod;
    private String mOperationContentType;
    private JSONObject mOperationParameters;
    private int mOperationTimeout;
    private List<String> mUrlParameters;
    private String mAppToken;
    private String mSessionToken;

    /**
     * Only this constructor assigns the fields, so a new field needs to be added here and passed
     * through each chained constructor. Null arguments are stored as given; nothing is validated.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, JSONObject operationParameters, List<String> urlParameters, int operationTimeout, String appToken, String sessionToken) {
        this.mOperationEndpoint = operationEndpoint;
        this.mOperationMethod = operationMethod;
        this.mOperationContentType = operationContentType;
        this.mOperationParameters = operationParameters;
        this.mOperationTimeout = operationTimeout;
        this.mUrlParameters = urlParameters;
        this.mAppToken = appToken;
        this.mSessionToken = sessionToken;
    }

    /**
     * Leaves the URL parameters null, which getUrlParameters later reports as an empty list rather
     * than null.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, JSONObject operationParameters, int operationTimeout, String appToken, String sessionToken) {
        this(operationEndpoint, operationMethod, operationContentType, operationParameters, null, operationTimeout, appToken, sessionToken);
    }

    /**
     * Also leaves the session token null, so getSessionToken returns null until setSessionToken is
     * called.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, JSONObject operationParameters, int operationTimeout, String appToken) {
        this(operationEndpoint, operationMethod, operationContentType, operationParameters, null, operationTimeout, appToken, null);
    }

    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, int operationTimeout, String appToken, String sessionToken) {
        this(operationEndpoint, operationMethod, operationContentType, null, null, operationTimeout, appToken, sessionToken);
    }

    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, int operationTimeout, String appToken) {
        this(operationEndpoint, operationMethod, operationContentType, null, null, operationTimeout, appToken, null);
    }

    /**
     * With no content-type argument the content type is fixed to "application/json", and the
     * parameter object stays null.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, int operationTimeout, String appToken, String sessionToken) {
        this(operationEndpoint, operationMethod, "application/json", null, null, operationTimeout, appToken, sessionToken);
    }

    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, int operationTimeout, String appToken) {
        this(operationEndpoint, operationMethod, "application/json", null, null, operationTimeout, appToken, null);
    }

    /**
     * Same fixed "application/json" content type as above, but keeps the supplied parameter
     * object.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, JSONObject operationParameters, int operationTimeout, String appToken, String sessionToken) {
        this(operationEndpoint, operationMethod, "application/json", operationParameters, null, operationTimeout, appToken, sessionToken);
    }

    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, JSONObject operationParameters, int operationTimeout, String appToken) {
        this(operationEndpoint, operationMethod, "application/json", operationParameters, null, operationTimeout, appToken, null);
    }

    /**
     * The only constructor that passes null for the app token as well as the session token, so
     * both need setters if the request must carry them.
     */
    public BackendOperationDescriptor(String operationEndpoint, String operationMethod, String operationContentType, JSONObject operationParameters, int operationTimeout) {
        this(operationEndpoint, operationMethod, operationContentType, operationParameters, null, operationTimeout, null, null);
    }

    public String getOperationEndpoint() {
        return mOperationEndpoint;
    }

    public void setOperationEndpoint(String operationEndpoint) {
        this.mOperationEndpoint = operationEndpoint;
    }

    public String getOperationMethod() {
        return mOperationMethod;
    }

    public void setOperationMethod(String operationMethod) {
        this.mOperationMethod = operationMethod;
    }

    public String getOperationContentType() {
        return mOperationContentType;
    }

    public void setOperationContentType(String operationContentType) {
        this.mOperationContentType = operationContentType;
    }

    public JSONObject getOperationParameters() {
        return mOperationParameters;
    }

    public void setOperationParameters(JSONObject operationParameters) {
        this.mOperationParameters = operationParameters;
    }

    /**
     * A stored timeout of zero or below means "use the default". For example, 0 or -5 returns
     * BTLiveApplication.sAppConfig.getDefaultConnectionTimeout(), while 15000 is returned
     * unchanged. The default is read on each call, so sAppConfig must already be set whenever the
     * stored value is not positive.
     */
    public int getOperationTimeout() {
        return mOperationTimeout > 0 ? mOperationTimeout : BTLiveApplication.sAppConfig.getDefaultConnectionTimeout();
    }

    public void setOperationTimeout(int operationTimeout) {
        this.mOperationTimeout = operationTimeout;
    }

    /**
     * Never returns null. When no list is stored, each call builds a new empty list, so adding to
     * it leaves the descriptor unchanged. A stored list is returned itself, so callers' changes to
     * it show through.
     */
    public List<String> getUrlParameters() {
        return mUrlParameters != null ? mUrlParameters : new ArrayList<>();
    }

    public void setUrlParameters(List<String> urlParameters) {
        this.mUrlParameters = urlParameters;
    }

    public void setAppToken(String appToken){
        mAppToken = appToken;
    }

    public String getAppToken(){
        return mAppToken;
    }

    public void setSessionToken(String sessionToken){
        mSessionToken = sessionToken;
    }

    public String getSessionToken(){
        return mSessionToken;
    }

}
