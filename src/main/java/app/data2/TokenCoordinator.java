/*
 * Supplies the app token and session token that the services attach to their requests. Each getter
 * returns the stored token when it is present and younger than the expiry held by the session
 * manager. Otherwise it logs in again through requestTokens, which uses either the stored Google
 * serialization or the stored email and password. A successful login saves both tokens with one
 * shared timestamp. The renewal entry points run the same login but throw ApiException when the
 * backend answers 403.
 */
package app.data2;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.SecureStorage;

import app.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.ApiUrls;
import app.log.AppCache;
import app.log.Logger;
import app.log.Result;
import app.model2.AuthRequest;
import app.network.ApiClient;
import app.network.ApiRequest;

/**
 * This class is responsible for retrieving / generating / saving the required
 * tokens for connecting to the online services.
 */
public abstract class TokenCoordinator extends ApiRepository {

    //region Token Getters and Setters

    public static String getAppToken(Context context, ApiClient client) {
        Logger.debug("Getting app token..");
        String appToken;
        // Tokens and their timestamps live in SecureStorage under the "app_token", "session_token"
        // and matching "_timestamp" keys that saveTokens writes.
        SecureStorage storage = new SecureStorage(context);
        appToken = storage.get("app_token");
        if(TextUtils.isEmpty(appToken)) {
            Logger.debug("Local app token is empty. Getting from backend.");
            appToken = fetchAppToken(client, context);
        } else {
            // savedAt stays 0 when the timestamp is missing or not a number, so the age below
            // equals the full epoch time in milliseconds and a new token is fetched.
            long savedAt = 0;
            long currentTime = System.currentTimeMillis();
            String appTokenTimestamp = storage.get("app_token_timestamp");
            try {
                savedAt = Long.parseLong(appTokenTimestamp);
            }catch (NumberFormatException e){
                Logger.error("Error trying to get local app token.", e);
            }
            long expiry = BTLiveApplication.sessionManager.getAppTokenExpiry();
            // Age and expiry are compared as milliseconds. With an expiry of 3,600,000, a token
            // saved 1,000,000 ms ago is kept, and one saved 4,000,000 ms ago triggers a login.
            long difference = (currentTime - savedAt);
            if(difference > expiry) {
                Logger.debug("Local app token is expired. Getting from backend.");
                appToken = fetchAppToken(client, context);
            }
        }
        Logger.debug("Got app token!");
        return appToken;
    }

    /**
     * Returns whatever storage holds after the login attempt. If the login did not save new
     * tokens, the value stored before comes back.
     */
    private static String fetchAppToken(ApiClient client, Context context) {
        String pAppToken;
        try {
            requestTokens(client, context, false);
            pAppToken = readAppToken(context);
        } catch (ApiException e) {
            pAppToken = "";
        }
        return pAppToken;
    }

    /**
     * Reads the app token from locally stored tokens
     */
    public static String readAppToken(Context context) {
        SecureStorage storage = new SecureStorage(context);
        return storage.get("app_token");
    }

    /**
     * Reads the session token from locally stored tokens
     */
    public static String readSessionToken(Context context) {
        SecureStorage storage = new SecureStorage(context);
        String session_token = storage.get("session_token");
        return session_token;
    }

    /**
     * Works like getAppToken, but uses the session token keys and its own expiry from the session
     * manager.
     */
    public static String getSessionToken(Context context, ApiClient client) {
        Logger.debug("Getting session token...");
        String sessionToken;
        SecureStorage storage = new SecureStorage(context);
        sessionToken = storage.get("session_token");
        if(TextUtils.isEmpty(sessionToken)) {
            Logger.debug("Local session token is empty. Getting from backend.");
            sessionToken = fetchSessionToken(client, context);
        } else {
            long savedAt = 0;
            long currentTime = System.currentTimeMillis();
            String sessionTokenTimestamp = storage.get("session_token_timestamp");
            try {
                savedAt = Long.parseLong(sessionTokenTimestamp);
            } catch (NumberFormatException e){
                Logger.error("Error trying to get local session token.", e);
            }
            long expiry = BTLiveApplication.sessionManager.getSessionTokenExpiry();
            // Both timestamps are written together by saveTokens, so each token's age is measured
            // from the same login.
            long timePast = currentTime - savedAt;
            if(timePast > expiry) {
                Logger.debug("Local session token is expired. Getting from backend.");
                sessionToken = fetchSessionToken(client, context);
            }
        }
        Logger.debug("Got session token!");
        return sessionToken;
    }

