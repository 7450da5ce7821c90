package com.quabenex.businesscoordinator;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.exception.AppTokenNotValidException;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinator - Check the current AppToken and SessionToken
 */

public class BTTokenCoordinator extends BaseBusinessCoordinator {
	
	private static final String POST = "POST";
	private static final String KEY_GET_AUTHENTICATE_RESULT = "AuthenticateResult";
	private static final String KEY_GET_SESSION_FACEBOOK_TOKEN_RESULT = "ExternalLoginResult";
	private static final String KEY_TOKEN_NAME = "Token";
	private static final String KEY_CHANNEL_NAME = "channel";
	
	/**
	 * The app token is persisted over application restarts.
	 * If the local token is empty or expired, we should renew it. That includes: 
	 * - Asking the server for a new token
	 * - Persisting the new token.
	 */
	public static String getAppToken(Context context, BackendIntegrator integrator){
		BTLiveLog.debug("Getting app token..");
		
		SecureStorage secureStorage = new SecureStorage(context);
		String localToken = secureStorage.getString("app_token");
		String token = localToken;
		// An empty stored token, or a timestamp older than the configured lifetime, triggers a
		// backend fetch.
		if (TextUtils.isEmpty(token)) {
			BTLiveLog.debug("Local app token is empty. Getting from backend.");
			token = getAppTokenFromBackend(integrator, context);
		} else {
			
			long now = System.currentTimeMillis();
			long sessionStartTimestamp = 0;
			try {
				// A missing or unparsable timestamp stays 0, so the token counts as expired and is
				// fetched again.
				sessionStartTimestamp = Long.parseLong(secureStorage.getString("app_token_timestamp"));
			} catch (NumberFormatException e) {
				BTLiveLog.error("Error trying to get local app token.", e);
			}
			
			// Example: token stored at 1000 ms, now 5000 ms, lifetime 3000 ms; the age of 4000
			// exceeds it, so it is renewed.
			if (now - sessionStartTimestamp > BTLiveApplication.sAppConfig.getAppTokenExpirationTime()) {
				BTLiveLog.debug("Local app token is expired. Getting from backend.");
				token = getAppTokenFromBackend(integrator, context);
			} 
		}
		
		BTLiveLog.debug("Got app token!");
		// May be empty when the backend call fails; nothing retries here.
		return token;
	}
	
	/**
	 * The session token is persisted locally and should be renewed after some period of time.
	 * If the local token is empty or expired, we should renew it. That includes: 
	 * 1 - Asking the server for a new token; 
	 * 2 - Persisting the new token.
	 */
	public static String getSessionToken(Context context, BackendIntegrator integrator){
		BTLiveLog.debug("Getting session token...");
		
		SecureStorage secureStorage = new SecureStorage(context);
		String localToken = secureStorage.getString("session_token");
		String token = localToken;
		
		if (TextUtils.isEmpty(token)) {
			BTLiveLog.debug("Local session token is empty. Getting from backend.");
			token = BTTokenCoordinator.getSessionTokenFromBackend(integrator, context);
		} else {
			
			long now = System.currentTimeMillis();
			long sessionStartTimestamp = 0;
			try {
				// Same rule as for the app token: a bad timestamp means age since 0, which forces
				// a renewal.
				sessionStartTimestamp = Long.parseLong(secureStorage.getString("session_token_timestamp"));
			} catch (NumberFormatException e) {
				BTLiveLog.error("Error trying to get local session token.", e);
			}
			if (now - sessionStartTimestamp > BTLiveApplication.sAppConfig.getSessionTokenExpirationTime()) {
				BTLiveLog.debug("Local session token is expired. Getting from backend.");
				token = BTTokenCoordinator.getSessionTokenFromBackend(integrator, context);
			}
		}
		
		BTLiveLog.debug("Got session token!");
		return token;
		
	}
	
	/**
	 * Save the SessionToken in the mobile
	 * 
	 * @param context
	 * @param sessionToken
	 */
	public static void setSessionToken(Context context, String sessionToken)
	{
		SecureStorage secureStorage = new SecureStorage(context);
		secureStorage.put("session_token", sessionToken);
		// The timestamp is written together with the token so the expiry check measures from this
		// save.
		secureStorage.put("session_token_timestamp", Long.toString(System.currentTimeMillis()));
	}
	
	public static void setFacebookFlag(boolean value){
		BTLiveSession session = BTLiveSession.getInstance();
		session.isFacebookUser = value;
	}
	
	public static void setGoogleFlag(boolean value){
		BTLiveSession session = BTLiveSession.getInstance();
		session.isGoogleUser = value;
	}
	
	/**
	 * Gets a new app token from the backend and puts it into the given
	 * operation descriptor, so the operation can be retried.
	 * 
	 * @param integrator
	 * @param context
	 * @param operationDescriptor
	 * @return operationDescriptor (with new app token)
	 */
	public static BackendOperationDescriptor renewAppToken(BackendIntegrator integrator,
			Context context, BackendOperationDescriptor operationDescriptor) throws AppTokenNotValidException {
		// Passing true makes a 403 throw AppTokenNotValidException instead of returning an empty
		// token.
		String newAppToken = BTTokenCoordinator.getAppTokenFromBackend(integrator, context, true);
		operationDescriptor.setAppToken(newAppToken);

		return operationDescriptor;
	}
	
	/**
	 * Gets a new session token from the backend and puts it into the given
	 * operation descriptor, so the operation can be retried.
	 * 
	 * @param integrator
	 * @param context
	 * @param operationDescriptor
	 * @return operationDescriptor (with new session token)
	 */
	public static BackendOperationDescriptor renewSessionToken(BackendIntegrator integrator,
			Context context, BackendOperationDescriptor operationDescriptor) throws AppTokenNotValidException {
		String newSessionToken = BTTokenCoordinator.getSessionTokenFromBackend(integrator, context, true);
		operationDescriptor.setSessionToken(newSessionToken);
				
		return operationDescriptor;
	}
	
	/**
	 * Renew the session token
	 * 
	 * @throws AppTokenNotValidException
	 */
	public static String renewSessionToken(BackendIntegrator integrator, Context context) throws AppTokenNotValidException {
		BTLiveLog.debug("BTTokenCoordinator renewSessionToken");
		return BTTokenCoordinator.getSessionTokenFromBackend(integrator, context, true);
	}
	
	
	/**
	 *  Works as getSessionTokenFromBackend(integrator, context, renewToken),
	 *  with false as renewToken
	 */
	private static String getSessionTokenFromBackend(final BackendIntegrator integrator, final Context context){
		
		// An empty string is returned on any failure; with renewToken false the exception branch
		// cannot be reached.
		String token = "";
			
		try{
			token = getSessionTokenFromBackend(integrator, context, false);
		}catch(AppTokenNotValidException e){
			
		}
			
		return token;
	}

	/**
	 *  Logs in with the stored Facebook, Google or e-mail credentials
	 *  and stores the new session token.
	 *  
	 *  @param integrator used for backend communication 
	 *  @param context used to store the new session token
	 *  @param renewToken throw when the backend answers 403
	 *  @return session token, empty on error
	 *  @throws AppTokenNotValidException 
	 */
	private static String getSessionTokenFromBackend(final BackendIntegrator integrator, final Context context, final boolean renewToken) throws AppTokenNotValidException{
		
		JSONObject parameters = null;
		String url = null;
		boolean isFacebook = false;
		boolean isGoogle = false;
		
		SecureStorage secureStorage = new SecureStorage(context);
		
		String facebookData = secureStorage.getString("facebook_serialization");
		String googleData = secureStorage.getString("google_serialization");
		String email = secureStorage.getString("Email");
		String password = secureStorage.getString("Password");
		
		// Priority: stored Facebook data, then Google data, then e-mail and password; only the
		// first non-empty one is used.
		if(facebookData != null && !"".equals(facebookData)){
			try {
				parameters = new JSONObject(facebookData);
				url = Utilities.UrlUtils.getUrl(context, R.string.service_user_facebook);
				isFacebook = true;
			} catch (JSONException e) {
				BTLiveLog.error("Facebook Error", e);
			}
		}else if(googleData != null && !"".equals(googleData)){
			try {
				parameters = new JSONObject(googleData);
				// Google login posts to the same service URL as Facebook and reads the same result
				// key.
				url = Utilities.UrlUtils.getUrl(context, R.string.service_user_facebook);
				isGoogle = true;
			} catch (JSONException e) {
				BTLiveLog.error("Google Error", e);
			}
		}else {	
			BTUser user = new BTUser(email, password);
			parameters = user.getLoginParameters();
			url = Utilities.UrlUtils.getUrl(context, R.string.service_user_login);
		}
		String gcmId = Utilities.GcmUtils.getGcmRegistrationId(context);
		String deviceUniqueId = Utilities.DeviceID.get(context);

		BTLiveLog.debug("GCM registration ID: " + gcmId);
		BTLiveLog.debug("device ID: " + deviceUniqueId);

		// Device ids are added only when login parameters exist.
		if (parameters != null) {
			try {
				parameters.put("deviceId",  gcmId);
				parameters.put("deviceUniqueId",  deviceUniqueId);
			} catch (JSONException e) {
				BTLiveLog.error("Error putting devices id into login parameters.", e);
			}
		}

		// May itself call the backend for a new app token before the login is sent.
		String token = getAppToken(context, integrator);
		BackendOperationDescriptor sessionTokenDescriptor = new BackendOperationDescriptor(url, POST, parameters, 0, token);
		OperationResult<BTJSONObject> obj = integrator.executeOperation(sessionTokenDescriptor);
		
		String sessionToken = "";

		
		if(obj.getOperationError() != null){

			if(renewToken){
				// Only a 403 in renew mode throws; every other error returns an empty session
				// token.
				if(obj.getOperationError().getError() == 403){
					//app token not valid
					throw new AppTokenNotValidException();
				}
			}
		}else{
		
			try {
				JSONObject successResult = obj.getResult();
			
				final JSONObject result;
				// E-mail login reads AuthenticateResult; social logins read ExternalLoginResult.
				if (!isFacebook && !isGoogle) {
					result = successResult.getJSONObject(KEY_GET_AUTHENTICATE_RESULT);
				} else {
					result = successResult.getJSONObject(KEY_GET_SESSION_FACEBOOK_TOKEN_RESULT);
				}
				sessionToken = result.getString(KEY_TOKEN_NAME);
				// Stored only after a token has been parsed, so failures keep the previous stored
				// token.
				setSessionToken(context, sessionToken);

			} catch (JSONException e) {
				BTLiveLog.error(e.getMessage(), e);
			}
		}

		return sessionToken;
	}
	