    /**
     * Request token from the backend
     */
    private static String fetchSessionToken(ApiClient client, Context context) {
        // Uses the userToken returned by requestTokens directly instead of reading storage, so a
        // failed login yields "".
        String pSessionToken;
        try {
            pSessionToken = requestTokens(client, context, false);
        } catch (ApiException e) {
            pSessionToken = "";
        }
        return pSessionToken;
    }

    //endregion

    //region Generation of tokens

    /**
     * Requests both app and session tokens from the backend
     *
     * @param isRenewing boolean expressing if this function is called by the auto renew
     * @return session token
     */
    private static String requestTokens(ApiClient client, Context context, boolean isRenewing) throws ApiException {
        // Stays "" unless a successful response is parsed, which makes "" the value callers get on
        // any failure.
        String USER_TOKEN = "";
        String endpoint = null;

        SecureStorage storage = new SecureStorage(context);
        String googleUserSerialization = storage.get("google_serialization");
        String userLogin = storage.get("Email");
        String userPass = storage.get("Password");

        JSONObject userParams = null;
        // A stored Google serialization takes priority and is replayed against EXTERNAL_LOGIN_URL.
        // UserService.signIn writes it. If it fails to parse, userParams and endpoint both stay
        // null.
        if (googleUserSerialization != null && !"".equals(googleUserSerialization)) {
            try {
                userParams = new JSONObject(googleUserSerialization);
                endpoint = ApiUrls.EXTERNAL_LOGIN_URL;
            } catch (JSONException e) {
                Logger.error("Google Error", e);
            }
        } else {
            // Without a Google serialization, the stored "Email" and "Password" are used for a
            // plain login.
            AuthRequest logData = new AuthRequest(userLogin, userPass);
            userParams = logData.toLoginJson();
            endpoint = ApiUrls.LOGIN_URL;
        }

        String regId = AppUtils.PushTokenStorage.getPushToken(context);
        String deviceId = AppUtils.DeviceIdHelper.getDeviceId(context);
        Logger.debug("FCM registration ID: " + regId);
        Logger.debug("device ID: " + deviceId);
        try {
            // Push and device ids are added only when a body was built.
            if (userParams != null) {
                userParams.put("deviceId", regId);
                userParams.put("deviceUniqueId", deviceId);
            }
        } catch (JSONException e) {
            Logger.error("Error putting devices id into login parameters.", e);
        }

        ApiRequest apiRequest = new ApiRequest(endpoint, "POST", userParams, 0, null);
        Result result = client.execute(apiRequest);

        // Only a 403 during renewal throws. Any other error returns "" and leaves the stored
        // tokens as they were.
        if (result.getError() != null) {
            if (isRenewing && result.getError().getCode() == 403) {
                throw new ApiException();
            }
        } else {
            try {
                JSONObject jObject = (JSONObject) result.getData();
                // "channelToken" is kept as the app token and "userToken" as the session token. If
                // either key is missing, nothing is saved.
                String appToken = jObject.getString("channelToken");
                USER_TOKEN = jObject.getString("userToken");
                saveTokens(context, appToken, USER_TOKEN);
            } catch (JSONException e) {
                Logger.error(e.getMessage(), e);
            }
        }
        return USER_TOKEN;
    }

    /**
     * Requests both app and session tokens from the backend, renewing them.
     *
     * @return session token
     */
    public static String renewBackendTokens(ApiClient client, Context context) throws ApiException {
        // Renewal path: unlike the getters, a 403 from the login surfaces as ApiException.
        Logger.debug("BTTokenCoordinator renewBackendTokens");
        return requestTokens(client, context, true);
    }

    public static ApiRequest applyRenewedTokens(ApiClient client, Context context, ApiRequest request) throws ApiException {
        // Logs in again and puts the new session token on the given request, then returns that
        // same request object. A failed login without a 403 sets "" as its auth token.
        String sessionToken = requestTokens(client, context, true);
        request.setAuthToken(sessionToken);
        return request;
    }

    /**
     * Saves passed tokens
     *
     * @param pAppToken the app token to save
     * @param pSessionToken the session token to save
     */
    public static void saveTokens(Context context, String pAppToken, String pSessionToken) {
        SecureStorage secureStorage = new SecureStorage(context);
        // One timestamp is shared by both tokens so that their ages count from the same moment.
        String timeStamp = Long.toString(System.currentTimeMillis());
        secureStorage.put("app_token", pAppToken);
        secureStorage.put("session_token", pSessionToken);
        secureStorage.put("app_token_timestamp", timeStamp);
        secureStorage.put("session_token_timestamp", timeStamp);
    }

    //endregion

    public static void setDebugEnabled(boolean enabled) {
        // Sets the shared debug flag on the AppCache singleton, so the setting holds for every
        // later reader of that instance.
        AppCache cache = AppCache.getInstance();
        cache.debugEnabled = enabled;
    }



}