	/**
	 *  Works as getAppTokenFromBackend(integrator, context, renewToken), 
	 *  with false as renewToken
	 */
	private static String getAppTokenFromBackend(final BackendIntegrator integrator, final Context context) {
		
		// Empty on any failure; callers receive this empty string as the token.
		String appToken = "";
		
		try{
			appToken = getAppTokenFromBackend(integrator, context, false);
		}catch(AppTokenNotValidException e){
		}
		
		return appToken;
	}
	
	private static String getAppTokenFromBackend(final BackendIntegrator integrator, final Context context, final boolean renewToken) throws AppTokenNotValidException {
		
		BackendOperationDescriptor getTokenDescriptor = getTokenDescriptor(context);
		OperationResult<BTJSONObject> obj = integrator.executeOperation(getTokenDescriptor);
		String appToken = "";
		SecureStorage secureStorage = new SecureStorage(context);

		if(obj.getOperationError() != null){
			
			if(renewToken){
				if(obj.getOperationError().getError() == 403){
					//app token not valid
					throw new AppTokenNotValidException();
				}
			}
		}else{
			final JSONObject result = obj.getResult();
			try {
				JSONObject tokenJson = result.getJSONObject(KEY_GET_AUTHENTICATE_RESULT);
				appToken = tokenJson.getString(KEY_TOKEN_NAME);
				// The app token and its timestamp are saved only on a successful parse.
				secureStorage.put("app_token", appToken);
				secureStorage.put("app_token_timestamp", Long.toString(System.currentTimeMillis()));
			} catch (JSONException e) {
				BTLiveLog.error(e.getMessage(), e);
			}
		}
		return appToken;
	}
	
	/**
	 * Creates a new backend operation descriptor for getting the app token.
	 * The operation will use the application's channel name and api key.
	 * @param context Application context
	 * @return Backend operation descriptor
	 */
	private static BackendOperationDescriptor getTokenDescriptor(Context context) {
		JSONObject parameters = new JSONObject();
		String url = Utilities.UrlUtils.getUrl(context.getApplicationContext(), R.string.service_get_token);
		// Passed in the app-token slot of the descriptor; this request sends no app token.
		String appToken = "application/json";

		try {
			// The channel comes from the app configuration; a put failure is logged and the
			// request still goes out.
			parameters.put(KEY_CHANNEL_NAME, BTLiveApplication.sAppConfig.getChannel());
			parameters.put("apikey", "YOUR_API_KEY");
		} catch (JSONException e) {
			BTLiveLog.error(e.getMessage(), e);
		}
		
		return new BackendOperationDescriptor(url, POST, appToken, parameters, 0);
	}
	
	
	
}
